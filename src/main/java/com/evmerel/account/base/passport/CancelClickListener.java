/*
 * Passes a click on the dialog's negative button to its DialogInterface listener, with the dialog
 * and -2, which is DialogInterface.BUTTON_NEGATIVE. With no listener set, the click does nothing
 * and the dialog stays open.
 */
package com.evmerel.account.base.passport;

import android.content.DialogInterface;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AccountAlertDialog dialog;

    public CancelClickListener(AccountAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AccountAlertDialog alertDialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = alertDialog.mNegativeListener;
        if (onClickListener != null) {
            onClickListener.onClick(alertDialog, -2);
        }
    }
}
