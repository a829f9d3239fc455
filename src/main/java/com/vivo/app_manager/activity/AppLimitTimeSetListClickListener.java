/*
 * Sends a click on the set fragment to its select-all handler or its limit-time handler, depending
 * on the branch code.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppLimitTimeSetListClickListener implements View.OnClickListener {
    public final int branch;
    public final AppLimitTimeSetFragment target;

    /**
     * Arguments come as target then branch, the reverse of the confirm-fragment listeners.
     */
    public AppLimitTimeSetListClickListener(AppLimitTimeSetFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects all. Any other code opens the limit-time handler.
        switch (branch) {
            case 0:
                AppLimitTimeSetFragment.onSelectAllClick(target, view);
                return;
            default:
                AppLimitTimeSetFragment.onLimitTimeClick(target, view);
                return;
        }
    }
}
