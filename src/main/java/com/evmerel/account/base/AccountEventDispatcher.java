/*
 * Binds this app to the account service package over AIDL and passes the service's account events
 * on to every registered AccountEventListener. One shared instance holds the binding state. The
 * bind methods build an intent that carries the sign key and this app's package name, and
 * bindService records whether binding started. AidlConnection fills aidlService once the service
 * connects. After connecting, and on a rebind request while already connected, the main thread
 * sends the current intent to the service and registers RemoteCallback, which relays each remote
 * event to the listener list. unBindService releases the binding only when the listeners together
 * report zero registrations.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.evmerel.account.aidl.ConnectServiceAIDL;
import com.evmerel.account.aidl.IAccountCallBack;
import com.evmerel.account.base.utils.AccountBaseLib;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AIDL协议工具类，用来与系统帐户模块进行通信
 *
 */
public final class AccountEventDispatcher {

    private static final String TAG = "AIDLManager";
    /**
     * Raw list of AccountEventListener objects. It is copy-on-write, so the callbacks iterate over
     * a snapshot while register may add entries on another thread.
     */
    public final CopyOnWriteArrayList listeners;
    public final AidlConnection connection;
    public final RemoteCallback callback;
    /**
     * Holds the return value of Context.bindService and is cleared on disconnect or unbind. The
     * connected state needs both this flag and a non-null aidlService.
     */
    public boolean isBound;
    /**
     * Last intent handed to bindService. updateIntent also sends it to the service, and it is used
     * for startService on older platforms. A real unbind sets it to null.
     */
    public Intent bindIntent;
    /**
     * Proxy set in onServiceConnected. Disconnect and unbind do not clear it, so callers check
     * isBound as well.
     */
    public ConnectServiceAIDL aidlService;

    public static AccountEventDispatcher instance;

    /**
     * Lazily creates the one shared dispatcher. The method is synchronized, so concurrent first
     * calls produce a single instance.
     */
    public static synchronized AccountEventDispatcher getInstance(
            ) {
        if (instance == null) {
            synchronized (AccountEventDispatcher.class) {
                if(instance == null) {
                    instance = new AccountEventDispatcher();
                }
            }
        }
        return instance;
    }

    public AccountEventDispatcher() {
        AccountSdkLog.logDebug(TAG, "AIDLManager Constructor");
        listeners = new CopyOnWriteArrayList<AccountEventListener>();
        connection = new AidlConnection();
        callback = new RemoteCallback();
    }

