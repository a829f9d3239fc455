/*
 * Runnable posted to the main thread by FillNicknamePresenter that forwards the success flag and
 * content to the presenter's listener. The listener is read when the task runs, so an unregister
 * made after posting drops the result silently.
 */
package com.evmerel.account.base;
import logging.AccountLog;

public final class NicknameConfigResultTask implements Runnable {
    public final FillNicknamePresenter presenter;
    public final boolean success;
    public final String content;

    public NicknameConfigResultTask(FillNicknamePresenter fillNicknamePresenter, boolean z, String str) {
        this.presenter = fillNicknamePresenter;
        this.success = z;
        this.content = str;
    }

    @Override
    public final void run() {
        if (this.presenter.nicknameListener != null) {
            AccountLog.d("FillNicknamePresenter", "callBackResult callback");
            this.presenter.nicknameListener.onNicknameConfigResult(this.success, this.content);
        }
    }
}
