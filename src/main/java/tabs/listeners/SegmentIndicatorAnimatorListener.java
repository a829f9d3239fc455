/*
 * Recomputes the segment indicator's rectangle on each animation frame. The view's padded width is
 * split evenly among the tabs, the indicator size is scaled, and the indicator is centred in the
 * target tab's slot and vertically in the view. The bounds and the raw animated value are then
 * handed to the view.
 */
package tabs.listeners;

import android.animation.ValueAnimator;

public final class SegmentIndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SegmentTouchHelper indicator;

    public SegmentIndicatorAnimatorListener(SegmentTouchHelper segmentTouchHelper) {
        indicator = segmentTouchHelper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float value = (Float) valueAnimator.getAnimatedValue();
        final float fraction = valueAnimator.getAnimatedFraction();
        indicator.tabWidth = (float) (indicator.view.getMeasuredWidth() - indicator.view.getPaddingStart() - indicator.view.getPaddingEnd()) / indicator.view.getTabCount();

        float scale;
        if (indicator.useAnimatedValue) {
            scale = value;
        } else {
            // Without animated values, the scale grows linearly from 0.95 at fraction 0 to about
            // 1.0 at fraction 1.
            scale = 0.95f + 0.050000012f * fraction;
        }

        final int width = (int) ((float) indicator.indicatorWidth * scale);
        final int height = (int) ((float) indicator.indicatorHeight * scale);

        float position;
        if (indicator.reversed) {
            // Reversed layouts mirror the index; with 4 tabs, position 0 lands in slot 3.
            position = (float) (indicator.view.getTabCount() - 1 - indicator.position);
        } else {
            position = (float) (indicator.position);
        }

        // Despite its name, left is the slot's centre x; for example, tabWidth 100 and slot 2 give
        // 250.
        final int left = (int) (position * indicator.tabWidth + indicator.tabWidth / 2.0f);
        final int centerY = indicator.view.getHeight() / 2;
        indicator.bounds.set(left - width / 2, centerY - height / 2, left + width / 2, centerY + height / 2);
        indicator.view.setSegmentIndicatorBounds(indicator.bounds);
        indicator.view.updateSegmentAnimation(value, indicator.position);
    }
}
