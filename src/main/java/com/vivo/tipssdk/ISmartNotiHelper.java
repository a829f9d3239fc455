/*
 * Declares a binder interface with two yes/no queries, isSaveContinue and isShowAieNoti, along
 * with both ends of the binder call. The Stub is the service side: onTransact reads an incoming
 * code and answers with the implementation's result. The Proxy is the caller's side: it packs each
 * query into a parcel and sends it through the remote binder. asInterface picks between them, and
 * both ends must agree on the descriptor and the transaction codes.
 */
package com.vivo.tipssdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The Tips app's smart notification service, as the SDK binds it. */
public interface ISmartNotiHelper extends IInterface {
    /**
     * The Proxy writes this string as the interface token, onTransact checks it, and
     * queryLocalInterface uses it as its lookup key.
     */
    String DESCRIPTOR = "com.vivo.tipssdk.ISmartNotiHelper";

    boolean isSaveContinue() throws RemoteException;

    boolean isShowAieNoti() throws RemoteException;

    abstract class Stub extends Binder implements ISmartNotiHelper {
        /**
         * The codes follow the method order from FIRST_CALL_TRANSACTION, so the second one is
         * FIRST_CALL_TRANSACTION + 1; renumbering one side only would make the two ends mismatch.
         */
        static final int TRANSACTION_isSaveContinue = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isShowAieNoti = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object lets queryLocalInterface find it within the same process, so
            // asInterface hands it back directly instead of wrapping it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISmartNotiHelper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISmartNotiHelper) {
                return (ISmartNotiHelper) local;
            }
            // The binder lives in another process, so every call goes through transact.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_isSaveContinue:
                    // Rejects a parcel whose interface token is not this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before readInt; the boolean travels as 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(isSaveContinue() ? 1 : 0);
                    return true;
                case TRANSACTION_isShowAieNoti:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeInt(isShowAieNoti() ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISmartNotiHelper {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Both queries share this path: write the token, transact synchronously (flag 0),
             * rethrow any remote exception, then read nonzero as true. Both parcels are recycled
             * even when a step throws.
             */
            private boolean call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSaveContinue() throws RemoteException {
                return call(TRANSACTION_isSaveContinue);
            }

            @Override
            public boolean isShowAieNoti() throws RemoteException {
                return call(TRANSACTION_isShowAieNoti);
            }
        }
    }
}
