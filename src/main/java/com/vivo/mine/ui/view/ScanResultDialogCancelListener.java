/*
 * Forwards a dialog button press to the tenth through thirteenth static ScanResultDialog handlers,
 * chosen by the construction-time mode, with the dialog interface and which code passed through
 * unchanged.
 */
package com.vivo.mine.ui.view;

import android.content.DialogInterface;

public final class ScanResultDialogCancelListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ScanResultDialog dialog;

    public ScanResultDialogCancelListener(ScanResultDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Modes 0, 1 and 2 map to the tenth, eleventh and twelfth handlers; any other value goes
        // to the thirteenth.
        switch (mode) {
            case 0:
                ScanResultDialog.handleTenthDialogClick(dialog, dialogInterface, which);
                return;
            case 1:
                ScanResultDialog.handleEleventhDialogClick(dialog, dialogInterface, which);
                return;
            case 2:
                ScanResultDialog.handleTwelfthDialogClick(dialog, dialogInterface, which);
                return;
            default:
                ScanResultDialog.handleThirteenthDialogClick(dialog, dialogInterface, which);
                return;
        }
    }
}
