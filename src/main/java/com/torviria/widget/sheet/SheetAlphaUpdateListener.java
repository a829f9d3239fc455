/*
 * On each frame of the dialog's dim animator, stores the integer alpha on the dialog and applies
 * it to the background drawable. Because the value is stored, a later fade can start from where
 * this one stopped.
 */
package com.torviria.widget.sheet;

import android.animation.ValueAnimator;

/**
 * 更新背景透明度
 */
public final class SheetAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final EnterLayoutListener enterLayoutListener;

    public SheetAlphaUpdateListener(EnterLayoutListener enterLayoutListener) {
        this.enterLayoutListener = enterLayoutListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.enterLayoutListener.dialog.dimAlpha = (Integer) this.enterLayoutListener.dialog.expandAnimator.getAnimatedValue();
        this.enterLayoutListener.dialog.backgroundDrawable.setAlpha(this.enterLayoutListener.dialog.dimAlpha);
    }
}
