/*
 * Forwards a dialog button press to the sixth through ninth static ScanResultDialog handlers,
 * chosen by the mode fixed at construction; the other two ScanResultDialog listener classes cover
 * the first five and the tenth to thirteenth.
 */
package com.vivo.mine.ui.view;

import android.content.DialogInterface;

public final class ScanResultDialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ScanResultDialog dialog;

    public ScanResultDialogActionListener(ScanResultDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Modes 0, 1 and 2 map to the sixth, seventh and eighth handlers; any other value, such as
        // 3 or -1, falls to the ninth.
        switch (mode) {
            case 0:
                ScanResultDialog.handleSixthDialogClick(dialog, dialogInterface, which);
                return;
            case 1:
                ScanResultDialog.handleSeventhDialogClick(dialog, dialogInterface, which);
                return;
            case 2:
                ScanResultDialog.handleEighthDialogClick(dialog, dialogInterface, which);
                return;
            default:
                ScanResultDialog.handleNinthDialogClick(dialog, dialogInterface, which);
                return;
        }
    }
}
