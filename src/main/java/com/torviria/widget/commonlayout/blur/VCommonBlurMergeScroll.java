/*
 * Keeps a scroll view's blur in step with its scrolling and with the size of the bars around it.
 * The class registers as a scroll listener for RecyclerView, AbsListView, ViewTreeObserver, nested
 * spring scrolls and VAppBarLayout offsets. Each of these events hands the scroll view, the
 * clamped top and bottom blur paddings and the chosen anchor views to blurHandler. Inner layout
 * listeners watch the top and bottom anchors and the scroll content. Unless LayoutChangeUtils
 * judges a height change minor, they recompute the inset and push it into the scroll view's
 * padding, fast scroller and BlurOffsetListeners, then call refreshBlur. All of these parts share
 * the fields set on this object, above all layoutCoordinator, blurHandler and scrollView.
 */
package com.torviria.widget.commonlayout.blur;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import app.blur.BlurScrollCallback;
import app.blur.BlurScrollHandler;
import app.blur.CoordinatorBlurHandler;
import app.blur.ListBlurHandler;
import app.blur.ScrollBlurHelper;
import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollViewScrollBlur;

import blank.ScrollBlurHandler;
import refresh.RefreshBlurHelper;
import appbar.AppBarOffsetListener;
import scroll.spring.NestedScrollCallback;
import commonlayout.CommonLayoutUtils;
import debug.DebugFlags;
import decoration.DecorationScrollBlur;

import java.util.ArrayList;

/**
 * PNestScrollView is the outer container, which getOrCreateRefreshHelper casts to
 * VSmartRefreshLayout. PScrollView is the scrolling content that blurHandler measures.
 */
public class VCommonBlurMergeScroll<PNestScrollView extends View, PScrollView extends View> extends RecyclerView.OnScrollListener implements NestedScrollCallback, ViewTreeObserver.OnScrollChangedListener, AbsListView.OnScrollListener, VAppBarLayout.OnOffsetChangedListener {
    /**
     * The last translation received through OnTransContent, kept as the raw float.
     */
    public float transContentOffset = 0;

    public BlurScrollHandler<PScrollView> blurHandler;

    public PNestScrollView nestScrollView;
    public PScrollView scrollView;

    public VCommonLayoutCoordinator layoutCoordinator;

    public BlurScrollCallback scrollBottomCallback;

    public AppBarOffsetListener appBarOffsetListener;

    /**
     * Each target anchor wins over its fallback only while it is non-null and the coordinator's
     * flag passes hasFlag for 32. Otherwise the fallback anchor is passed to the blur handler.
     */
    public View fallbackTopAnchorView, targetTopAnchorView, fallbackBottomAnchorView, targetBottomAnchorView;

    public BottomAnchorLayoutListener fallbackBottomLayoutListener, targetBottomLayoutListener;

    public TopAnchorLayoutListener fallbackTopLayoutListener,targetTopLayoutListener;

    public ChildCountLayoutListener childCountListener;

    /**
     * Receivers of every padding and rect change made by the anchor listeners. Entries are read by
     * index and null entries are skipped.
     */
    public final ArrayList<BlurOffsetListener> blurOffsetListeners = new ArrayList<>();
    public final ArrayList<OnMergeScrollListener> mergeScrollListeners = new ArrayList<>();

