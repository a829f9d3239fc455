/*
 * Wraps one of two static NotificationFragment tasks as a Runnable, so it can be queued and run
 * later against the fragment captured at construction.
 */
package com.vivo.notification.ui;

/**
 * 根据 action 执行 NotificationFragment 中对应任务的 Runnable
 */
public final class PrimaryTaskRunnable implements Runnable {
    public final int action;
    public final NotificationFragment fragment;

    public PrimaryTaskRunnable(NotificationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only action 0 selects resetControlEditOnNetError; every other value reloads the first
        // page.
        switch (action) {
            case 0:
                NotificationFragment.resetControlEditOnNetError(fragment);
                break;
            default:
                NotificationFragment.reloadFirstPage(fragment);
                break;
        }
    }
}
