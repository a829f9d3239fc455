package vivo.app.themeicon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which a remote party reports a color-wheel change as an int plus an int
 * array, and sets or reads an associated user id. Its Stub checks the interface token for
 * user-defined codes, unpacks the arguments in order and dispatches to the abstract methods.
 */
public interface ISystemColorWheelChangeCallback extends IInterface {

    public static abstract class Stub extends Binder implements ISystemColorWheelChangeCallback {
        public Stub() {
            // Attaching the descriptor lets a same-process caller get this object back from
            // queryLocalInterface without marshaling.
            attachInterface(this, "vivo.app.themeicon.ISystemColorWheelChangeCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-defined codes (1 to 16777215) must carry this interface's token; system codes
            // are answered without it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("vivo.app.themeicon.ISystemColorWheelChangeCallback");
            }
            switch (code) {
                case 1:
                    int _arg0 = data.readInt();
                    // createIntArray reads a length followed by that many ints, and yields null
                    // when the sender wrote a length of -1, so implementations may receive a null
                    // array.
                    int[] array = data.createIntArray();
                    data.enforceNoDataAvail();
                    onSystemColorWheelChanged(_arg0, array);
                    // Returns without writing a reply, so the sender gets no result or exception
                    // from this call.
                    return true;
                case 2:
                    int _arg02 = data.readInt();
                    data.enforceNoDataAvail();
                    setUserId(_arg02);
                    // The empty-exception header is written so a synchronous caller's
                    // readException succeeds.
                    reply.writeNoException();
                    return true;
                case 3:
                    int _result = getUserId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                // The descriptor query, IBinder.INTERFACE_TRANSACTION, is answered with the
                // interface name.
                case 1598968902:
                    reply.writeString("vivo.app.themeicon.ISystemColorWheelChangeCallback");
                    return true;
                default:
                    // Unrecognised codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    int getUserId() throws RemoteException;

    void onSystemColorWheelChanged(int i, int[] iArr) throws RemoteException;

    void setUserId(int i) throws RemoteException;
}
