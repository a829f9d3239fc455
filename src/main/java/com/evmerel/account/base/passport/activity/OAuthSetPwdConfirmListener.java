/*
 * Confirm button of the tip dialog on the OAuth set-password screen. It closes the dialog if it is
 * showing, then registers using the password held in fromType and the activity's randomNum.
 */
package com.evmerel.account.base.passport.activity;

import android.content.DialogInterface;

public final class OAuthSetPwdConfirmListener implements DialogInterface.OnClickListener {
    public final OAuthSetPwdActivity activity;

    public OAuthSetPwdConfirmListener(OAuthSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        // fromType holds the typed password only after OAuthSetPwdClickListener has run.
        activity.presenter.setPwdAndRegister(activity.fromType, activity.randomNum);
    }
}
