/*
 * Returns true for back-key events, which consumes them so the dialog does not close on back;
 * other keys get default handling.
 */
package com.vivo.ic.crashcollector.vivostyledialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
