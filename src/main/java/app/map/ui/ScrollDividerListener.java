/*
 * Scroll listener for the manager's results list. Any scroll state change hides the soft keyboard,
 * and each scroll sets a divider's alpha from how far the list has moved.
 */
package app.map.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VSoftInputUtils;
import com.torviria.vmapview.gaode.b_2;

public final class ScrollDividerListener extends RecyclerView.OnScrollListener {
    public final b_2 manager;

    public ScrollDividerListener(b_2 manager) {
        this.manager = manager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every state change, including the return to idle, not only when dragging starts.
        VSoftInputUtils.hideSoftInput(this.manager.s);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b_2 poiSearchManager = this.manager;
        // The alpha update is skipped when the manager's q is null, but the base onScrolled still
        // runs.
        if (poiSearchManager.q != null) {
            int scrollOffset = recyclerView.computeVerticalScrollOffset();
            float percent = Math.abs(scrollOffset) * 1.0f;
            float divider = VPixelUtils.dp2Px(poiSearchManager.e, 6.0f);
            // Alpha ramps linearly over the first 6dp of offset. At density 3 that is 18px, so an
            // offset of 9 gives 0.5 and 36 is clamped to 1.0.
            float progress = percent / divider;
            float finalAlpha = progress >= 1.0f ? 1.0f : progress;
            poiSearchManager.q.setDividerAlpha(finalAlpha);
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
