/*
 * When run, calls one of two static ChangePasswordFragment callbacks with the stored fragment,
 * picking by the mode given at construction.
 */
package com.vivo.mine.ui.fragment;

public final class ChangePasswordRunnable implements Runnable {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordRunnable(ChangePasswordFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Mode 0 runs the first callback; any other mode, such as 1 or -1, runs the second.
        switch (mode) {
            case 0:
                ChangePasswordFragment.handleFirstRunnable(fragment);
                return;
            default:
                ChangePasswordFragment.handleSecondRunnable(fragment);
                return;
        }
    }
}
