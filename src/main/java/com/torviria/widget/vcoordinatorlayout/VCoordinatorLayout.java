package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

import appbar.AppBarOffsetListener;

/**
 * A CoordinatorLayout that knows its parts by id (attributes): the top bar and the view under
 * it, the bottom bar and the view above it, the scrolling content (a nested-scroll container and
 * the scroll view in it), a view pager, and the search-result counterparts shown while searching.
 * It finds each part when first asked and keeps it.
 */
public class VCoordinatorLayout extends CoordinatorLayout {
    public final Context mContext;
    public final float mDensity;

    public boolean mIsBlurEnabled = true;
    /** The title shows a search view (vtitleShowSearchMenu). */
    public boolean mHasSearchView;
    public boolean mIsVSearchViewInSearchByStart;
    public boolean mIsVSearchViewInSearchByEnd;
    /** The scroll view keeps drawing into its padding (vIsScrollViewClipChildren). */
    public boolean clipChildrenClipToPadding;
    /** A RecyclerView target makes room for the bars with an item decoration, not padding. */
    public boolean checkItemDecoration;
    /** The top bar draws its divider when its material is active. */
    public boolean materialShowDivider = true;
    /** Padding added at the content's start scrolls the content back so it keeps its place. */
    public boolean scrollToKeepPosition = true;
    /** On break-point heights the app bar stays collapsed (vbreakPointHeightKeepCollapsed). */
    public boolean keepCollapsed;
    /** The app bar snaps between expanded and collapsed by drag. */
    public boolean expandedCollapsedDragEnable;
    /** The target scroll view lies below the bar, so its scrolling sets the bar's state. */
    public boolean targetScrollViewBelowBarLayout;
    /** Bar height changes of a few px don't re-pad the content. */
    public boolean filterMinorLayoutChange = true;
    /** The blur paddings are not written as tags on the bars. */
    public boolean skipBlurPaddingTag;
    /** The layout is in search mode: the result list shows. */
    public boolean searchViewMode;
    public boolean snapExpandedCollapsedEnable = true;

    public final int mTargetTopBarViewId;
    public final int mTargetTopBarAnchorBottomViewId;
    public final int mTargetTopBarAnchorBottomViewFlag;
    public final int mTargetTopBarSearchViewResultAnchorBottomViewId;
    public final int mTargetBottomBarViewId;
    public final int mTargetBottomBarAnchorTopViewId;
    public final int mTargetBottomBarAnchorTopViewFlag;
    public final int mTargetScrollViewId;
    public final int mTargetNestScrollId;
    public final int mTargetViewPagerId;
    public final int mTargetVBlankViewId;
    public final int mTitleAddMoreViewType;
    public final int mTitleAddMoreViewLayoutResId;
    public final int mTitleVTabLayoutResId;
    public final int mSearchResultNestScrollId;
    public final int mSearchResultScrollViewId;
    public final int mSearchResultViewPagerId;
    public final int mSearchResultScrollViewWindowBgColorResId;

    public View mTargetScrollView;
    public View mTargetNestScroll;
    public View mSearchResultNestScroll;
    public View mSearchResultScrollView;
    public View mCurTargetNestScroll;
    public View mCurTargetScrollView;
    public ViewGroup mCurBlurViewPager;
    public View mVSearchViewVS;
    public VToolbar mVToolbar;

