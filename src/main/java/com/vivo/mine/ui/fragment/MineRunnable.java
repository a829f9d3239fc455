/*
 * When run, calls one of two static MineFragment callbacks with the stored fragment, chosen by the
 * construction-time mode.
 */
package com.vivo.mine.ui.fragment;

public final class MineRunnable implements Runnable {
    public final int mode;
    public final MineFragment fragment;

    public MineRunnable(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Mode 0 runs the first callback; every other mode runs the second.
        switch (mode) {
            case 0:
                MineFragment.handleFirstRunnable(fragment);
                return;
            default:
                MineFragment.handleSecondRunnable(fragment);
                return;
        }
    }
}
