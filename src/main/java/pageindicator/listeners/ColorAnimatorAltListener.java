/*
 * Turns each frame of a color animation into the page indicator's animatedColor. The boxed integer
 * from the animator goes through evaluateColor with the indicator's own ARGB evaluator.
 */
package pageindicator.listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.PageIndicatorView;

public final class ColorAnimatorAltListener implements ValueAnimator.AnimatorUpdateListener {

    public final PageIndicatorView indicator;

    public ColorAnimatorAltListener(final PageIndicatorView indicator1) {
        indicator = indicator1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final Integer colorIntegerValue = (Integer) valueAnimator.getAnimatedValue();
        indicator.animatedColor = PageIndicatorView.evaluateColor(indicator.argbEvaluator, colorIntegerValue);
        // Redraws so that each frame's color shows at once.
        indicator.invalidate();
    }
}
