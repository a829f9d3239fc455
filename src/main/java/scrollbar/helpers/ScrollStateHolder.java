/*
 * Bridges a RecyclerView to the fast scroller. Ranges, extents and offsets come straight from the
 * list's compute methods, and a drag on the scroller becomes a scrollBy on the list. The holder
 * keeps the scroller in fastScroller once it is set. addScrollListener and addTouchController wrap
 * the scroller's callbacks in the list's own scroll and item touch listeners. A configuration
 * change sets pendingUpdate and makes an attached scroller reload its resources and update.
 */
package scrollbar.helpers;

import android.content.res.Configuration;
import android.view.ViewGroupOverlay;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapts a RecyclerView to FastScroller.Host: the scroller follows the list's scroll listener
 * and takes its touches through an item touch listener.
 */
public class ScrollStateHolder implements FastScroller.Host {

    public final RecyclerView recyclerView;
    /**
     * Null until the scroller is set, so callers must check it first.
     */
    public FastScroller fastScroller;
    /** Set by a configuration change: the next scroll refreshes the scroller once more. */
    public boolean pendingUpdate;

    public ScrollStateHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void onRecyclerviewConfigurationChanged(Configuration newConfig) {
        pendingUpdate = true;
        // pendingUpdate is set even when no scroller is attached yet.
        if (fastScroller != null) {
            fastScroller.reloadResources();
            fastScroller.requestUpdate();
        }
    }

    @Override
    public CharSequence getPopupText() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // An adapter that is not a SectionTextProvider, or no adapter at all, gives null, so there
        // is no popup text.
        return adapter instanceof SectionTextProvider ? ((SectionTextProvider) adapter).getSectionText() : null;
    }

    @Override
    public int getScrollExtent() {
        return recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public void addTouchController(BaseTouchController touchController) {
        recyclerView.addOnItemTouchListener(new RecyclerTouchInterceptor(touchController));
    }

    @Override
    public int getHorizontalOffset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public void addScrollListener(ScrollRunnable scrollRunnable) {
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, scrollRunnable));
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return recyclerView.getOverlay();
    }

    @Override
    public int getVerticalOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public int getItemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter the list counts as empty.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public int getHorizontalExtent() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    @Override
    public void scrollToOffset(int offset) {
        // scrollBy takes a distance, not a position, so the current offset is subtracted from the
        // target. For example, a target of 1200 with the list at 800 scrolls by 400, and equal
        // values scroll by 0.
        recyclerView.scrollBy(0, FastScrollerBuilder.contentOffsetFor(fastScroller, offset, this) - getVerticalOffset());
    }

    @Override
    public int getVerticalRange() {
        return recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void fling(int velocity) {
        // The horizontal velocity is 0, so only vertical flings happen.
        recyclerView.fling(0, velocity);
    }

    @Override
    public int getHorizontalRange() {
        return recyclerView.computeHorizontalScrollRange();
    }
}
