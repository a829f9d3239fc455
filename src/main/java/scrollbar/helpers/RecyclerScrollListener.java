/*
 * Forwards RecyclerView scroll callbacks to the fast scroller held in ScrollStateHolder. When no
 * scroller is attached yet, it runs the fallback action instead.
 */
package scrollbar.helpers;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final ScrollStateHolder scrollHost;

    public final Runnable fallbackAction;

    public RecyclerScrollListener(ScrollStateHolder scrollHost, ScrollRunnable fallbackAction) {
        super();
        this.scrollHost = scrollHost;
        this.fallbackAction = fallbackAction;
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ScrollStateHolder scrollHost = this.scrollHost;
        FastScroller fastScroller = scrollHost.fastScroller;
        if (fastScroller != null) {
            fastScroller.lastScrollDy = dy;
            fastScroller.updateThumb();
            // A pending update triggers one full refresh after the thumb update. The flag is
            // cleared after every scroll, whichever branch ran.
            if (scrollHost.pendingUpdate) {
                scrollHost.fastScroller.refreshState();
            }
        } else {
            fallbackAction.run();
        }

        scrollHost.pendingUpdate = false;
    }
}
