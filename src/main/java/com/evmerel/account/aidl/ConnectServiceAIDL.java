/*
 * Binder glue for the account service's connection. registerCallBack sends a package name, a sign
 * key and an IAccountCallBack binder. updateIntent sends an Intent that may be null. Proxy writes
 * these values into parcels for a remote binder, and Stub reads them back in the same order and
 * calls the serving object. Registration uses FIRST_CALL_TRANSACTION and updateIntent uses the
 * code after it.
 */
package com.evmerel.account.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The account service's connection interface: the client registers its callback and sends the
 * bind intent again (the Java form of the service's AIDL interface).
 */
public interface ConnectServiceAIDL extends IInterface {
    void registerCallBack(String packageName, String signKey, IAccountCallBack callBack)
            throws RemoteException;

    void updateIntent(Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements ConnectServiceAIDL {
        static final String DESCRIPTOR = "com.evmerel.account.aidl.ConnectServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ConnectServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder in this process gives the serving object directly; any other binder is
            // wrapped in a Proxy.
            return local instanceof ConnectServiceAIDL ? (ConnectServiceAIDL) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                // Reads in the Proxy's order: package name, sign key, then the callback binder.
                // IAccountCallBack.Stub.asInterface wraps the binder and keeps a null binder as
                // null.
                registerCallBack(data.readString(), data.readString(),
                        IAccountCallBack.Stub.asInterface(data.readStrongBinder()));
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                data.enforceInterface(DESCRIPTOR);
                // A leading int says whether an Intent follows: 0 gives null, and any other value
                // means an Intent parcel comes next, built by Intent.CREATOR.
                updateIntent(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
            } else {
                // Codes outside the two calls go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        static class Proxy implements ConnectServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallBack(String packageName, String signKey,
                    IAccountCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signKey);
                    // A null callback is written as a null binder.
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag that onTransact reads first. For example, a null
                    // intent sends only the int 0, and the far side calls updateIntent(null).
                    if (intent != null) {
                        data.writeInt(1);
                        // Flags 0 writes the intent with no extra parcelable flags.
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    // Rethrows here an exception that the remote side reported in the reply.
                    reply.readException();
                } finally {
                    // Pooled parcels are returned even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
