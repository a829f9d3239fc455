/*
 * A coordinator layout that inflates a title layout into itself, with toolbar, tab and add-more
 * view stubs. It keeps the blur areas of the top and bottom bars in step with whichever scrolling
 * view is currently shown. The constructor reads the styled attributes and inflates the content,
 * and onFinishInflate creates the view pager blur manager and attaches the top anchor. The first
 * onMeasure attaches the remaining anchors, binds blurLogic and makes the first updateBlurTargets
 * call, while setVSearchViewInSearch later swaps between normal and search result targets through
 * updateBlurViewPager and updateBlurTargets. Scroll, layout and page listeners live on the shared
 * blurLogic.mergeScroll and mViewPagerBlurHelper, and blur offsets come back through the
 * BlurOffsetListener callbacks as padding on the target scroll view.
 */
package com.torviria.widget.commonlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import viewpager.blur.ViewPagerBlurManager;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.blur.VCommonBlurMergeScroll;
import com.torviria.widget.commonlayout.blur.VCommonBlurLogic;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.vcoordinatorlayout.CoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import app.blur.BlurScrollHandler;
import app.blur.ListBlurHandler;
import app.blur.ScrollBlurHelper;
import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollViewScrollBlur;

import blank.ScrollBlurHandler;
import refresh.RefreshBlurHelper;

import java.util.ArrayList;
import java.util.List;

import commonlayout.CommonLayoutUtils;

import debug.DebugFlags;

import scroll.CustomNestScroll;
import scroll.DialogHolder;
import scroll.RefreshScrollListener;
import scroll.ScrollViewScrollListener;

/**
 * 主要用于处理顶部标题栏和底部Tab栏高度变化的blur控制
 */
@SuppressLint("CustomViewStyleable")
public class VCommonLayoutCoordinator extends VCoordinatorLayout implements VCommonBlurMergeScroll.BlurOffsetListener {

    /**
     * Created in onFinishInflate only when a normal or search result view pager exists, and only
     * if nothing set it before. While it is null, the adapter item setters and
     * refreshViewPagerItemList return early.
     */
    public ViewPagerBlurManager mViewPagerBlurHelper;

    /**
     * Filled lazily by getToolbarDivider.
     */
    public View mToolbarDivider;

    //预设标题
    public int titleType = 0;
    //上方标题模糊区域是否绘制分割线，顶部标题可能会兼容 BlurLinearLayout（用其他布局二开不显示分割线）
    public boolean topTargetViewDividerVisible = true;
    //底部标题模糊区域是否绘制分割线，底部标题可能会兼容VBlurView（用其他布局二开不显示分割线）
    public boolean bottomTargetViewDividerVisible = true;

    //顶部标题logo
    public int titleLogoType = 0;

    /**
     * Owns the merge scroll object whose listeners updateBlurTargets detaches and reattaches. The
     * constructor creates it with its own VCommonBlurMergeScroll and a back reference to this
     * layout.
     */
    public final VCommonBlurLogic blurLogic;

    /**
     * Each of these flags is exposed through a setter below. Within this class only
     * mRefreshBottomViewBlurAlpha is also changed elsewhere: setVSearchViewInSearch clears it when
     * the search view has a list mask.
     */
    public boolean mRefreshScrollByTop = true;
    public boolean mRefreshBottomViewBlurAlpha = true;
    public boolean mNeverRefreshBottomViewBlur = false;
    public boolean mNeverRefreshTopViewBlur = false;
    public boolean mRefreshTopViewBlurAlpha = true;
    /**
     * Read from the vblurRefreshByAppbarLayoutOffsetChanged attribute, default false. When true,
     * each rebind in updateBlurTargets registers the merge scroll as an offset listener on the app
     * bar layout.
     */
    public boolean mBlurRefreshByAppbarLayoutOffsetChanged = false;

    /**
     * One-shot guard, so the anchor attachment, blur binding and first updateBlurTargets call in
     * onMeasure run on the first measure pass only.
     */
    public boolean mMeasuredBlurTargets = false;

    /**
     * Source lists for refreshViewPagerItemList: this one is used for the normal view pager, the
     * next one while the search view is in search. Both are replaced in place by the setters and
     * handed out directly by the getters, so callers share these same instances.
     */
    public final ArrayList<Object> mViewPagerAdapterItems = new ArrayList<>();
    public final ArrayList<Object> mTitleAddMoreSearchViewResultViewPagerAdapterItems = new ArrayList<>();

    //自定义的vtoolbar布局类型
    public final int customVToolbarLayoutId;

    /**
     * Read from vcustomVTabLayoutId, with a default tab layout. The constructor inflates it into
     * the tab stub only when titleType is 5.
     */
    public final int customVTabLayoutId;

    /**
     * Blur padding in pixels, read from attributes and defaulting to RecyclerViewScrollBlur's top
     * and bottom blur distances. These values are also the fallback for the total padding getters
     * when no view tag holds a total.
     */
    public int mScrollBlurPaddingTop;
    public int mScrollBlurPaddingBottom;

    /**
     * Read from attributes with default true, and fixed after construction.
     */
    public final boolean mScrollViewPaddingTopView;
    public final boolean mScrollViewPaddingBottomView;

    /**
     * Title layout resource chosen by CommonLayoutUtils.getTitleLayoutResId. The constructor
     * inflates it into this layout only when VResUtils.isAvailableResId accepts it.
     */
    public final int mContentLayoutId;

    /**
     * Set only when the tab layout resource id is positive. Otherwise it stays null, and so does
     * getTabLayoutView's result.
     */
    public View mVTabLayoutVS;
    /**
     * Filled by the constructor when the add-more view type is 1, or lazily by getSearchView when
     * mHasSearchView is set. Once non-null it is never inflated again.
     */
    public View mVSearchViewCache;
    /**
     * Looked up by id after the content layout is inflated; null when that layout has no such
     * container.
     */
    public FrameLayout mAddMoreViewContainer;

    /**
     * Delegates with defStyle 0, so no default style attribute is consulted when the attributes
     * are read.
     */
    public VCommonLayoutCoordinator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Merges padding reported for another blurred view into the target scroll view.
     * updateBlurPadding merges padding into the target itself and then dispatches the same offset.
     * Skipping events that name the target scroll view keeps that padding from being merged a
     * second time.
     */
    @Override
    public final void onBlurOffsetChanged(View view, int padding, boolean isTop, int scrollOffset) {
        if (view == getTargetScrollView()) {
            return;
        }
        CommonLayoutUtils.mergeScrollViewPaddingTopBottom(this, getTargetScrollView(), padding, isTop, scrollOffset);
    }

    /**
     * Same filter as onBlurOffsetChanged, applied to fast scroller padding. Layout changes
     * reported for views other than the target scroll view update the target's fast scroller.
     */
    @Override
    public final void onBlurLayoutChanged(Rect topRect, Rect bottomRect, View view) {
        if (view == getTargetScrollView()) {
            return;
        }
        CommonLayoutUtils.setFastScrollerPadding(topRect, bottomRect, getTargetScrollView());
    }

    /**
     * Returns the given view when it is non-null; otherwise it searches this layout for targetId.
     * Callers must store the result themselves if they want it cached.
     */
    @Override
    public final View findViewIfAbsent(@Nullable View tempRetView, @IdRes int targetId) {
        if (tempRetView == null) {
            tempRetView = VViewUtils.findViewById(this, targetId);
        }
        return tempRetView;
    }

