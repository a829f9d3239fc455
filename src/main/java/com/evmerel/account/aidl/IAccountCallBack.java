/*
 * Binder glue for the callback that the account service calls into. Proxy sends each of the four
 * callbacks as the transaction code FIRST_CALL_TRANSACTION plus the method's index: 0 for accounts
 * change, 1 for verify result, 2 for account info and 3 for trust verify. Stub decodes that code
 * back into the matching call. Every Proxy method writes its arguments through one shared helper,
 * so the argument order in each Proxy method must match the reads in its Stub case. The
 * trust-verify method has an empty default, so an implementation that doesn't override it ignores
 * code 3.
 */
package com.evmerel.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the account service calls with account changes, verify results and account info
 * (the Java form of the service's AIDL interface).
 */
public interface IAccountCallBack extends IInterface {
    void onAccountsChange(int result, String msg, String fromPackage) throws RemoteException;

    void onAccountVerifyResult(int result, String extra, String fromContext) throws RemoteException;

    void onAccountInfoResult(String openId, String userName, String token, boolean isNewToken)
            throws RemoteException;

    /** Older account services don't send trust-verify results. */
    default void onAccountTrustVerifyResult(int result, String msg, String fromContext, String data)
            throws RemoteException {
    }

    abstract class Stub extends Binder implements IAccountCallBack {
        static final String DESCRIPTOR = "com.evmerel.account.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder in this process gives the callback object itself; any other binder is
            // wrapped in a Proxy.
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : new Proxy(obj);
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
            // Keeps only the four call slots. For example, FIRST_CALL_TRANSACTION + 4 falls to
            // Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 3) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose interface token isn't DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // The offset picks the method. The range check above limits it to 0 to 3, so the
            // default branch serves only index 3.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    onAccountsChange(data.readInt(), data.readString(), data.readString());
                    break;
                case 1:
                    onAccountVerifyResult(data.readInt(), data.readString(), data.readString());
                    break;
                case 2:
                    // isNewToken arrives as an int, and any nonzero value is read as true,
                    // matching the 1 or 0 that call writes for a Boolean.
                    onAccountInfoResult(data.readString(), data.readString(), data.readString(),
                            data.readInt() != 0);
                    break;
                default:
                    onAccountTrustVerifyResult(data.readInt(), data.readString(), data.readString(),
                            data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        static class Proxy implements IAccountCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes each argument by its runtime type: Integer with writeInt, Boolean as 1 or 0,
             * and anything else cast to String. A null argument therefore goes out as a null
             * string, so each argument must be an Integer, a Boolean, a String or null.
             */
            private void call(int index, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // For example, onAccountsChange(5, "m", "p") writes the int 5, then "m", then
                    // "p", after the interface token.
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // The index becomes the offset from FIRST_CALL_TRANSACTION that onTransact's
                    // switch decodes.
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAccountsChange(int result, String msg, String fromPackage)
                    throws RemoteException {
                call(0, result, msg, fromPackage);
            }

            @Override
            public void onAccountVerifyResult(int result, String extra, String fromContext)
                    throws RemoteException {
                call(1, result, extra, fromContext);
            }

            @Override
            public void onAccountInfoResult(String openId, String userName, String token,
                    boolean isNewToken) throws RemoteException {
                // The boolean is boxed to Boolean here, so call writes it as an int.
                call(2, openId, userName, token, isNewToken);
            }

            @Override
            public void onAccountTrustVerifyResult(int result, String msg, String fromContext,
                    String data) throws RemoteException {
                call(3, result, msg, fromContext, data);
            }
        }
    }
}
