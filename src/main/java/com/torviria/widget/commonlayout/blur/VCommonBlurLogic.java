/*
 * Pushes blur percentages computed from scrolling content onto the layout's top and bottom bars.
 * layoutCoordinator must be assigned before bindViews, which pulls the bar views from it. Each
 * callback first checks the coordinator's refresh flags. It then caches the percent as a tag on
 * targetScrollView and hands it to whichever bar type is present. Top percents also feed an active
 * VSearchView, and they are held back while its sSearchViewApi2 reports running.
 */
package com.torviria.widget.commonlayout.blur;

import android.content.Context;
import android.view.View;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import app.blur.BlurScrollCallback;
import app.blur.Helpers;
import debug.DebugFlags;
import commonlayout.CommonLayoutUtils;

import java.util.ArrayList;

import listhelper.ScrollTopExpandListener;

public final class VCommonBlurLogic implements BlurScrollCallback, ScrollTopExpandListener {
    public VCommonLayoutCoordinator layoutCoordinator;
    public Context context;
    public View topBarView;
    public View topBarAnchorBottomView;
    public View secondExpandView;
    public View transitionTopBarView;
    /**
     * View whose tags hold the latest top and bottom percents; bindViews does not set it.
     */
    public View targetScrollView;
    public View bottomBarAnchorView;
    public View topTargetAnchorView;
    public View bottomBarView;
    /**
     * Owns the listener list that addMergeScrollListener appends to, so it must be set before that
     * call.
     */
    public VCommonBlurMergeScroll<View, View> mergeScroll;

    /**
     * Adds the listener only when VCollectionUtils.contains reports it absent, so registering the
     * same listener twice leaves a single entry.
     */
    public final void addMergeScrollListener(VCommonBlurMergeScroll.OnMergeScrollListener listener) {
        ArrayList listeners = mergeScroll.mergeScrollListeners;
        if (!VCollectionUtils.contains(listeners, listener)) {
            VCollectionUtils.addItem(listeners, listener);
        }
    }

    public final void bindViews(Context context) {
        this.context = context;
        // A null layoutCoordinator here throws on the first getter.
        VCoordinatorLayout coordinator = layoutCoordinator;
        topBarView = coordinator.getTargetTopBarView();
        topBarAnchorBottomView = coordinator.getTargetTopBarAnchorBottomView();
        bottomBarView = coordinator.getTargetBottomBarView();
    }

