/*
 * Routes a view click to one of three static handlers on the confirm fragment, choosing by the
 * branch code fixed at construction.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppLimitTimeConfirmClickListener implements View.OnClickListener {
    public final int branch;
    public final AppLimitTimeConfirmFragment target;

    public AppLimitTimeConfirmClickListener(int branch, AppLimitTimeConfirmFragment target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Branch 0 goes to back and 1 to confirm. Any other value, not only 2, goes to cancel. The
        // target and the clicked view are passed through unchanged.
        switch (branch) {
            case 0:
                AppLimitTimeConfirmFragment.onBackClick(target, view);
                return;
            case 1:
                AppLimitTimeConfirmFragment.onConfirmClick(target, view);
                return;
            default:
                AppLimitTimeConfirmFragment.onCancelClick(target, view);
                return;
        }
    }
}
