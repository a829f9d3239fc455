/*
 * Stretches the worm-style indicator one edge at a time. Each frame's float value moves either the
 * start or the end of the worm rectangle, and the reverse flag given at construction together with
 * the indicator's wormRightSide flag picks which one. The view is then redrawn.
 */
package pageindicator.listeners;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.PageIndicatorView;

public final class WormAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final PageIndicatorView indicator;
    public final boolean reverse;

    public WormAnimatorListener(final PageIndicatorView indicator1, final boolean reverse1) {
        indicator = indicator1;
        reverse = reverse1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float rectValue = (Float) valueAnimator.getAnimatedValue();
        // The flag is read once, so the branch and the debug log report the same value.
        final boolean isWormRightSide = indicator.wormRightSide;
        final boolean isReverse = reverse;
        // The end edge moves when exactly one of wormRightSide and reverse is true, and the start
        // edge moves otherwise. For example, wormRightSide true with reverse false moves the end,
        // and both true moves the start.
        if (isWormRightSide ? !isReverse : reverse) {
            indicator.wormRectEnd = rectValue;
        } else {
            indicator.wormRectStart = rectValue;
        }
        indicator.invalidate();

        if (PageIndicatorView.DEBUG_ENABLED) {
            StringBuilder sb = new StringBuilder();
            sb.append("createWormAnimator, onAnimationUpdate, rectValue = ");
            sb.append(rectValue);
            sb.append(", isWormRightSide = ");
            sb.append(isWormRightSide);
            sb.append(", isReverse = ");
            sb.append(isReverse);
            sb.append(", mWormRectStart = ");
            sb.append(indicator.wormRectStart);
            sb.append(", mWormRectEnd = ");
            sb.append(indicator.wormRectEnd);
            VLogUtils.d("vpageindicator_6.0.2.1", sb.toString());
        }
    }
}
