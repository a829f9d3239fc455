/*
 * Click handler that dismisses the AlertDialog it was given at construction, such as the negative
 * button of the relay-register dialog.
 */
package com.evmerel.account.base.passport.activity;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
