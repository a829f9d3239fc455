/*
 * Refreshes one part of the device limit fragment when posted: weekday time, weekend time or
 * switch state, chosen by a branch code.
 */
package com.vivo.app_manager.activity;

public final class DeviceLimitTimeRunnable implements Runnable {
    public final int branch;
    public final DeviceLimitTimeFragment target;

    public DeviceLimitTimeRunnable(DeviceLimitTimeFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void run() {
        // Branch 0 refreshes weekday and 1 refreshes weekend. Any other value refreshes the switch
        // state. One refresh runs per call.
        switch (branch) {
            case 0:
                DeviceLimitTimeFragment.refreshWeekdayTime(target);
                return;
            case 1:
                DeviceLimitTimeFragment.refreshWeekendTime(target);
                return;
            default:
                DeviceLimitTimeFragment.refreshSwitchState(target);
                return;
        }
    }
}
