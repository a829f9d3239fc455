/*
 * Fallback AccountLoginInterface whose register and unregister calls only log, keeping no
 * listener, so listeners registered through it never receive updates.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.absinterface.AccountLoginInterface;

public final class AccountLoginErrorImp implements AccountLoginInterface {

    private final static String TAG = "AccountLoginErrorImp";

    @Override
    public final void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener onBBKAccountsUpdateListener,
            boolean b) {
        AccountSdkLog.logInfo(TAG, "registBBKAccountsUpdateListener()");
    }

    @Override
    public final void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener onBBKAccountsUpdateListener) {
        AccountSdkLog.logInfo(TAG, "unRegistBBKAccountsUpdateListener()");
    }
}
