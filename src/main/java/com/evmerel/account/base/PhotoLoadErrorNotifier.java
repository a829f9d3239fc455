/*
 * A Runnable that passes a photo-load error code and message to the presenter's listener when it
 * runs. The call is skipped if no listener is set.
 */
package com.evmerel.account.base;

public final class PhotoLoadErrorNotifier implements Runnable {
    public final AccountPhotoPresenter presenter;

    public final int errorCode;

    public final String errorMsg;

    public PhotoLoadErrorNotifier(final AccountPhotoPresenter presenter, final int errorCode, final String errorMsg) {
        this.presenter = presenter;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not at construction, so one cleared in between
        // gets nothing.
        if (presenter.listener != null) {
            AccountSdkLog.logDebug("GetAccountPhotoPresenter", "callBackResult callback");
            presenter.listener.onPhotoError(errorCode, errorMsg);
        }

    }
}
