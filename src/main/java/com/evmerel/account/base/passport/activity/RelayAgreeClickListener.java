/*
 * Agree button of the relay-register dialog. It starts SetPwdMsgRegisterActivity with the
 * activity's randomNum and account, a fixed regionCode of "86" and registerType 2, then dismisses
 * the dialog it was built with.
 */
package com.evmerel.account.base.passport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

public final class RelayAgreeClickListener implements View.OnClickListener {
    public final LoginRelayAccountActivity activity;
    public final AlertDialog dialog;

    public RelayAgreeClickListener(LoginRelayAccountActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SetPwdMsgRegisterActivity.class);
        intent.putExtra("randomNum", activity.randomNum);
        intent.putExtra("account", activity.account);
        intent.putExtra("regionCode", "86");
        intent.putExtra("registerType", 2);
        activity.startActivity(intent);
        // The dialog is dismissed only after the registration screen has been started.
        this.dialog.dismiss();
    }
}
