/*
 * A fallback AccountLoginInterface whose register and unregister calls only write an error log
 * line; listeners are not kept.
 */
package com.evmerel.account.base.listenerimp;

import logging.AccountLog;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.absinterface.AccountLoginInterface;

/**
 * 账户登录
 */
public class AccountLoginErrorImp implements AccountLoginInterface {
    public static final String TAG = "AccountLoginErrorImp";


    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean updateImmediately) {
        AccountLog.e(TAG,
                "registBBKAccountsUpdateListener()");
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLog.e(TAG,
                "unRegistBBKAccountsUpdateListener()");
    }
}
