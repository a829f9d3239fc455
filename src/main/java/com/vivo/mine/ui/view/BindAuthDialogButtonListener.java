/*
 * Forwards a dialog button press to one of the first four static BindAuthDialog handlers, chosen
 * by the mode fixed at construction; the dialog interface and which code are passed through
 * unchanged.
 */
package com.vivo.mine.ui.view;

import android.content.DialogInterface;

public final class BindAuthDialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BindAuthDialog dialog;

    public BindAuthDialogButtonListener(BindAuthDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Modes 0, 1 and 2 map to the first, second and third handlers; every other value, such as
        // 3 or -1, falls to the fourth.
        switch (mode) {
            case 0:
                BindAuthDialog.handleFirstDialogClick(dialog, dialogInterface, which);
                return;
            case 1:
                BindAuthDialog.handleSecondDialogClick(dialog, dialogInterface, which);
                return;
            case 2:
                BindAuthDialog.handleThirdDialogClick(dialog, dialogInterface, which);
                return;
            default:
                BindAuthDialog.handleFourthDialogClick(dialog, dialogInterface, which);
                return;
        }
    }
}
