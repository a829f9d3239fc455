/*
 * Adapts a VFastListView to the FastScroller.Host contract, so a shared fast scroller can read its
 * scroll metrics, draw into its overlay and move it. Most metrics come straight from the list's
 * scroll getters. scrollToOffset turns a touch offset on the track into an adapter position and
 * selects it. The popup text comes from the adapter when it implements SectionTextProvider, and
 * addTouchController and addScrollListener do nothing here.
 */
package scrollbar.helpers;

import android.view.View;
import android.view.ViewGroupOverlay;
import android.widget.Adapter;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.VFastListView;

public final class FastListScrollHelper implements FastScroller.Host {

    public final VFastListView listView;

    public FastListScrollHelper(VFastListView listView) {
        this.listView = listView;
    }

    @Override
    public final CharSequence getPopupText() {
        VFastListView listView = this.listView;
        Adapter adapter = listView.getAdapter();
        SectionTextProvider provider;
        if (adapter instanceof SectionTextProvider) {
            provider = (SectionTextProvider) adapter;
        } else {
            provider = null;
        }
        if (provider == null) {
            return null;
        }
        if (listView.getChildCount() == 0 || listView.getFirstVisiblePosition() == -1) {
            return null;
        }
        return provider.getSectionText();
    }

    @Override
    public final int getScrollExtent() {
        return listView.getVerticalScrollExtent();
    }

    @Override
    public final void addTouchController(BaseTouchController touchController) {}

    @Override
    public final int getHorizontalOffset() {
        return listView.getHorizontalScrollOffset();
    }

    @Override
    public final void addScrollListener(ScrollRunnable scrollRunnable) {}

    @Override
    public final ViewGroupOverlay getOverlay() {
        return listView.getOverlay();
    }

    @Override
    public final int getVerticalOffset() {
        return listView.getVerticalScrollOffset();
    }

    @Override
    public final int getItemCount() {
        if (listView != null) {
            return listView.getCount();
        }
        return 0;
    }

    @Override
    public final int getHorizontalExtent() {
        return listView.getHorizontalScrollOExtent();
    }

    @Override
    public final void scrollToOffset(int offset) {
        VFastListView listView = this.listView;
        // The top inset is removed first. Any offset at or above the track's top therefore starts
        // from 0, and any resulting trackOffset ≤ 0 selects position 0.
        int trackOffset = offset - listView.fastScroll.topInset;
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(listView.getContext());
        int position = 0;
        View thumb;
        int thumbHeight;
        // The thumb height is excluded from the track length used to map the offset to a position.
        if (!(mergedRomVersion >= 15.0F) && !VRomVersionUtils.isGreaterThanVos6_0(listView.getContext())) {
            // On this branch only the thumb view is measured, and a missing thumb counts as height
            // 0.
            thumb = listView.fastScroll.thumbView;
            if (thumb == null) {
                thumbHeight = 0;
            } else {
                thumbHeight = thumb.getHeight();
            }
        } else {
            // On this branch the handle height is used first. When useThumbView is set, the thumb
            // view's height (or 0) replaces it.
            FastScroller scroller = listView.fastScroll;
            View handle;
            if (scroller.useHandleView && (handle = scroller.handleView) != null) {
                thumbHeight = handle.getHeight();
            } else {
                thumbHeight = 0;
            }
            FastScroller scroller2 = listView.fastScroll;
            if (scroller2.useThumbView) {
                thumb = scroller2.thumbView;
                if (thumb == null) {
                    thumbHeight = 0;
                } else {
                    thumbHeight = thumb.getHeight();
                }
            }
        }
        int target;
        if (listView.useNewCalculationAlgo) {
            // Worked example: height 1000, thumb 100, insets 0, count 100 and last − first = 9
            // give 450 × 91 / 900 = 45.5. Math.round turns that into 46.
            float scaled = trackOffset * 1.0F * (listView.getCount() - (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()));
            int trackHeight = listView.getHeight() - thumbHeight;
            FastScroller scroller = listView.fastScroll;
            target = Math.round(scaled / (trackHeight - scroller.topInset - scroller.bottomInset));
        } else {
            int trackHeight = listView.getHeight() - thumbHeight;
            FastScroller scroller = listView.fastScroll;
            // The same numbers here give 450 / 900 = 0.5, then (100 − 1) × 0.5 = 49.5, which the
            // int cast truncates to 49.
            float fraction = trackOffset * 1.0F / (trackHeight - scroller.topInset - scroller.bottomInset);
            target = (int) ((listView.getCount() - 1) * fraction);
        }
        // Even when target came out negative, a non-positive trackOffset keeps position 0.
        if (trackOffset > 0) {
            position = target;
        }
        // Offsets that land in the same position as last time do not call setSelection again.
        if (listView.pointerId != position) {
            listView.setSelection(position);
            listView.pointerId = position;
        }
    }

    @Override
    public final int getVerticalRange() {
        return listView.getVerticalScrollRange();
    }

    @Override
    public final void fling(int velocity) {
        VFastListView listView = this.listView;
        // A zero velocity does nothing, not even invalidate.
        if (velocity != 0) {
            listView.fling(velocity);
            listView.invalidate();
        }
    }

    @Override
    public final int getHorizontalRange() {
        return listView.getHorizontalScrollRange();
    }
}
