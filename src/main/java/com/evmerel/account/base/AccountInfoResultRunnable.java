/*
 * Delivers one result string to the presenter's listener on whatever thread runs it, which is the
 * main thread when it is posted through MainThreadHandler.
 */
package com.evmerel.account.base;

public final class AccountInfoResultRunnable implements Runnable {
    public final AccountInfoResultPresenter presenter;
    public final String resultJson;

    public AccountInfoResultRunnable(AccountInfoResultPresenter accountInfoResultPresenter, String resultJson) {
        this.presenter = accountInfoResultPresenter;
        this.resultJson = resultJson;
    }

    @Override
    public final void run() {
        // Checked at run time, so a listener unregistered after posting gets nothing.
        if (presenter.accountInfoListener != null) {
            AccountSdkLog.logDebug("AccountInfoResultPresenter", "callBackResult callback");
            presenter.accountInfoListener.onAccountInfoResult(resultJson);
        }
    }
}
