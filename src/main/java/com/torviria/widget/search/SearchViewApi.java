/*
 * Declares the search-box contract that VSearchView2 forwards most of its calls to, plus the
 * SearchListener callbacks an implementation reports back through. Each method has a default body
 * that does nothing, returns null or returns false. An implementation therefore overrides only
 * what it supports, and a caller must handle null views and false results. The hooks handleAttach,
 * handleDetach, handleLayoutChange, handleConfigChange, handleWindowVisibility, drawSearchOverlay
 * and handleKeyEvent are called by VSearchView2 from its matching framework callbacks.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface SearchViewApi {

    /**
     * Callbacks reported by an implementation. The first five are abstract, so every listener must
     * supply them, while the switch and back callbacks default to empty bodies.
     */
    interface SearchListener {
        void onClick();

        void onSearchButtonClick();

        void onClearButtonClick();

        void onSearchTextChanged(String str);

        /**
         * This is the only callback that returns a value, so an implementation can tell whether
         * the listener handled the long press.
         */
        boolean onLongClick();

        default void onSwitchStart(boolean isSwitchToNormal) {
        }

        default void onSwitchEnd(boolean isSwitchToNormal) {
        }

        default void onSearchBackClick() {
        }
    }

    /**
     * The setters below default to empty bodies, so calling one on an implementation that doesn't
     * override it has no effect and raises no error.
     */
    default void setSearchResultBackground(Drawable drawable) {
    }

    default void setBackgroundColorResId(int colorId) {
    }

    default void setBlurEnable(boolean isEnable) {
    }

    /**
     * Deprecated duplicate of getSearchEdit. Both default to null independently, so an
     * implementation that overrides only one of them leaves the other returning null.
     */
    @Deprecated
    default EditText getSearchEditor() {
        return null;
    }

    default ImageView getSearchBackImage() {
        return null;
    }

    default ImageView getStartFuncBtn() {
        return null;
    }

    default ImageView getEndFuncBtn() {
        return null;
    }

    default EditText getSearchEdit() {
        return null;
    }

    default Button getSearchButton() {
        return null;
    }

    default void setSearchButtonText(CharSequence text) {
    }

    default void setSearchButtonText(int resId) {
    }

    default void setClearIcon(Drawable drawable) {
    }

    default void setSearchFirstIcon(Drawable drawable) {
    }

    default void setSearchTextColor(int color) {
    }

    default void setSearchHintTextColor(int color) {
    }

    default void setSearchContentBackground(Drawable drawable) {
    }

    default void setSearchContentDisableBackground(Drawable drawable) {
    }

    default void setSearchContentDisableBackground(Bitmap bitmap) {
    }

    default void setSearchContentBackground(int resId) {
    }

    default void setSearchContentBackground(Bitmap drawable) {
    }

    default void setSwitchToNormalWithBack(boolean isSwitchToNromalWithBack) {
    }

    default void setDividerAlpha(float alpha) {
    }

    default void setSearchIndicatorIcon(Drawable drawable) {
    }

    default void setEnabledImpl(boolean z) {
    }

    default void setFollowSystemColor(boolean followSystemColor) {
    }

    /**
     * Deprecated alias. By default it passes the flag straight to setFollowSystemFillet, so
     * overriding only the fillet setter makes both names work.
     */
    @Deprecated
    default void setFollowSystemRadius(boolean followSystemRadius) {
        setFollowSystemFillet(followSystemRadius);
    }

    default void setFollowSystemFillet(boolean followSystemFillet) {
    }

    default void setFontScaleLevel(int fontScaleLevel) {
    }

    default void setHintSwitchSpace(long hintSwitchSpace) {
    }

    default void setHintList(String[] hintList) {
    }

    default void setSearch2StartFuncIconResId(int resId) {
    }

    default void setSearch2EndFuncIconResId(int resId) {
    }

    default void setSearchBackImageResId(int resId) {
    }


    default void setSearchFirstIconResId(int resId) {
    }

    /**
     * Returning false means the event was not handled. VSearchView2.dispatchKeyEvent relies on
     * this so that events fall through to normal view dispatch when the implementation keeps this
     * default.
     */
    default boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    default void setSearchContentMarginStart(int marginStart) {
    }

    default void setSearchContentMarginEnd(int marginEnd) {
    }

    default void setSearchHint(String hint) {
    }

    default void setSearchText(CharSequence text) {
    }

    default void setCardStyle(boolean isCardStyle) {
    }

    /**
     * Defaults to null rather than an empty string, so callers must null-check before using the
     * text.
     */
    default String getSearchText() {
        return null;
    }

    default void setSearchFirstImageVisible(boolean isShow) {
    }

    default void setSearchButtonTextColor(ColorStateList color) {
    }

    default void setSearchButtonVisibility(boolean isShow) {
    }

    default void setSearchFirstIconContentDescription(String contentDescription) {
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {
    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener onClickListener) {
    }

    default void handleWindowVisibility(int visibility) {
    }

    default void handleLayoutChange(boolean changed) {
    }

    default void handleConfigChange(Configuration newConfig) {
    }

    default void handleAttach() {
    }

    default void handleDetach() {
    }

    default void drawSearchOverlay(Canvas canvas) {
    }

    default void setSearchList(View searchList) {
    }

    default void setSearchListener(SearchListener searchListener) {
    }

    default void expandSearch() {
    }

    default void collapseSearch() {
    }

    default void clearSearch() {
    }

    default void refreshSearch() {
    }

    /**
     * Defaults to false, so an implementation that doesn't override it always reports the search
     * as inactive.
     */
    default boolean isSearchActive() {
        return false;
    }
}