    public VCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VCoordinatorLayout, defStyleAttr, 0);
        mTargetTopBarViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarViewId, R.id.torviria_vcoordinatorlayout_toptargetview);
        mTargetTopBarAnchorBottomViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarAnchorBottomViewId, View.NO_ID);
        mTargetTopBarAnchorBottomViewFlag = a.getInt(R.styleable.VCoordinatorLayout_vtargetTopBarAnchorBottomViewFlag, 0);
        mTargetTopBarSearchViewResultAnchorBottomViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarSearchViewResultAnchorBottomViewId, View.NO_ID);
        mTargetBottomBarViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarViewId, View.NO_ID);
        mTargetBottomBarAnchorTopViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarAnchorTopViewId, View.NO_ID);
        mTargetBottomBarAnchorTopViewFlag = a.getInt(R.styleable.VCoordinatorLayout_vtargetBottomBarAnchorTopViewFlag, 0);
        mTargetScrollViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetScrollViewId, View.NO_ID);
        mTargetNestScrollId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetNestScrollId, View.NO_ID);
        mTargetViewPagerId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetViewPagerId, View.NO_ID);
        mTargetVBlankViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetVBlankViewId, View.NO_ID);
        mTitleAddMoreViewType = a.getInt(R.styleable.VCoordinatorLayout_vtitleAddMoreViewType, 0);
        mTitleAddMoreViewLayoutResId = a.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreViewLayoutResId, 0);
        mTitleVTabLayoutResId = a.getResourceId(R.styleable.VCoordinatorLayout_vtitleVTabLayoutResId, 0);
        mSearchResultNestScrollId = a.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultNestScrollId, View.NO_ID);
        mSearchResultScrollViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewId, View.NO_ID);
        mSearchResultViewPagerId = a.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultViewPagerId, View.NO_ID);
        mSearchResultScrollViewWindowBgColorResId = a.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId, 0);
        mHasSearchView = a.getBoolean(R.styleable.VCoordinatorLayout_vtitleShowSearchMenu, false);
        clipChildrenClipToPadding = a.getBoolean(R.styleable.VCoordinatorLayout_vIsScrollViewClipChildren, false);
        checkItemDecoration = a.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewCheckItemDecoration, false);
        keepCollapsed = a.getBoolean(R.styleable.VCoordinatorLayout_vbreakPointHeightKeepCollapsed, false);
        expandedCollapsedDragEnable = a.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutExpandedCollapsedDragEnable, true);
        targetScrollViewBelowBarLayout = a.getBoolean(R.styleable.VCoordinatorLayout_visTargetScrollViewBelowBarLayout, true);
        a.recycle();
    }

    /** The view with the id, unless one was already found. */
    public View findViewIfAbsent(View tempRetView, int targetId) {
        return tempRetView != null ? tempRetView : VViewUtils.findViewById(this, targetId);
    }

    /**
     * The part with the id: the kept view, or, where none is kept or a fresh look is asked for,
     * the view found now (the kept one where none is found). Search-result parts are looked up
     * the same way; they live in this layout too.
     */
    public View resolveTargetView(boolean searchResult, int id, View cached, boolean refresh) {
        if (cached != null && !refresh) {
            return cached;
        }
        View found = VResUtils.isAvailableResId(id) ? VViewUtils.findViewById(this, id) : null;
        return found != null ? found : cached;
    }

    public View resolveTargetScrollView(boolean refresh) {
        mTargetScrollView = resolveTargetView(false, mTargetScrollViewId, mTargetScrollView, refresh);
        return mTargetScrollView;
    }

    public boolean isVSearchViewInSearch() {
        return mIsVSearchViewInSearchByEnd;
    }

    /** How far the content is translated by a nested-scroll container; none here. */
    public float getNestScrollTransContentY() {
        return 0;
    }

    public void setIsVSearchViewInSearchByStart(boolean inSearch) {
        mIsVSearchViewInSearchByStart = inSearch;
    }

    public void setIsVSearchViewInSearchByEnd(boolean inSearch) {
        mIsVSearchViewInSearchByEnd = inSearch;
        searchViewMode = inSearch;
    }

    public float getRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(mContext);
    }

    public View getTargetTopBarView() {
        return findViewIfAbsent(null, mTargetTopBarViewId);
    }

    public int getTargetTopBarViewId() {
        return mTargetTopBarViewId;
    }

    public View getTargetTopBarAnchorBottomView() {
        return findViewIfAbsent(null, mTargetTopBarAnchorBottomViewId);
    }

    public int getTargetTopBarAnchorBottomViewId() {
        return mTargetTopBarAnchorBottomViewId;
    }

    public int getTargetTopBarAnchorBottomViewFlag() {
        return mTargetTopBarAnchorBottomViewFlag;
    }

    public View getTargetTopBarSearchViewResultAnchorBottomView() {
        return findViewIfAbsent(null, mTargetTopBarSearchViewResultAnchorBottomViewId);
    }

    public int getTargetTopBarSearchViewResultAnchorBottomViewId() {
        return mTargetTopBarSearchViewResultAnchorBottomViewId;
    }

    public View getTargetBottomBarView() {
        return findViewIfAbsent(null, mTargetBottomBarViewId);
    }

    public View getTargetBottomBarAnchorTopView() {
        return findViewIfAbsent(null, mTargetBottomBarAnchorTopViewId);
    }

    public int getTargetBottomBarAnchorTopViewId() {
        return mTargetBottomBarAnchorTopViewId;
    }

    public int getTargetBottomBarAnchorTopViewFlag() {
        return mTargetBottomBarAnchorTopViewFlag;
    }

    public View getTargetScrollView() {
        return resolveTargetScrollView(false);
    }

    public int getTargetScrollViewId() {
        return mTargetScrollViewId;
    }

    public View getTargetNestScroll() {
        mTargetNestScroll = resolveTargetView(false, mTargetNestScrollId, mTargetNestScroll, false);
        return mTargetNestScroll;
    }

    public int getTargetNestScrollId() {
        return mTargetNestScrollId;
    }

    public ViewGroup getTargetViewPager() {
        return (ViewGroup) findViewIfAbsent(null, mTargetViewPagerId);
    }

    public int getTargetVBlankViewId() {
        return mTargetVBlankViewId;
    }

    /** 1: the built-in search view under the title; 2: the layout of vtitleAddMoreViewLayoutResId. */
    public int getTitleAddMoreViewType() {
        return mTitleAddMoreViewType;
    }

    public int getTitleAddMoreViewLayoutResId() {
        return mTitleAddMoreViewLayoutResId;
    }

    public int getTitleVTabLayoutResId() {
        return mTitleVTabLayoutResId;
    }

    public ViewGroup getTitleAddmoreSearchViewResultViewPager() {
        return (ViewGroup) findViewIfAbsent(null, mSearchResultViewPagerId);
    }

    public View getTitleAddmoreSearchViewResultNestScroll() {
        mSearchResultNestScroll = resolveTargetView(true, mSearchResultNestScrollId, mSearchResultNestScroll, false);
        return mSearchResultNestScroll;
    }

    public int getTitleAddmoreSearchViewResultNestScrollId() {
        return mSearchResultNestScrollId;
    }

    public View getTitleAddMoreSearchViewResultScrollView() {
        mSearchResultScrollView = resolveTargetView(true, mSearchResultScrollViewId, mSearchResultScrollView, false);
        return mSearchResultScrollView;
    }

    public int getTitleAddmoreSearchViewResultScrollViewId() {
        return mSearchResultScrollViewId;
    }

    public int getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId() {
        return mSearchResultScrollViewWindowBgColorResId;
    }

    /** The scroll view the blur follows now. */
    public View getCurBlurTargetScrollView() {
        return mCurTargetScrollView;
    }

    public void setCurBlurViewPager(ViewGroup viewPager) {
        mCurBlurViewPager = viewPager;
    }

    /** The first VAppBarLayout child, or null. */
    public VAppBarLayout getAppBarLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof VAppBarLayout) {
                return (VAppBarLayout) getChildAt(i);
            }
        }
        return null;
    }

    /** What follows the content pulled past its top: the app bar, where there is one. */
    public AppBarOffsetListener getAppBarOverscroll() {
        VAppBarLayout appBarLayout = getAppBarLayout();
        return appBarLayout == null ? null : appBarLayout.overscroll;
    }

    public void setSnapExpandedCollapsedEnable(boolean enable) {
        snapExpandedCollapsedEnable = enable;
    }

    /** Expands the app bar. */
    public void expandTop() {
        VAppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout != null) {
            appBarLayout.updateExpandedState(true, true);
        }
    }

    /** The toolbar of the title: the one bound to this layout, else the first one in the top bar. */
    public VToolbar getVToolbar() {
        if (mVToolbar == null) {
            mVToolbar = findToolbar(getTargetTopBarView());
        }
        return mVToolbar;
    }

    private static VToolbar findToolbar(View view) {
        if (view instanceof VToolbar) {
            return (VToolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VToolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
