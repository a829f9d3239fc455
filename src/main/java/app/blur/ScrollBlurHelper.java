/*
 * Reports a scroll view's top and bottom blur progress to the callback, from 0 to 1 in hundredths.
 * Every entry point funnels into report, and only the nested one passes its offsetY. report also
 * keeps the scroll position it read, for getScrollOffset.
 */
package app.blur;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Blur progress of a NestedScrollView: the top bar blurs as the content scrolls under it, the
 * bottom bar while content remains below the visible end. A nested scroll shifts the content by
 * offsetY.
 */
public class ScrollBlurHelper implements BlurScrollHandler<NestedScrollView> {
    /**
     * Blur ramps in over this gap, in px.
     */
    public final float nearThreshold = com.torviria.core.utils.VResUtils.dp2Px(6);
    public int scrollY;

    @Override
    public void calculateNestedScroll(View target, int deltaY, int realY, View topView, View bottomView, float offsetY, BlurScrollCallback callback) {
        report(target, topView, bottomView, offsetY, callback);
    }

    @Override
    public void calculateScroll(View target, int deltaY, int dy, View topView, View bottomView, BlurScrollCallback callback) {
        report(target, topView, bottomView, 0, callback);
    }

    @Override
    public void calculateNestedScrollOld(View target, View topView, View bottomView, BlurScrollCallback callback) {
        report(target, topView, bottomView, 0, callback);
    }

    public void report(View target, View topView, View bottomView, float offsetY, BlurScrollCallback callback) {
        // Nothing is reported, and scrollY keeps its old value.
        if (target == null || callback == null) {
            return;
        }
        scrollY = target.getScrollY();
        View content = target instanceof NestedScrollView ? ((NestedScrollView) target).getChildAt(0) : null;
        if (topView != null) {
            // With nearThreshold 18, scrollY 9 leaves a gap of 9 and progress 0.5, while scrollY
            // 20 gives a gap of -2 and full blur. A positive offsetY (content pulled down) widens
            // the gap.
            callback.onScrollTopCalculated(ResponsiveView.ramp(nearThreshold + offsetY - scrollY, nearThreshold));
        }
        if (bottomView != null) {
            // The content px left below the padded visible end. It is 0 without a child, which
            // gives no bottom blur.
            int below = content == null ? 0
                    : content.getHeight() - (scrollY + target.getHeight() - target.getPaddingTop() - target.getPaddingBottom());
            callback.onScrollBottomCalculated(ResponsiveView.ramp(nearThreshold - below, nearThreshold));
        }
    }

    @Override
    public int getScrollOffset() {
        return scrollY;
    }
}
