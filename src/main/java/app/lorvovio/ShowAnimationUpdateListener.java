/*
 * Applies one frame of the show animation, whose value v runs from 0 to 1: the popup root scales
 * to 0.8 + 0.2·v and fades to alpha v, and the background drawable's alpha tracks v·255.
 */
package app.lorvovio;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ShowAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DisplayUtils controller;

    public ShowAnimationUpdateListener(DisplayUtils displayUtils) {
        this.controller = displayUtils;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        DisplayUtils displayUtils = this.controller;
        View rootView = displayUtils.popupRootView;
        // At v = 0 the popup is at 80% size and invisible; at v = 1 it is at full size with
        // background alpha 255.
        float f = (floatValue * 0.2f) + 0.8f;
        rootView.setScaleX(f);
        displayUtils.popupRootView.setScaleY(f);
        displayUtils.popupRootView.setAlpha(floatValue);
        Drawable background = displayUtils.backgroundView.getBackground();
        background.setAlpha((int) (floatValue * 255.0f));
        background.invalidateSelf();
    }
}
