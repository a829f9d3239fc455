/*
 * Picks the Host adapter that matches the kind of scrolling view and builds a FastScroller over it
 * with fade animators for both bars. Call init before build, because build copies the scrollBar
 * and fastScrollBar flags into the scroller. ScrollViewHost turns a thumb drag into a scrollTo
 * through contentOffsetFor, the inverse of the scroller's bar placement.
 */
package scrollbar.helpers;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.scrollbar.VFastScrollView;

/**
 * Builds a FastScroller for a RecyclerView, VFastListView, VFastNestedScrollView or
 * VFastScrollView, picking the host that adapts the view.
 */
public class FastScrollerBuilder {

    public final ViewGroup view;
    public FastScroller.Host helper;
    public Rect padding;
    /**
     * Set by init to on for the thin bar and off for the handle; a caller may change them between
     * init and build.
     */
    public boolean scrollBar;
    public boolean fastScrollBar;

    public FastScrollerBuilder(ViewGroup view) {
        this.view = view;
    }

    /** The plain scroll bar is on. */
    public void applyDefaultScrollBar() {
        scrollBar = true;
    }

    /** The fast-scroll handle is off until the view turns it on. */
    public void applyDefaultFastScrollBar() {
        fastScrollBar = false;
    }

    public void init() {
        applyDefaultScrollBar();
        applyDefaultFastScrollBar();
    }

    public FastScroller build() {
        // The checks run in this order; any other view is cast to VFastScrollView, so build
        // expects one of the four kinds.
        if (view instanceof RecyclerView) {
            helper = new ScrollStateHolder((RecyclerView) view);
        } else if (view instanceof VFastListView) {
            helper = new FastListScrollHelper((VFastListView) view);
        } else if (view instanceof VFastNestedScrollView) {
            helper = new NestedScrollHelper((VFastNestedScrollView) view);
        } else {
            helper = new ScrollViewHost((VFastScrollView) view);
        }
        FastScroller fastScroller = new FastScroller(view, helper, padding, new ViewFadeAnimator(view), new ViewFadeAnimator(view));
        fastScroller.useThumbView = scrollBar;
        fastScroller.useHandleView = fastScrollBar;
        // A ScrollStateHolder needs the scroller, which exists only after its host was made, so
        // the back-reference is set here.
        if (helper instanceof ScrollStateHolder) {
            ((ScrollStateHolder) helper).fastScroller = fastScroller;
        }
        return fastScroller;
    }

    /** The content offset that puts the scroller's thumb top at thumbTop. */
    static int contentOffsetFor(FastScroller fastScroller, int thumbTop, FastScroller.Host host) {
        // The track uses the handle's laid-out height, matching the range the handle moves over in
        // FastScroller.
        int track = fastScroller.view.getHeight() - fastScroller.topInset - fastScroller.bottomInset - fastScroller.handleView.getHeight();
        // A view with no room for the handle to move keeps its current offset.
        if (track <= 0) {
            return host.getVerticalOffset();
        }
        float fraction = Math.max(0F, Math.min(1F, (thumbTop - fastScroller.topInset) / (float) track));
        // Example: height 1100, insets 50 and 50, handle 100 give a 900 px track; a top of 500 is
        // fraction 0.5, and with range 4000 and extent 1000 the offset is 1500.
        return Math.round(fraction * (host.getVerticalRange() - host.getScrollExtent()));
    }

    /** Adapts a VFastScrollView; the view hands its scrolls and touches on itself. */
    static final class ScrollViewHost implements FastScroller.Host {
        final VFastScrollView scrollView;

        ScrollViewHost(VFastScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public CharSequence getPopupText() {
            // No popup text, so showPopup keeps the popup hidden for this host.
            return null;
        }

        @Override
        public int getScrollExtent() {
            return scrollView.getVerticalScrollExtent();
        }

        /**
         * Left empty because the VFastScrollView passes its touches on itself.
         */
        @Override
        public void addTouchController(BaseTouchController touchController) {
        }

        @Override
        public int getHorizontalOffset() {
            return scrollView.getHorizontalScrollOffset();
        }

        @Override
        public void addScrollListener(ScrollRunnable scrollRunnable) {
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            return scrollView.getOverlay();
        }

        @Override
        public int getVerticalOffset() {
            return scrollView.getVerticalScrollOffset();
        }

        @Override
        public int getItemCount() {
            // Returns the first child's height, or 0 when the view has no child.
            return scrollView.getChildCount() == 0 ? 0 : scrollView.getChildAt(0).getHeight();
        }

        @Override
        public int getHorizontalExtent() {
            return scrollView.getHorizontalScrollOExtent();
        }

        @Override
        public void scrollToOffset(int offset) {
            // Uses the scroller stored on the view in its fastScroll field, which must be set
            // before a drag reaches here.
            scrollView.scrollTo(0, contentOffsetFor(scrollView.fastScroll, offset, this));
        }

        @Override
        public int getVerticalRange() {
            return scrollView.getVerticalScrollRange();
        }

        @Override
        public void fling(int velocity) {
            scrollView.fling(velocity);
        }

        @Override
        public int getHorizontalRange() {
            return scrollView.getHorizontalScrollRange();
        }
    }
}
