/*
 * Provides a RelativeLayout-based search view that hands almost every call to a SearchViewApi2
 * delegate, picked once in the constructor by the domestic-style check. Setters pass their
 * arguments unchanged, and getters return whatever the delegate returns. The framework callbacks
 * for configuration, drawing, layout, attach, detach and window visibility run the parent's
 * behaviour first and then notify the delegate. Key dispatch asks the delegate before the parent.
 * These callbacks are final, so subclasses cannot skip the forwarding. Layout keeps two Rect
 * fields so it can tell the delegate whether the view's bounds moved since the previous pass.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import java.util.ArrayList;

import android.animation.ValueAnimator;
import listener.JsonUtils;
import app.search.listener.NoOpSearchListener;
import breakpoint.BreakPointChange;

public class VSearchView extends RelativeLayout implements SearchViewApi2 {
    /**
     * Bounds recorded at the end of the previous onLayout. It starts as an empty Rect, so the
     * first layout at any non-empty position or size counts as a change.
     */
    public final Rect mLastSearchBounds;
    /**
     * Scratch Rect filled with the current bounds on each layout pass and reused so that no Rect
     * is allocated per pass. Its contents only matter inside onLayout.
     */
    public final Rect mReusableBounds;
    /**
     * Receives every forwarded call. It is final and assigned with new in both constructor
     * branches, so it is never null once construction finishes and cannot be swapped later.
     */
    public final SearchViewApi2 sSearchViewApi2;

    /**
     * Delegates to the three-argument constructor, so both constructors choose the delegate the
     * same way.
     */
    public VSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mLastSearchBounds = new Rect();
        this.mReusableBounds = new Rect();
        // Domestic style gets the full implementation, otherwise every call is a no-op
        if (VRomVersionUtils.isDomesticStyle(context)) {
            // The host implementation receives the attribute set and a reference to this view.
            this.sSearchViewApi2 = new SearchViewHost(context, attrs, this);
        } else {
            this.sSearchViewApi2 = new NoOpSearchListener();
        }
    }

    
    /**
     * Listener setters like this one only forward. Storing and invoking the listener is left to
     * the delegate.
     */
    @Override
    public void setVSearchViewScreenListener(JsonUtils vSearchViewScreenListener) {
        sSearchViewApi2.setVSearchViewScreenListener(vSearchViewScreenListener);
    }

    
    @Override
    public void setListMaskAlphaAnimUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        sSearchViewApi2.setListMaskAlphaAnimUpdateListener(listener);
    }

    
    @Override
    public void setContainerAttachedBottomView(View bottomView) {
        sSearchViewApi2.setContainerAttachedBottomView(bottomView);
    }

    
    @Override
    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        sSearchViewApi2.setTopBlurViewContainerBackgroundAlpha(alpha);
    }

    
    @Override
    public void setShowSearchView(boolean isShowSearchView) {
        sSearchViewApi2.setShowSearchView(isShowSearchView);
    }

    
    /**
     * Passes the raw ArrayLists and the tracked view through unchanged. No element types or sizes
     * are checked here.
     */
    @Override
    public final void applyPointerIcons(ArrayList imgs, ArrayList inImgs, ArrayList introductory, View trackView) {
        sSearchViewApi2.applyPointerIcons(imgs, inImgs, introductory, trackView);
    }

    
    @Override
    public void setSwitchWithAnimator(boolean enable) {
        sSearchViewApi2.setSwitchWithAnimator(enable);
    }

    
    @Override
    public final void onLegacyModeSwitch() {
        sSearchViewApi2.onLegacyModeSwitch();
    }

    
    @Override
    public void setSearchStateMarginTop(int marginTop) {
        sSearchViewApi2.setSearchStateMarginTop(marginTop);
    }

    
    @Override
    public void setCollapseDistance(int collapseDistance) {
        sSearchViewApi2.setCollapseDistance(collapseDistance);
    }

    
    @Override
    public void setSysEnableInnerButtonClickProcess(boolean enable) {
        sSearchViewApi2.setSysEnableInnerButtonClickProcess(enable);
    }

    
    @Override
    public void setSysSearchType(int type) {
        sSearchViewApi2.setSysSearchType(type);
    }

    
    @Override
    public void setSysSearchDisableShadow(Drawable shadow) {
        sSearchViewApi2.setSysSearchDisableShadow(shadow);
    }

    
    @Override
    public void setSysSearchDivider(boolean hasDivider) {
        sSearchViewApi2.setSysSearchDivider(hasDivider);
    }

    
    /**
     * The Sys-prefixed setters take the imported SearchView and SearchControl callback types and
     * pass them to the delegate unchanged.
     */
    @Override
    public void setSysSearchListener(SearchView.SearchLinstener searchLinstener) {
        sSearchViewApi2.setSysSearchListener(searchLinstener);
    }

    
    @Override
    public void setSysAnimationListener(SearchControl.AnimationListener animationListener) {
        sSearchViewApi2.setSysAnimationListener(animationListener);
    }

    
    @Override
    public void setSysScrollLockImp(SearchView.IScrollLock scrollLock) {
        sSearchViewApi2.setSysScrollLockImp(scrollLock);
    }

    
    @Override
    public void setSysSearchAnimatorDuration(int duration) {
        sSearchViewApi2.setSysSearchAnimatorDuration(duration);
    }

    
    @Override
    public void setSearchSecondIconVisible(boolean visible) {
        sSearchViewApi2.setSearchSecondIconVisible(visible);
    }

    
    @Override
    public void setSearchFirstIconVisible(boolean visible) {
        sSearchViewApi2.setSearchFirstIconVisible(visible);
    }

    
    @Override
    public void setCardStyle(boolean cardstyle) {
        sSearchViewApi2.setCardStyle(cardstyle);
    }

    
    @Override
    public void setSysSearchMarginLeft(int left) {
        sSearchViewApi2.setSysSearchMarginLeft(left);
    }

    
    @Override
    public void setSysSearchMarginRight(int right) {
        sSearchViewApi2.setSysSearchMarginRight(right);
    }

    
    @Override
    public void setTopEnter(boolean needAnimEnter) {
        sSearchViewApi2.setTopEnter(needAnimEnter);
    }

    
    /**
     * Forwards view, coordinator, content, bolur and toolbarPadding in the same order in one call.
     * This class keeps no reference to any of them.
     */
    @Override
    public final void bindSearchContainer(View view, VCommonLayoutCoordinator coordinator, View content, View bolur, int toolbarPadding) {
        sSearchViewApi2.bindSearchContainer(view, coordinator, content, bolur, toolbarPadding);
    }

    
    @Override
    public void setDividerAlpha(float alpha) {
        sSearchViewApi2.setDividerAlpha(alpha);
    }

    
    @Override
    public void setRightButtonText(CharSequence text) {
        sSearchViewApi2.setRightButtonText(text);
    }

    
    @Override
    public void setRightButtonTextColor(int color) {
        sSearchViewApi2.setRightButtonTextColor(color);
    }

    
    @Override
    public void setRightButtonTextColor(ColorStateList colorStateList) {
        sSearchViewApi2.setRightButtonTextColor(colorStateList);
    }

    
    @Override
    public void setBlurEnable(boolean enable) {
        sSearchViewApi2.setBlurEnable(enable);
    }

    
    @Override
    public void setRightButtonBackground(Drawable background) {
        sSearchViewApi2.setRightButtonBackground(background);
    }

    
    @Override
    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        sSearchViewApi2.setRightButtonOnClickListener(listener);
    }

    
    @Override
    public void setSearchInputType(int type) {
        sSearchViewApi2.setSearchInputType(type);
    }

    
    @Override
    public void setSearchLayoutType(int type) {
        sSearchViewApi2.setSearchLayoutType(type);
    }

    
    @Override
    public void setTopSearchLayout(View topSearchContainer) {
        sSearchViewApi2.setTopSearchLayout(topSearchContainer);
    }

    
    @Override
    public final void onActionViewExpanded() {
        sSearchViewApi2.onActionViewExpanded();
    }

    
    @Override
    public final void onActionViewCollapsed() {
        sSearchViewApi2.onActionViewCollapsed();
    }

    /**
     * isReady, isSearching and isRunning report the delegate's state directly, so their answers
     * depend entirely on which delegate the constructor picked.
     */
    @Override
    public final boolean isReady() {
        return sSearchViewApi2.isReady();
    }

    @Override
    public final boolean isSearching() {
        return sSearchViewApi2.isSearching();
    }

    @Override
    public final void onBreakPointChange(BreakPointChange breakPoint) {
        sSearchViewApi2.onBreakPointChange(breakPoint);
    }

    /**
     * Getters return whatever the delegate returns; this class adds no null check or fallback
     * view.
     */
    @Override
    public EditText getSearchEdit() {
        return sSearchViewApi2.getSearchEdit();
    }

    @Override
    public ImageView getSearchClear() {
        return sSearchViewApi2.getSearchClear();
    }

    @Override
    public Button getRightButton() {
        return sSearchViewApi2.getRightButton();
    }

    @Override
    public View getSearchList() {
        return sSearchViewApi2.getSearchList();
    }

    @Override
    public void setSearchList(View newList) {
        sSearchViewApi2.setSearchList(newList);
    }

    @Override
    public View getSearchListMask() {
        return sSearchViewApi2.getSearchListMask();
    }

    @Override
    public void setSearchListMask(View newListMask) {
        sSearchViewApi2.setSearchListMask(newListMask);
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        sSearchViewApi2.setFollowSystemColor(followSystemColor);
    }

    
    public void setFollowSystemFillet(boolean followSystemRadius) {
    }


    @Override
    public void setEnabledImpl(boolean z) {
    }

    @Override
    public void setFontScaleLevel(int fontScaleLevel) {
        sSearchViewApi2.setFontScaleLevel(fontScaleLevel);
    }

    @Override
    public void setBackgroundColorResId(int colorId) {
        sSearchViewApi2.setBackgroundColorResId(colorId);
    }

    @Override
    public void setSearchListener(SearchViewApi2.SearchListener listener) {
        sSearchViewApi2.setSearchListener(listener);
    }

    /**
     * Exposes the delegate's SearchView and SearchControl objects, giving callers direct access
     * that goes around this wrapper's forwarding methods.
     */
    @Override
    public SearchView getSysSearchView() {
        return sSearchViewApi2.getSysSearchView();
    }

    @Override
    public SearchControl getSysSearchControl() {
        return sSearchViewApi2.getSysSearchControl();
    }

    @Override
    public int getSysSearchState() {
        return sSearchViewApi2.getSysSearchState();
    }

    @Override
    public void setSysDisableShadowProgess(float progess) {
        sSearchViewApi2.setSysDisableShadowProgess(progess);
    }

    @Override
    public final void cancelAnimation() {
        sSearchViewApi2.cancelAnimation();
    }

    @Override
    public final boolean isRunning() {
        return sSearchViewApi2.isRunning();
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        sSearchViewApi2.setSearchContentBackground(drawable);
    }

    @Override
    public void setSearchContentLineColor(int color) {
        sSearchViewApi2.setSearchContentLineColor(color);
    }

    @Override
    public void setSearchContentBackgroundColor(int color) {
        sSearchViewApi2.setSearchContentBackgroundColor(color);
    }

    @Override
    public void setSearchSecondIconContentDescription(String desc) {
        sSearchViewApi2.setSearchSecondIconContentDescription(desc);
    }

    @Override
    public void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
        sSearchViewApi2.setSearchSecondIconOnClickListener(listener);
    }

    @Override
    public void setSearchFirstIconContentDescription(String desc) {
        sSearchViewApi2.setSearchFirstIconContentDescription(desc);
    }

    @Override
    public void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
        sSearchViewApi2.setSearchFirstIconOnClickListener(listener);
    }

    @Override
    public void setSearchSecondIcon(Drawable drawable) {
        sSearchViewApi2.setSearchSecondIcon(drawable);
    }

    public void setSearchSecondIcon(int resId) {
    }

    @Override
    public void setSearchIcon(Drawable drawable) {
        sSearchViewApi2.setSearchIcon(drawable);
    }

    @Override
    public void setSearchEditTextCursor(Drawable drawable) {
        sSearchViewApi2.setSearchEditTextCursor(drawable);
    }

    @Override
    public void setSearchTextColor(int color) {
        sSearchViewApi2.setSearchTextColor(color);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        sSearchViewApi2.setSearchHintTextColor(color);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        sSearchViewApi2.setClearIcon(drawable);
    }

    @Override
    public void setSearchHint(String hint) {
        sSearchViewApi2.setSearchHint(hint);
    }

    @Override
    public void setSearchText(CharSequence text) {
        sSearchViewApi2.setSearchText(text);
    }

    @Override
    public void setRightButtonLineColor(int color) {
        sSearchViewApi2.setRightButtonLineColor(color);
    }

    @Override
    public String getSearchText() {
        return sSearchViewApi2.getSearchText();
    }

    @Override
    public void setSearchResultBackground(Drawable drawable) {
        sSearchViewApi2.setSearchResultBackground(drawable);
    }

    @Override
    public void setSearchResultShadowAlpha(int alphaProgess) {
        sSearchViewApi2.setSearchResultShadowAlpha(alphaProgess);
    }

    @Override
    public void setWindowBackgroundColor(int color) {
        sSearchViewApi2.setWindowBackgroundColor(color);
    }

    @Override
    public void setWindowBackgroundResId(int resId) {
        sSearchViewApi2.setWindowBackgroundResId(resId);
    }

    @Override
    public void setWindowBackgroundTransition(boolean transition) {
        sSearchViewApi2.setWindowBackgroundTransition(transition);
    }

    /**
     * The parent handles the configuration change first, then the delegate receives the same
     * Configuration through onConfigurationChanged2.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sSearchViewApi2.onConfigurationChanged2(newConfig);
    }

    /**
     * Standard View drawing calls onDraw before dispatchDraw. Anything drawn by drawSearchExtras
     * therefore lands above this view's own content but beneath its children.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sSearchViewApi2.drawSearchExtras(canvas);
    }

    /**
     * The parent positions children first. The comparison then uses the absolute left, top, right
     * and bottom, so a pure move with unchanged size also counts as a change. For example, if the
     * last bounds were (0,0,1080,200), a pass at (0,40,1080,240) reports true, and an immediate
     * repeat at (0,40,1080,240) reports false.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tell the delegate whether the bounds moved since the previous layout pass
        this.mReusableBounds.set(left, top, right, bottom);
        final boolean hasChanged = !this.mLastSearchBounds.equals(this.mReusableBounds);
        this.sSearchViewApi2.setSearchTransitioning(hasChanged);
        // Recording must follow the comparison. Updating mLastSearchBounds first would make the
        // two Rects equal, and every pass would report false.
        this.mLastSearchBounds.set(this.mReusableBounds);
    }

    /**
     * After the parent's detach work, the delegate's hideSearchList is called.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.sSearchViewApi2.hideSearchList();
    }

    /**
     * On every attach, including a re-attach after a detach, the delegate's resetSearchState runs
     * after the parent's attach work.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.sSearchViewApi2.resetSearchState();
    }

    /**
     * The raw visibility value (View.VISIBLE, INVISIBLE or GONE) is handed to setSearchPadding
     * unchanged.
     */
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.sSearchViewApi2.setSearchPadding(visibility);
    }

    @Override
    public void setSearchFirstIcon(Drawable firstIcon) {
        sSearchViewApi2.setSearchFirstIcon(firstIcon);
    }

    public void setSearchFirstIcon(int resId) {
    }

    /**
     * The enabled flag is routed to the delegate's setEnabledImpl, not to this class's own
     * setEnabledImpl override.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.sSearchViewApi2.setEnabledImpl(enabled);
    }

    /**
     * The delegate sees each key event first. If it returns true, the event is consumed and the
     * child views never receive it; otherwise normal ViewGroup dispatch proceeds.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = this.sSearchViewApi2.dispatchSearchKeyEvent(event);
        if (dispatch) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
