/*
 * Fetches account recovery data on whatever thread runs this task. It then hands the resulting
 * bundle to AccountInfoInitCallback on the main thread, which stores the openid in the cache.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.presenter.AccountRecoveryPresenter;
import logging.AccountLog;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

public final class AccountInfoInitTask implements Runnable {
    @Override
    public final void run() {
        AccountLog.d("FBEAccountInfoPresenter", "start getAccountInfoByProviderForInit");
        MainThreadHandler.getHandler().post(new AccountInfoInitCallback(new AccountRecoveryPresenter().getAccountRecovery()));
    }
}
