/*
 * Static helpers for a coordinator-driven common layout. They resolve span counts and title layout
 * resources, and attach a blurred view to a top or bottom bar. They push scroll-driven alpha into
 * several bar widget types and keep a scroll view's padding or item-decoration spacing matched to
 * bar heights. attachBlurTargetView registers a listener on a VBlurLinearLayout bar that replays
 * the bar's blur, divider and background changes through applyScrollAlpha.
 * mergeScrollViewPaddingTopBottom records each applied total as a tag on the coordinator.
 */
package commonlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.blur.BlurScrollCallback;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.commonlayout.blur.VBlurItemDecorationRecyclerView;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import debug.DebugFlags;

import decoration.BlurSpacingDecoration;

public final class CommonLayoutUtils {

    /**
     * Returns 1 for any manager other than grid or staggered grid, including null, since
     * instanceof is false for null.
     */
    public static int getSpanCount2(RecyclerView.LayoutManager layoutManager) {
        int sc = 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            sc = layout.getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) layoutManager;
            sc = layout.getSpanCount();
        }
        return sc;
    }

    /**
     * Passes spanIndex as the position argument of the grid's SpanSizeLookup. With the default
     * lookup each item takes one span, so spanIndex 7 with 3 spans gives group 2. Non-grid
     * managers and a null lookup return the input unchanged.
     */
    public static int getSpanGroupIndex(RecyclerView.LayoutManager layoutManager, int spanIndex) {
        int spanCount = getSpanCount2(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            if (spanSizeLookup == null) {
                return spanIndex;
            }
            return spanSizeLookup.getSpanGroupIndex(spanIndex, spanCount);
        }
        return spanIndex;
    }

    public static int getTitleTabLayoutResId(VCommonLayoutCoordinator coordinator) {
        return coordinator.getTitleVTabLayoutResId();
    }

    public static int getTitleAddMoreViewResId(VCommonLayoutCoordinator coordinator){
        Context context = coordinator.getContext();
        int titleMoreStyle = coordinator.getTitleAddMoreViewType();
        float romVersion = coordinator.getRomVersion();
        // Type 1 uses the built-in search view stub layout, type 2 the coordinator's own layout,
        // and any other type returns -1, meaning no resource.
        if (titleMoreStyle == 1) {
            return R.layout.child_top_viewstub_inflateview_vsarchview;
        } else if (titleMoreStyle == 2) {
            return coordinator.getTitleAddMoreViewLayoutResId();
        }
        return -1;
    }

    public static int getTitleLayoutResId(VCommonLayoutCoordinator coordinator) {
        Context context = coordinator.getContext();
        int titletype = coordinator.getTitletype();
        int resId = 0;
        float romVersion = coordinator.getRomVersion();
        // Types 0 and 1 are fixed. Types 2 and 4 pick the app bar on domestic-style-16 or overseas
        // builds. Type 4 otherwise yields 0 for ROM versions 11.0 through 11.5 inclusive, so 11.2
        // gives 0 and 12.0 gives the toolbar. Types 5 and 6 share the tab-layout variant, and 3,
        // -1 and unknown types keep 0.
        switch (titletype) {
            case 0:
                resId = R.layout.child_top_vtoolbar;
                break;
            case 1:
                resId = R.layout.child_top_appbarlayout;
                break;
            case 2:
                if(VRomVersionUtils.isDomesticStyle16(context) || VRomVersionUtils.isOverSeas()){
                    resId = R.layout.child_top_appbarlayout;
                }else{
                    resId = R.layout.child_top_vtoolbar;
                }
                break;
            case 3:
                break;
            case 4:
                if(VRomVersionUtils.isDomesticStyle16(context)||VRomVersionUtils.isOverSeas()){
                    resId = R.layout.child_top_appbarlayout;
                }else{
                    if(romVersion <= 11.5f && romVersion >= 11.0f){
                        resId = 0;
                    }else{
                        resId = R.layout.child_top_vtoolbar;
                    }
                }
                break;
            case -1:
                break;
            case 5:
            case 6:
                resId = R.layout.child_top_appbarlayout_tablayout;
                break;
        }
        return resId;
    }

    /***
     * 获取可滚动View是否是反向滚动的,如果不是表示其顶部是"顶部"
     * @param scrollView 可滚动View
     * @return false表示正向滚动，越向前滚东西越小，越向后滚动越大  true反相
     */
    public static boolean isReverseLayout(View scrollView) {
        boolean reverseLayout = false;
        // GridLayoutManager extends LinearLayoutManager, so grids take the first branch. Views
        // that are not RecyclerViews, and other managers, report false.
        if (scrollView instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) scrollView).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                reverseLayout = ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
            }
        }
        return reverseLayout;
    }

    public static boolean isSimpleTitleLayout(VCommonLayoutCoordinator coordinator) {
        // Type -1 is checked first because getTitleLayoutResId returns 0 for it. Of the remaining
        // types, only the plain toolbar and app bar layouts count as simple, not the tab variant
        // or 0.
        if (coordinator.getTitletype() == -1) {
            return true;
        }
        int titleLayout = getTitleLayoutResId(coordinator);
        if (titleLayout == R.layout.child_top_vtoolbar) {
            return true;
        }
        if (titleLayout == R.layout.child_top_appbarlayout) {
            return true;
        }
        return false;
    }

    public static void attachBlurTargetView(final boolean isTopTargetView, int materialId, int mDivderType, VCommonLayoutCoordinator coordinator) {
        // Flag bits of mDivderType select behavior: 16 enables divider handling, 1 scroll-alpha
        // mirroring and 2 background copying.
        boolean isSetDivider = VStringUtils.hasFlag(mDivderType, 16);
        boolean isSetScrollAlpha = VStringUtils.hasFlag(mDivderType, 1);
        boolean isSetBlurAlpha = VStringUtils.hasFlag(mDivderType, 2);
        // Nothing changes unless materialId is a valid resource whose view sits directly in a
        // CoordinatorLayout.
        if(!VResUtils.isAvailableResId(materialId)){
            return;
        }
        View vBlurLinearLayout = coordinator.findViewIfAbsent(null, materialId);
        if(vBlurLinearLayout == null || !(vBlurLinearLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)){
            return;
        }

        CoordinatorLayout.LayoutParams clParams = (CoordinatorLayout.LayoutParams) vBlurLinearLayout.getLayoutParams();

        View targetView = isTopTargetView ? coordinator.getTargetTopBarView() : coordinator.getTargetBottomBarView();
        if (isTopTargetView) {
            // When the view is already anchored to this bar, the return leaves the layout
            // untouched and adds no further listener.
            if(clParams.getAnchorId() == targetView.getId()){
                return;
            }
            clParams.setAnchorId(targetView.getId());
            clParams.anchorGravity = Gravity.BOTTOM;
            clParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        } else {
            if (targetView != null && targetView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                if(clParams.getAnchorId() == targetView.getId()){
                    return;
                }
                clParams.setAnchorId(targetView.getId());
                clParams.anchorGravity = Gravity.TOP;
                clParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
            } else {
                // When the bottom bar is not a CoordinatorLayout child, the view is pinned to the
                // bottom. Its bottom margin is set from the second element of the size array
                // returned for the bar.
                if(clParams.gravity == (Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM)){
                    return;
                }
                clParams.gravity = (Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
                int[] heightWidth = VViewUtils.getViewWidthHeight(targetView);
                clParams.bottomMargin = heightWidth[1];
            }
        }
        vBlurLinearLayout.setLayoutParams(clParams);
        // The view is raised above its siblings so the anchored overlay draws over the scroll
        // content.
        coordinator.bringChildToFront(vBlurLinearLayout);

        // With divider handling on, the bar's own divider is hidden. For the top bar,
        // onDividerAlphaChanged may show it again.
        if(isSetDivider){
            if(isTopTargetView){
                coordinator.setTopTargetViewDividerVisibility(false);
            }else{
                coordinator.setBottomTargetViewDividerVisibility(false);
            }
        }
        // Top and bottom bars use separate material groups
        int materialGroupId = isTopTargetView ? R.id.orginui_vcommonlayout_targettopview_materialgroupid : R.id.orginui_vcommonlayout_targetbottomview_materialgroupid;
        // The bar and the attached view get the same material group id. Views that are not
        // VBlurLinearLayout go through VBlurUtils with forced background updates turned off.
        boolean isVBlurLinearLayout = targetView instanceof VBlurLinearLayout;
        if(isVBlurLinearLayout){
            ((VBlurLinearLayout)targetView).setMaterialGroupId(materialGroupId);
        }else{
            VBlurUtils.setMaterialGroupId(targetView,materialGroupId);
            VBlurUtils.setMaterialForceUpdateBg(targetView, false);
        }

        if(vBlurLinearLayout instanceof VBlurLinearLayout){
            ((VBlurLinearLayout)vBlurLinearLayout).setMaterialGroupId(materialGroupId);
        }else{
            VBlurUtils.setMaterialGroupId(vBlurLinearLayout,materialGroupId);
            VBlurUtils.setMaterialForceUpdateBg(vBlurLinearLayout,false);
        }
        // These record whether the attached view is the search result anchor or the top bar
        // anchor, which selects the gating inside the listener.
        boolean anchorBottomMatch = vBlurLinearLayout.getId() == coordinator.getTargetTopBarSearchViewResultAnchorBottomViewId();
        boolean anchorBottomMatch2 = vBlurLinearLayout.getId() == coordinator.getTargetTopBarAnchorBottomViewId();
        // The listener reads a VBlurLinearLayout's alpha fields and callback list, so other bar
        // types stop here.
        if(!isVBlurLinearLayout){
            return;
        }
        final VBlurLinearLayout targetLayout = (VBlurLinearLayout) targetView;
        // Mirrors the blur alpha, divider alpha and background of the target bar onto the attached view
        VBlurLinearLayout.BlurStateListener localeBlurStateListener = new VBlurLinearLayout.BlurStateListener() {
            @Override
            public void onBlurAlphaChanged(float blurAlpha) {
                // Blur alpha is skipped when the gate is closed, or when this is the top bar
                // anchor while the search view is in search. The bar's materialActive value is
                // passed as rootViewIsBlur.
                if(!canUpdateAlpha()){
                    return;
                }
                if(anchorBottomMatch2 && coordinator.isVSearchViewInSearch()){
                    return;
                }
                if(isSetScrollAlpha) {
                    applyScrollAlpha(vBlurLinearLayout, isTopTargetView, blurAlpha, targetLayout.materialActive, false);
                }
            }

            @Override
            public void onDividerAlphaChanged(float dividerAlpha) {
                boolean canUpdateAlpha = canUpdateAlpha();
                // The top bar's divider visibility is decided before the gate check, so it still
                // changes while alpha updates are blocked. It is shown only when the gate is
                // closed and the matching anchor view is absent.
                if(isSetDivider && isTopTargetView) {
                    if((!canUpdateAlpha && anchorBottomMatch2 && coordinator.getTargetTopBarSearchViewResultAnchorBottomView() == null)
                            || (!canUpdateAlpha && anchorBottomMatch && coordinator.getTargetTopBarAnchorBottomView()== null)){
                        coordinator.setTopTargetViewDividerVisibility(true);
                    }else{
                        coordinator.setTopTargetViewDividerVisibility(false);
                    }
                }
                if(!canUpdateAlpha){
                    return;
                }
                if(isSetDivider) {
                    applyScrollAlpha(vBlurLinearLayout, isTopTargetView, dividerAlpha, false, true);
                }
            }

            @Override
            public void onBlurApplied() {
                canUpdateAlpha();
            }

            @Override
            public void onBackgroundChanged(Drawable drawable) {
                // Background copying also stops for the top bar anchor while search is active or
                // the search view's animation is running.
                if(!isSetBlurAlpha){
                    return;
                }
                final View view = vBlurLinearLayout;
                Drawable bgDrawable = view.getBackground();
                if(!canUpdateAlpha()){
                    return;
                }
                if(anchorBottomMatch2){
                    if(coordinator.isVSearchViewInSearch()){
                        return;
                    }
                    if(!coordinator.isVSearchViewInSearch()){
                        View searchView = coordinator.getSearchView();
                        if(searchView != null && ((VSearchView)searchView).sSearchViewApi2.isRunning()){
                            return;
                        }
                    }
                }
                // A null bar background leaves color at 0, a fully transparent color, which is
                // then applied below.
                int color = 0;
                // A color drawable is copied by color; any other drawable is cloned through its
                // constant state, and not copied when it has none, so the two views do not share
                // drawable state.
                if (drawable instanceof ColorDrawable) {
                    color = ((ColorDrawable) drawable).getColor();
                } else if (drawable != null) {
                    Drawable.ConstantState constantState = drawable.getConstantState();
                    if (constantState != null) {
                        VViewUtils.setBackground(view, constantState.newDrawable());
                    }
                    return;
                }
                // The color is written into the existing background where possible. A
                // ColorDrawable is updated only when its color differs, and the first layer of a
                // LayerDrawable is recolored or tinted. Any other background is replaced with a
                // new ColorDrawable.
                if (bgDrawable instanceof ColorDrawable) {
                    if (((ColorDrawable) bgDrawable).getColor() != color) {
                        view.setBackgroundColor(color);
                    }
                }else if(bgDrawable instanceof  LayerDrawable){
                    LayerDrawable layerDrawable = (LayerDrawable) bgDrawable;
                    Drawable drawable1 = layerDrawable.getDrawable(0);
                    if (drawable1 instanceof GradientDrawable) {
                        ((GradientDrawable) drawable1).setColor(color);
                    }else{
                        VViewUtils.tintDrawableColor(drawable1, ColorStateList.valueOf(color));
                    }
                }else{
                    VViewUtils.setBackground(view, new ColorDrawable(color));
                }
            }

            /**
             * Whether alpha and background updates may be applied now.
             */
            boolean canUpdateAlpha(){
                boolean coordinatorRunning = coordinator.isVSearchViewInSearch();
                View searchView = coordinator.getSearchView();
                boolean hasSearchRunning = searchView == null ? false:((VSearchView)searchView).sSearchViewApi2.isRunning();
                View searchView2 = coordinator.getSearchView();
                if(searchView2 != null){
                    ((VSearchView)searchView2).sSearchViewApi2.isReady();
                }
                boolean result;
                // For the search result anchor the gate is open while search is running or the
                // coordinator is in search. For any other view it is open only outside search; for
                // example, a non-anchor view during search gets false.
                if(anchorBottomMatch){
                    result = hasSearchRunning || coordinatorRunning;
                }else{
                    result = !coordinatorRunning;
                }
                return result;
            }
        };
        // After registering, the bar's current state is replayed in the order divider, blur,
        // applied and background, so the attached view matches the bar before its next change.
        if(!targetLayout.blurResultCallbacks.contains(localeBlurStateListener)){
            targetLayout.blurResultCallbacks.add(localeBlurStateListener);
            // Apply the current state of the target bar once
            localeBlurStateListener.onDividerAlphaChanged(targetLayout.dividerAlpha);
            localeBlurStateListener.onBlurAlphaChanged(targetLayout.blurAlpha);
            localeBlurStateListener.onBlurApplied();
            Drawable bgDrawable = targetLayout.getBackground();
            localeBlurStateListener.onBackgroundChanged(bgDrawable);
        }
    }

    /**
     * Only VBlurLinearLayout views are handled. When material is inactive, the divider alpha
     * follows offsetAlpha; for example, 0.4 gives divider alpha 0.4. Overseas builds below 6.0
     * instead fix the divider alpha at 1.
     */
    public static void updateBlurAlpha(VCommonLayoutCoordinator coordinator,View v, float offsetAlpha) {
        if(!(v instanceof VBlurLinearLayout)){
            return;
        }
        Context context = coordinator.getContext();
        boolean coordinatorIsRunting = coordinator.isVSearchViewInSearch();
        float middleDividerAlpha = offsetAlpha;

        VBlurLinearLayout topTargetView = (VBlurLinearLayout) v;
        boolean materialActive = topTargetView.materialActive;
        boolean materialShowDivider = coordinator.materialShowDivider;
        if(materialActive) {
            topTargetView.setShowDivider(materialShowDivider);
        }else{
            // On these builds, above 5.0 the divider shows only when offsetAlpha is non-zero, so
            // an alpha of 0 hides it.
            if(VRomVersionUtils.isAarOverSeas() && !VRomVersionUtils.isGreaterThanVos6_0(context)) {
                if(VRomVersionUtils.isGreaterThanVos5_0(context)){
                    topTargetView.setShowDivider((materialShowDivider)&&(offsetAlpha != 0f));
                }else{
                    topTargetView.setShowDivider(materialShowDivider);
                }
                topTargetView.setDividerAlpha(1);
                return;
            }
            topTargetView.setShowDivider(materialShowDivider);
        }


        if (!materialActive) {
            topTargetView.setDividerAlpha(middleDividerAlpha);
            return;
        }

        // Outside search, the blur and material alpha are set together. During search, the blur
        // alpha moves toward offsetAlpha until it reaches 1, after which it is held at 1.
        if(!coordinatorIsRunting){
            topTargetView.setBlurAlphaAndMaterialAlpha(offsetAlpha);
            return;
        }

        if(topTargetView.getBlurAlpha() < 1.0f){
            topTargetView.updateBlurAlpha(offsetAlpha, false);
        } else {
            topTargetView.applyBlurAlpha(1, true, false);
        }
        topTargetView.setDividerAlpha(middleDividerAlpha);
    }

    /**
     * Type checks run in order and the first match wins. A view matching several types, for
     * example a VBlurLinearLayout that is also a BlurScrollCallback, gets only the earlier
     * handling.
     */
    public static void applyScrollAlpha(View targetView,boolean isTopTarget, float blurAlpha, boolean rootViewIsBlur, boolean rootViewDividerIsTranslucent) {
        if(targetView instanceof VLinearMenuView){
            VLinearMenuView vLinearMenuView = (VLinearMenuView) targetView;
            if(rootViewIsBlur){
                vLinearMenuView.setVLinearMenuViewBlureAlpha(blurAlpha);
            }else{
                // Without blur, only menus of type 1 react, and only to translucent divider
                // updates.
                if(vLinearMenuView.getLinearMenuType() == 1){
                    if(rootViewDividerIsTranslucent){
                        vLinearMenuView.updateMenuAlpha(blurAlpha, 1);
                    }
                }
            }
        }else if(targetView instanceof VBottomNavigationView){
            VBottomNavigationView vBottomNavigationView = ((VBottomNavigationView) targetView);
            // The bottom navigation divider line is made visible before any alpha is applied.
            vBottomNavigationView.setDividerLineVisibility(true);
            if(rootViewIsBlur) {
                VBlurUtils.setMaterialAlpha(vBottomNavigationView, blurAlpha);
            }
            if(rootViewDividerIsTranslucent){
                vBottomNavigationView.setDividerLineAlpha(blurAlpha);
            }
        } else if (targetView instanceof VBlurLinearLayout) {
            VBlurLinearLayout vBlurLinearLayoutTopTargetView = (VBlurLinearLayout)targetView;
            vBlurLinearLayoutTopTargetView.setShowDivider(true);
            // The divider goes on the bottom edge for a top bar and on the top edge otherwise.
            vBlurLinearLayoutTopTargetView.setDividerBottom(isTopTarget);
            if(rootViewIsBlur) {
                vBlurLinearLayoutTopTargetView.applyBlurAlpha(blurAlpha, false, rootViewDividerIsTranslucent);
            }else{
                if(rootViewDividerIsTranslucent){
                    vBlurLinearLayoutTopTargetView.setDividerAlpha(blurAlpha);
                }
            }
        } else if (targetView instanceof VBlurRelativeLayout) {
            VBlurRelativeLayout vBlurRelativeLayoutTopTargetView = (VBlurRelativeLayout)targetView;
            if(rootViewIsBlur){
                vBlurRelativeLayoutTopTargetView.setBlurAlpha(blurAlpha);
            }else{
                if(rootViewDividerIsTranslucent){
                    vBlurRelativeLayoutTopTargetView.setDividerAlpha(blurAlpha);
                }
            }
        }  else if (targetView instanceof VTabLayout) {
            VTabLayout targetView2 = (VTabLayout) targetView;
            if(rootViewIsBlur){
                VBlurUtils.setMaterialAlpha(targetView2, blurAlpha);
            }
            if(rootViewDividerIsTranslucent){
                targetView2.setDividerAlpha(blurAlpha);
            }
        }else if(targetView instanceof BlurScrollCallback){
            BlurScrollCallback blurScrollCallback = (BlurScrollCallback) targetView;
            // A top bar reports through onScrollBottomCalculated and a bottom bar through
            // onScrollTopCalculated.
            if(isTopTarget){
                blurScrollCallback.onScrollBottomCalculated(blurAlpha);
            }else{
                blurScrollCallback.onScrollTopCalculated(blurAlpha);
            }
        }
    }

    public static void setFastScrollerPadding(Rect topRect,Rect bottomRect,View scrollView){
        if(scrollView instanceof VRecyclerView){
            Rect oldVFastSCrollerPadding = ((VRecyclerView)scrollView).getVFastSCrollerPadding();
            // The current padding is copied and a null rect keeps that side. For example, a
            // topRect 120 pixels high sets top to 120. The view is updated only when the result
            // differs.
            Rect newVFastSCrollerPadding = new Rect(oldVFastSCrollerPadding);
            if(topRect != null){
                newVFastSCrollerPadding.top = topRect.height();
            }
            if(bottomRect != null){
                newVFastSCrollerPadding.bottom = bottomRect.height();
            }
            if(!newVFastSCrollerPadding.equals(oldVFastSCrollerPadding)){
                ((VRecyclerView)scrollView).setVFastSCrollerPadding(newVFastSCrollerPadding);
            }
        }
    }


    public static void mergeScrollViewPaddingTopBottom(VCommonLayoutCoordinator coordinator,View scrollView, final int addScrollTopBottomHeight, boolean isTopTarget, int currentScrollDy) {
        if(scrollView == null){
            return;
        }
        final int addPaddingHeight = addScrollTopBottomHeight;
        // The coordinator's blank view is left alone when its id is a valid resource.
        if(VViewUtils.getId(scrollView) == coordinator.getTargetVBlankViewId() && VResUtils.isAvailableResId(coordinator.getTargetVBlankViewId())){
            return;
        }
        if(scrollView instanceof RecyclerView){
            /*反向，paddingTop变底部，paddingBottom 变头部*/
            if(isReverseLayout(scrollView)){
                isTopTarget = !isTopTarget;
            }
        }

        // The tag is stored after any reversal, so it records the total under the side that
        // actually received it.
        VViewUtils.setTag(coordinator, isTopTarget ? R.id.orginui_vcommonlayout_toptargetview_blur_paddingtop_total :R.id.orginui_vcommonlayout_toptargetview_blur_paddingbottom_total, addScrollTopBottomHeight);

        VViewUtils.setClipChildrenClipToPadding(scrollView, coordinator.clipChildrenClipToPadding);

        // RecyclerViews that opt in get spacing through a decoration instead of padding. The first
        // BlurSpacingDecoration found is reused; otherwise a new one is created.
        if(scrollView instanceof RecyclerView && coordinator.checkItemDecoration){
            BlurSpacingDecoration decor = null;
            RecyclerView recyclerView = (RecyclerView) scrollView;
            RecyclerView.ItemDecoration itemDecor = null;
            int size = recyclerView.getItemDecorationCount();
            for (int i = 0; i < size; i++) {
                itemDecor = recyclerView.getItemDecorationAt(i);
                if(itemDecor instanceof BlurSpacingDecoration){
                    decor = (BlurSpacingDecoration) itemDecor;
                    break;
                }
            }
            if(decor == null){
                decor = new VBlurItemDecorationRecyclerView();
            }
            if(isTopTarget){
                // An unchanged spacing returns without touching decorations or layout.
                if (addPaddingHeight == decor.getStartSpacing()) {
                    return;
                }
                decor.setStartSpacing(addPaddingHeight);
            } else {
                if (addPaddingHeight == decor.getEndSpacing()) {
                    return;
                }
                decor.setEndSpacing(addPaddingHeight);
            }

            // Removing before adding keeps a reused decoration from being listed twice. Adding it
            // again makes the RecyclerView lay out its items with the new spacing.
            recyclerView.removeItemDecoration((RecyclerView.ItemDecoration) decor);
            recyclerView.addItemDecoration((RecyclerView.ItemDecoration) decor);
            VViewUtils.requestLayout(scrollView, true);
        } else {
            // The bottom side only sets padding, with no scroll correction.
            if (!isTopTarget) {
                if (VViewUtils.getPaddingTopBottom(scrollView)[1] == addPaddingHeight) {
                    return;
                }
                VViewUtils.setPaddingBottom(scrollView, addPaddingHeight);
                return;
            }
            // The log text is built only when DebugFlags.enabled is set.
            StringBuffer sb = new StringBuffer();
            boolean isDebug = DebugFlags.enabled;
            if (isDebug) {
                sb.append("activity = " + VStringUtils.getObjectSimpleToString(VViewUtils.getActivityFromContext(coordinator.getContext())) + ";");
                sb.append("scrollView = " + scrollView + ";");
                sb.append("getScrollY = " + scrollView.getScrollY() + ";");
                sb.append("getPaddingTop " + " = " + scrollView.getPaddingTop() +";");
                sb.append("currentScrollDy = " + currentScrollDy +";");
            }
            // Evaluated before the padding changes. It is true when the top padding equals the
            // negated scroll delta; for example, padding 100 with currentScrollDy -100 gives true.
            boolean isRecyclerViewNotScroll = scrollView.getPaddingTop() == -currentScrollDy;

            if(VViewUtils.getPaddingTopBottom(scrollView)[0] == addPaddingHeight){
                return;
            }
            VViewUtils.setPaddingTop(scrollView, addPaddingHeight);

            if (isDebug) {
                sb.append("isRecyclerViewNotScroll = " + isRecyclerViewNotScroll +";")
                        .append("getPaddingTop-aft  = " + scrollView.getPaddingTop() +";");
                com.torviria.core.utils.VLogUtils.d("VCommonLayoutUtils", "mergeScrollViewPaddingTopBottom: sb = " + sb);
            }

            boolean needSetScroller = (isRecyclerViewNotScroll || (currentScrollDy == 0));
            // Scroll back by the added padding so the content keeps its place
            if(needSetScroller && coordinator.scrollToKeepPosition){
                // With 150 added and currentScrollDy 0, moveY is -150. Any Throwable from scrollBy
                // is swallowed, so the layout request still runs.
                int moveY = -addScrollTopBottomHeight-currentScrollDy;
                try{
                    scrollView.scrollBy(0, moveY);
                }catch (Throwable throwable){}
                VViewUtils.requestLayout(scrollView, true);
            }
        }
    }


}
