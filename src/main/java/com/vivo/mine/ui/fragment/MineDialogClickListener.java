/*
 * Forwards a dialog button press to one of two static MineFragment handlers, passing the dialog
 * and the which code through unchanged, with the handler picked by the mode set at construction.
 */
package com.vivo.mine.ui.fragment;

import android.content.DialogInterface;

public final class MineDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MineFragment fragment;

    public MineDialogClickListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 goes to the first handler, any other mode to the second.
        switch (mode) {
            case 0:
                MineFragment.handleFirstDialogClick(fragment, dialogInterface, which);
                return;
            default:
                MineFragment.handleSecondDialogClick(fragment, dialogInterface, which);
                return;
        }
    }
}