    /**
     * Requests the account-info form of the binding: the same intent as bindNormalService plus the
     * aidlService extra. When already connected it does not rebind. Instead, after 100 ms on the
     * main thread, it sends the new intent again (Android O and later only) and registers the
     * callback again.
     */
    public final void bindAccountInfoService() {
        AccountSdkLog.logDebug(TAG, "bindService for accountInfo start");
        Intent aidlServiceIntent = new Intent("com.evmerel.account.aidlService");
        aidlServiceIntent.setPackage("com.evmerel.account");
        aidlServiceIntent.putExtra("signKey", AccountInfoSysAppImpl.getInstance().getSignKey());
        aidlServiceIntent.putExtra("PackageName", AccountBaseLib.getContext().getPackageName());
        bindIntent = aidlServiceIntent;
        bindIntent.putExtra("aidlService", "accountinforemote");
        // A true bound flag with a null proxy means binding was requested but onServiceConnected
        // has not run yet, so bindService is issued again.
        if (!isBound || aidlService == null) {
            bindService(bindIntent);
        } else {
            AccountSdkLog.logDebug(TAG, "service is binded already, don't bind again");
            MainThreadHandler.getInstance()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateIntent(AccountEventDispatcher.this, bindIntent);
                            registerCallback(AccountEventDispatcher.this);
                        }
                    }, 100);
        }
        // Below Android O the same intent is also started as a service 500 ms later. Exceptions
        // from startService are logged and not rethrown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MainThreadHandler.getInstance()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AccountSdkLog.logDebug(TAG, "startService");
                                AccountBaseLib.getContext()
                                        .startService(bindIntent);
                            } catch (Exception e) {
                                AccountSdkLog.logErrorThrowable(TAG, "", e);
                            }
                        }
                    }, 500);
        }
        AccountSdkLog.logDebug(TAG, "bindService for accountInfo end");
    }

    /**
     * Binds with the plain intent only when not connected. Unlike bindNormalService, it leaves an
     * existing binding and bindIntent untouched.
     */
    public final void tryBindService() {
        AccountSdkLog.logDebug(TAG, "tryBindService for normal");
        boolean isConnected = isBound && aidlService != null;
        AccountSdkLog.logDebug(TAG, "isConnected : " + isConnected);
        if (!isConnected) {
            Intent aidlServiceIntent = new Intent("com.evmerel.account.aidlService");
            aidlServiceIntent.setPackage("com.evmerel.account");
            aidlServiceIntent.putExtra("signKey", AccountInfoSysAppImpl.getInstance().getSignKey());
            aidlServiceIntent.putExtra("PackageName", AccountBaseLib.getContext().getPackageName());
            bindIntent = aidlServiceIntent;
            bindService(bindIntent);
        }
    }

    /**
     * Always issues a new bind with the plain intent and replaces bindIntent, whatever the current
     * state.
     */
    public final void bindNormalService() {
        AccountSdkLog.logDebug(TAG, "bindService for normal");
        Intent aidlServiceIntent = new Intent("com.evmerel.account.aidlService");
        aidlServiceIntent.setPackage("com.evmerel.account");
        aidlServiceIntent.putExtra("signKey", AccountInfoSysAppImpl.getInstance().getSignKey());
        aidlServiceIntent.putExtra("PackageName", AccountBaseLib.getContext().getPackageName());
        bindIntent = aidlServiceIntent;
        bindService(bindIntent);
    }

    /**
     * Binds through the app context with BIND_AUTO_CREATE. isBound records only whether the
     * request was accepted; aidlService arrives later through AidlConnection.
     */
    public final void bindService(Intent intent) {
        AccountSdkLog.logDebug(TAG, "bindService start");
        bindIntent = intent;
        isBound = AccountBaseLib.getContext()
                .bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
        AccountSdkLog.logDebug(TAG, "bindService end mIsBind : " + isBound);
    }

    /**
     * Unbinds only when bound and the getListenerCount values of all listeners sum to 0. For
     * example, two listeners reporting 0 and 1 give 1, so the binding stays. Any exception is
     * logged and swallowed, which leaves isBound unchanged.
     */
    public final void unBindService() {
        AccountSdkLog.logDebug(TAG, "unBindService enter start");
        try {
            if (isBound) {
                Iterator iterator = listeners.iterator();
                int cnt = 0;
                while (iterator.hasNext()) {
                    cnt += ((AccountEventListener) iterator.next()).getListenerCount();
                }

                if (cnt == 0) {
                    AccountSdkLog.logDebug(TAG, "unBindService do work");
                    AccountBaseLib.getContext()
                            .unbindService(connection);
                    isBound = false;
                    bindIntent = null;
                } else {
                    AccountSdkLog.logDebug(TAG, "unBindService do nothind");
                }
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        AccountSdkLog.logDebug(TAG, "unBindService end");
    }

    /**
     * Adds a listener once; a listener already in the list is ignored.
     */
    public final void register(AccountEventListener l) {
        AccountSdkLog.logDebug(TAG, "addListener");
        if (listeners != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Stores the intent on the manager and forwards it to the connected service, on Android O and
     * later only. On older versions, or with a null intent, it does nothing. Remote errors are
     * logged.
     */
    public static void updateIntent(AccountEventDispatcher manager, Intent intent) {
        AccountSdkLog.logDebug(TAG, "updateIntent");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (intent != null) {
                    AccountSdkLog.logDebug(TAG, "updateIntent start");
                    manager.bindIntent = intent;
                    if (manager.aidlService != null) {
                        manager.aidlService.updateIntent(intent);
                    }
                    AccountSdkLog.logDebug(TAG, "updateIntent end");
                }
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
    }

    /**
     * Registers RemoteCallback with the service under this app's package name and sign key. It is
     * skipped when aidlService is null, and exceptions are logged rather than thrown.
     */
    public static void registerCallback(AccountEventDispatcher manager) {
        try {
            AccountSdkLog.logInfo(TAG, "registerCallback start");
            if (manager.aidlService != null) {
                manager.aidlService.registerCallBack(AccountBaseLib.getContext()
                                                     .getPackageName(),
                                             AccountInfoSysAppImpl.getInstance()
                                                     .getSignKey(), manager.callback);
            }
            AccountSdkLog.logInfo(TAG, "registerCallback end");
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
    }

    /**
     * Receives the binder lifecycle events for the binding made in bindService.
     */
    public final class AidlConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AccountSdkLog.logDebug(TAG, "onServiceConnected start");
            try {
                aidlService = ConnectServiceAIDL.Stub.asInterface(iBinder);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable(TAG, "", e);
            }

            // Posting to the main thread makes the intent update and callback registration run
            // after this method returns, when they can see the aidlService set just above.
            MainThreadHandler.getInstance()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            updateIntent(AccountEventDispatcher.this, bindIntent);
                            registerCallback(AccountEventDispatcher.this);
                        }
                    });

            AccountSdkLog.logDebug(TAG, "onServiceConnected end");
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            AccountSdkLog.logDebug(TAG, "onServiceDisconnected start !!!");
            // Only isBound is cleared. Each non-null listener is told that the connection was
            // lost.
            isBound = false;
            for (AccountEventListener l : (CopyOnWriteArrayList<AccountEventListener>) listeners) {
                if (l != null) {
                    l.onServiceDisconnected();
                }
            }
            AccountSdkLog.logDebug(TAG, "onServiceDisconnected end !!!");
        }
    }

    /**
     * Binder stub handed to the service. Each method relays its event unchanged to every listener
     * in list order, on whichever thread delivers the binder call.
     */
    public final class RemoteCallback extends IAccountCallBack.Stub {
        @Override
        public final void onAccountsChange(int accountIndex, String account, String appKey) {
            AccountSdkLog.logDebug(TAG, "onAccountsChange from remote start");
            for (AccountEventListener l : (CopyOnWriteArrayList<AccountEventListener>) listeners) {
                l.onAccountsChange(accountIndex, account, appKey);
            }
            AccountSdkLog.logDebug(TAG, "onAccountsChange from remote end");

        }

        @Override
        public final void onAccountVerifyResult(int code, String name, String arg) {
            AccountSdkLog.logDebug(TAG, "onAccountVerifyResult from remote start");
            for (AccountEventListener l : (CopyOnWriteArrayList<AccountEventListener>) listeners) {
                l.onAccountVerifyResult(code, name, arg);
            }
            AccountSdkLog.logDebug(TAG, "onAccountVerifyResult from remote end");
        }

        @Override
        public final void onAccountInfoResult(String s, String s1, String s2, boolean b) {
            AccountSdkLog.logDebug(TAG, "onAccountInfoResult from remote start");
            for (AccountEventListener l : (CopyOnWriteArrayList<AccountEventListener>) listeners) {
                l.onAccountInfoResult(s, s1, s2, b);
            }
            AccountSdkLog.logDebug(TAG, "onAccountInfoResult from remote end");
        }

        @Override
        public final void onAccountTrustVerifyResult(
                int verifyResult, String verifyModule, String account, String bindPhoneMask) {
            AccountSdkLog.logDebug(TAG, "onAccountTrustVerifyResult from remote start");
            for (AccountEventListener l : (CopyOnWriteArrayList<AccountEventListener>) listeners) {
                l.onAccountTrustVerifyResult(verifyResult, verifyModule, account, bindPhoneMask);
            }
            AccountSdkLog.logDebug(TAG, "onAccountTrustVerifyResult from remote end");
        }
    }
}
