/*
 * Dialog button listener for the edit fragment's save dialog. A branch code fixed at construction
 * picks the confirm handler or the cancel handler.
 */
package com.vivo.app_manager.activity;

import android.content.DialogInterface;

public final class DeviceLimitTimeEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int branch;
    public final DeviceLimitTimeEditFragment target;

    public DeviceLimitTimeEditDialogClickListener(DeviceLimitTimeEditFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only branch 0 confirms. Every other value cancels.
        switch (branch) {
            case 0:
                DeviceLimitTimeEditFragment.onSaveDialogConfirm(target, dialogInterface, which);
                return;
            default:
                DeviceLimitTimeEditFragment.onSaveDialogCancel(target, dialogInterface, which);
                return;
        }
    }
}
