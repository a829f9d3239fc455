/*
 * Click listener that forwards a view click to the positive-button listener of its
 * AccountAlertDialog, passing the dialog itself; if no positive listener is set, the click does
 * nothing.
 */
package com.evmerel.account.base.passport;

import android.content.DialogInterface;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final AccountAlertDialog dialogHolder;

    public DialogClickListener(AccountAlertDialog dialog){
        dialogHolder = dialog;
    }

    @Override
    public final void onClick(View view){
        DialogInterface.OnClickListener listener = dialogHolder.mPositiveListener;
        if(listener != null){
            // -1 is DialogInterface.BUTTON_POSITIVE.
            listener.onClick(dialogHolder, -1);
        }
    }
}
