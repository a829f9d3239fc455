/*
 * Handles the action buttons on the device limit fragment: add time, switch and save. It passes
 * the fragment and the clicked view to the static handler that the branch code picks.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class DeviceLimitTimeActionClickListener implements View.OnClickListener {
    public final int branch;
    public final DeviceLimitTimeFragment target;

    public DeviceLimitTimeActionClickListener(DeviceLimitTimeFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Branch 0 adds a time and 1 toggles the switch. Any other value, not only 2, saves.
        // Exactly one handler runs per click.
        switch (branch) {
            case 0:
                DeviceLimitTimeFragment.onAddTimeClick(target, view);
                return;
            case 1:
                DeviceLimitTimeFragment.onSwitchClick(target, view);
                return;
            default:
                DeviceLimitTimeFragment.onSaveClick(target, view);
                return;
        }
    }
}
