/*
 * Binder glue for the command service. Proxy turns registerCommandCallBack and doCommand into
 * parcels sent to a remote binder. Stub turns incoming parcels back into those calls on the
 * serving object. FIRST_CALL_TRANSACTION means registration and the next code means doCommand, so
 * both sides must keep this numbering and the same field order. The callback travels as a raw
 * binder and is turned back into a CommandCallBack on the receiving side.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The account service's command service: the client registers its callback and sends commands as
 * bundles (the Java form of the service's AIDL interface).
 */
public interface CommandServiceAIDL extends IInterface {
    void registerCommandCallBack(String packageName, CommandCallBack callBack) throws RemoteException;

    void doCommand(String packageName, Bundle commands) throws RemoteException;

    abstract class Stub extends Binder implements CommandServiceAIDL {
        static final String DESCRIPTOR = "com.evmerel.account.aidl.CommandServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CommandServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder in this process gives the serving object itself; any other binder is
            // wrapped in a Proxy that parcels each call.
            return local instanceof CommandServiceAIDL ? (CommandServiceAIDL) local : new Proxy(obj);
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
                // The callback arrives as a binder and CommandCallBack.Stub.asInterface wraps it,
                // so a null binder reaches registerCommandCallBack as a null callback.
                registerCommandCallBack(data.readString(),
                        CommandCallBack.Stub.asInterface(data.readStrongBinder()));
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                data.enforceInterface(DESCRIPTOR);
                // The bundle is given this class's loader, which it uses when its contents are
                // unparceled later.
                doCommand(data.readString(), data.readBundle(getClass().getClassLoader()));
            } else {
                // Codes other than the two calls go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            }
            // Both served calls end here; the no-exception marker lets the Proxy's readException
            // return normally.
            reply.writeNoException();
            return true;
        }

        static class Proxy implements CommandServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCommandCallBack(String packageName, CommandCallBack callBack)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // A null callback is sent as a null binder, which onTransact turns back into
                    // null.
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void doCommand(String packageName, Bundle commands) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeBundle(commands);
                    // FIRST_CALL_TRANSACTION + 1 must match the doCommand branch in onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    // Rethrows here an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
