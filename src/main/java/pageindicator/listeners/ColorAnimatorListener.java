/*
 * On every frame, copies a color animation's current integer value into animatedColor, after
 * evaluateColor maps it with the indicator's argbEvaluator.
 */
package pageindicator.listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.PageIndicatorView;

public final class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final PageIndicatorView indicator;

    public ColorAnimatorListener(PageIndicatorView indicator1) {
        indicator = indicator1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, because any other type fails this cast.
        final Integer colorIntegerValue = (Integer) valueAnimator.getAnimatedValue();
        indicator.animatedColor = PageIndicatorView.evaluateColor(indicator.argbEvaluator, colorIntegerValue);
        indicator.invalidate();
    }
}
