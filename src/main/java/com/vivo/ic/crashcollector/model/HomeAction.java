/*
 * Listener that CrashRecoverActivity registers with its NetworkReceiverManager; goHomeAction logs
 * "home" and exits through requestExit.
 */
package com.vivo.ic.crashcollector.model;

import com.vivo.ic.crashcollector.utils.LogUtils2;

public final class HomeAction {
    public final CrashRecoverActivity activity;

    public HomeAction(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    public final void goHomeAction() {
        LogUtils2.logInfo("CrashRecoverActivity", "home");
        CrashRecoverActivity activity = this.activity;
        CrashRecoverActivity.requestExit(activity);
    }
}
