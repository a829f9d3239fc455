/*
 * Dialog button handler that only closes its dialog, whichever button was pressed.
 */
package com.evmerel.account.base.passport;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
