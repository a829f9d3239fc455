/*
 * Forwards every key event on the dialog to LicenseDeclareDialog.shouldInterceptKey, whose boolean
 * answer is returned as the listener's consumed flag.
 */
package com.vivo.common.view.licensedeclaredialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class LicenseDeclareKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return LicenseDeclareDialog.shouldInterceptKey(dialog, keyCode, event);
    }
}
