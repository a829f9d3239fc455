/*
 * When posted, shows or hides the device limit fragment's loading state, selected by the stored
 * branch code.
 */
package com.vivo.app_manager.activity;

public final class DeviceLimitTimeLoadingRunnable implements Runnable {
    public final int branch;
    public final DeviceLimitTimeFragment target;

    public DeviceLimitTimeLoadingRunnable(DeviceLimitTimeFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void run() {
        // Branch 0 shows the loading state. Every other value hides it, so a mistyped code hides
        // rather than fails.
        switch (branch) {
            case 0:
                DeviceLimitTimeFragment.showLoading(target);
                return;
            default:
                DeviceLimitTimeFragment.hideLoading(target);
                return;
        }
    }
}
