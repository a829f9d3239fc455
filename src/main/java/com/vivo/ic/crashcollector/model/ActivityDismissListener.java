/*
 * Dismiss callback for the recovery activity's main dialog: unless an in-activity action flagged
 * the dismissal through actionDismissing, closing the dialog exits the app, and the flag is then
 * cleared either way for the next dismissal.
 */
package com.vivo.ic.crashcollector.model;

import android.content.DialogInterface;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final CrashRecoverActivity activity;

    public ActivityDismissListener(CrashRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        CrashRecoverActivity activity = this.activity;
        if (!CrashRecoverActivity.isActionDismissing(activity)) {
            CrashRecoverActivity.requestExit(activity);
        }
        CrashRecoverActivity activity2 = this.activity;
        CrashRecoverActivity.resetActionDismissing(activity2);
    }
}
