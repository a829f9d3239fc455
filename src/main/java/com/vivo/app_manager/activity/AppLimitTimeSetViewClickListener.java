/*
 * Routes a click on the set fragment to its back handler or its save handler, chosen by the stored
 * branch code.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppLimitTimeSetViewClickListener implements View.OnClickListener {
    public final int branch;
    public final AppLimitTimeSetFragment target;

    public AppLimitTimeSetViewClickListener(AppLimitTimeSetFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means back. Every other code, including values above 1, saves.
        switch (branch) {
            case 0:
                AppLimitTimeSetFragment.onBackClick(target, view);
                return;
            default:
                AppLimitTimeSetFragment.onSaveClick(target, view);
                return;
        }
    }
}