    // Reads the offset from the scroll view itself when requested, otherwise from the blur handler
    public static int computeScrollOffset(VCommonBlurMergeScroll<?, ?> scroll, boolean offset) {
        if (scroll.blurHandler == null) {
            return 0;
        }
        // With offset false, or with a DecorationScrollBlur handler, nothing is read from the view
        // and the handler's own getScrollOffset is used.
        if (offset && !(scroll.blurHandler instanceof DecorationScrollBlur)) {
            if (scroll.blurHandler instanceof RecyclerViewScrollBlur) {
                if (scroll.scrollView instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) scroll.scrollView;
                    return recyclerView.computeVerticalScrollOffset();
                }
                return 0;
            }
            if (scroll.blurHandler instanceof ListBlurHandler) {
                // An empty list gives 0. Assumes that all rows share the first row's
                // height. Example: rows 100 px high, first visible position 3, padding 20 and
                // first child top -40 give 3*100+20+40 = 360.
                ListView listView = (ListView) scroll.scrollView;
                int scrollPosition = listView.getFirstVisiblePosition();
                View view = listView.getChildAt(0);
                if (view == null) {
                    return 0;
                }
                int top = view.getTop();
                int paddingTop = listView.getPaddingTop();
                return (view.getHeight() * scrollPosition + paddingTop) + (-top);
            }
            // These three handler kinds all read getScrollY straight from the scroll view, and
            // give 0 while no scroll view is attached.
            if (scroll.blurHandler instanceof ScrollViewScrollBlur) {
                if (scroll.scrollView == null) {
                    return 0;
                }
                return scroll.scrollView.getScrollY();
            }
            if (scroll.blurHandler instanceof ScrollBlurHandler) {
                if (scroll.scrollView == null) {
                    return 0;
                }
                return scroll.scrollView.getScrollY();
            }
            if (scroll.blurHandler instanceof ScrollBlurHelper) {
                if (scroll.scrollView == null) {
                    return 0;
                }
                return scroll.scrollView.getScrollY();
            }
        }
        // Handler types not matched above also land here.
        return scroll.blurHandler.getScrollOffset();
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        // Unlike onAppBarOffsetChanged and refreshBlur, this has no null check, so blurHandler
        // must be set before this listener is registered.
        this.blurHandler.calculateScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(),
                getTargetBottomAnchorView(), this.scrollBottomCallback);
    }

    @Override // scroll.spring.NestedScrollCallback
    public final void OnScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The log string is only built when debugging is on, so normal scrolling pays nothing for
        // it.
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("scrollX  = " + scrollX).append(";");
            sb.append("scrollY  = " + scrollY).append(";");
            sb.append("oldScrollX  = " + oldScrollX).append(";");
            sb.append("oldScrollY  = " + oldScrollY).append(";");
            VLogUtils.d("VCommonBlurMergeScroll", "OnScrollChange: sb = " + sb);
        }
        // A CoordinatorBlurHandler takes the older nested-scroll calculation with no blur
        // paddings. Every other handler recomputes from the padded scroll position.
        if (this.blurHandler instanceof CoordinatorBlurHandler) {
            this.blurHandler.calculateNestedScrollOld(this.scrollView, getTargetTopAnchorView(), getTargetTopAnchorView(), this.scrollBottomCallback);
        } else {
            this.blurHandler.calculateScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(),
                    getTargetBottomAnchorView(), this.scrollBottomCallback);
        }
    }

    @Override // scroll.spring.NestedScrollCallback
    public final void OnUserInterruptScroll() {
    }

    @Override // scroll.spring.NestedScrollCallback
    public final void OnTransContent(float transContentY) {
        this.transContentOffset = transContentY;
        if (DebugFlags.enabled) {
            if (transContentY == 0.0f) {
                // When the translation returns to 0, the stack trace entry at index 1 logs the
                // method that called this one.
                VLogUtils.d("VCommonBlurMergeScroll", "OnTransContent-1:transContentY = " + transContentY + " ; " + new Exception().getStackTrace()[1]);
            } else {
                VLogUtils.d("VCommonBlurMergeScroll", "OnTransContent-0:transContentY = " + transContentY);
            }
        }
        // Only non-negative translations reach the app bar, truncated to int, so 12.7 becomes 12.
        // appBarOffsetListener must also implement VAppBarLayout.ContentOffsetListener, or the
        // cast throws.
        if (transContentY >= 0.0f && this.appBarOffsetListener != null) {
            VAppBarLayout.ContentOffsetListener appBarOffsetListener = (VAppBarLayout.ContentOffsetListener) this.appBarOffsetListener;
            appBarOffsetListener.onContentOffset((int) transContentY);
        }
        // The float translation is passed on unrounded, so the blur follows the content even
        // during a negative overscroll that the app bar never sees.
        this.blurHandler.calculateNestedScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(),
                getTargetBottomAnchorView(), transContentY, this.scrollBottomCallback);
    }

    @Override // scroll.spring.NestedScrollCallback
    public final void OnFlingOverScrollStart() {
    }

    @Override // scroll.spring.NestedScrollCallback
    public final void OnFlingOverScrollEnd() {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        this.blurHandler.calculateScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(),
                getTargetBottomAnchorView(), this.scrollBottomCallback);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.blurHandler.calculateScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(),
                getTargetBottomAnchorView(), this.scrollBottomCallback);
    }

    @Override // com.torviria.widget.vcoordinatorlayout.VAppBarLayout.OnOffsetChangedListener
    public final void onAppBarOffsetChanged(int verticalOffset, VAppBarLayout appBarLayout) {
        if (DebugFlags.enabled) {
            VLogUtils.d("VCommonBlurMergeScroll", "appBarLayout: verticalOffset = " + verticalOffset);
        }
        // App bar offsets can arrive before a handler or scroll view is attached, and such events
        // are ignored.
        if (this.blurHandler != null && this.scrollView != null) {
            this.blurHandler.calculateScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(),
                    getTargetBottomAnchorView(), this.scrollBottomCallback);
        }
    }

    public final View getTargetBottomAnchorView() {
        View btView;
        // layoutCoordinator is only read once a target anchor exists, so it must be set by then.
        if (this.targetBottomAnchorView != null && VStringUtils.hasFlag(this.layoutCoordinator.getTargetBottomBarAnchorTopViewFlag(), 32)) {
            btView = this.targetBottomAnchorView;
        } else {
            btView = this.fallbackBottomAnchorView;
        }
        return btView;
    }

    public final View getTargetTopAnchorView() {
        View topView;
        if (this.targetTopAnchorView != null && VStringUtils.hasFlag(this.layoutCoordinator.getTargetTopBarAnchorBottomViewFlag(), 32)) {
            topView = this.targetTopAnchorView;
        } else {
            topView = this.fallbackTopAnchorView;
        }
        return topView;
    }

    public final int getBottomBlurPadding() {
        // Negative coordinator paddings are clamped, so -8 becomes 0 and a blur edge never moves
        // inward.
        return Math.max(this.layoutCoordinator.getVscrollBlurPaddingBottom(), 0);
    }

    public final int getTopBlurPadding() {
        return Math.max(this.layoutCoordinator.getVscrollBlurPaddingTop(), 0);
    }

    /**
     * The helper is stored as a tag on the scroll view, so later calls return the same instance
     * instead of building a new one. The anchors it gets are the ones chosen at creation time.
     */
    public final RefreshBlurHelper<PScrollView> getOrCreateRefreshHelper() {
        Object refreshListener = VViewUtils.getTag(this.scrollView, R.id.orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener, null);
        if (refreshListener instanceof RefreshBlurHelper) {
            return (RefreshBlurHelper) refreshListener;
        }
        RefreshBlurHelper<PScrollView> newRefreshBlurListener = new RefreshBlurHelper<>(this.blurHandler, this.scrollBottomCallback,
                getTargetTopAnchorView(), getTargetBottomAnchorView(), this.scrollView, (VSmartRefreshLayout) this.nestScrollView, this);
        VViewUtils.setTag(this.scrollView, R.id.orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener, newRefreshBlurListener);
        return newRefreshBlurListener;
    }

    /**
     * Tracks the top bar anchors and turns their height into the scroll view's top inset.
     */
    public final class TopAnchorLayoutListener implements View.OnLayoutChangeListener {
        /**
         * anchorRect keeps the previous bounds and layoutRect the new bounds of the last layout
         * pass, so their heights can be compared.
         */
        public Rect anchorRect = null;
        public Rect layoutRect = null;

        /**
         * A null anchor gives empty rects. Either way both rects then exist, so the next
         * onLayoutChange compares heights instead of taking the first-layout path.
         */
        public final void setAnchorRects(View anchorView) {
            if (anchorView == null) {
                this.anchorRect = new Rect();
                this.layoutRect = new Rect();
            } else {
                this.anchorRect = new Rect(anchorView.getLeft(), anchorView.getTop(), anchorView.getRight(), anchorView.getBottom());
                this.layoutRect = new Rect(anchorView.getLeft(), anchorView.getTop(), anchorView.getRight(), anchorView.getBottom());
            }
        }

        @Override // android.view.View.OnLayoutChangeListener
        public final void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The target anchor only drives the inset when its flag passes hasFlag for 4.
            if (v == VCommonBlurMergeScroll.this.targetTopAnchorView && !VStringUtils.hasFlag(VCommonBlurMergeScroll.this.layoutCoordinator.getTargetTopBarAnchorBottomViewFlag(), 4)) {
                return;
            }
            // Changes that LayoutChangeUtils calls minor for a 4.0f threshold are dropped, so the
            // padding is not rewritten on every small resize.
            if (this.anchorRect != null && this.layoutRect != null) {
                this.anchorRect.set(oldLeft, oldTop, oldRight, oldBottom);
                this.layoutRect.set(newLeft, newTop, newRight, newBottom);
                if (com.torviria.widget.vcoordinatorlayout.LayoutChangeUtils.isMinorHeightChange(this.layoutRect.height(), this.anchorRect.height(), 4.0f, VCommonBlurMergeScroll.this.layoutCoordinator.filterMinorLayoutChange)) {
                    return;
                }
            } else {
                // On the first layout the rects are created and the update runs without any height
                // comparison.
                this.anchorRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                this.layoutRect = new Rect(newLeft, newTop, newRight, newBottom);
            }
            updateTopBlur(v, true);
            VCommonBlurMergeScroll.this.refreshBlur();
        }

        /**
         * Builds the top inset as anchor height plus top blur padding. For example, a 56 px anchor
         * and an 8 px padding give 64. activeScroll chooses whether computeScrollOffset reads the
         * offset from the view or from the handler.
         */
        public final void updateTopBlur(View v, boolean activeScroll) {
            int topY;
            int flag = VCommonBlurMergeScroll.this.layoutCoordinator.getTargetTopBarAnchorBottomViewFlag();
            if (v == VCommonBlurMergeScroll.this.targetTopAnchorView && !VStringUtils.hasFlag(flag, 4)) {
                return;
            }
            // Nothing is applied unless the coordinator lets the top view pad the scroll view.
            if (!VCommonBlurMergeScroll.this.layoutCoordinator.mScrollViewPaddingTopView) {
                return;
            }
            // Before any layout pass the measured height stands in for the laid-out height.
            if (this.layoutRect == null) {
                topY = v.getMeasuredHeight();
            } else {
                topY = this.layoutRect.height();
            }
            // A hidden anchor contributes no height, though a stacked partner below may still add
            // its own.
            if (!VViewUtils.isVisibility(v)) {
                topY = 0;
            }
            // Both top anchors contribute their height when they are stacked
            if (VStringUtils.hasFlag(flag, 4)) {
                if (v == VCommonBlurMergeScroll.this.fallbackTopAnchorView) {
                    int targetHeight = VViewUtils.getViewWidthHeight(VCommonBlurMergeScroll.this.targetTopAnchorView)[1];
                    topY += targetHeight;
                } else {
                    if (v == VCommonBlurMergeScroll.this.targetTopAnchorView) {
                        int fallbackHeight = VViewUtils.getViewWidthHeight(VCommonBlurMergeScroll.this.fallbackTopAnchorView)[1];
                        topY += fallbackHeight;
                    }
                }
            }
            // With no height and no layout yet there is nothing to apply. Once a layout has been
            // seen, a zero height still goes through, so the padding can shrink to 0.
            if (topY <= 0 && this.layoutRect == null) {
                return;
            }
            int topY2 = topY + VCommonBlurMergeScroll.this.getTopBlurPadding();
            if (!VCommonBlurMergeScroll.this.layoutCoordinator.skipBlurPaddingTag) {
                // The final inset is also left as a tag on the coordinator unless
                // skipBlurPaddingTag is set.
                VViewUtils.setTag(VCommonBlurMergeScroll.this.layoutCoordinator, com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_blurtop_rom14_0, Integer.valueOf(topY2));
            }
            // The search view is rebound to the app bar when the top bar is a VAppBarLayout, and
            // to the toolbar otherwise, so its container follows the new top inset.
            if (VCommonBlurMergeScroll.this.layoutCoordinator.getTitleAddMoreViewType() == 1 || VCommonBlurMergeScroll.this.layoutCoordinator.getSearchView() != null) {
                VSearchView topSearchView = (VSearchView) VCommonBlurMergeScroll.this.layoutCoordinator.getSearchView();
                VToolbar toolbar = VCommonBlurMergeScroll.this.layoutCoordinator.getVToolbar();
                if (topSearchView != null && toolbar != null) {
                    View targetTopBarView = VCommonBlurMergeScroll.this.layoutCoordinator.getTargetTopBarView();
                    topSearchView.bindSearchContainer(targetTopBarView instanceof VAppBarLayout ? targetTopBarView : toolbar, VCommonBlurMergeScroll.this.layoutCoordinator, VCommonBlurMergeScroll.this.layoutCoordinator.getTargetNestScroll(), VCommonBlurMergeScroll.this.layoutCoordinator.getTargetTopBarView(), VCommonBlurMergeScroll.this.layoutCoordinator.getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId());
                }
            }
            int offset = VCommonBlurMergeScroll.computeScrollOffset(VCommonBlurMergeScroll.this, activeScroll);
            // The same topY2 goes to the scroll view padding, to the offset listeners, to the fast
            // scroller and to the layout listeners in that order. In each Rect only the bottom
            // field carries the height.
            CommonLayoutUtils.mergeScrollViewPaddingTopBottom(VCommonBlurMergeScroll.this.layoutCoordinator, VCommonBlurMergeScroll.this.scrollView, topY2, true, offset);
            VCommonBlurMergeScroll.this.dispatchBlurOffset(VCommonBlurMergeScroll.this.layoutCoordinator, VCommonBlurMergeScroll.this.scrollView, topY2, true, offset);
            CommonLayoutUtils.setFastScrollerPadding(new Rect(0, 0, 0, topY2), null, VCommonBlurMergeScroll.this.scrollView);
            VCommonBlurMergeScroll.this.dispatchBlurLayout(new Rect(0, 0, 0, topY2), null, VCommonBlurMergeScroll.this.scrollView);
        }
    }

    /**
     * Counts the scroll view's items on each layout so the search result blur knows whether the
     * list is empty, then refreshes the blur.
     */
    public final class ChildCountLayoutListener implements View.OnLayoutChangeListener {
        public Rect scrollRect = null;
        public Rect contentRect = null;
        public boolean hasPendingChange = false;
        /**
         * Item count from the last layout pass, which updateSearchBlur reads.
         */
        public int childCount = 0;

        /**
         * Only acts for the coordinator's search result scroll view. In search mode it also needs
         * a search view that has a list mask.
         */
        public final void updateSearchBlur() {
            if (VCommonBlurMergeScroll.this.scrollView != VCommonBlurMergeScroll.this.layoutCoordinator.getTitleAddMoreSearchViewResultScrollView()) {
                return;
            }
            if (VCommonBlurMergeScroll.this.layoutCoordinator.searchViewMode) {
                View searchView = VCommonBlurMergeScroll.this.layoutCoordinator.getSearchView();
                if (searchView == null || ((VSearchView) searchView).getSearchListMask() == null) {
                    return;
                }
            }
            if (this.childCount > 0) {
                VCommonBlurMergeScroll.this.layoutCoordinator.setRefreshBottomViewBlurAlpha(true);
            } else {
                // An empty list sends the bottom callback a full value of 1.0 between the two
                // alpha calls, and leaves the bottom blur alpha switched off.
                VCommonBlurMergeScroll.this.layoutCoordinator.setRefreshBottomViewBlurAlpha(true);
                VCommonBlurMergeScroll.this.scrollBottomCallback.onScrollBottomCalculated(1.0f);
                VCommonBlurMergeScroll.this.layoutCoordinator.setRefreshBottomViewBlurAlpha(false);
            }
        }

        @Override // android.view.View.OnLayoutChangeListener
        public final void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int oldChildCount = this.childCount;
            // The count is reset first, so any other view type reports 0.
            this.childCount = 0;
            if (v instanceof RecyclerView) {
                RecyclerView recyclerView2 = (RecyclerView) v;
                if (recyclerView2.getAdapter() != null) {
                    this.childCount = recyclerView2.getAdapter().getItemCount();
                }
            } else if (v instanceof NestedScrollView) {
                NestedScrollView scrollView = (NestedScrollView) v;
                View childView = VViewUtils.getChildAt(scrollView, 0);
                // A NestedScrollView counts its single child's children, or 1 for a child that is
                // not a group. A ScrollView only counts a child group, so a plain child view gives
                // 0 there.
                if (childView instanceof ViewGroup) {
                    this.childCount = ((ViewGroup) childView).getChildCount();
                } else if (childView != null) {
                    this.childCount = 1;
                } else {
                    this.childCount = 0;
                }
            } else if (v instanceof ScrollView) {
                View childView2 = VViewUtils.getChildAt((ScrollView) v, 0);
                if (childView2 instanceof ViewGroup) {
                    this.childCount = ((ViewGroup) childView2).getChildCount();
                }
            } else if ((v instanceof ListView) && ((ListView) v).getAdapter() != null) {
                ListView listView = (ListView) v;
                this.childCount = listView.getAdapter().getCount();
            }
            // The search blur is updated from the new count before any size check, so a content
            // change refreshes it even on a minor resize.
            updateSearchBlur();
            if (this.contentRect != null && this.scrollRect != null) {
                this.contentRect.set(oldLeft, oldTop, oldRight, oldBottom);
                this.scrollRect.set(newLeft, newTop, newRight, newBottom);
                // Unlike the anchor listeners, a minor change still refreshes the blur, and only
                // the zero-height check below is skipped.
                if (com.torviria.widget.vcoordinatorlayout.LayoutChangeUtils.isMinorHeightChange(this.scrollRect.height(), this.contentRect.height(), 4.0f, VCommonBlurMergeScroll.this.layoutCoordinator.filterMinorLayoutChange)) {
                    VCommonBlurMergeScroll.this.refreshBlur();
                    return;
                }
            } else {
                this.contentRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                this.scrollRect = new Rect(newLeft, newTop, newRight, newBottom);
            }
            // A scroll view with no height yet is skipped.
            if (this.scrollRect.height() <= 0) {
                return;
            }
            VCommonBlurMergeScroll.this.refreshBlur();
        }
    }

    /**
     * Tracks the bottom bar anchors and turns their height into the scroll view's bottom inset.
     */
    public final class BottomAnchorLayoutListener implements View.OnLayoutChangeListener {
        public Rect anchorRect = null;
        public Rect layoutRect = null;

        /**
         * For a non-null anchor the existing rects are overwritten in place with its measured size
         * at origin 0,0. Both rects must already exist from an earlier call or layout.
         */
        public final void setAnchorRects(View anchorView) {
            if (anchorView == null) {
                this.anchorRect = new Rect();
                this.layoutRect = new Rect();
            } else {
                int anchorViewWidth = anchorView.getMeasuredWidth();
                int anchorViewHeight = anchorView.getMeasuredHeight();
                this.anchorRect.set(0, 0, anchorViewWidth, anchorViewHeight);
                this.layoutRect.set(0, 0, anchorViewWidth, anchorViewHeight);
            }
        }

        @Override // android.view.View.OnLayoutChangeListener
        public final void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The target anchor only drives the inset when its flag passes hasFlag for 4.
            if (v == VCommonBlurMergeScroll.this.targetBottomAnchorView && !VStringUtils.hasFlag(VCommonBlurMergeScroll.this.layoutCoordinator.getTargetBottomBarAnchorTopViewFlag(), 4)) {
                return;
            }
            if (this.anchorRect != null && this.layoutRect != null) {
                this.anchorRect.set(oldLeft, oldTop, oldRight, oldBottom);
                this.layoutRect.set(newLeft, newTop, newRight, newBottom);
                if (com.torviria.widget.vcoordinatorlayout.LayoutChangeUtils.isMinorHeightChange(this.layoutRect.height(), this.anchorRect.height(), 4.0f, VCommonBlurMergeScroll.this.layoutCoordinator.filterMinorLayoutChange)) {
                    return;
                }
            } else {
                this.anchorRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                this.layoutRect = new Rect(newLeft, newTop, newRight, newBottom);
            }
            updateBottomBlur(v, true);
            VCommonBlurMergeScroll.this.refreshBlur();
        }

        /**
         * Builds the bottom inset as anchor height plus bottom blur padding. For example, a 60 px
         * bar and a 12 px padding give 72.
         */
        public final void updateBottomBlur(View v, boolean activeScroll) {
            int bottomY;
            if (this.layoutRect == null) {
                // Before any layout pass the fallback bar's measured height is used, whichever
                // anchor triggered the update.
                bottomY = VCommonBlurMergeScroll.this.fallbackBottomAnchorView.getMeasuredHeight();
            } else {
                bottomY = this.layoutRect.height();
            }
            int flag = VCommonBlurMergeScroll.this.layoutCoordinator.getTargetBottomBarAnchorTopViewFlag();
            // A target anchor without flag 4 stops here, before any padding work.
            if (v == VCommonBlurMergeScroll.this.targetBottomAnchorView) {
                if (!VStringUtils.hasFlag(flag, 4)) {
                    return;
                }
            } else if (v == VCommonBlurMergeScroll.this.fallbackBottomAnchorView && VCommonBlurMergeScroll.this.targetBottomAnchorView != null) {
                // Keep the target bottom anchor above the fallback bottom bar
                if (VCommonBlurMergeScroll.this.targetBottomAnchorView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    VViewUtils.setMarginBottom(VCommonBlurMergeScroll.this.targetBottomAnchorView, bottomY);
                }
            }
            // Nothing is applied unless the coordinator lets the bottom view pad the scroll view.
            if (!VCommonBlurMergeScroll.this.layoutCoordinator.mScrollViewPaddingBottomView) {
                return;
            }
            // Stacked bottom anchors add their heights, as on the top side.
            if (VStringUtils.hasFlag(flag, 4)) {
                if (v == VCommonBlurMergeScroll.this.fallbackBottomAnchorView) {
                    int targetHeight = VViewUtils.getViewWidthHeight(VCommonBlurMergeScroll.this.targetBottomAnchorView)[1];
                    bottomY += targetHeight;
                } else {
                    if (v == VCommonBlurMergeScroll.this.targetBottomAnchorView) {
                        int fallbackHeight = VViewUtils.getViewWidthHeight(VCommonBlurMergeScroll.this.fallbackBottomAnchorView)[1];
                        bottomY += fallbackHeight;
                    }
                }
            }
            // Unlike the top side, a zero height still proceeds here, and only a negative height
            // stops a view that has never been laid out.
            if (bottomY < 0 && this.layoutRect == null) {
                return;
            }
            int bottomY2 = bottomY + VCommonBlurMergeScroll.this.getBottomBlurPadding();
            // With the fallback bottom bar absent or GONE, the inset becomes 0 even when the
            // target anchor has height.
            if (VCommonBlurMergeScroll.this.fallbackBottomAnchorView == null || VCommonBlurMergeScroll.this.fallbackBottomAnchorView.getVisibility() == View.GONE) {
                bottomY2 = 0;
            }
            if (!VCommonBlurMergeScroll.this.layoutCoordinator.skipBlurPaddingTag) {
                VViewUtils.setTag(VCommonBlurMergeScroll.this.layoutCoordinator, com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_blurbottom_rom14_0, Integer.valueOf(bottomY2));
            }
            int offset = VCommonBlurMergeScroll.computeScrollOffset(VCommonBlurMergeScroll.this, activeScroll);
            // The false flag marks this as bottom padding. The fast scroller and layout listeners
            // get the inset in the bottom field of the second Rect, with null in place of a top
            // rect.
            CommonLayoutUtils.mergeScrollViewPaddingTopBottom(VCommonBlurMergeScroll.this.layoutCoordinator, VCommonBlurMergeScroll.this.scrollView, bottomY2, false, offset);
            VCommonBlurMergeScroll.this.dispatchBlurOffset(VCommonBlurMergeScroll.this.layoutCoordinator, VCommonBlurMergeScroll.this.scrollView, bottomY2, false, offset);
            CommonLayoutUtils.setFastScrollerPadding(null, new Rect(0, 0, 0, bottomY2), VCommonBlurMergeScroll.this.scrollView);
            VCommonBlurMergeScroll.this.dispatchBlurLayout(null, new Rect(0, 0, 0, bottomY2), VCommonBlurMergeScroll.this.scrollView);
        }
    }

    /**
     * Calls each non-null offset listener with the padding and scroll offset. The coordinator
     * argument is not forwarded to the listeners.
     */
    public final void dispatchBlurOffset(VCommonLayoutCoordinator coordinator, View anchorView, int paddingPx, boolean isTopPadding, int scrollY) {
        for (int i = 0; i < VCollectionUtils.size(this.blurOffsetListeners); i++) {
            BlurOffsetListener listener = (BlurOffsetListener) VCollectionUtils.getItem(this.blurOffsetListeners, i);
            if (listener != null) {
                listener.onBlurOffsetChanged(anchorView, paddingPx, isTopPadding, scrollY);
            }
        }
    }

    /**
     * Either rect may be null, and the side whose rect is null has not changed.
     */
    public final void dispatchBlurLayout(Rect topRect, Rect bottomRect, View anchorView) {
        for (int i = 0; i < VCollectionUtils.size(this.blurOffsetListeners); i++) {
            BlurOffsetListener listener = (BlurOffsetListener) VCollectionUtils.getItem(this.blurOffsetListeners, i);
            if (listener != null) {
                listener.onBlurLayoutChanged(topRect, bottomRect, anchorView);
            }
        }
    }

    /**
     * Recomputes the blur at the current position with the current paddings and anchors. It does
     * nothing until a handler is set.
     */
    public final void refreshBlur() {
        if (this.blurHandler == null) {
            return;
        }
        this.blurHandler.calculateScroll(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTargetTopAnchorView(), getTargetBottomAnchorView(), this.scrollBottomCallback);
    }

    public final void onScrollIdle() {
    }

    public final void onScrollSettled() {
    }

    /** Hears the merged scroll come to rest. */
    public interface OnMergeScrollListener {
        void onScrollIdle();

        void onScrollSettled();
    }

    /**
     * Told of each new top or bottom inset, first with the scroll offset it was computed at, then
     * as rects.
     */
    public interface BlurOffsetListener {
        void onBlurOffsetChanged(View anchorView, int paddingPx, boolean isTopPadding, int scrollY);

        void onBlurLayoutChanged(Rect topRect, Rect bottomRect, View anchorView);
    }
}