    /**
     * False when there is no search view. Otherwise the VSearchView's sSearchViewApi2 decides
     * whether the top search is visible. Calling getSearchView here can inflate the search view
     * stub as a side effect.
     */
    @Override
    public final boolean isVSearchViewInSearch() {
        View addMoreView = getSearchView();
        if (addMoreView == null) {
            return false;
        }
        return ((VSearchView) addMoreView).sSearchViewApi2.isTopSearchVisible();
    }

    /**
     * Content translation used by nested scrolling. A VSmartRefreshLayout nest scroll keeps the
     * value in the refresh helper, and any other nest scroll uses the merge scroll's
     * transContentOffset. The result is 0 while blurLogic or its merge scroll is absent.
     */
    @Override
    public float getNestScrollTransContentY() {
        if (blurLogic == null) {
            return 0;
        }
        VCommonBlurMergeScroll mergeScroll = blurLogic.mergeScroll;
        if (mergeScroll == null) {
            return 0;
        }
        if (mergeScroll.nestScrollView instanceof VSmartRefreshLayout) {
            return mergeScroll.getOrCreateRefreshHelper().transContentY;
        }
        return mergeScroll.transContentOffset;
    }

    /**
     * On first use with mHasSearchView set, inflates the search view stub into the top bar and
     * starts it INVISIBLE, so it takes layout space without showing. Later calls return the cached
     * view. The cast is unchecked, so a mismatched T fails only at the caller.
     */
    public <T extends View> T getSearchView() {
        if (mHasSearchView && mVSearchViewCache == null) {
            mVSearchViewCache = VViewUtils.inflateVS(getTargetTopBarView(),
                    R.id.orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub,
                    R.layout.child_top_viewstub_inflateview_vsarchview);
            mVSearchViewCache.setVisibility(View.INVISIBLE);
        }
        return (T) mVSearchViewCache;
    }

    /**
     * Asks the merge scroll to recompute blur for the views it already holds, without rebinding
     * any listener.
     */
    public final void resetBlurScrollListeners() {
        if (blurLogic == null) {
            return;
        }
        VCommonBlurMergeScroll<View, View> ms = blurLogic.mergeScroll;
        if (ms != null) {
            ms.refreshBlur();
        }
    }

    /**
     * Makes the blur manager's item list match the adapter items of the pager in use. While
     * searching, the source is the search result list if that pager exists; otherwise it is the
     * normal list if the normal pager exists. The instanceof check also returns early when the
     * manager is null.
     */
    public final void refreshViewPagerItemList() {
        if (!(mViewPagerBlurHelper instanceof ViewPagerBlurManager)) {
            return;
        }
        ArrayList<Object> previousItems = new ArrayList<>();
        if (isVSearchViewInSearch()) {
            if (getTitleAddmoreSearchViewResultViewPager() != null) {
                previousItems.addAll(mTitleAddMoreSearchViewResultViewPagerAdapterItems);
            }
        } else if (getTargetViewPager() != null) {
            previousItems.addAll(mViewPagerAdapterItems);
        }
        // An empty source, or no matching pager, leaves the manager's current items untouched
        // rather than clearing them.
        if (VCollectionUtils.isEmpty(previousItems)) {
            return;
        }
        ViewPagerBlurManager viewPagerBlurHelper = mViewPagerBlurHelper;
        final ArrayList<Object> previousItemsTemp = previousItems;
        // Entries the manager holds that are absent from the source are collected first, compared
        // with contains. The manager list is then rebuilt from the source, and each collected
        // entry is passed to VCollectionUtils.removeItem.
        ArrayList<Object> removeItems = new ArrayList<>();
        for (int index = 0; index < VCollectionUtils.size(viewPagerBlurHelper.items); index++) {
            Object item = viewPagerBlurHelper.items.get(index);
            if (!previousItemsTemp.contains(item)) {
                removeItems.add(viewPagerBlurHelper.items.get(index));
            }
        }
        viewPagerBlurHelper.items.clear();
        viewPagerBlurHelper.items.addAll(previousItemsTemp);
        for (Object item : removeItems) {
            VCollectionUtils.removeItem(viewPagerBlurHelper.items, item);
        }
    }

    /**
     * The search result anchor is GONE when showValue is 0, as compared by DebugFlags.isEqual, and
     * VISIBLE for any other value, for example 1.0 when entering search. Its transition alpha is
     * reset to fully opaque in both cases.
     */
    public final void updateAnchorBottomVisibility(float showValue, boolean isSearchView) {
        View view = getTargetTopBarSearchViewResultAnchorBottomView();
        VViewUtils.setVisibility(view, DebugFlags.isEqual(showValue, 0f) ? View.GONE : View.VISIBLE);
        VViewUtils.setTransitionAlpha(view, 1f);
    }

