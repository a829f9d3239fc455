/*
 * Defines the contract of a search view. It covers setters for text, hint, icons, colors, the
 * right button, the list, the mask and the window background, plus hooks taken from the
 * breakpoint, collapsible action view, pointer icon and item animator interfaces. Every method
 * here has a default body that does nothing or returns null, false or -1, so an implementer
 * overrides only what it supports and callers can invoke any method. SearchListener carries search
 * clicks, text changes and mode-switch progress back to the caller.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.CollapsibleActionView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.animation.callback.ItemAnimatorCallback;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;
import android.animation.ValueAnimator;
import listener.JsonUtils;
import view.pointer.PointerIconProvider;

/**
 * Because every member has a default, adding a method here does not break existing implementers,
 * but calling a method that an implementer does not override has no effect.
 */
public interface SearchViewApi2 extends BreakPointChangeListener, CollapsibleActionView
        , PointerIconProvider, ItemAnimatorCallback {
    default void setRightButtonText(CharSequence text) {
    }

    default void setRightButtonOnClickListener(View.OnClickListener listener) {
    }

    default void setRightButtonBackground(Drawable background) {
    }

    default void setRightButtonLineColor(int color) {
    }

    default void setSearchText(CharSequence text) {
    }

    default void setSearchHint(String text) {
    }

    default void setSearchHintTextColor(int color) {
    }

    default void setSearchTextColor(int color) {
    }

    default void setSearchListener(SearchListener l) {
    }

    @Deprecated
    default void setSearchSecondIcon(Drawable icon) {
    }

    @Deprecated
    default void setSearchFirstIcon(Drawable icon) {
    }

    default void setSearchIcon(Drawable icon) {
    }

    default void setSearchSecondIconContentDescription(String msg) {
    }

    default void setSearchFirstIconContentDescription(String msg) {
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
    }

    default void setSearchFirstIconVisible(boolean visible) {
    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
    }

    default void setSearchSecondIconVisible(boolean visible) {
    }

    default void setSearchContentBackground(Drawable drawable) {
    }

    default void setSearchContentBackgroundColor(int drawable) {
    }

    default void setSearchContentLineColor(int color) {
    }

    default void setSearchEditTextCursor(Drawable cursorDrawable) {
    }

    default void setSearchInputType(int inputType) {
    }

    default void setSearchLayoutType(int layoutType) {
    }

    default void setSysSearchType(int searchType) {
    }

    default void setSysSearchMarginLeft(int marginleft) {
    }

    default void setSysSearchMarginRight(int marginright) {
    }

    default void setSysSearchDisableShadow(Drawable disableShadow) {
    }

    /**
     * The Sys-prefixed setters and getters work with the imported SearchView and SearchControl
     * types, including their listener, scroll-lock and animation listener interfaces.
     */
    default void setSysSearchListener(SearchView.SearchLinstener linstener) {
    }

    default void setSysScrollLockImp(SearchView.IScrollLock imp) {
    }

    default void setSysDisableShadowProgess(float shadowProgess) {
    }

    default void setSysEnableInnerButtonClickProcess(boolean isEnableInnerClick) {
    }

    default void setSysSearchDivider(boolean isDivider) {
    }

    default void setSysAnimationListener(SearchControl.AnimationListener listener) {
    }

    /**
     * Returns null by default, as getSysSearchControl does too, so callers must check the result
     * before using the returned view or control.
     */
    default SearchView getSysSearchView() {
        return null;
    }

    default SearchControl getSysSearchControl() {
        return null;
    }

    default void setSysSearchAnimatorDuration(int duration) {
    }

    /**
     * Callers get -1 from any implementer that does not override this method.
     */
    default int getSysSearchState() {
        return -1;
    }

    default void setSearchListMask(View maskView) {
    }

    default void setSearchList(View listView) {
    }

    default void setBlurEnable(boolean blurEnable) {
    }

    default void setCardStyle(boolean cardStyle) {
    }

    default void setWindowBackgroundResId(int windowBackground) {
    }

    default void setWindowBackgroundColor(int windowBackgroundColor) {
    }

    default void setSearchStateMarginTop(int marginTop) {
    }

    default void setSearchResultBackground(Drawable background) {
    }

    default void setSearchResultShadowAlpha(int alpha) {
    }

    default void setTopSearchLayout(View view) {
    }

    default void setShowSearchView(boolean isShow) {
    }

    default void setTopEnter(boolean value) {
    }

    default void setClearIcon(Drawable delete) {
    }

    default void setEnabledImpl(boolean enabled) {
    }

    /**
     * 跟随系统适配
     */
    default void setFollowSystemColor(boolean value) {
    }

    /**
     * 设置搜索内容区域背景
     */
    default void setBackgroundColorResId(int resId) {
    }

    /**
     * 搜索窗口背景转场动画
     */
    default void setWindowBackgroundTransition(boolean value) {
    }

    default void setFontScaleLevel(int level) {
    }

    default void setTopBlurViewContainerBackgroundAlpha(float alpha) {
    }

    default void setCollapseDistance(int collapseDistance) {
    }

    default void setContainerAttachedBottomView(View bottomView) {
    }

    /**
     * Defaults to false, as do isReady, isRunning and isTopSearchVisible, so an implementer that
     * overrides none of them always reports false.
     */
    default boolean isSearching() {
        return false;
    }

    /**
     * isReady, isRunning and cancelAnimation override members of an inherited interface. By
     * default they report not ready and not running, and cancelling does nothing.
     */
    @Override
    default boolean isReady() {
        return false;
    }

    default void drawSearchExtras(Canvas canvas) {
    }

    @Override
    default boolean isRunning() {
        return false;
    }

    @Override
    default void cancelAnimation() {
    }

    /**
     * Links the view to its container, a VCommonLayoutCoordinator, the fragment's top and bottom
     * views and the int searchListToTop; the default ignores every argument.
     */
    default void bindSearchContainer(View container, VCommonLayoutCoordinator viewScrollHelper, View fragmentTopView, View fragmentBottomView, int searchListToTop) {
    }

    default void setSearchPadding(int bottomPadding) {
    }

    default View getSearchList() {
        return null;
    }

    default void onConfigurationChanged2(Configuration newConfig) {
    }

    default void resetSearchState() {
    }

    default void setSearchTransitioning(boolean value) {
    }

    /**
     * Returns false by default, and an implementer overrides it to report a key event as handled.
     */
    default boolean dispatchSearchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    default void hideSearchList() {
    }

    /**
     * 开放出 开关动画的开关
     */
    default void setSwitchWithAnimator(boolean value) {
    }

    /**
     * 设置分割线颜色透明度
     */
    default void setDividerAlpha(float alpha) {
    }

    /**
     * Still callable, but the default body is empty, so calling it changes nothing unless an
     * implementer overrides it.
     */
    @Deprecated(since = "OS6.0\u9ed8\u8ba4\u5207\u6362\u81f3\u975eFakeView\u65b9\u6848")
    default void onLegacyModeSwitch() {
    }

    default boolean isTopSearchVisible() {
        return false;
    }

    @Override
    default void onBreakPointChange(BreakPointChange breakPointChange) {
    }

    /**
     * 设置列表遮罩层alpha值动画更新监听器。
     */
    default void setListMaskAlphaAnimUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
    }

    /**
     * 设置VSearchViewbutton文本颜色
     */
    default void setRightButtonTextColor(int color) {
    }

    default void setVSearchViewScreenListener(JsonUtils vSearchViewScreenListener) {
    }

    /**
     * 获取清空按钮。
     *
     * @return 清空按钮或者null
     */
    default ImageView getSearchClear() {
        // The getters for the clear icon, edit text and right button return null unless
        // overridden, so code that styles these widgets directly needs a null check.
        return null;
    }

    /**
     * 获取搜索文本框
     *
     * @return 搜索文本框 或 null
     */
    default EditText getSearchEdit() {
        return null;
    }

    /**
     * 获取搜索按钮
     *
     * @return 搜索按钮 或 null
     */
    default Button getRightButton() {
        return null;
    }

    /**
     * 设置搜索框右侧按钮字体颜色
     *
     * @param color 颜色色值
     */
    default void setRightButtonTextColor(ColorStateList color) {
    }

    /**
     * 获取搜索框内容
     *
     * @return 搜索框中的文本值
     */
    default String getSearchText() {
        // Returns null rather than an empty string when not overridden.
        return null;
    }

    default View getSearchListMask() {
        return null;
    }

    /**
     * Expanding or collapsing as an action view does nothing unless overridden.
     */
    @Override
    default void onActionViewExpanded() {
    }

    @Override
    default void onActionViewCollapsed() {
    }

    /**
     * Implementers of this listener must supply its four abstract methods, while the two progress
     * callbacks are optional. TextChangeAnimEndListener calls onSearchTextChanged once a text
     * change animation ends.
     */
    interface SearchListener {
        boolean processSearchClick();

        void onSearchTextChanged(String text);

        /**
         * Paired with onSwitchEnd, which receives a boolean for the mode reached when the switch
         * ends.
         */
        void onSwitchStart(boolean toSearch);

        void onSwitchEnd(boolean finalMode);

        /**
         * 切换到搜索模式进度变化
         *
         * @param progress 过渡进度
         */
        default void onSwitchingToSearch(float progress) {
        }

        /**
         * 切换到普通模式进度变化
         *
         * @param progress 过渡进度
         */
        default void onSwitchingToNormal(float progress) {
        }
    }

}
