/*
 * Reports each spring frame of the enter animation to the behavior as a slide position, and
 * reveals the sheet on the first frame.
 */
package com.torviria.widget.sheet;

import android.view.View;

import anim.SheetAnimator;

/**
 * 响应窗口位移
 */
public final class SheetSlideListener implements SheetAnimator.UpdateListener {
    private final EnterLayoutListener enterLayoutListener;

    public SheetSlideListener(EnterLayoutListener enterLayoutListener) {
        this.enterLayoutListener = enterLayoutListener;
    }

    @Override
    public void onAnimationUpdate(float y) {
        // The position is the layout top plus the current translation. For example, a top of 1200
        // and y of 800 report 2000.
        this.enterLayoutListener.dialog.getBehavior().dispatchOnSlide((int) (this.enterLayoutListener.dialog.roundRectLayout.getTop() + y));
        // Visibility acts as a one-time flag, so onEnterStart fires only on the frame that makes
        // the sheet visible.
        if (this.enterLayoutListener.dialog.roundRectLayout.getVisibility() != View.VISIBLE) {
            this.enterLayoutListener.dialog.roundRectLayout.setVisibility(View.VISIBLE);
            this.enterLayoutListener.dialog.getBehavior().onEnterStart(0);
        }
    }
}
