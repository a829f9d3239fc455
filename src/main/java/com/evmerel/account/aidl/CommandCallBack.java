/*
 * Binder glue for a one-method callback that carries a package name and a bundle. Stub is the
 * receiving side: it unpacks each incoming transaction and calls onResult. Proxy is the sending
 * side: it packs the same two values into a parcel and transacts on the remote binder. asInterface
 * chooses between them, and both sides must agree on DESCRIPTOR and on FIRST_CALL_TRANSACTION.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the account service's command service answers commands through (the Java form of
 * the service's AIDL interface).
 */
public interface CommandCallBack extends IInterface {
    void onResult(String packageName, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements CommandCallBack {
        static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandCallBack";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CommandCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder in this process returns the Stub itself, so calls skip parceling; any other
            // binder is wrapped in a Proxy.
            return local instanceof CommandCallBack ? (CommandCallBack) local : new Proxy(obj);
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
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose interface token isn't DESCRIPTOR, so the reads below follow
            // the layout that Proxy wrote.
            data.enforceInterface(DESCRIPTOR);
            // Reads must keep the Proxy's write order: the string first, then the bundle.
            onResult(data.readString(), data.readBundle(getClass().getClassLoader()));
            reply.writeNoException();
            return true;
        }

        static class Proxy implements CommandCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(String packageName, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeBundle(bundle);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool, so they are recycled even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
