/*
 * Draws one frame of the dismiss animation from the animator's float value v: the popup root
 * scales to 0.8 + 0.2·v on both axes and takes alpha v, and the background drawable's alpha
 * follows as v·255.
 */
package app.lorvovio;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DismissAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DisplayUtils controller;

    public DismissAnimationUpdateListener(DisplayUtils displayUtils) {
        this.controller = displayUtils;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        DisplayUtils displayUtils = this.controller;
        View rootView = displayUtils.popupRootView;
        // Example: v = 0.5 gives scale 0.9, and the background alpha is 127 because the int cast
        // truncates 127.5.
        float f = (floatValue * 0.2f) + 0.8f;
        rootView.setScaleX(f);
        displayUtils.popupRootView.setScaleY(f);
        displayUtils.popupRootView.setAlpha(floatValue);
        Drawable background = displayUtils.backgroundView.getBackground();
        background.setAlpha((int) (floatValue * 255.0f));
        // invalidateSelf asks the drawable's callback to redraw it with the new alpha.
        background.invalidateSelf();
    }
}
