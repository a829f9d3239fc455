package com.vivo.ic.crashcollector.utils;

import android.app.Activity;

/**
 * Finishes the recovery screen once the "data cleared" toast has been seen.
 */
public final class DelayedFinishTask implements Runnable {
    public final Activity activity;

    public DelayedFinishTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
