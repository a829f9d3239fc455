package vivo.app.themeicon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which a remote party reports a fillet change as two ints, and sets or
 * reads an associated user id. Its Stub verifies the interface token on user-defined codes, reads
 * each argument in the order it was written and calls the corresponding abstract method.
 */
public interface ISystemFilletChangeCallback extends IInterface {

    public static abstract class Stub extends Binder implements ISystemFilletChangeCallback {
        public Stub() {
            // The attached descriptor is what queryLocalInterface matches against for callers in
            // the same process.
            attachInterface(this, "vivo.app.themeicon.ISystemFilletChangeCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check applies only to user-defined codes 1 to 16777215; system
            // transactions bypass it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("vivo.app.themeicon.ISystemFilletChangeCallback");
            }
            switch (code) {
                case 1:
                    // Both ints are read in their written order, and any bytes left over after
                    // them cause enforceNoDataAvail to reject the call.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    data.enforceNoDataAvail();
                    onSystemFilletChanged(_arg0, _arg1);
                    // No reply data is produced for a change notification.
                    return true;
                case 2:
                    int _arg02 = data.readInt();
                    data.enforceNoDataAvail();
                    setUserId(_arg02);
                    reply.writeNoException();
                    return true;
                case 3:
                    // Writes the no-exception header before the result so the caller reads them in
                    // that same order.
                    int _result = getUserId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 1598968902:
                    reply.writeString("vivo.app.themeicon.ISystemFilletChangeCallback");
                    return true;
                default:
                    // All other codes go to the Binder base class.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    int getUserId() throws RemoteException;

    void onSystemFilletChanged(int i, int i2) throws RemoteException;

    void setUserId(int i) throws RemoteException;
}