    /**
     * 更新模糊区域的目标视图；由VSearchView触发时，只有目标发生变化才会重新绑定监听
     */
    public final void updateBlurTargets(View targetNestScroll, View targetScroll, View topBarAnchorBottomView, View bottomTopAnchorTopView, boolean callByVSearchView, boolean isScrollViewSetPadding) {
        // Bars are raised above the content on every call. Rebinding happens only when the
        // coordinator that blurLogic points to has blur enabled. The tracked current targets
        // further below are updated whether or not blur is enabled.
        final VCommonBlurLogic blurLogic = this.blurLogic;
        VViewUtils.bringToFront(blurLogic.topBarView);
        VViewUtils.bringToFront(blurLogic.bottomBarView);
        VCommonLayoutCoordinator coordinatorReference = blurLogic.layoutCoordinator;
        if (coordinatorReference.mIsBlurEnabled) {
            // Only a call from the search view with the same scroll view and the same nest scroll
            // (kept as bottomBarAnchorView) skips rebinding. For example, entering search with a
            // result list that differs from the main list rebinds, while a repeated call with the
            // same pair does not.
            if (!callByVSearchView || blurLogic.targetScrollView != targetScroll || blurLogic.bottomBarAnchorView != targetNestScroll) {
                // Bar views are re-read from the coordinator here and become the merge scroll's
                // fallback anchors below.
                blurLogic.topBarView = coordinatorReference.getTargetTopBarView();
                blurLogic.topBarAnchorBottomView = coordinatorReference.getTargetTopBarAnchorBottomView();
                View bottomBarView = coordinatorReference.getTargetBottomBarView();
                blurLogic.bottomBarView = bottomBarView;
                blurLogic.bottomBarAnchorView = targetNestScroll;
                blurLogic.targetScrollView = targetScroll;
                blurLogic.topBarAnchorBottomView = topBarAnchorBottomView;
                blurLogic.topTargetAnchorView = bottomTopAnchorTopView;

                View fallbackTopAnchorView = blurLogic.topBarView;
                View fallbackBottomAnchorView = bottomBarView;
                VCommonLayoutCoordinator coordinator = coordinatorReference;
                View nestScroll = targetNestScroll;
                View scroll = targetScroll;

                VCommonBlurMergeScroll mergeScroll = blurLogic.mergeScroll;
                // The merge scroll is reconfigured unless the call comes from the search view and
                // all four views it holds already match: fallback top and bottom anchors, nest
                // scroll and scroll view.
                boolean changedAnchorsOrNestScroll = true;
                if (callByVSearchView &&
                        fallbackTopAnchorView == mergeScroll.fallbackTopAnchorView &&
                        fallbackBottomAnchorView == mergeScroll.fallbackBottomAnchorView &&
                        nestScroll == mergeScroll.nestScrollView &&
                        scroll == mergeScroll.scrollView
                ) {
                    changedAnchorsOrNestScroll = false;
                }
                if (changedAnchorsOrNestScroll) {
                    mergeScroll.layoutCoordinator = coordinator;
                    boolean changedScrollView;
                    if (scroll == null) {
                        changedScrollView = false;
                    } else {
                        // The blur handler is cached as a tag on the scroll view, so returning to
                        // a view reuses its handler. changedScrollView is true when that cached
                        // handler is not the one currently bound.
                        int tagId_calculater = R.id.tagkey_scrollview_calculator;
                        Object tagObj = VViewUtils.getTag(scroll, tagId_calculater);
                        if (tagObj instanceof BlurScrollHandler) {
                            changedScrollView = !tagObj.equals(mergeScroll.blurHandler);
                            mergeScroll.blurHandler = (BlurScrollHandler<?>) tagObj;
                        } else {
                            // With no cached handler, one is picked by the scroll view's type.
                            // DialogHolder is checked first, so a holder supplies its own handler
                            // even if it is also a RecyclerView or another listed type. Any other
                            // view type throws IllegalArgumentException, so a target scroll view
                            // must be one of these.
                            BlurScrollHandler<?> h;
                            if (scroll instanceof DialogHolder) {
                                h = ((DialogHolder) scroll).getBlurHandler();
                            } else if (scroll instanceof RecyclerView) {
                                h = new RecyclerViewScrollBlur();
                            } else if (scroll instanceof ListView) {
                                h = new ListBlurHandler();
                            } else if (scroll instanceof ScrollView) {
                                h = new ScrollViewScrollBlur();
                            } else if (scroll instanceof NestedScrollView) {
                                BlurScrollHandler<?> blurScrollCalculator;
                                // A NestedScrollView tagged with the blank-view marker gets the
                                // blank handler. Any other NestedScrollView, or one without the
                                // tag, gets ScrollBlurHelper.
                                if (VViewUtils.getTag(scroll, com.torviria.core.R.id.torviria_vcore_isblankview_rom16_0, Boolean.FALSE).booleanValue()) {
                                    blurScrollCalculator = new ScrollBlurHandler();
                                } else {
                                    blurScrollCalculator = new ScrollBlurHelper();
                                }
                                h = blurScrollCalculator;
                            } else {
                                throw new IllegalArgumentException("not support ScrollView = " + scroll);
                            }
                            // The new handler is stored in the view's tag and init() runs here.
                            // Later rebinds to the same view take the tagged branch and do not
                            // call init() again. A freshly created handler always counts as a
                            // changed scroll view.
                            mergeScroll.blurHandler = h;
                            VViewUtils.setTag(scroll, tagId_calculater, mergeScroll.blurHandler);
                            BlurScrollHandler<?> calculator = mergeScroll.blurHandler;
                            if (calculator != null) {
                                calculator.init();
                            }
                            changedScrollView = true;
                        }
                    }
                    // Child layout listening is redone when the handler changed, or when the
                    // caller is not the search view, as in the first onMeasure call.
                    boolean refreshChildLayout = changedScrollView || !callByVSearchView;
                    // clear
                    mergeScroll.appBarOffsetListener = null;
                    // Clear phase, after the app bar listener reference is dropped. An existing
                    // top anchor layout listener is removed from the old anchor only when the new
                    // anchor differs, and it is then pointed at the new anchor's rects.
                    if (mergeScroll.targetTopAnchorView != null) {
                        if (mergeScroll.fallbackTopLayoutListener != null && topBarAnchorBottomView != mergeScroll.targetTopAnchorView) {
                            mergeScroll.targetTopAnchorView.removeOnLayoutChangeListener(mergeScroll.fallbackTopLayoutListener);
                            mergeScroll.fallbackTopLayoutListener.setAnchorRects(topBarAnchorBottomView);
                        }
                    }
                    if (mergeScroll.targetBottomAnchorView != null) {
                        if (mergeScroll.fallbackBottomLayoutListener != null && bottomTopAnchorTopView != mergeScroll.targetBottomAnchorView) {
                            mergeScroll.targetBottomAnchorView.removeOnLayoutChangeListener(mergeScroll.fallbackBottomLayoutListener);
                            mergeScroll.fallbackBottomLayoutListener.setAnchorRects(bottomTopAnchorTopView);
                        }
                    }
                    // The previous nest scroll's listener is removed according to its type. For a
                    // VSmartRefreshLayout, the refresh helper is disabled, its app bar listener
                    // cleared and its inner scroll listener dropped. A nest scroll of none of the
                    // listed types falls through to checks on the old scroll view (ListView,
                    // RecyclerView, ScrollView).
                    View oldNestScroll = mergeScroll.nestScrollView;
                    if (oldNestScroll == null) {
                        VLogUtils.w("VCommonBlurMergeScroll", "target_resetScrollListener: mTargetNestScroll is null");
                    } else { // remove
                        if (oldNestScroll instanceof CustomNestScroll) {
                            ((CustomNestScroll) oldNestScroll).updateBlurListener();
                        } else if (oldNestScroll instanceof NestedScrollRefreshLoadMoreLayout) {
                            ((NestedScrollRefreshLoadMoreLayout) oldNestScroll).transContentListener = null;
                        } else if (oldNestScroll instanceof NestedScrollLayout) {
                            ((NestedScrollLayout) oldNestScroll).setNestedListener(null);
                        } else if (oldNestScroll instanceof VSmartRefreshLayout) {
                            RefreshBlurHelper refreshBlurHelper = mergeScroll.getOrCreateRefreshHelper();
                            refreshBlurHelper.enabled = false;
                            refreshBlurHelper.appBarOffsetListener = null;
                            ((VSmartRefreshLayout) mergeScroll.nestScrollView).setRefreshBlurHelper(refreshBlurHelper);
                            if (mergeScroll.scrollView != null) {
                                mergeScroll.scrollView.setOnScrollChangeListener(null);
                            }
                        } else if (mergeScroll.scrollView instanceof ListView) {
                            View view = mergeScroll.scrollView;
                            ((ListView) view).setOnScrollListener(null);
                        } else if (mergeScroll.scrollView instanceof RecyclerView) {
                            View view = mergeScroll.scrollView;
                            ((RecyclerView) view).removeOnScrollListener(mergeScroll);
                        } else if (mergeScroll.scrollView instanceof ScrollView) {
                            mergeScroll.scrollView.setOnScrollChangeListener(null);
                        } else {
                            VLogUtils.w("VCommonBlurMergeScroll", "target_resetScrollListener: ");
                        }
                    }
                    // The child count listener leaves the old scroll view with its pending flag
                    // and child count reset, so counting starts fresh on the new view.
                    if (mergeScroll.scrollView != null && mergeScroll.childCountListener != null) {
                        mergeScroll.scrollView.removeOnLayoutChangeListener(mergeScroll.childCountListener);
                        mergeScroll.childCountListener.hasPendingChange = false;
                        mergeScroll.childCountListener.childCount = 0;
                    }
                    // changed
                    mergeScroll.fallbackTopAnchorView = fallbackTopAnchorView;
                    // New targets are stored only after the clear phase, because the removals
                    // above must still read the old views.
                    mergeScroll.fallbackBottomAnchorView = fallbackBottomAnchorView;
                    mergeScroll.targetTopAnchorView = topBarAnchorBottomView;
                    mergeScroll.targetBottomAnchorView = bottomTopAnchorTopView;
                    mergeScroll.scrollBottomCallback = blurLogic;
                    mergeScroll.nestScrollView = nestScroll;
                    mergeScroll.scrollView = scroll;

                    // set
                    if (CommonLayoutUtils.isSimpleTitleLayout(mergeScroll.layoutCoordinator) && mergeScroll.fallbackTopAnchorView != null) {
                        // Set phase, only for simple title layouts. The top bar view uses
                        // targetTopLayoutListener. After a scroll view change, an existing
                        // listener just recomputes the top blur. When none exists, one is created
                        // and registered, and it runs at once if the bar is already measured, so
                        // blur is applied without waiting for the next layout pass.
                        if (changedScrollView && mergeScroll.targetTopLayoutListener != null) {
                            mergeScroll.targetTopLayoutListener.updateTopBlur(mergeScroll.fallbackTopAnchorView, false);
                        } else if (mergeScroll.targetTopLayoutListener == null) {
                            mergeScroll.targetTopLayoutListener = mergeScroll.new TopAnchorLayoutListener();
                            mergeScroll.fallbackTopAnchorView.addOnLayoutChangeListener(mergeScroll.targetTopLayoutListener);
                            if (mergeScroll.fallbackTopAnchorView.getMeasuredHeight() > 0) {
                                mergeScroll.targetTopLayoutListener.updateTopBlur(mergeScroll.fallbackTopAnchorView, false);
                            }
                        }
                    }

                    // The anchor view below the top bar gets fallbackTopLayoutListener only when
                    // hasFlag reports flag 4 on the top anchor flag. updateBlurPadding then adds
                    // that listener's rect height to the top padding.
                    if (CommonLayoutUtils.isSimpleTitleLayout(mergeScroll.layoutCoordinator) && mergeScroll.targetTopAnchorView != null
                            && VStringUtils.hasFlag(mergeScroll.layoutCoordinator.getTargetTopBarAnchorBottomViewFlag(), 4)) {
                        if (changedScrollView && mergeScroll.fallbackTopLayoutListener != null) {
                            mergeScroll.fallbackTopLayoutListener.setAnchorRects(mergeScroll.targetTopAnchorView);
                            mergeScroll.fallbackTopLayoutListener.updateTopBlur(mergeScroll.targetTopAnchorView, false);
                        } else {
                            if (mergeScroll.fallbackTopLayoutListener == null) {
                                mergeScroll.fallbackTopLayoutListener = mergeScroll.new TopAnchorLayoutListener();
                            }
                            mergeScroll.targetTopAnchorView.addOnLayoutChangeListener(mergeScroll.fallbackTopLayoutListener);
                            if (mergeScroll.targetTopAnchorView.getMeasuredHeight() > 0) {
                                mergeScroll.fallbackTopLayoutListener.updateTopBlur(mergeScroll.targetTopAnchorView, false);
                            }
                        }
                    }

                    // Mirrors the top bar step for the bottom bar view, using
                    // BottomAnchorLayoutListener and updateBottomBlur.
                    if (CommonLayoutUtils.isSimpleTitleLayout(mergeScroll.layoutCoordinator) && mergeScroll.fallbackBottomAnchorView != null) {
                        if (changedScrollView && mergeScroll.targetBottomLayoutListener != null) {
                            mergeScroll.targetBottomLayoutListener.updateBottomBlur(mergeScroll.fallbackBottomAnchorView, false);
                        } else if (mergeScroll.targetBottomLayoutListener == null) {
                            mergeScroll.targetBottomLayoutListener = mergeScroll.new BottomAnchorLayoutListener();
                            mergeScroll.fallbackBottomAnchorView.addOnLayoutChangeListener(mergeScroll.targetBottomLayoutListener);
                            if (mergeScroll.fallbackBottomAnchorView.getMeasuredHeight() > 0) {
                                mergeScroll.targetBottomLayoutListener.updateBottomBlur(mergeScroll.fallbackBottomAnchorView, false);
                            }
                        }
                    }

                    // Mirrors the flagged top anchor step for the anchor above the bottom bar,
                    // gated by flag 4 on the bottom anchor flag.
                    if (CommonLayoutUtils.isSimpleTitleLayout(mergeScroll.layoutCoordinator) && mergeScroll.targetBottomAnchorView != null
                            && VStringUtils.hasFlag(mergeScroll.layoutCoordinator.getTargetBottomBarAnchorTopViewFlag(), 4)) {
                        if (changedScrollView && mergeScroll.fallbackBottomLayoutListener != null) {
                            mergeScroll.fallbackBottomLayoutListener.setAnchorRects(mergeScroll.targetBottomAnchorView);
                            mergeScroll.fallbackBottomLayoutListener.updateBottomBlur(mergeScroll.targetBottomAnchorView, false);
                        } else {
                            if (mergeScroll.fallbackBottomLayoutListener == null) {
                                mergeScroll.fallbackBottomLayoutListener = mergeScroll.new BottomAnchorLayoutListener();
                            }
                            mergeScroll.targetBottomAnchorView.addOnLayoutChangeListener(mergeScroll.fallbackBottomLayoutListener);
                            if (mergeScroll.targetBottomAnchorView.getMeasuredHeight() > 0) {
                                mergeScroll.fallbackBottomLayoutListener.updateBottomBlur(mergeScroll.targetBottomAnchorView, false);
                            }
                        }
                    }

                    // The app bar overscroll source is re-read on every rebind. With the attribute
                    // enabled, the merge scroll also receives app bar offset changes.
                    mergeScroll.appBarOffsetListener = coordinatorReference.getAppBarOverscroll();
                    if (coordinator.mBlurRefreshByAppbarLayoutOffsetChanged && coordinator.getAppBarLayout() != null) {
                        coordinator.getAppBarLayout().addOnOffsetChangedListener(mergeScroll);
                    }
                    // set
                    if (nestScroll instanceof CustomNestScroll) {
                        // The attach step mirrors the removal above. CustomNestScroll refreshes
                        // its own blur listener, while NestedScrollRefreshLoadMoreLayout and
                        // NestedScrollLayout take the merge scroll as their listener. When the
                        // nest scroll is none of the listed types, the scroll view itself is
                        // hooked according to its type.
                        CustomNestScroll realNestScroll = ((CustomNestScroll) nestScroll);
                        realNestScroll.updateBlurListener();
                    } else if (nestScroll instanceof NestedScrollRefreshLoadMoreLayout) {
                        ((NestedScrollRefreshLoadMoreLayout) nestScroll).transContentListener = mergeScroll;
                    } else if (nestScroll instanceof NestedScrollLayout) {
                        ((NestedScrollLayout) nestScroll).setNestedListener(mergeScroll);
                    } else if (nestScroll instanceof VSmartRefreshLayout) {
                        // For a VSmartRefreshLayout, the refresh helper carries the app bar
                        // listener and is re-enabled. The inner scroll view reports through a new
                        // RefreshScrollListener wrapping the merge scroll.
                        RefreshBlurHelper refreshBlurHelper = mergeScroll.getOrCreateRefreshHelper();
                        refreshBlurHelper.appBarOffsetListener = mergeScroll.appBarOffsetListener;
                        refreshBlurHelper.enabled = true;
                        ((VSmartRefreshLayout) mergeScroll.nestScrollView).setRefreshBlurHelper(refreshBlurHelper);
                        if (mergeScroll.scrollView != null) {
                            mergeScroll.scrollView.setOnScrollChangeListener(new RefreshScrollListener(mergeScroll));
                        }
                    } else if (mergeScroll.scrollView instanceof ListView) {
                        View view = mergeScroll.scrollView;
                        ((ListView) view).setOnScrollListener(mergeScroll);
                    } else if (mergeScroll.scrollView instanceof RecyclerView) {
                        View view = mergeScroll.scrollView;
                        ((RecyclerView) view).addOnScrollListener(mergeScroll);
                    } else if (mergeScroll.scrollView instanceof ScrollView) {
                        mergeScroll.scrollView.setOnScrollChangeListener(new ScrollViewScrollListener(mergeScroll));
                    } else {
                        VLogUtils.w("VCommonBlurMergeScroll", "setScrollListener: not support " + mergeScroll.scrollView);
                    }

                    // child layout
                    if (refreshChildLayout && mergeScroll.blurHandler != null) {
                        // The child count listener is added only for a changed handler or a call
                        // not made by the search view. If the scroll view already has height, its
                        // search blur is updated, and refreshBlur runs only when hasPendingChange
                        // was false, after which the flag is set. With zero height, blur is
                        // refreshed directly.
                        if (mergeScroll.scrollView != null) {
                            if (mergeScroll.childCountListener == null) {
                                mergeScroll.childCountListener = mergeScroll.new ChildCountLayoutListener();
                            }
                            mergeScroll.scrollView.addOnLayoutChangeListener(mergeScroll.childCountListener);
                            if (mergeScroll.scrollView.getHeight() > 0) {
                                mergeScroll.childCountListener.updateSearchBlur();
                                if (!mergeScroll.childCountListener.hasPendingChange) {
                                    mergeScroll.childCountListener.hasPendingChange = true;
                                    mergeScroll.refreshBlur();
                                }
                            } else {
                                mergeScroll.refreshBlur();
                            }
                        }
                    }
                }

                // After rebinding, a VRecyclerView target gets blurLogic as its scroll-top expand
                // listener, unless it already has one.
                View bottomBar = blurLogic.targetScrollView;
                if (bottomBar instanceof VRecyclerView) {
                    VRecyclerView vRecyclerView = (VRecyclerView) bottomBar;
                    if (vRecyclerView.getScrollTopExpandListener() == null) {
                        vRecyclerView.setScrollTopExpandListener(blurLogic);
                    }
                }
            }
        }

        // Current targets are tracked even with blur disabled. When either one changes, the normal
        // and search result targets are resolved again through resolveTargetScrollView and
        // resolveTargetView.
        if (mCurTargetNestScroll != targetNestScroll || mCurTargetScrollView != targetScroll) {
            mCurTargetScrollView = targetScroll;
            mCurTargetNestScroll = targetNestScroll;
            resolveTargetScrollView(true);
            mTargetNestScroll = resolveTargetView(false, mTargetNestScrollId, mTargetNestScroll, true);
            mSearchResultNestScroll = resolveTargetView(true, mSearchResultNestScrollId, mSearchResultNestScroll, true);
            mSearchResultScrollView = resolveTargetView(true, mSearchResultScrollViewId, mSearchResultScrollView, true);
        }
        // With isScrollViewSetPadding, the app bar expanded state follows the target's scroll
        // range. It receives true when the view cannot scroll up, meaning it is at the top or
        // cannot scroll at all, and false whenever it can scroll up. For example, a short list
        // that fits on screen gives true, and a list scrolled halfway gives false.
        if (isScrollViewSetPadding && mTargetScrollView != null) {
            VAppBarLayout appBarLayout = getAppBarLayout();
            if (appBarLayout != null) {
                boolean canScrollUp = mTargetScrollView.canScrollVertically(-1);
                boolean canScrollDown = mTargetScrollView.canScrollVertically(1);
                if (canScrollUp || canScrollDown) {
                    if (!canScrollUp && canScrollDown) {
                        appBarLayout.updateExpandedState(true, false);
                    } else {
                        appBarLayout.updateExpandedState(false, false);
                    }
                } else {
                    appBarLayout.updateExpandedState(true, false);
                }
            }
        }
    }

