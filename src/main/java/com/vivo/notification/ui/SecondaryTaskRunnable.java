/*
 * Same pattern for two other NotificationFragment tasks: a fragment and an action are bound at
 * construction, and the task is chosen only when run is called.
 */
package com.vivo.notification.ui;

/**
 * 次要Runnable助手
 */
public final class SecondaryTaskRunnable implements Runnable {
    public final int action;
    public final NotificationFragment fragment;

    public SecondaryTaskRunnable(NotificationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Action 0 runs updateBottomNavBlurDelayed; any other value runs
        // clearControlEditAfterShow.
        switch (action) {
            case 0:
                NotificationFragment.updateBottomNavBlurDelayed(fragment);
                break;
            default:
                NotificationFragment.clearControlEditAfterShow(fragment);
                break;
        }
    }
}
