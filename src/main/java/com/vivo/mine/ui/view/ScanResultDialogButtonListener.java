/*
 * Forwards a dialog button press, with the dialog interface and which code unchanged, to one of
 * the first five static ScanResultDialog handlers, picked by the mode fixed at construction.
 */
package com.vivo.mine.ui.view;

import android.content.DialogInterface;

public final class ScanResultDialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ScanResultDialog dialog;

    public ScanResultDialogButtonListener(ScanResultDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Modes 0 to 3 map to the first through fourth handlers in order; every other mode, such
        // as 4 or a negative value, goes to the fifth.
        switch (mode) {
            case 0:
                ScanResultDialog.handleFirstDialogClick(dialog, dialogInterface, which);
                return;
            case 1:
                ScanResultDialog.handleSecondDialogClick(dialog, dialogInterface, which);
                return;
            case 2:
                ScanResultDialog.handleThirdDialogClick(dialog, dialogInterface, which);
                return;
            case 3:
                ScanResultDialog.handleFourthDialogClick(dialog, dialogInterface, which);
                return;
            default:
                ScanResultDialog.handleFifthDialogClick(dialog, dialogInterface, which);
                return;
        }
    }
}
