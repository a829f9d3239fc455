/*
 * Dialog button listener that closes the dialog whichever button was tapped.
 */
package com.evmerel.account.base.passport.activity;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
