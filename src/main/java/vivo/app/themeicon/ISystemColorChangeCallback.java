/*
 * Binder callback through which a remote party reports a system color change as three ints and
 * sets or reads an associated user id. Its Stub runs in the implementing process: it checks the
 * interface token, unpacks arguments in the order they were written and calls the matching
 * abstract method.
 */
package vivo.app.themeicon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemColorChangeCallback extends IInterface {

    public static abstract class Stub extends Binder implements ISystemColorChangeCallback {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object directly to callers in the same process.
            attachInterface(this, "vivo.app.themeicon.ISystemColorChangeCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the range for user-defined calls, and they require the
            // caller's interface token. System codes such as the descriptor query skip this check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("vivo.app.themeicon.ISystemColorChangeCallback");
            }
            switch (code) {
                case 1:
                    // The three ints are read in the order the sender wrote them.
                    // enforceNoDataAvail then rejects a request that carries extra trailing data.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    data.enforceNoDataAvail();
                    onSystemColorChanged(_arg0, _arg1, _arg2);
                    // No reply is written for this call, unlike codes 2 and 3, so the sender
                    // should not read a result from it.
                    return true;
                case 2:
                    int _arg02 = data.readInt();
                    data.enforceNoDataAvail();
                    setUserId(_arg02);
                    reply.writeNoException();
                    return true;
                case 3:
                    int _result = getUserId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                // Matches IBinder.INTERFACE_TRANSACTION and answers with the descriptor string.
                case 1598968902:
                    reply.writeString("vivo.app.themeicon.ISystemColorChangeCallback");
                    return true;
                default:
                    // Any other code goes to Binder.onTransact, which handles the remaining
                    // standard system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    int getUserId() throws RemoteException;

    void onSystemColorChanged(int i, int i2, int i3) throws RemoteException;

    void setUserId(int i) throws RemoteException;
}
