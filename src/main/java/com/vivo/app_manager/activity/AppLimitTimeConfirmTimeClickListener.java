/*
 * Sends a time-row click on the confirm fragment to the limit-time handler or the allow-time
 * handler, chosen by a stored branch code.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppLimitTimeConfirmTimeClickListener implements View.OnClickListener {
    public final int branch;
    public final AppLimitTimeConfirmFragment target;

    public AppLimitTimeConfirmTimeClickListener(int branch, AppLimitTimeConfirmFragment target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only branch 0 reaches the limit-time handler. Every other value, negatives included,
        // falls to the allow-time handler.
        switch (branch) {
            case 0:
                AppLimitTimeConfirmFragment.onLimitTimeClick(target, view);
                return;
            default:
                AppLimitTimeConfirmFragment.onAllowTimeClick(target, view);
                return;
        }
    }
}
