/*
 * Dispatches a dialog key event to a static key handler and returns that handler's result to the
 * dialog, which under the Android key-listener contract means true consumes the key. The target is
 * held as Object and cast per mode, so its type must match the mode: modes 0 to 2 need a
 * BindAuthDialog, any other mode a SetTimeManagePasswordDialog.
 */
package com.vivo.mine.ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final Object target;

    /**
     * Argument order is mode first, then target, unlike the other dispatchers here.
     */
    public DialogKeyListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int which, KeyEvent event) {
        // A target whose type does not match its mode is only detected here, when the cast throws
        // ClassCastException on the first key event.
        switch (mode) {
            case 0:
                return BindAuthDialog.handleFirstKey((BindAuthDialog) target, dialogInterface, which, event);
            case 1:
                return BindAuthDialog.handleSecondKey((BindAuthDialog) target, dialogInterface, which, event);
            case 2:
                return BindAuthDialog.handleThirdKey((BindAuthDialog) target, dialogInterface, which, event);
            default:
                return SetTimeManagePasswordDialog.handleKey((SetTimeManagePasswordDialog) target, dialogInterface, which, event);
        }
    }
}
