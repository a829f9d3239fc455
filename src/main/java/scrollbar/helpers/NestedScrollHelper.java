/*
 * Adapts a VFastNestedScrollView to FastScroller.Host. Metrics come from the view's scroll
 * getters, and the item count is the content child's height in pixels. scrollToOffset scrolls by a
 * relative amount, and flings are posted to run later. The overlay belongs to the nearest ancestor
 * that is one of three named nested-scroll or refresh layouts, falling back to the view's own
 * overlay. No popup text is supplied, and touch controllers and scroll listeners are ignored.
 */
package scrollbar.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import com.torviria.widget.scrollbar.VFastNestedScrollView;

public final class NestedScrollHelper implements FastScroller.Host {

    public final VFastNestedScrollView scrollView;

    public NestedScrollHelper(VFastNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final CharSequence getPopupText() {
        return null;
    }

    @Override
    public final int getScrollExtent() {
        return scrollView.getVerticalScrollExtent();
    }

    @Override
    public final void addTouchController(BaseTouchController touchController) {}

    @Override
    public final int getHorizontalOffset() {
        return scrollView.getHorizontalScrollOffset();
    }

    @Override
    public final void addScrollListener(ScrollRunnable scrollRunnable) {}

    @Override
    public final ViewGroupOverlay getOverlay() {
        VFastNestedScrollView view = this.scrollView;
        // The walk starts at the scroll view itself, so if it matches, its own overlay is used. It
        // stops at a match or when the parent chain reaches a parent that is not a ViewGroup.
        ViewGroup parentNestedScrollLayout = view;
        // Walk up to the nearest nested-scroll or refresh layout and draw into its overlay.
        while (!FastScrollUtils.isInstanceOfClassName(parentNestedScrollLayout, "com.vivo.springkit.nestedScroll.NestedScrollLayout")
                && !FastScrollUtils.isInstanceOfClassName(parentNestedScrollLayout, "com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout")
                && !FastScrollUtils.isInstanceOfClassName(parentNestedScrollLayout, "com.torviria.widget.smartrefresh.VSmartRefreshLayout")) {
            if (parentNestedScrollLayout != null) {
                ViewParent parent = parentNestedScrollLayout.getParent();
                if (parent instanceof ViewGroup) {
                    parentNestedScrollLayout = (ViewGroup) parent;
                } else {
                    parentNestedScrollLayout = null;
                }
            }
            if (parentNestedScrollLayout == null) {
                break;
            }
        }
        ViewGroupOverlay overlay;
        if (parentNestedScrollLayout == null) {
            overlay = view.getOverlay();
        } else {
            overlay = parentNestedScrollLayout.getOverlay();
        }

        return overlay;
    }

    @Override
    public final int getVerticalOffset() {
        return scrollView.getVerticalScrollOffset();
    }

    @Override
    public final int getItemCount() {
        // Returns 0 before a content child exists.
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            if (child != null) {
                return child.getHeight();
            }
        }

        return 0;
    }

    @Override
    public final int getHorizontalExtent() {
        return scrollView.getHorizontalScrollOExtent();
    }

    @Override
    public final void scrollToOffset(int offset) {
        // Here offset is a delta applied with scrollBy, not an absolute track position as in the
        // list helper.
        scrollView.scrollBy(0, offset);
    }

    @Override
    public final int getVerticalRange() {
        return scrollView.getVerticalScrollRange();
    }

    @Override
    public final void fling(int velocityY) {
        VFastNestedScrollView scrollView = this.scrollView;
        // Posting defers the fling to a later pass of the view's message queue rather than running
        // it inside the current call.
        scrollView.post(new PostScrollTask(scrollView, velocityY));
    }

    @Override
    public final int getHorizontalRange() {
        return scrollView.getHorizontalScrollRange();
    }

}
