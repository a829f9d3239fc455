/*
 * When posted, drives one stage of the detection fragment: start, progress update, result display
 * or finish. The branch code fixed at construction decides which.
 */
package com.vivo.app_manager.activity;

public final class DevoteDetectionRunnable implements Runnable {
    public final int branch;
    public final DevoteDetectionFragment target;

    public DevoteDetectionRunnable(DevoteDetectionFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 to 2 map to start, progress and result. Every other value finishes, so there are
        // four possible outcomes.
        switch (branch) {
            case 0:
                DevoteDetectionFragment.startDetection(target);
                return;
            case 1:
                DevoteDetectionFragment.updateProgress(target);
                return;
            case 2:
                DevoteDetectionFragment.showResult(target);
                return;
            default:
                DevoteDetectionFragment.finishDetection(target);
                return;
        }
    }
}
