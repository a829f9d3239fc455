/*
 * Positive-button handler for the age-limit dialog that closes the activity's secondDialog if it
 * is still showing.
 */
package com.evmerel.account.base.passport.activity;

import android.content.DialogInterface;

public final class AgeLimitDismissListener implements DialogInterface.OnClickListener {
    public final OAuthSetPwdActivity activity;

    public AgeLimitDismissListener(OAuthSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The isShowing check means a second tap, or a dialog that was already closed, leads to no
        // dismiss call.
        if (activity.secondDialog.isShowing()) {
            activity.secondDialog.dismiss();
        }
    }
}
