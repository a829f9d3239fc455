/*
 * When posted, either refreshes the device limit fragment's time list or scrolls it to the top,
 * depending on the branch code.
 */
package com.vivo.app_manager.activity;

public final class DeviceLimitTimeListRunnable implements Runnable {
    public final int branch;
    public final DeviceLimitTimeFragment target;

    public DeviceLimitTimeListRunnable(DeviceLimitTimeFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void run() {
        // Branch 0 refreshes the list. Any other value scrolls to the top instead. Neither step
        // triggers the other.
        switch (branch) {
            case 0:
                DeviceLimitTimeFragment.refreshTimeList(target);
                return;
            default:
                DeviceLimitTimeFragment.scrollToTop(target);
                return;
        }
    }
}
