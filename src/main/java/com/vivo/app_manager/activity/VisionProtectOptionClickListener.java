/*
 * Sends a cancel or confirm option click on the vision protect fragment to the matching static
 * handler, chosen by a branch code.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class VisionProtectOptionClickListener implements View.OnClickListener {
    public final int branch;
    public final VisionProtectFragment target;

    public VisionProtectOptionClickListener(VisionProtectFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Branch 0 cancels. Any other value confirms, so a code of 1 or higher always confirms.
        switch (branch) {
            case 0:
                VisionProtectFragment.onCancelClick(target, view);
                return;
            default:
                VisionProtectFragment.onConfirmClick(target, view);
                return;
        }
    }
}
