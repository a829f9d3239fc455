/*
 * Declares the shadow's reaction to each stage of a target's interaction, namely enter, press
 * down, press up, release, exit and move. Subclasses implement each stage.
 */
package com.vivo.widget.hover.base;

import com.vivo.widget.hover.view.TargetView;

public abstract class ShadowAnimator {

    public interface OnAnimationEndListener {
    }

    public abstract void onEnter(TargetView targetView);

    public abstract void onPressDown(TargetView targetView);

    public abstract void onPressUp(TargetView targetView);

    public abstract void onRelease(TargetView targetView);

    public abstract void onExit(TargetView targetView);

    public abstract void onMove(TargetView targetView, int targetX, int targetY, float shadowX, float shadowY);

    /**
     * The listener is kept in the field named shadowView.
     */
    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.shadowView = listener;
    }

    public OnAnimationEndListener shadowView;
}
