/*
 * Keeps one process-wide binding to the account app's AIDL service and passes its account
 * callbacks on to registered AidlListener objects. Callers bind through tryBindService,
 * bindService or bindServiceForAccountInfo. Each of these builds an intent with getAidlIntent and
 * hands it to the private bindService, which records mIsBind. When the system connects,
 * ServiceConnectionInner stores the ConnectServiceAIDL proxy. Then, on the main thread, it pushes
 * the current intent and registers AidlCallbackInner, whose methods forward each remote event to
 * every listener. mIntent, mIsBind and mConnectService are shared across all these paths, and
 * tryUnBindServiceWhenNeed drops the binding only once the listeners' getListenerSize values sum
 * to zero.
 */
package com.evmerel.account.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import logging.AccountLog;

import com.evmerel.account.aidl.ConnectServiceAIDL;
import com.evmerel.account.aidl.IAccountCallBack;
import com.evmerel.account.base.listener.AidlListener;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIDLManager {
    private String TAG = "AIDLManager";
    private static AIDLManager mInstance;

    private ServiceConnectionInner mServiceConnectionInner;
    private ConnectServiceAIDL mConnectService;
    /**
     * Result of the last Context.bindService call. It stays true after an unexpected disconnect,
     * so a live connection is judged together with mConnectService.
     */
    private boolean mIsBind;
    private AidlCallbackInner mAidlCallback;
    private List<AidlListener> mListeners;
    /**
     * Intent of the latest bind, read later by delayed tasks and connection callbacks, and set to
     * null on unbind.
     */
    private Intent mIntent;

    private AIDLManager() {
        AccountLog.debug(TAG, "AIDLManager Constructor");
        // 默认构造函数
        mListeners = new CopyOnWriteArrayList<>();
        mServiceConnectionInner = new ServiceConnectionInner();
        mAidlCallback = new AidlCallbackInner();
    }

    /**
     * Lazily creates the one instance shared by every caller, under the class lock.
     */
    public static synchronized AIDLManager getInstance() {
        if (mInstance == null) {
            synchronized (AIDLManager.class) {
                if (mInstance == null) {
                    mInstance = new AIDLManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断当前AIDL是否已经连接
     *
     * @return 是否已经连接
     */
    public boolean isConnected() {
        // Both must hold, because a bind can be accepted while the proxy is still null, either
        // before onServiceConnected or after onServiceDisconnected.
        final boolean ret = mIsBind && (mConnectService != null);
        AccountLog.debug(TAG, "isConnected : " + ret);
        return ret;
    }

    /**
     * 尝试性绑定AIDL，如果已经绑过一次，则不绑了
     */
    public void tryBindService() {
        AccountLog.debug(TAG, "tryBindService for normal");
        // If the service is bound but disconnected, isConnected is false, so this binds again with
        // a fresh intent.
        if (!isConnected()) {
            mIntent = getAidlIntent();
            bindService(mIntent);
        }
    }

    /**
     * 无论如何都绑定AIDL一次
     */
    public void bindService() {
        AccountLog.debug(TAG, "bindService for normal");
        mIntent = getAidlIntent();
        bindService(mIntent);
    }

    /**
     * 获取 SDK 的 aidlIntent
     *
     * @return Intent
     */
    private Intent getAidlIntent() {
        // Setting the package makes this an explicit service intent, which bindService requires on
        // Android 5.0 and later. The extras identify the caller by its sign key and package name.
        Intent intent = new Intent("com.evmerel.account.aidlService");
        intent.setPackage("com.evmerel.account");
        intent.putExtra("signKey", AccountBase.getInstance().getSignKey());
        intent.putExtra("PackageName", AccountBaseLib.getContext().getPackageName());
        return intent;
    }

    /**
     * 为账号变动监听绑定AIDL
     */
    public void bindServiceForAccountInfo() {
        AccountLog.debug(TAG, "bindService for accountInfo start");
        mIntent = getAidlIntent();
        // This extra marks the bind as the account-info variant. It also travels on the intent
        // later sent by updateIntent or startService.
        mIntent.putExtra("aidlService", "accountinforemote");
        // When already connected, no new bind happens. The service learns of the new intent only
        // through updateIntent, and the callback is registered again after a 100 ms main-thread
        // delay.
        if (mIsBind && mConnectService != null) {
            AccountLog.debug(TAG, "service is binded already, don't bind again");
            // 只要已经连上服务了，一定需要更新下IntentString
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateIntent(mIntent);
                    registerCallback();
                }
            }, 100);
        } else {
            // When not connected, onServiceConnected will later push this intent and register the
            // callback.
            bindService(mIntent);
        }

        //startService
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountLog.debug(TAG, "startService");
                        AccountBaseLib.getContext().startService(mIntent);
                    } catch (Exception e) {
                        AccountLog.error(TAG, "", e);
                    }
                }
            }, 500L);
        }
        AccountLog.debug(TAG, "bindService for accountInfo end");
    }

    private boolean bindService(Intent intent) {
        AccountLog.debug(TAG, "bindService start");
        mIntent = intent;
        // BIND_AUTO_CREATE creates the service if needed. A true result only means the request was
        // accepted; mConnectService is filled in later by ServiceConnectionInner.
        mIsBind = AccountBaseLib.getContext().bindService(mIntent, mServiceConnectionInner,
                Context.BIND_AUTO_CREATE);
        AccountLog.debug(TAG, "bindService end mIsBind : " + mIsBind);
        return mIsBind;
    }

    /**
     * 尝试解绑AIDL
     */
    public void tryUnBindServiceWhenNeed() {
        AccountLog.debug(TAG, "unBindService enter start");
        try {
            // With no bind recorded there is nothing to undo.
            if (mIsBind) {
                int bindCount = 0;
                // Sums each listener's getListenerSize. For example, two listeners reporting 0 and
                // 2 give 2, so the binding is kept.
                for (AidlListener listener : mListeners) {
                    bindCount += listener.getListenerSize();
                }
                if (bindCount == 0) {
                    AccountLog.debug(TAG, "unBindService do work");
                    // unbindService does not trigger onServiceDisconnected, so mConnectService
                    // is cleared here.
                    AccountBaseLib.getContext().unbindService(mServiceConnectionInner);
                    mIsBind = false;
                    mConnectService = null;
                    mIntent = null;
                } else {
                    AccountLog.debug(TAG, "unBindService do nothind");
                }
            }
        } catch (Exception e) {
            // If unbinding throws, the failure is only logged and mIsBind, mConnectService and
            // mIntent keep their values.
            AccountLog.error(TAG, "", e);
        }
        AccountLog.debug(TAG, "unBindService end");
    }

    public class ServiceConnectionInner implements ServiceConnection {
        private ServiceConnectionInner() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AccountLog.debug(TAG, "onServiceConnected start");
            try {
                // If conversion throws, mConnectService keeps its previous value and the error is
                // only logged.
                mConnectService = ConnectServiceAIDL.Stub.asInterface(service);
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
            }

            // Re-sending the intent and registering the callback happen on the main thread after
            // this callback returns, using whatever mIntent holds at that time.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // 刷新绑定mIntent
                    updateIntent(mIntent);
                    registerCallback();
                }
            });
            AccountLog.debug(TAG, "onServiceConnected end");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AccountLog.debug(TAG, "onServiceDisconnected start !!!");
            // The binding stays registered, so only mConnectService is cleared and isConnected
            // turns false through it.
            mConnectService = null;
            // Listeners are told of the loss here, but they are not told when
            // tryUnBindServiceWhenNeed unbinds.
            for (AidlListener listener : mListeners) {
                if (listener != null) {
                    listener.onServiceDisConnected();
                }
            }
            AccountLog.debug(TAG, "onServiceDisconnected end !!!");
        }
    }

    public void addListener(AidlListener listener) {
        AccountLog.debug(TAG, "addListener");
        if (mListeners == null) {
            return;
        }
        // Null listeners and listeners already present (compared by equals) are ignored, so each
        // listener is notified once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 注册Callback监听
     */
    private boolean registerCallback() {
        boolean resultFlag;
        try {
            AccountLog.info(TAG, "registerCallback start");
            // With no proxy nothing is registered, yet the method still reports true. Only a
            // thrown exception gives false.
            if (mConnectService != null) {
                // Sends the caller's package and sign key with the binder callback through which
                // account events come back.
                mConnectService.registerCallBack(AccountBaseLib.getContext().getPackageName(),
                        AccountBase.getInstance().getSignKey(), mAidlCallback);
            }
            resultFlag = true;
            AccountLog.info(TAG, "registerCallback end");
        } catch (Exception e) {
            resultFlag = false;
            AccountLog.error(TAG, "", e);
        }
        return resultFlag;
    }

    /**
     * 更新AIDL的Intent
     */
    private void updateIntent(Intent resetIntent) {
        AccountLog.debug(TAG, "updateIntent");
        try {
            // 仅 Android 8.0 及以上更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && resetIntent != null) {
                AccountLog.debug(TAG, "updateIntent start");
                // The intent is stored even when there is no proxy yet, so onServiceConnected can
                // send it on the next connection.
                mIntent = resetIntent;
                if (mConnectService != null) {
                    mConnectService.updateIntent(resetIntent);
                }
                AccountLog.debug(TAG, "updateIntent end");
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    public void removeListener(AidlListener listener) {
        AccountLog.debug(TAG, "removeListener");
        if (mListeners == null) {
            return;
        }
        // Removing a listener that is absent or null leaves the list unchanged.
        mListeners.remove(listener);
    }

    /**
     * Binder stub handed to the remote service. Each method forwards one remote event, unchanged,
     * to every listener in registration order.
     */
    public class AidlCallbackInner extends IAccountCallBack.Stub {
        private AidlCallbackInner() {
        }

        @Override
        public void onAccountInfoResult(String isLogin, String userName, String logo,
                                        boolean onlyAvatar) {
            AccountLog.debug(TAG, "onAccountInfoResult from remote start");
            // No null check is needed because addListener never stores null. A listener that
            // throws stops delivery to the listeners after it.
            for (AidlListener listener : mListeners) {
                listener.onAccountInfoResult(isLogin, userName, logo, onlyAvatar);
            }
            AccountLog.debug(TAG, "onAccountInfoResult from remote end");
        }

        @Override
        public void onAccountsChange(int result, String msg, String fromPackage) {
            AccountLog.debug(TAG, "onAccountsChange from remote start");
            for (AidlListener listener : mListeners) {
                listener.onAccountsChange(result, msg, fromPackage);
            }
            AccountLog.debug(TAG, "onAccountsChange from remote end");
        }

        @Override
        public void onAccountVerifyResult(final int result, final String extra, final String openId) {
            AccountLog.debug(TAG, "onAccountVerifyResult from remote start");
            for (AidlListener listener : mListeners) {
                listener.onAccountVerifyResult(result, extra, openId);
            }
            AccountLog.debug(TAG, "onAccountVerifyResult from remote end");
        }
    }
}
