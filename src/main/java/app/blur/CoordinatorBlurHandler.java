package app.blur;

import android.view.View;

/**
 * Blur progress of any other scrolling view (a web view, say), from its scroll position: the top
 * bar blurs once the content moved under it, the bottom bar while it can scroll further down.
 */
public final class CoordinatorBlurHandler implements BlurScrollHandler<View> {
    public final float nearThreshold = com.torviria.core.utils.VResUtils.dp2Px(6);
    public int scrollY;

    @Override
    public void calculateNestedScroll(View target, int deltaY, int realY, View topView, View bottomView, float offsetY, BlurScrollCallback callback) {
        calculateNestedScrollOld(target, topView, bottomView, callback);
    }

    @Override
    public void calculateScroll(View target, int deltaY, int dy, View topView, View bottomView, BlurScrollCallback callback) {
        calculateNestedScrollOld(target, topView, bottomView, callback);
    }

    @Override
    public void calculateNestedScrollOld(View target, View topView, View bottomView, BlurScrollCallback callback) {
        if (target == null || callback == null) {
            return;
        }
        scrollY = target.getScrollY();
        if (topView != null) {
            callback.onScrollTopCalculated(ResponsiveView.ramp(nearThreshold - scrollY, nearThreshold));
        }
        if (bottomView != null) {
            callback.onScrollBottomCalculated(target.canScrollVertically(1) ? 1 : 0);
        }
    }

    @Override
    public int getScrollOffset() {
        return scrollY;
    }
}
