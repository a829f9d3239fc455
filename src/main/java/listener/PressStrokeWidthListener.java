/*
 * Runs on each frame of the press animator, storing its float value as the layout's
 * currentStrokeWidth and invalidating so the next draw uses it. A non-Float value makes the cast
 * throw.
 */
package listener;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Narrows the drawn stroke as the press animates. */
public final class PressStrokeWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressStrokeWidthListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentStrokeWidth = (float) animation.getAnimatedValue();
        layout.invalidate();
    }
}
