/*
 * A fallback AccountChangeInterface whose methods only write an error-level log line naming the
 * call. Listeners are not stored and no login is started, so anything registered here never
 * receives a callback.
 */
package com.evmerel.account.base.listenerimp;

import android.app.Activity;

import logging.AccountLog;

import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.absinterface.AccountChangeInterface;

/**
 * 账户状态变化
 */
public class AccountChangeErrorImp implements AccountChangeInterface{
    private static final String TAG = "AccountChangeErrorImp";
    /**
     * 注册监听
     */
    @Override
    public void registerOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLog.e(TAG,
                "registerOnAccountsChangeListeners()");
    }

    /**
     * 取消注册监听
     */
    @Override
    public void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AccountLog.e(TAG,
                "unRegisterOnAccountsChangeListeners()");
    }
    @Override
    public void accountLoginForExternalApp(String pkgID, String callerID, String eventID, Activity activity) {
        AccountLog.e(TAG,
                "accountLoginForExternalApp()");
    }
}