    /**
     * Points the blur manager at the search result pager or the normal pager, then syncs its item
     * list. It returns early when neither pager exists, which is also the case in which
     * onFinishInflate creates no manager.
     */
    public final void updateBlurViewPager(boolean isSearchResultMode) {
        if (getTitleAddmoreSearchViewResultViewPager() == null && getTargetViewPager() == null) {
            return;
        }
        ViewGroup tempCurBlurViewPager = null;
        if (isSearchResultMode) {
            tempCurBlurViewPager = getTitleAddmoreSearchViewResultViewPager();
        } else {
            tempCurBlurViewPager = getTargetViewPager();
        }
        setCurBlurViewPager(tempCurBlurViewPager);
        ViewPagerBlurManager viewPagerBlurHelper = mViewPagerBlurHelper;
        if (tempCurBlurViewPager != null) {
            // Switching pagers unregisters the manager from the old pager. It also resets width,
            // scroll state (Integer.MIN_VALUE, as at creation), offset and positions, so
            // page-change progress from the old pager does not carry over.
            if (viewPagerBlurHelper.viewPager != tempCurBlurViewPager) {
                if (viewPagerBlurHelper.viewPager instanceof ViewPager) {
                    ((ViewPager) (viewPagerBlurHelper.viewPager)).removeOnPageChangeListener(viewPagerBlurHelper);
                } else if (viewPagerBlurHelper.viewPager instanceof ViewPager2) {
                    ((ViewPager2) (viewPagerBlurHelper.viewPager)).unregisterOnPageChangeCallback(viewPagerBlurHelper);
                }
                viewPagerBlurHelper.viewWidth = 0;
                viewPagerBlurHelper.scrollState = Integer.MIN_VALUE;
                viewPagerBlurHelper.positionOffset = 0.0F;
                viewPagerBlurHelper.currentPosition = 0;
                viewPagerBlurHelper.previousPosition = 0;
                viewPagerBlurHelper.viewPager = tempCurBlurViewPager;
                viewPagerBlurHelper.searchResultMode = isSearchResultMode;
                if (tempCurBlurViewPager instanceof ViewPager) {
                    ((ViewPager) tempCurBlurViewPager).addOnPageChangeListener(viewPagerBlurHelper);
                } else if (tempCurBlurViewPager instanceof ViewPager2) {
                    ((ViewPager2) tempCurBlurViewPager).registerOnPageChangeCallback(viewPagerBlurHelper);
                }
                // The new pager is moved to the item getPagerCurrentItem reports, if that index is
                // non-negative; a ViewPager2 jumps there without smooth scrolling.
                if (viewPagerBlurHelper.viewPager != null) {
                    int currentItem = viewPagerBlurHelper.getPagerCurrentItem();
                    if (currentItem >= 0) {
                        if (viewPagerBlurHelper.viewPager instanceof ViewPager) {
                            ((ViewPager) (viewPagerBlurHelper.viewPager)).setCurrentItem(currentItem);
                        } else if (viewPagerBlurHelper.viewPager instanceof ViewPager2) {
                            ((ViewPager2) (viewPagerBlurHelper.viewPager)).setCurrentItem(currentItem, false);
                        }
                    }
                }
            }
        }
        refreshViewPagerItemList();
    }

