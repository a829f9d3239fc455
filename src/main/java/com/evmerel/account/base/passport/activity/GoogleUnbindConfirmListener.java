/*
 * Confirm button of the Google unbind dialog. It asks the presenter to start the verification web
 * page with "googleUnBind" and request code 10001, then dismisses the dialog.
 */
package com.evmerel.account.base.passport.activity;

import android.content.DialogInterface;

public final class GoogleUnbindConfirmListener implements DialogInterface.OnClickListener {
    public final OauthManagerActivity activity;

    public GoogleUnbindConfirmListener(OauthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.presenter.startVerifyWebActivity("googleUnBind", 10001);
        dialog.dismiss();
    }
}
