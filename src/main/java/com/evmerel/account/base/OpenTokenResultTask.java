/*
 * Runnable posted by SysAppOpenTokenPresenter that delivers a result string to its listener on the
 * main thread. If unregisterListener has cleared the listener by the time it runs, the result is
 * dropped.
 */
package com.evmerel.account.base;
import logging.AccountLog;

public final class OpenTokenResultTask implements Runnable {
    public final SysAppOpenTokenPresenter presenter;
    public final String result;

    public OpenTokenResultTask(SysAppOpenTokenPresenter sysAppOpenTokenPresenter, String str) {
        this.presenter = sysAppOpenTokenPresenter;
        this.result = str;
    }

    @Override
    public final void run() {
        if (this.presenter.resultListener != null) {
            AccountLog.d("OpenTokenPresenter", "callBackResult callback");
            this.presenter.resultListener.onOpentokenResult(this.result);
        }
    }
}
