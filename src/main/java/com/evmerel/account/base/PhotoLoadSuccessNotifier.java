/*
 * A Runnable that passes a photo-load status and file path to the presenter's listener when it
 * runs. The call is skipped if no listener is set.
 */
package com.evmerel.account.base;

public final class PhotoLoadSuccessNotifier implements Runnable {
    public final AccountPhotoPresenter presenter;

    public final int status;

    public final String photoPath;

    public PhotoLoadSuccessNotifier(final AccountPhotoPresenter presenter, final int status, final String photoPath) {
        this.presenter = presenter;
        this.status = status;
        this.photoPath = photoPath;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, so one cleared before the task runs gets no
        // call.
        if (presenter.listener != null) {
            AccountSdkLog.logDebug("GetAccountPhotoPresenter", "callBackResult callback");
            presenter.listener.onPhotoLoad(status, photoPath);
        }
    }
}
