/*
 * Routes a click on the vision protect fragment to its use-time or rest-time handler, choosing by
 * the stored branch code.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class VisionProtectClickListener implements View.OnClickListener {
    public final int branch;
    public final VisionProtectFragment target;

    public VisionProtectClickListener(VisionProtectFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only branch 0 opens use time. Every other value, negatives included, opens rest time.
        switch (branch) {
            case 0:
                VisionProtectFragment.onUseTimeClick(target, view);
                return;
            default:
                VisionProtectFragment.onRestTimeClick(target, view);
                return;
        }
    }
}
