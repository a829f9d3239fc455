/*
 * Provides a grid-aware search view on VGridRelativeLayout that forwards SearchViewApi calls to a
 * delegate chosen once in the constructor by the domestic-style check. Grid indentation is set
 * from a second, separate style check, so indentation and delegate are decided independently.
 * Framework callbacks for configuration, drawing, layout, attach, detach and window visibility run
 * the parent first and then call the matching SearchViewApi hook. Key events go to the delegate
 * before the parent. Those callbacks, and expandSearch, collapseSearch, clearSearch, refreshSearch
 * and isSearchActive, are final, so subclasses cannot bypass the delegate.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.responsive.VGridRelativeLayout;

import app.search.listener.EmptySearchCallback;

public class VSearchView2 extends VGridRelativeLayout implements SearchViewApi {


    /**
     * Target of the forwarded SearchViewApi calls. It is final and assigned with new in both
     * constructor branches, so it is never null after construction.
     */
    public final SearchViewApi sSearchViewApi;

    public VSearchView2(Context context, AttributeSet attrs) {
        // Supplies the searchViewStyle2 theme attribute as the default style for views inflated
        // with only a context and attributes.
        this(context, attrs, R.attr.searchViewStyle2);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the isDomesticStyle16 branch turns grid indentation on and sets indent style 1.
        // Every other context has indentation explicitly turned off rather than left at the
        // parent's default.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            setGridIndent(true);
            getGridContainer().setIndentStyle(1);
        } else {
            setGridIndent(false);
        }
        // Domestic style gets the full implementation, otherwise every call is a no-op
        if (VRomVersionUtils.isDomesticStyle(context)) {
            // The implementation receives the attribute set and a reference to this view.
            this.sSearchViewApi = new BlankIcon(context, attrs, this);
        } else {
            this.sSearchViewApi = new EmptySearchCallback();
        }
    }

    @Override
    public void setEnabledImpl(boolean z) {
    }

    /**
     * The parent updates the view's enabled state first, then the delegate's setEnabledImpl
     * receives the same flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        sSearchViewApi.setEnabledImpl(enabled);
    }

    @Override
    public void setFontScaleLevel(int level) {
        sSearchViewApi.setFontScaleLevel(level);
    }

    @Override
    public void setBackgroundColorResId(int colorId) {
        sSearchViewApi.setBackgroundColorResId(colorId);
    }

    @Override
    public void setSearchTextColor(int color) {
        sSearchViewApi.setSearchTextColor(color);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        sSearchViewApi.setSearchHintTextColor(color);
    }

    @Override
    public ImageView getSearchBackImage() {
        return sSearchViewApi.getSearchBackImage();
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        sSearchViewApi.setCardStyle(isCardStyle);
    }

    @Override
    public void setBlurEnable(boolean isEnable) {
        sSearchViewApi.setBlurEnable(isEnable);
    }

    @Override
    public void setSearchBackImageResId(int id) {
        sSearchViewApi.setSearchBackImageResId(id);
    }

    @Override
    public ImageView getStartFuncBtn() {
        return sSearchViewApi.getStartFuncBtn();
    }

    @Override
    public void setSearch2StartFuncIconResId(int id) {
        sSearchViewApi.setSearch2StartFuncIconResId(id);
    }


    @Override
    public void setSearchFirstImageVisible(boolean isShow) {
        sSearchViewApi.setSearchFirstImageVisible(isShow);
    }

    @Override
    public void setSearchFirstIconResId(int id) {
        sSearchViewApi.setSearchFirstIconResId(id);
    }

    @Override
    public ImageView getEndFuncBtn() {
        return sSearchViewApi.getEndFuncBtn();
    }

    @Override
    public void setSearch2EndFuncIconResId(int id) {
        sSearchViewApi.setSearch2EndFuncIconResId(id);
    }

    public void setSearchSecondImageVisible(boolean isShow) {
    }

    @Override
    public void setSearchButtonText(int resID) {
        sSearchViewApi.setSearchButtonText(resID);
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
        sSearchViewApi.setSearchButtonText(text);
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList colorStateList) {
        sSearchViewApi.setSearchButtonTextColor(colorStateList);
    }

    @Override
    public Button getSearchButton() {
        return sSearchViewApi.getSearchButton();
    }

    @Override
    public void setSearchButtonVisibility(boolean visibility) {
        sSearchViewApi.setSearchButtonVisibility(visibility);
    }

    @Override
    public void setDividerAlpha(float alpha) {
        sSearchViewApi.setDividerAlpha(alpha);
    }

    @Override
    public void setHintSwitchSpace(long hintSwitchSpace) {
        sSearchViewApi.setHintSwitchSpace(hintSwitchSpace);
    }

    @Override
    public void setSearchContentMarginStart(int marginStart) {
        sSearchViewApi.setSearchContentMarginStart(marginStart);
    }

    @Override
    public void setSearchContentMarginEnd(int marginEnd) {
        sSearchViewApi.setSearchContentMarginEnd(marginEnd);
    }

    /**
     * Forwards to the delegate's setFollowSystemRadius. Through the interface default, that hands
     * off to setFollowSystemFillet unless the delegate overrides it.
     */
    @Override
    @Deprecated
    public void setFollowSystemRadius(boolean followSystemRadius) {
        sSearchViewApi.setFollowSystemRadius(followSystemRadius);
    }

    @Override
    public void setFollowSystemFillet(boolean followSystemRadius) {
        sSearchViewApi.setFollowSystemFillet(followSystemRadius);
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        sSearchViewApi.setFollowSystemColor(followSystemColor);
    }

    @Override
    public void setSearchResultBackground(Drawable drawable) {
        sSearchViewApi.setSearchResultBackground(drawable);
    }

    @Override
    public void setSearchList(View searchList) {
        sSearchViewApi.setSearchList(searchList);
    }

    @Override
    public EditText getSearchEdit() {
        return sSearchViewApi.getSearchEdit();
    }

    @Override
    public String getSearchText() {
        return sSearchViewApi.getSearchText();
    }

    /**
     * Forwards separately from getSearchEdit, so each returns whatever the delegate's matching
     * method returns; under the interface defaults both are null.
     */
    @Override
    @Deprecated
    public EditText getSearchEditor() {
        return sSearchViewApi.getSearchEditor();
    }

    @Override
    public void setSearchHint(String hint) {
        sSearchViewApi.setSearchHint(hint);
    }

    @Override
    public void setHintList(String[] hints) {
        sSearchViewApi.setHintList(hints);
    }

    @Override
    public void setSearchText(CharSequence text) {
        sSearchViewApi.setSearchText(text);
    }

    @Override
    public void setSearchFirstIconContentDescription(String contentDescription) {
        sSearchViewApi.setSearchFirstIconContentDescription(contentDescription);
    }

    @Override
    public void setSearchFirstIconOnClickListener(OnClickListener onClickListener) {
        sSearchViewApi.setSearchFirstIconOnClickListener(onClickListener);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        sSearchViewApi.setClearIcon(drawable);
    }

    @Override
    public void setSearchFirstIcon(Drawable drawable) {
        sSearchViewApi.setSearchFirstIcon(drawable);
    }

    public void setSearchSecondIcon(Drawable drawable) {
    }

    @Override
    public void setSearchIndicatorIcon(Drawable drawable) {
        sSearchViewApi.setSearchIndicatorIcon(drawable);
    }

    @Override
    public void setSwitchToNormalWithBack(boolean isSwitchToNromalWithBack) {
        sSearchViewApi.setSwitchToNormalWithBack(isSwitchToNromalWithBack);
    }

    @Override
    public void setSearchListener(SearchViewApi.SearchListener searchListener) {
        sSearchViewApi.setSearchListener(searchListener);
    }

    /**
     * The five final search-state methods forward directly. isSearchActive reports false whenever
     * the delegate keeps the interface default.
     */
    @Override
    public final void expandSearch() {
        sSearchViewApi.expandSearch();
    }

    @Override
    public final void collapseSearch() {
        sSearchViewApi.collapseSearch();
    }

    @Override
    public final void clearSearch() {
        sSearchViewApi.clearSearch();
    }

    @Override
    public final void refreshSearch() {
        sSearchViewApi.refreshSearch();
    }

    @Override
    public final boolean isSearchActive() {
        return sSearchViewApi.isSearchActive();
    }

    /**
     * The three overloads take a resource id, a Bitmap or a Drawable. Each goes to the delegate
     * overload with the same parameter type, so the delegate path is fixed by compile-time
     * overload resolution.
     */
    @Override
    public void setSearchContentBackground(int resId) {
        sSearchViewApi.setSearchContentBackground(resId);
    }

    @Override
    public void setSearchContentBackground(Bitmap drawable) {
        sSearchViewApi.setSearchContentBackground(drawable);
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        sSearchViewApi.setSearchContentBackground(drawable);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable drawable) {
        sSearchViewApi.setSearchContentDisableBackground(drawable);
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap drawableBitmap) {
        sSearchViewApi.setSearchContentDisableBackground(drawableBitmap);
    }

    /**
     * The parent handles the change first, then handleConfigChange receives the same
     * Configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sSearchViewApi.handleConfigChange(newConfig);
    }

    /**
     * The delegate's handleKeyEvent sees the event first. True consumes it before the parent and
     * children see it, while the interface default of false lets normal dispatch run.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = this.sSearchViewApi.handleKeyEvent(event);
        if (dispatch) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs after the parent's onDraw, so the overlay covers this view's own content. By standard
     * View drawing order, it is drawn before the children are dispatched.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sSearchViewApi.drawSearchOverlay(canvas);
    }

    /**
     * Only the framework's changed flag is forwarded, not the bounds, and it arrives after the
     * parent has positioned the children.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.sSearchViewApi.handleLayoutChange(changed);
    }

    /**
     * Attach and detach hooks run after the parent, so handleAttach and handleDetach see the view
     * once its own attach or detach work is done.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.sSearchViewApi.handleDetach();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.sSearchViewApi.handleAttach();
    }

    /**
     * The raw visibility constant is passed to handleWindowVisibility unchanged.
     */
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.sSearchViewApi.handleWindowVisibility(visibility);
    }

}
