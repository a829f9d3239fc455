/*
 * Routes clicks on the device limit fragment's back, weekday and weekend views to its static
 * handlers, choosing by the stored branch code.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class DeviceLimitTimeViewClickListener implements View.OnClickListener {
    public final int branch;
    public final DeviceLimitTimeFragment target;

    public DeviceLimitTimeViewClickListener(DeviceLimitTimeFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Branch 0 is back and 1 is weekday. Any other value, not only 2, goes to weekend. The
        // target and the view are passed unchanged.
        switch (branch) {
            case 0:
                DeviceLimitTimeFragment.onBackClick(target, view);
                return;
            case 1:
                DeviceLimitTimeFragment.onWeekdayClick(target, view);
                return;
            default:
                DeviceLimitTimeFragment.onWeekendClick(target, view);
                return;
        }
    }
}