    /**
     * Recomputes the top and bottom blur padding from the layout listeners' anchor rects and
     * applies it to targetScroll. Nothing happens unless both views are non-null. Each side is
     * handled only when its listener exists and has an anchor rect.
     */
    public final void updateBlurPadding(View targetNestScroll, View targetScroll) {
        final VCommonBlurLogic blurLogic = this.blurLogic;
        if (targetScroll != null && targetNestScroll != null) {
            VCommonBlurMergeScroll mergeScroll = blurLogic.mergeScroll;
            VCommonBlurMergeScroll.TopAnchorLayoutListener topListener = mergeScroll.targetTopLayoutListener;
            if (topListener != null) {
                Rect anchorRect = topListener.anchorRect;
                if (anchorRect != null) {
                    int height = anchorRect.height();
                    if (mergeScroll.targetTopAnchorView != null) {
                        VCommonBlurMergeScroll.TopAnchorLayoutListener anchorListener = mergeScroll.fallbackTopLayoutListener;
                        if (anchorListener != null && anchorListener.anchorRect != null && VStringUtils.hasFlag(getTargetTopBarAnchorBottomViewFlag(), 4)) {
                            height += mergeScroll.fallbackTopLayoutListener.anchorRect.height();
                        }
                    }
                    // Padding is the merge scroll's blur padding plus the anchor height, plus the
                    // flagged extra anchor height. For example, a 56 px anchor, a 48 px flagged
                    // extra anchor and a blur padding of 20 give 124. A missing or GONE bar forces
                    // 0.
                    int padding = mergeScroll.getTopBlurPadding() + height;
                    View topBarView = mergeScroll.fallbackTopAnchorView;
                    if (topBarView == null || topBarView.getVisibility() == View.GONE) {
                        padding = 0;
                    }
                    // Fast scroller padding and the layout dispatch run on every call. The scroll
                    // view's own padding changes only when it differs from the new value beyond
                    // isNearlyEqual with tolerance 4 and the layout density, so tiny rounding
                    // differences do not re-pad the view.
                    CommonLayoutUtils.setFastScrollerPadding(new Rect(0, 0, 0, padding), null, mergeScroll.scrollView);
                    mergeScroll.dispatchBlurLayout(new Rect(0, 0, 0, padding), null, mergeScroll.scrollView);
                    if (!CoordinatorLayoutUtils.isNearlyEqual(VViewUtils.getPaddingTopBottom(targetScroll)[0], padding, 4.0F,
                            mergeScroll.layoutCoordinator.mDensity)) {
                        // The current scroll offset is passed along with the padding: a
                        // RecyclerView gives its computed vertical offset, a NestedScrollView its
                        // scrollY, and any other view 0.
                        int scrollOffset;
                        if (targetScroll instanceof RecyclerView) {
                            scrollOffset = ((RecyclerView) targetScroll).computeVerticalScrollOffset();
                        } else if (targetScroll instanceof NestedScrollView) {
                            scrollOffset = targetScroll.getScrollY();
                        } else {
                            scrollOffset = 0;
                        }
                        CommonLayoutUtils.mergeScrollViewPaddingTopBottom(this, targetScroll, padding, true, scrollOffset);
                        mergeScroll.dispatchBlurOffset(this, targetScroll, padding, true, scrollOffset);
                    }
                }
            }
            // The bottom side mirrors the top, using index 1 of the padding pair, the bottom flag,
            // and false for isTop.
            VCommonBlurMergeScroll.BottomAnchorLayoutListener bottomListener = mergeScroll.targetBottomLayoutListener;
            if (bottomListener != null) {
                Rect anchorRect = bottomListener.anchorRect;
                if (anchorRect != null) {
                    int height = anchorRect.height();
                    if (mergeScroll.targetBottomAnchorView != null) {
                        VCommonBlurMergeScroll.BottomAnchorLayoutListener anchorListener = mergeScroll.fallbackBottomLayoutListener;
                        if (anchorListener != null && anchorListener.anchorRect != null && VStringUtils.hasFlag(getTargetBottomBarAnchorTopViewFlag(), 4)) {
                            height += mergeScroll.fallbackBottomLayoutListener.anchorRect.height();
                        }
                    }
                    int padding = mergeScroll.getBottomBlurPadding() + height;
                    View bottomBarView = mergeScroll.fallbackBottomAnchorView;
                    if (bottomBarView == null || bottomBarView.getVisibility() == View.GONE) {
                        padding = 0;
                    }
                    CommonLayoutUtils.setFastScrollerPadding(null, new Rect(0, 0, 0, padding), mergeScroll.scrollView);
                    mergeScroll.dispatchBlurLayout(null, new Rect(0, 0, 0, padding), mergeScroll.scrollView);
                    if (!CoordinatorLayoutUtils.isNearlyEqual(VViewUtils.getPaddingTopBottom(targetScroll)[1], padding, 4.0F,
                            mergeScroll.layoutCoordinator.mDensity)) {
                        int scrollOffset;
                        if (targetScroll instanceof RecyclerView) {
                            scrollOffset = ((RecyclerView) targetScroll).computeVerticalScrollOffset();
                        } else if (targetScroll instanceof NestedScrollView) {
                            scrollOffset = targetScroll.getScrollY();
                        } else {
                            scrollOffset = 0;
                        }
                        CommonLayoutUtils.mergeScrollViewPaddingTopBottom(this, targetScroll, padding, false, scrollOffset);
                        mergeScroll.dispatchBlurOffset(this, targetScroll, padding, false, scrollOffset);
                    }
                }
            }
        }
    }

