/*
 * Works out the top and bottom blur input for a ListView from its visible rows. The top value
 * comes from how far the first row has moved below or under the list's top padding, and the bottom
 * value from how far the last row reaches past the inner bottom. When rows lie beyond the visible
 * ones, -1 is passed. The target has to be a ListView or the cast fails.
 */
package app.blur;

import android.view.View;
import android.widget.ListView;

/**
 * Blur progress of a ListView: the top bar blurs as the first row slides under it, the bottom bar
 * while rows remain below the list's visible end.
 */
public final class ListBlurHandler implements BlurScrollHandler<ListView> {
    public final float nearThreshold = com.torviria.core.utils.VResUtils.dp2Px(6);
    /**
     * An estimate that assumes every row has the first visible row's height.
     */
    public int scrollOffset;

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
        ListView listView = (ListView) target;
        if (listView == null || callback == null) {
            return;
        }
        // An empty list reports 0 for both bars and resets the offset.
        if (listView.getChildCount() == 0) {
            scrollOffset = 0;
            callback.onScrollTopCalculated(0);
            callback.onScrollBottomCalculated(0);
            return;
        }
        View first = listView.getChildAt(0);
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // First row 100px tall at position 3, padding 0, top -40: 100*3 + 0 + 40 = 340.
        scrollOffset = first.getHeight() * listView.getFirstVisiblePosition() + listView.getPaddingTop() - first.getTop();
        if (topView != null) {
            float gap = listView.getFirstVisiblePosition() > 0 ? -1 : nearThreshold + first.getTop() - listView.getPaddingTop();
            callback.onScrollTopCalculated(ResponsiveView.ramp(gap, nearThreshold));
        }
        if (bottomView != null) {
            // Threshold 18, last row bottom 1010, list height 1000, padding 0: the row sticks out
            // 10px, so the gap is 8.
            float gap = listView.getLastVisiblePosition() < listView.getCount() - 1 ? -1
                    : nearThreshold - (last.getBottom() - listView.getHeight() + listView.getPaddingBottom());
            callback.onScrollBottomCalculated(ResponsiveView.ramp(gap, nearThreshold));
        }
    }

    @Override
    public int getScrollOffset() {
        return scrollOffset;
    }
}