    /**
     * Picks the bottom-bar call by type, and the first matching instanceof branch wins. A
     * VBlurLinearLayout that also implements BlurScrollCallback therefore gets only its specific
     * handling.
     */
    @Override
    public final void onScrollBottomCalculated(float bottomPercent) {
        if (VLogUtils.sIsDebugOn) {
            Helpers.logFloat("onScrollBottomCalculated\uff1abottomPercent ", bottomPercent, "VCommonBlurLogic");
        }
        VCommonLayoutCoordinator coordinator = layoutCoordinator;
        // Returning here also skips the tag cache, so targetScrollView keeps its previous bottom
        // percent.
        if (coordinator.mNeverRefreshBottomViewBlur) {
            return;
        }
        if (bottomBarView != null && coordinator.mRefreshBottomViewBlurAlpha) {
            // Cached before any type check, so the value is stored even when no bar branch
            // matches.
            VViewUtils.setTag(targetScrollView, R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, bottomPercent);
            boolean showDividerLine = coordinator.bottomTargetViewDividerVisible;
            View bottomBarView = this.bottomBarView;
            if (bottomBarView instanceof VBlurLinearLayout) {
                VBlurLinearLayout vBlurBottomView = (VBlurLinearLayout) bottomBarView;
                // With the material layer active, the percent drives blur and material alpha
                // together; otherwise only the divider fades with it.
                if (vBlurBottomView.materialActive) {
                    vBlurBottomView.setBlurAlphaAndMaterialAlpha(bottomPercent);
                } else {
                    vBlurBottomView.setDividerAlpha(bottomPercent);
                }
                vBlurBottomView.setShowDivider(showDividerLine);
                vBlurBottomView.setDividerBottom(false);
            } else if (bottomBarView instanceof VLinearMenuView) {
                VLinearMenuView vBlurBottomView = (VLinearMenuView) bottomBarView;
                if (vBlurBottomView.usePageCommonLayoutBlur) {
                    vBlurBottomView.setVLinearMenuViewBlureAlpha(bottomPercent);
                } else if (vBlurBottomView.getLinearMenuType() == 1) {
                    vBlurBottomView.updateMenuAlpha(bottomPercent, 1.0F);
                }
                // A hidden divider is forced transparent, while a shown one keeps its current
                // alpha.
                if (!showDividerLine) {
                    vBlurBottomView.setDividerLineAlpha(0.0F);
                }
            } else if (bottomBarView instanceof VBottomNavigationView) {
                VBottomNavigationView navigationView = (VBottomNavigationView) bottomBarView;
                // Material alpha needs a successful blur, but divider alpha and visibility are
                // updated either way.
                if (navigationView.isBlurSuccess()) {
                    VBlurUtils.setMaterialAlpha(navigationView, bottomPercent);
                }
                navigationView.setDividerLineAlpha(bottomPercent);
                navigationView.setDividerLineVisibility(showDividerLine);
            } else if (bottomBarView instanceof VBlurRelativeLayout) {
                ((VBlurRelativeLayout) bottomBarView).setBlurAlpha(bottomPercent);
            } else if (bottomBarView instanceof BlurScrollCallback) {
                ((BlurScrollCallback) bottomBarView).onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * Same flag, cache and type dispatch as the bottom path, plus search-view handling before the
     * top bar is touched.
     */
    @Override
    public final void onScrollTopCalculated(float toPercent) {
        if (VLogUtils.sIsDebugOn) {
            Helpers.logFloat("onScrollTopCalculated\uff1atopPercent ", toPercent, "VCommonBlurLogic");
        }
        VCommonLayoutCoordinator coordinator = layoutCoordinator;
        // Returns before the tag cache, so the previous top percent stays on targetScrollView.
        if (coordinator.mNeverRefreshTopViewBlur) {
            return;
        }
        if (topBarView != null && coordinator.mRefreshTopViewBlurAlpha) {
            View searchView = coordinator.getSearchView();
            boolean isSearchActive = coordinator.isVSearchViewInSearch();
            if (DebugFlags.enabled) {
                Object lastCachePercent = VViewUtils.getTag(targetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview);
                int viewCacheTestTag = VResUtils.getIdentifier(context, "view_cache_test_tag", "id");
                String targetScrollViewTag = "" + VViewUtils.getTag(targetScrollView, viewCacheTestTag);
                StringBuffer sb = new StringBuffer();
                sb.append("lastCachePercent  = " + lastCachePercent + ";");
                sb.append("toPercent  = " + toPercent + ";");
                sb.append("toTargetScrollView  = \u3010" + targetScrollViewTag + "\u3011;");
                sb.append("isSearchActive  = " + isSearchActive + ";");
                // For the scroll view tagged "List_3" at a percent of exactly 0, the log adds the
                // stack frame of this method's caller.
                if ("List_3".equals(targetScrollViewTag) && toPercent == 0.0F) {
                    VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + sb + " ; " + new Exception().getStackTrace()[1]);
                } else {
                    VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + sb);
                }
            }
            // Cached before the search checks, so it is stored even when those checks return
            // early.
            VViewUtils.setTag(targetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, toPercent);
            boolean isVSearchView = searchView instanceof VSearchView;
            // While sSearchViewApi2 reports running, neither the search view nor the top bar gets
            // the new alpha.
            if (isVSearchView && ((VSearchView) searchView).sSearchViewApi2.isRunning()) {
                return;
            }
            // During an active search, any searchView that is not a VSearchView stops the whole
            // update; a VSearchView gets its container alpha and then the top bar is still
            // updated.
            if (isSearchActive) {
                if (!isVSearchView) {
                    return;
                }
                ((VSearchView) searchView).setTopBlurViewContainerBackgroundAlpha(toPercent);
            }
            View topBarView = this.topBarView;
            if (topBarView instanceof VBlurLinearLayout) {
                CommonLayoutUtils.updateBlurAlpha(coordinator, topBarView, toPercent);
            } else if (topBarView instanceof VBlurRelativeLayout) {
                ((VBlurRelativeLayout) topBarView).setBlurAlpha(toPercent);
            } else if (topBarView instanceof BlurScrollCallback) {
                ((BlurScrollCallback) topBarView).onScrollTopCalculated(toPercent);
            }
        }
    }

    /**
     * Scroll-to-top expand requests go straight to the coordinator's expandTop.
     */
    @Override
    public final void onScrollTopExpand() {
        layoutCoordinator.expandTop();
    }
}
