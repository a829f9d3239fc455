/*
 * Routes dialog button clicks for VivoUpgradeDialog: selector 0 goes to handleConfirmClick and any
 * other value to handleCancelClick. Both receive the stored dialog, the clicked DialogInterface
 * and the button index.
 */
package com.vivo.common.view;

import android.content.DialogInterface;

public final class VivoUpgradeClickListener implements DialogInterface.OnClickListener {
    public final VivoUpgradeDialog dialog;

    public final int selector;

    /**
     * Parameters come as (dialog, selector), but the dialog is stored and passed to the handler
     * separately from the DialogInterface given at click time.
     */
    public VivoUpgradeClickListener(VivoUpgradeDialog dialog , int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.selector;
        VivoUpgradeDialog vivoUpgradeDialog = this.dialog;
        switch (i2) {
            case 0:
                VivoUpgradeDialog.handleConfirmClick(vivoUpgradeDialog, dialogInterface, i);
                return;
            default:
                VivoUpgradeDialog.handleCancelClick(vivoUpgradeDialog, dialogInterface, i);
                return;
        }
    }
}
