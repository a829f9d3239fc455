/*
 * Applies one frame of a multi-property animation to the page indicator. Two fade colors and two
 * radii are read from the animator by name and copied into the indicator's fields, then the
 * indicator is redrawn. When debugging is enabled, the new values are also logged.
 */
package pageindicator.listeners;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.PageIndicatorView;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final PageIndicatorView indicator;

    public ScaleAnimatorListener(final PageIndicatorView indicator1) {
        indicator = indicator1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each name must match a property holder on the animator, because a name with no holder
        // yields null instead of a value.
        indicator.fadeColor = (Integer) valueAnimator.getAnimatedValue("FADE");
        indicator.fadeReverseColor = (Integer) valueAnimator.getAnimatedValue("FADE_REVERSE");
        indicator.scaleRadius = (Float) valueAnimator.getAnimatedValue("SCALE");
        indicator.scaleReverseRadius = (Float) valueAnimator.getAnimatedValue("SCALE_REVERSE");
        indicator.invalidate();

        // The log text is built only when debugging is on, so ordinary frames create no strings.
        if (PageIndicatorView.DEBUG_ENABLED) {
            StringBuilder sb = new StringBuilder();
            sb.append("mScaleValueAnimator, onAnimationUpdate, mFadeColor = ");
            sb.append(indicator.fadeColor);
            sb.append(", mFadeReverseColor = ");
            sb.append(indicator.fadeReverseColor);
            sb.append(", mScaleRadius = ");
            sb.append(indicator.scaleRadius);
            sb.append(", mScaleReverseRadius = ");
            sb.append(indicator.scaleReverseRadius);
            VLogUtils.d("vpageindicator_6.0.2.1", sb.toString());
        }
    }
}
