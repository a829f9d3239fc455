/*
 * Process-wide holder for one IAccountIdentifierCallback that the host registers. getImei and
 * getVaid delegate to it and return an empty string while none is registered.
 */
package com.evmerel.account.base.utils;

import logging.AccountLog;

import com.evmerel.account.base.listener.IAccountIdentifierCallback;

/**
 * 注册IAccountIdentifierCallback，为依赖账号的组件提供获取一些设备信息
 *
 */

public class AccountIdentifierHelper {

    public static final String TAG = "AccountIdentifierHelper";

    private static volatile AccountIdentifierHelper mAccountIdentifierHelper;
    private IAccountIdentifierCallback mAccountIdentifierCallback;

    private AccountIdentifierHelper() {
    }

    public static AccountIdentifierHelper getInstance() {
        if (mAccountIdentifierHelper == null) {
            synchronized (AccountIdentifierHelper.class) {
                if (mAccountIdentifierHelper == null) {
                    mAccountIdentifierHelper = new AccountIdentifierHelper();
                }
            }
        }
        return mAccountIdentifierHelper;
    }

    public IAccountIdentifierCallback getAccountIdentifierCallback() {
        return mAccountIdentifierCallback;
    }

    /**
     * Returns an empty string, not null, when no callback is set. A registered callback's own
     * return value is passed through unchanged, null included.
     */
    public String getImei() {

        if (mAccountIdentifierCallback == null) {
            return "";
        }
        return mAccountIdentifierCallback.getImei();
    }

    public String getVaid() {
        if (mAccountIdentifierCallback == null) {
            return "";
        }
        return mAccountIdentifierCallback.getVaid();
    }

    /**
     * A later registration replaces the earlier callback. A null argument only logs a warning and
     * keeps the current one, so clearing must go through unregisterIdentifierCallback.
     */
    public void registerIdentifierCallback(IAccountIdentifierCallback callback) {

        if (callback != null) {
            AccountLog.debug(TAG, "register account identifier callback.");
            mAccountIdentifierCallback = callback;
        } else {
            AccountLog.warn(TAG, "callback is null , register account identifier callback failed!!!");
        }
    }

    public void unregisterIdentifierCallback() {
        mAccountIdentifierCallback = null;
        AccountLog.debug(TAG, "unregister account identifier callback.");
    }
}
