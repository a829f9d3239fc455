/*
 * Declares the theme-icon service's remote interface and the client-side marshaling for it.
 * Stub.asInterface turns an IBinder into either the service object itself, when it lives in the
 * calling process, or a Proxy. Each Proxy method writes the interface token and any callback
 * binder into a request Parcel, sends it synchronously under a fixed transaction code, rethrows
 * any exception the service recorded, then reads the result. The three callback interfaces taken
 * by the register methods are what the service later calls back through.
 */
package vivo.app.themeicon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IThemeIconManager extends IInterface {

    public static abstract class Stub extends Binder implements IThemeIconManager {

        /**
         * Marshals each call into Parcels and sends it through mRemote. The transaction code used
         * for each method must equal the code the service dispatches that method on, or the call
         * reaches the wrong handler.
         */
        public static class Proxy implements IThemeIconManager {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this proxy, so callers comparing
                // binders see the service's identity.
                return this.mRemote;
            }

            public int getSystemColorMode() throws RemoteException {
                // Both Parcels come from the shared pool and are always recycled in the finally
                // block, including when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    // Flag 0 makes this a blocking call that waits for the service's reply before
                    // the reply is read.
                    this.mRemote.transact(32, _data, _reply, 0);
                    // If the service wrote an exception header, readException rethrows it here,
                    // before any result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getSystemColorWheelIntArray() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int[] _result;
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    this.mRemote.transact(57, _data, _reply, 0);
                    _reply.readException();
                    // Reads a length and then that many ints; a length of -1 produces null, which
                    // is returned as is.
                    _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getSystemFillet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    // Code 23 selects the fillet query on the service side.
                    this.mRemote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getSystemFilletLevel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    // Code 24 selects the fillet-level query.
                    this.mRemote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getSystemPrimaryColor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    // Code 21 selects the primary-color query.
                    this.mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getSystemSecondaryColor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    // Code 22 selects the secondary-color query.
                    this.mRemote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isEnableSystemColorMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    this.mRemote.transact(54, _data, _reply, 0);
                    _reply.readException();
                    // readBoolean reads an int and treats any nonzero value as true.
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean registerSystemColorChangeListener(ISystemColorChangeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    // Writes the callback's binder so the service can call back into this process.
                    // The service then gets a proxy to the same object, not a copy.
                    _data.writeStrongInterface(callback);
                    // Code 36 selects color-listener registration on the service side.
                    this.mRemote.transact(36, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean registerSystemColorWheelChangeListener(ISystemColorWheelChangeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    _data.writeStrongInterface(callback);
                    // Code 61 selects color-wheel listener registration.
                    this.mRemote.transact(61, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean registerSystemFilletChangeListener(ISystemFilletChangeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("vivo.app.themeicon.IThemeIconManager");
                    _data.writeStrongInterface(callback);
                    // Code 40 selects fillet listener registration.
                    this.mRemote.transact(40, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A binder whose local interface matches this descriptor is the
         * service object in this process and is returned directly without marshaling; any other
         * binder is wrapped in a new Proxy.
         */
        public static IThemeIconManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("vivo.app.themeicon.IThemeIconManager");
            // The instanceof check guards against a local object registered under this descriptor
            // that does not implement the interface, which would otherwise fail on the cast below.
            if (iin == null || !(iin instanceof IThemeIconManager)) {
                return new Proxy(obj);
            }
            return (IThemeIconManager) iin;
        }
    }

    int getSystemColorMode() throws RemoteException;

    int[] getSystemColorWheelIntArray() throws RemoteException;

    int getSystemFillet() throws RemoteException;

    int getSystemFilletLevel() throws RemoteException;

    int getSystemPrimaryColor() throws RemoteException;

    int getSystemSecondaryColor() throws RemoteException;

    boolean isEnableSystemColorMode() throws RemoteException;

    boolean registerSystemColorChangeListener(ISystemColorChangeCallback iSystemColorChangeCallback) throws RemoteException;

    boolean registerSystemColorWheelChangeListener(ISystemColorWheelChangeCallback iSystemColorWheelChangeCallback) throws RemoteException;

    boolean registerSystemFilletChangeListener(ISystemFilletChangeCallback iSystemFilletChangeCallback) throws RemoteException;
}