    /**
     * Hides the search result anchor unless the layout starts in search. It also makes the top bar
     * come before both the normal and the search result nest scroll in accessibility traversal.
     */
    @Override
    public final void onAttachedToWindow() {
        if (!mIsVSearchViewInSearchByStart) {
            VViewUtils.setVisibility(getTargetTopBarSearchViewResultAnchorBottomView(), View.GONE);
        }

        VViewUtils.setAccessibilityTraversalBefore(getTargetTopBarView(), getTargetNestScroll());
        VViewUtils.setAccessibilityTraversalBefore(getTargetTopBarView(), getTitleAddmoreSearchViewResultNestScroll());
        super.onAttachedToWindow();
    }

    /**
     * After the children are inflated, a view pager blur manager is created if a pager exists and
     * none was set. It starts with a 1 dp blur distance, empty items and reset positions, then
     * binds to the pager that matches the current search state. The top bar anchor is attached
     * here, while the bottom and search result anchors wait for the first onMeasure.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        boolean currentViewPagerType = getTargetViewPager() != null || getTitleAddmoreSearchViewResultViewPager() != null;
        // 是否使用ViewPager的模糊方式
        if (currentViewPagerType && mViewPagerBlurHelper == null) {
            ViewPagerBlurManager viewPagerBlurManager = new ViewPagerBlurManager<>();
            viewPagerBlurManager.blurDistance = VResUtils.dp2Px(1);
            viewPagerBlurManager.searchResultMode = false;
            viewPagerBlurManager.items = new ArrayList<>();
            viewPagerBlurManager.scrollState = Integer.MIN_VALUE;
            viewPagerBlurManager.currentPosition = 0;
            viewPagerBlurManager.previousPosition = 0;
            viewPagerBlurManager.coordinator = this;
            viewPagerBlurManager.context = getContext();
            mViewPagerBlurHelper = viewPagerBlurManager;
            updateBlurViewPager(isVSearchViewInSearch());
        }
        CommonLayoutUtils.attachBlurTargetView(true, getTargetTopBarAnchorBottomViewId(), getTargetTopBarAnchorBottomViewFlag(), this);
    }

    /**
     * First measure only: attaches the bottom and search result anchors, binds blurLogic, and
     * makes the initial updateBlurTargets call. That call rebinds everything, since
     * callByVSearchView is false. The search result anchor is attached with the top bar anchor
     * flag.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mMeasuredBlurTargets) {
            mMeasuredBlurTargets = true;
            CommonLayoutUtils.attachBlurTargetView(false, getTargetBottomBarAnchorTopViewId(), getTargetBottomBarAnchorTopViewFlag(), this);
            CommonLayoutUtils.attachBlurTargetView(true, getTargetTopBarSearchViewResultAnchorBottomViewId(), getTargetTopBarAnchorBottomViewFlag(), this);

            blurLogic.bindViews(mContext);
            blurLogic.layoutCoordinator = this;

            updateBlurTargets(getTargetNestScroll(), getTargetScrollView(), getTargetTopBarAnchorBottomView(), getTargetBottomBarAnchorTopView(), false, false);
            // The bottom bar is pinned to bottom centre. Layout params are reassigned only when
            // the gravity differs, which avoids an extra layout request when it is already set.
            View bottomBarView = getTargetBottomBarView();
            if (bottomBarView != null) {
                ViewGroup.LayoutParams layoutParams = bottomBarView.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    if (params.gravity != gravity) {
                        params.gravity = gravity;
                        bottomBarView.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Switches between normal and search result targets. It acts only when the add-more view type
     * is 1 or a search view exists, and the end-of-search state differs from inSearch, so a
     * repeated call does nothing. The end state, pager and targets change first; the start state,
     * anchor visibility and bottom alpha flag change only if the start state also differs.
     */
    @Deprecated
    public void setVSearchViewInSearch(boolean inSearch) {
        int titleAddMoreViewType = getTitleAddMoreViewType();
        boolean hasSearchView = mHasSearchView;
        if ((titleAddMoreViewType == 1 || hasSearchView) && mIsVSearchViewInSearchByEnd != inSearch) {
            int activeTagId = com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_vsearchview_active_rom14_0;
            VViewUtils.setTag(this, activeTagId, inSearch);
            setIsVSearchViewInSearchByEnd(inSearch);
            updateBlurViewPager(inSearch);
            View nestScroll;
            // Resolved views are written back to their fields so later calls reuse them; the
            // normal scroll view goes through resolveTargetScrollView instead.
            if (inSearch) {
                nestScroll = resolveTargetView(true, mSearchResultNestScrollId, mSearchResultNestScroll, true);
                mSearchResultNestScroll = nestScroll;
            } else {
                nestScroll = resolveTargetView(false, mTargetNestScrollId, mTargetNestScroll, true);
                mTargetNestScroll = nestScroll;
            }
            View scrollView;
            if (inSearch) {
                scrollView = resolveTargetView(true, mSearchResultScrollViewId, mSearchResultScrollView, true);
                mSearchResultScrollView = scrollView;
            } else {
                scrollView = resolveTargetScrollView(true);
            }
            // Search mode uses the search result anchor below the top bar; the bottom anchor is
            // the same in both modes.
            View topAnchorView = inSearch ? getTargetTopBarSearchViewResultAnchorBottomView() : getTargetTopBarAnchorBottomView();
            View bottomAnchorView = getTargetBottomBarAnchorTopView();
            int titleAddMoreViewTypeAfter = getTitleAddMoreViewType();
            if ((titleAddMoreViewTypeAfter == 1 || hasSearchView) && mIsVSearchViewInSearchByStart != inSearch) {
                VViewUtils.setTag(this, activeTagId, inSearch);
                setIsVSearchViewInSearchByStart(inSearch);
                updateAnchorBottomVisibility(inSearch ? 1.0F : 0.0F, inSearch);
                // A search view with a list mask turns off bottom blur alpha refreshing on
                // entering search; leaving search does not turn it back on here.
                if (inSearch) {
                    View searchView = getSearchView();
                    if (searchView != null && ((VSearchView) searchView).getSearchListMask() != null) {
                        setRefreshBottomViewBlurAlpha(false);
                    }
                }
            }
            // callByVSearchView is true here, so blur listeners are rebound only if the resolved
            // targets differ. Anchor visibility is then applied again, and the app bar is told to
            // keep its state while searching.
            updateBlurTargets(nestScroll, scrollView, topAnchorView, bottomAnchorView, true, false);
            updateAnchorBottomVisibility(inSearch ? 1.0F : 0.0F, inSearch);
            if (getAppBarLayout() != null) {
                getAppBarLayout().setMustKeepAppbarStateByMoudleApp(inSearch);
            }
        }
    }

