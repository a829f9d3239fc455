/*
 * Starts the sheet's spring animator and the dim alpha animator in the same message. Both must
 * already be built on the dialog, as EnterLayoutListener does before posting this.
 */
package com.torviria.widget.sheet;

/**
 * 启动入场动画
 */
public final class StartEnterAnimationRunnable implements Runnable {
    private final EnterLayoutListener enterLayoutListener;

    public StartEnterAnimationRunnable(EnterLayoutListener enterLayoutListener) {
        this.enterLayoutListener = enterLayoutListener;
    }

    @Override
    public void run() {
        this.enterLayoutListener.dialog.sheetAnimator.start();
        this.enterLayoutListener.dialog.expandAnimator.start();
    }
}
