/*
 * Forwards a dialog button press to the fifth, sixth or seventh static BindAuthDialog handler,
 * chosen by the construction-time mode, while BindAuthDialogButtonListener covers the first four;
 * the dialog and which code pass through unchanged.
 */
package com.vivo.mine.ui.view;

import android.content.DialogInterface;

public final class BindAuthDialogAltButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BindAuthDialog dialog;

    public BindAuthDialogAltButtonListener(BindAuthDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 maps to the fifth handler and 1 to the sixth; any other value, such as 2 or -1,
        // maps to the seventh.
        switch (mode) {
            case 0:
                BindAuthDialog.handleFifthDialogClick(dialog, dialogInterface, which);
                return;
            case 1:
                BindAuthDialog.handleSixthDialogClick(dialog, dialogInterface, which);
                return;
            default:
                BindAuthDialog.handleSeventhDialogClick(dialog, dialogInterface, which);
                return;
        }
    }
}
