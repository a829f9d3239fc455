/*
 * Relays account-state changes from the AIDLManager connection to registered
 * OnAccountsChangeListeners. Construction subscribes the instance to AIDLManager. Registering
 * binds the service and adds the listener; unregistering removes it and then lets AIDLManager
 * decide whether to unbind. Account changes and service disconnection both go through callBack,
 * which delivers stat, msg and fromcontext on the main thread.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.absinterface.AccountChangeInterface;
import com.evmerel.account.base.listener.AidlListener;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账户状态变化
 */
public class AccountChangeAidlManager implements AccountChangeInterface,
        AidlListener {
    public static final String TAG = "AccountChangeAidlManager";
    public static volatile AccountChangeAidlManager mInstance;
    private CopyOnWriteArrayList<OnAccountsChangeListener> mOnAccountsChangeListeners =
            new CopyOnWriteArrayList<OnAccountsChangeListener>();

    public static AccountChangeAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (AccountChangeAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountChangeAidlManager();
                }
            }
        }
        return mInstance;
    }

    public AccountChangeAidlManager() {
        AIDLManager.getInstance().addListener(this);
    }

    /**
     * 注册监听
     */
    @Override
    public void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // The service is bound on every call, even for a null or already registered listener. The
        // contains check keeps each listener at most once, so it is never notified twice for one
        // change.
        AIDLManager.getInstance().bindService();
        if (listener != null) {
            if (!mOnAccountsChangeListeners.contains(listener)) {
                mOnAccountsChangeListeners.add(listener);
            }
        }
        AccountLog.e(TAG,
                "----- registerOnAccountsChangeListeners size \uff1a"
                        + mOnAccountsChangeListeners.size() + " -----");
    }

    /**
     * 取消注册监听
     */
    @Override
    public void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLog.e(TAG, "----- unRegisterOnAccountsChangeListeners -----");
        if (listener != null) {
            mOnAccountsChangeListeners.remove(listener);
        }
        // Called after removal, so the listener list is already updated when AIDLManager decides
        // whether to unbind.
        AIDLManager.getInstance().tryUnBindServiceWhenNeed();
    }

    @Override
    public void onAccountInfoResult(String extra, String signKey, String
            salt, boolean needAccess) {

    }

    @Override
    public void onAccountsChange(int stat, String msg, String fromContext) {
        AccountLog.d(TAG, "----- onAccountsChange stat : " + stat + ", msg : " + msg + " -----");
        callBack(stat, msg, fromContext);
    }

    @Override
    public void onServiceDisConnected() {
        AccountLog.d(TAG, "----- onServiceDisConnected -----");
        // A disconnect reaches listeners as stat -2, with msg and fromcontext both set to
        // service_disconnected.
        callBack(-2, "service_disconnected", "service_disconnected");
    }

    @Override
    public void onAccountVerifyResult(int results, String extra, String resultMsg) {
    }

    private void callBack(int stat, String msg, String fromContext) {
        final HashMap<String, String> map = new HashMap<>();
        AccountLog.e(TAG, "----- onAccountsChange stat:" + stat + ", msg: "
                + msg + ", fromcontext: " + fromContext + " -----");
        map.put("stat", String.valueOf(stat));
        map.put("msg", msg);
        map.put("fromcontext", fromContext);
        AccountLog.e(TAG, "----- onAccountsChange mOnAccountsChangeListeners size: "
                + mOnAccountsChangeListeners.size() + " -----");
        // The listener list is read when the runnable runs on the main thread, not at post time,
        // so a listener registered in between still receives this change.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mOnAccountsChangeListeners.size() > 0) {
                    // The CopyOnWriteArrayList iterator works on a snapshot, so a listener that
                    // unregisters inside its callback does not disturb the loop. Every listener
                    // gets the enclosed form of the same map.
                    for (OnAccountsChangeListener listener : mOnAccountsChangeListeners) {
                        listener.onAccountsChanged(Utils.jsonEnclose(map)
                                .toString());
                        AccountLog.e(TAG,
                                "--------onAccountsChange callBack----------");
                    }
                }
            }
        });
    }


    public boolean isSupport() {
        boolean support = Utils.isAccountAppSupportAIDL();
        AccountLog.d(TAG, "support AIDL :" + support);
        return support;
    }

    @Override
    public int getListenerSize() {
        return mOnAccountsChangeListeners.size();
    }

    /**
     * 外部App登录
     */
    @Override
    public void accountLoginForExternalApp(String pkgID, String callerID, String eventID, Activity activity) {
        // For this one package ID, when Utils reports no AIDL support, listeners receive stat -4
        // with the activity's toString as fromcontext, and no login starts; activity must
        // therefore be non-null. Every other case goes straight to AccountBase.login.
        if ("com.chaozh.iReader".equals(pkgID) && !isSupport()) {
            callBack(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301", activity.toString());
            return;
        }
        AccountBase.getInstance().login(pkgID,callerID,eventID,activity);
    }

}