    /**
     * Creates blurLogic with its merge scroll, reads the styled attributes, then inflates the
     * title content. titleType picks the top stub: 5 inflates the tab stub with
     * customVTabLayoutId, 6 inflates the same stub with resource 0, and any other value inflates
     * the custom toolbar stub.
     */
    public VCommonLayoutCoordinator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        VCommonBlurLogic logic = new VCommonBlurLogic();
        logic.mergeScroll = new VCommonBlurMergeScroll<>();
        logic.layoutCoordinator = this;
        blurLogic = logic;
        TypedArray tar = mContext.obtainStyledAttributes(attrs, R.styleable.VCommonLayoutCoordinator, defStyle, 0);
        titleType = tar.getInt(R.styleable.VCommonLayoutCoordinator_vtitleType, 0);
        titleLogoType = tar.getInt(R.styleable.VCommonLayoutCoordinator_titleLogoType, 0);
        customVToolbarLayoutId = tar.getResourceId(R.styleable.VCommonLayoutCoordinator_vcustomVToolbarLayoutId, R.layout.child_top_viewstub_inflateview_vtoolbar);
        customVTabLayoutId = tar.getResourceId(R.styleable.VCommonLayoutCoordinator_vcustomVTabLayoutId, R.layout.child_top_viewstub_inflateview_vtablyout);
        mScrollBlurPaddingTop = tar.getDimensionPixelOffset(R.styleable.VCommonLayoutCoordinator_vscrollBlurPaddingTop, RecyclerViewScrollBlur.TOP_BLUR_DISTANCE);
        mScrollBlurPaddingBottom = tar.getDimensionPixelOffset(R.styleable.VCommonLayoutCoordinator_vscrollBlurPaddingBottom, RecyclerViewScrollBlur.BOTTOM_BLUR_DISTANCE);
        mScrollViewPaddingTopView = tar.getBoolean(R.styleable.VCommonLayoutCoordinator_vscrollViewPaddingTopView, true);
        mScrollViewPaddingBottomView = tar.getBoolean(R.styleable.VCommonLayoutCoordinator_vscrollViewPaddingBottomView, true);
        // 局部刷新bottomBar的逻辑是否跟随 AppbarLayout 的 offsetChanged 改变一起刷新
        mBlurRefreshByAppbarLayoutOffsetChanged = tar.getBoolean(R.styleable.VCommonLayoutCoordinator_vblurRefreshByAppbarLayoutOffsetChanged, false);
        tar.recycle();
        mContentLayoutId = CommonLayoutUtils.getTitleLayoutResId(this);
        // All steps below depend on the inflated content, so they are skipped when the title
        // layout resource is not available. The fields they would set keep their defaults.
        if (VResUtils.isAvailableResId(mContentLayoutId)) {
            View contentView = LayoutInflater.from(mContext).inflate(mContentLayoutId, this, true);
            View targetTopView = VViewUtils.findViewById(contentView, getTargetTopBarViewId());
            //【开发者自定义】Toolbar
            int customVToolbarId = R.id.orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub;
            int customVToolbarResId = customVToolbarLayoutId;
            //兼容Tab
            int customVTabId = R.id.orginui_vcommonlayout_toptargetview_vtablayout_viewsub;
            View mVToolbarVs;
            if (titleType == 5) {
                mVToolbarVs = VViewUtils.inflateVS(targetTopView, customVTabId, customVTabLayoutId);
            } else if (titleType == 6) {
                mVToolbarVs = VViewUtils.inflateVS(targetTopView, customVTabId, 0);
            } else {
                mVToolbarVs = VViewUtils.inflateVS(targetTopView, customVToolbarId, customVToolbarResId);
            }

            // The inflated toolbar gets its style, title and divider, and a logo when
            // titleLogoType is 1, before it is bound to this layout.
            CoordinatorLayoutUtils.initToolbarStyle(mVToolbarVs);
            CoordinatorLayoutUtils.initToolbarTitle(mVToolbarVs);
            CoordinatorLayoutUtils.initToolbarDivider(mVToolbarVs);
            CoordinatorLayoutUtils.setToolbarLogo(mVToolbarVs, titleLogoType == 1);
            int addmoreViewContentLayoutId = CommonLayoutUtils.getTitleAddMoreViewResId(this);
            mVSearchViewVS = VViewUtils.inflateVS(targetTopView, R.id.orginui_vcommonlayout_toptargetview_addmoreview_viewstub, addmoreViewContentLayoutId);
            int tabLayoutContentLayoutId = CommonLayoutUtils.getTitleTabLayoutResId(this);
            if (tabLayoutContentLayoutId > 0) {
                mVTabLayoutVS = VViewUtils.inflateVS(targetTopView, R.id.orginui_vcommonlayout_toptargetview_vtablayout_viewsub, tabLayoutContentLayoutId);
            }
            // With add-more type 1 the add-more stub is itself the search view, so it is cached
            // for getSearchView and isVSearchViewInSearch.
            if (getTitleAddMoreViewType() == 1) {
                mVSearchViewCache = mVSearchViewVS;
            }
            mAddMoreViewContainer = VViewUtils.findViewById(this, R.id.torviria_vcommonlayout_topaddmoreview_container);
            CoordinatorLayoutUtils.bindToolbar(this, mVToolbarVs);
            // A VBlurLinearLayout top bar refreshes its blur params once the stubs are inflated
            // into it.
            if (targetTopView instanceof VBlurLinearLayout) {
                VBlurLinearLayout blurLinearLayout = (VBlurLinearLayout) targetTopView;
                if (blurLinearLayout.getBlurParams() != null) {
                    blurLinearLayout.getBlurParams().update();
                }
            }

        }

    }

    /**
     * Unchecked cast of the tab stub view; null when no tab layout was inflated.
     */
    public <T extends View> T getTabLayoutView() {
        return (T) mVTabLayoutVS;
    }

    /**
     * Returns the live list, which setTitleAddMoreSearchViewResultViewPagerAdapterItems refills in
     * place.
     */
    public List<Object> getTitleAddMoreSearchViewResultViewPagerAdapterItems() {
        return mTitleAddMoreSearchViewResultViewPagerAdapterItems;
    }

    public int getTitletype() {
        return titleType;
    }

    /**
     * Looks up the divider once and caches it; a null result is looked up again on the next call.
     */
    public View getToolbarDivider() {
        if (mToolbarDivider == null) {
            mToolbarDivider = findViewById(R.id.orginui_vcommonlayout_toptargetview_vtoobar_divider);
        }
        return mToolbarDivider;
    }

    public FrameLayout getTopTargetAddMoreViewContainer() {
        return mAddMoreViewContainer;
    }

    /**
     * The total bottom padding is read from a view tag, falling back to mScrollBlurPaddingBottom
     * when no tag is set.
     */
    public int getVScrollBlurPaddingBottomTotal() {
        return VViewUtils.getTag(this, R.id.orginui_vcommonlayout_toptargetview_blur_paddingbottom_total,
                Integer.valueOf(mScrollBlurPaddingBottom)).intValue();
    }

    /**
     * Same as the bottom total, using the top tag and mScrollBlurPaddingTop.
     */
    public int getVScrollBlurPaddingTopTotal() {
        return VViewUtils.getTag(this, R.id.orginui_vcommonlayout_toptargetview_blur_paddingtop_total,
                Integer.valueOf(mScrollBlurPaddingTop)).intValue();
    }

    /**
     * Returns the live list, which setViewPagerAdapterItems refills in place.
     */
    public List<Object> getViewPagerAdapterItems() {
        return mViewPagerAdapterItems;
    }

    /**
     * Raw attribute or setter value, without the tagged total.
     */
    public int getVscrollBlurPaddingBottom() {
        return mScrollBlurPaddingBottom;
    }

    public int getVscrollBlurPaddingTop() {
        return mScrollBlurPaddingTop;
    }

    @Deprecated
    public void setBlurLinearLayoutDividerVisibility(boolean visible) {
        setTopTargetViewDividerVisibility(visible);
    }

    /**
     * Acts only on a change. The visibility is forwarded to a VBlurLinearLayout or
     * VBottomNavigationView bottom bar; for other bar types only the flag is recorded.
     */
    public void setBottomTargetViewDividerVisibility(boolean visible) {
        if (this.bottomTargetViewDividerVisible == visible) {
            return;
        }
        this.bottomTargetViewDividerVisible = visible;
        View targetBottomBarView = getTargetBottomBarView();
        if (targetBottomBarView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) targetBottomBarView).setShowDivider(visible);
        } else if (targetBottomBarView instanceof VBottomNavigationView) {
            ((VBottomNavigationView) targetBottomBarView).setDividerLineVisibility(visible);
        }
    }

    public void setNeverRefreshBottomViewBlur(boolean neverRefresh) {
        this.mNeverRefreshBottomViewBlur = neverRefresh;
    }

    public void setNeverRefreshTopViewBlur(boolean neverRefresh) {
        this.mNeverRefreshTopViewBlur = neverRefresh;
    }

    public void setRefreshBottomViewBlurAlpha(boolean refreshAlpha) {
        this.mRefreshBottomViewBlurAlpha = refreshAlpha;
    }

    /**
     * Equal values return early; otherwise only the flag changes.
     */
    public void setRefreshScrollByTop(boolean refreshScrollByTop) {
        if (this.mRefreshScrollByTop == refreshScrollByTop) {
            return;
        }
        this.mRefreshScrollByTop = refreshScrollByTop;
    }

    public void setRefreshTopViewBlurAlpha(boolean refreshAlpha) {
        this.mRefreshTopViewBlurAlpha = refreshAlpha;
    }

    /**
     * Changes only the stored value; padding already applied is not recomputed here.
     */
    public void setScrollBlurPaddingBottom(int paddingBottom) {
        this.mScrollBlurPaddingBottom = paddingBottom;
    }

    public void setScrollBlurPaddingTop(int paddingTop) {
        this.mScrollBlurPaddingTop = paddingTop;
    }

    /**
     * Ignored when there is no blur manager. Otherwise it replaces the search result item list and
     * syncs the manager's items with it.
     */
    public <T> void setTitleAddMoreSearchViewResultViewPagerAdapterItems(List<T> list) {
        if (!(mViewPagerBlurHelper instanceof ViewPagerBlurManager)) {
            return;
        }
        VCollectionUtils.clearAndAddAll(mTitleAddMoreSearchViewResultViewPagerAdapterItems, list);
        refreshViewPagerItemList();
    }

    /**
     * Acts only on a change; the divider is shown or hidden only when the top bar is a
     * VBlurLinearLayout.
     */
    public void setTopTargetViewDividerVisibility(boolean visible) {
        if (this.topTargetViewDividerVisible == visible) {
            return;
        }
        this.topTargetViewDividerVisible = visible;
        if (getTargetTopBarView() instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) getTargetTopBarView()).setShowDivider(visible);
        }
    }

    /**
     * Ignored when there is no blur manager. Otherwise it replaces the normal pager item list and
     * syncs the manager's items with it.
     */
    public <T> void setViewPagerAdapterItems(List<T> list) {
        if (!(mViewPagerBlurHelper instanceof ViewPagerBlurManager)) {
            return;
        }
        VCollectionUtils.clearAndAddAll(mViewPagerAdapterItems, list);
        refreshViewPagerItemList();
    }

}
