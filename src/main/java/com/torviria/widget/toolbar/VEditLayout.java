/*
 * Hosts the edit-mode row of a toolbar: a left and a right button group, a center title, an
 * optional subtitle created on demand and an optional custom view that takes the title's place.
 * The constructor sets layout params, loads title and subtitle color resource ids from attributes,
 * then builds the title and both buttons, and that order matters because building the title reads
 * the loaded color id. onMeasure sizes the buttons before the titles, since the title width is
 * derived from the buttons' measured widths, and onLayout places the buttons first because a
 * start-aligned title is positioned against the left button's edges. Title, subtitle and
 * custom-view changes rebuild one combined accessibility description on this layout, and color
 * refreshes are routed through VToolbarUtils.refreshSystemColor, which receives this layout as the
 * color callback object.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.view.VEditButtonViewGroup;
import androidx.appcompat.widget.view.VEditTitleTextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

import java.util.ArrayList;

import debug.DebugFlags;

/**
 * Extends ViewGroup directly, so onMeasure and onLayout below alone decide where each child goes,
 * and it implements the color callback interface so toolbar-wide color refreshes can push title
 * and subtitle colors into it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VEditLayout extends ViewGroup implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Start-side button group, created in ensureChildViews_initStep0; in an RTL layout
     * layoutChildBtn places it at the right edge.
     */
    private VEditButtonViewGroup mLeftButton;
    /**
     * End-side button group, created in ensureChildViews_initStep0; it is the only group that runs
     * the loading-state calls.
     */
    private VEditButtonViewGroup mRightButton;
    /**
     * Created and added in the constructor; setEditCustomTitleView removes it from this layout
     * when a custom title view is supplied.
     */
    private VEditTitleTextView mTitleTextView;
    /**
     * Stays null until setCenterSubTitleText receives non-empty text; empty text later removes it
     * from this layout but keeps the instance for reuse.
     */
    private VEditTitleTextView mSubtitleTextView;
    /**
     * Vertical gap between title and subtitle, recomputed on every layoutChildTitle_Sub call from
     * whether the subtitle is laid out.
     */
    private int mTitleAndSubtitleVerMargin;
    /**
     * Extra vertical shift applied to the two-line title stack, recomputed together with the
     * margin above.
     */
    private int mTitleAndSubtitleVerOffset;
    /**
     * When set, it replaces the title text view both in layout and in the combined accessibility
     * description.
     */
    private View mCustomTitleView;
    private final VToolbar mVToolbar;
    private final Context mContext;

    /**
     * Pixel shift added to the vertically centered top of each button; a separate dimension is
     * used on pads.
     */
    private int mDeltaTopBtn;

    /**
     * True centers the title and subtitle horizontally in this layout; false places them just
     * after the left button.
     */
    private boolean isTitleCenter;
    /**
     * Caller-chosen ellipsize mode; while non-null, refreshCenterTitleEllpsized leaves the title's
     * ellipsize untouched.
     */
    private TextUtils.TruncateAt centerTitleEllpsizedCustom;
    /**
     * Only the night-mode bits of the configuration uiMode, kept so onConfigurationChanged can
     * detect a real day/night switch.
     */
    private int mCurrentUiMode;

    /**
     * Flag for the secondary title line, initialised from a boolean resource and changed through
     * setSecondTitleHorLineVisibility, which redraws only on an actual change.
     */
    private boolean drawInEdit;
    /**
     * Line thickness in pixels, read from a dimension resource in initDefStyle.
     */
    private int mSecondTitleHorLineHeight;

    /**
     * Base alpha taken from the last color passed to updateSecondTitleHorLineColor;
     * setSecondTitleHorLineAlpha scales this value.
     */
    private int mOriginAlphaSecondTitleHorLine;
    private Paint mPaint;
    private int mSecondTitleHorLineColor;
    /**
     * Alpha currently in effect for the line, compared before redrawing to skip redundant
     * invalidations.
     */
    private int mCurAlphaSecondTitleHorLine;
    private static final String TAG = "VEditLayout";
    private final boolean showHighlightLine = false;

    /** 标题文字颜色的资源id */
    private int mTitleTextColorResId = 0;
    /**
     * Color resource for the subtitle, resolved in loadThemeColorFromAttrs and applied by each
     * color callback below.
     */
    private int mSubTitleTextColorResId = 0;
    private boolean isApplyGlobalTheme = false;

    // 标题是否只显示其中的数字
    private boolean mOnlysShowNumber = false;
    /**
     * Full title text as last given to setCenterTitleText, so number-only mode can re-measure and
     * re-apply it even after the view shows only a number.
     */
    private CharSequence mLastTitleContent;

    /**
     * mVToolbar is assigned before initDefStyle because loading colors reads the toolbar, and
     * initDefStyle runs before ensureChildViews_initStep0 because the title's initial color comes
     * from mTitleTextColorResId.
     */
    public VEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar vtoolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        isApplyGlobalTheme = vtoolbar.isApplyGlobalTheme();
        mVToolbar = vtoolbar;
        // Masking keeps only the night-mode bits, so later comparisons ignore the other uiMode
        // changes such as device type.
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        isTitleCenter = VToolbarUtils.romMergeTitleCenter_Edit(context);
        initEditlayoutParams();
        initDefStyle(attrs);
        ensureChildViews_initStep0();
    }

    /**
     * 标题是否是纯数字，只显示数字
     */
    private void checkIfOnlyShowNumbers(final CharSequence text) {
        // Does nothing unless number-only mode is on; otherwise the title keeps its full text.
        if (!mOnlysShowNumber) {
            return;
        }
        // Tries the percent-style number pattern first and falls back to the first plain number
        // only when that helper returns null.
        String firstNumber = VStringUtils.getFirstNumberPercentNumberString(text);
        if (firstNumber == null) {
            firstNumber = VStringUtils.getFirstNumber(text);
        }
        // Replacement is skipped when no number is found or when the number string already equals
        // the whole title; showTitleWithNumber then swaps text only if the full title overflows.
        if (firstNumber != null && !firstNumber.contentEquals(text)) {
            showTitleWithNumber(text, firstNumber);
        }
        VLogUtils.d("TAG", "checkIfOnlyShowNumbers");
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Lets the base class draw the child first and keeps its return value, which tells the
        // framework whether more drawing is pending.
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (DebugFlags.enabled) {
            VLogUtils.d(TAG, "drawChild: sb = " + new StringBuffer().append(" drawChild = " + more + ";").append(" canvas = " + VStringUtils.getObjectSimpleName(canvas) + "@" + canvas.hashCode() + ";").append(" child = " + VResUtils.getIdResEntryNameByValue(child) + ";").append(" drawingTime = " + drawingTime + ";"));
        }

        // When the toolbar asks for it, each drawn child is invalidated again, forcing it to
        // redraw on the next frame as well.
        if (mVToolbar.isDrawableChildInvalidate()) {
            child.invalidate();
        }
        return more;
    }

    public void finishRightButtonLoading(CharSequence complertedText) {
        mRightButton.finishButtonLoading(complertedText);
    }

    public TextView getCenterSubTitleView() {
        return mSubtitleTextView;
    }

    public CharSequence getCenterSubTitleViewText() {
        return VViewUtils.getText(mSubtitleTextView);
    }

    public TextView getCenterTitle() {
        return mTitleTextView;
    }

    public CharSequence getCenterTitleViewText() {
        return mTitleTextView.getText();
    }

    @MenuViewUIMode
    public int getEditBtnViewUIMode(boolean mIsLeft) {
        // Picks the left group for true and the right group for false, then reports that group's
        // own button UI mode.
        VEditButtonViewGroup mTempEditBtn = mIsLeft ? mLeftButton : mRightButton;
        return mTempEditBtn.getEditBtnViewUIMode();
    }

    /*
     * 获取分组布局是checkbox等_UI组合样式
     * @param isLeft true 代表左边菜单 false 代表着右边菜单
     */
    public int getEditButtonGroupUIMode(boolean isLeft) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        // Falls back to 0 when no group is found for the requested side.
        return menuView == null ? 0 : menuView.getViewGroupUIMode();
    }

    public int getEditButtonVCheckBoxSelectType(boolean isLeft) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        // Falls back to a select type of 30 when no group is found for the requested side.
        return menuView == null ? 30 : menuView.getVCheckBoxSelectType();
    }

    public Drawable getImageButtonIcon(boolean isLeft) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        return menuView == null ? null : menuView.getImageDrawable();
    }

    public TextView getLeftButton() {
        return mLeftButton.getChildView();
    }

    public CharSequence getLeftButtonText() {
        return mLeftButton.getButtonText();
    }

    @MenuViewUIMode
    public int getLeftButtonViewUIMode() {
        return getEditBtnViewUIMode(true);
    }

    public TextView getRightButton() {
        return mRightButton.getChildView();
    }

    public CharSequence getRightButtonText() {
        return mRightButton.getButtonText();
    }

    @MenuViewUIMode
    public int getRightButtonViewUIMode() {
        return getEditBtnViewUIMode(false);
    }

    public View getVCheckBox(boolean isLeft) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        return menuView == null ? null : menuView.getVCheckBox();
    }

    public boolean isEditTitleCenter() {
        return isTitleCenter;
    }

    public boolean isRightButtonLoading() {
        return mRightButton.isButtonLoading();
    }

    public void loadThemeColorFromAttrs(TypedArray a, boolean refreshSystemColor) {
        // The flag is true when no array was passed; the array is then obtained here and also
        // recycled here, while a caller-supplied array stays the caller's to recycle.
        boolean isGivenAttrs = a == null;
        if (isGivenAttrs) {
            a = mContext.obtainStyledAttributes(null, R.styleable.VToolbarTitleView, R.attr.vToolBarEditCenterTitleStyle, 0);
        }

        int originTitleColor = R.color.torviria_vtoolbar_title_text_color_rom13_5;
        // The title color id comes from the attribute when present, otherwise from the default
        // title color resource, and is then passed through the toolbar's merge helper.
        mTitleTextColorResId = VToolbarUtils.romMergeTitle_textcolorResId_Edit(mVToolbar, a.getResourceId(R.styleable.VToolbarTitleView_android_textColor, originTitleColor));
        // The subtitle color does not read the attribute array; it starts from a fixed subtitle
        // color resource passed through the merge helper.
        mSubTitleTextColorResId = VToolbarUtils.romMergeSubTitle_textcolorResId(mVToolbar, R.color.torviria_vtoolbar_subtitle_text_color_rom15_0);

        if (isGivenAttrs) {
            a.recycle();
        }
        // The constructor passes false through initDefStyle, since at that point the title and
        // buttons are not built yet.
        if (refreshSystemColor) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Views that shouldLayout rejects are not measured at all, so they keep whatever size they
        // had before.
        if (!shouldLayout(child)) {
            return;
        }
        int[] toolbarTightPadding = VViewUtils.getPaddingStartEnd(this);
        int[] toolbarVerTightPadding = VViewUtils.getPaddingTopBottom(this);
        int toolbarParentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);
        int toolbarParentHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
        // Content width is the width from the spec minus start and end padding; the height below
        // is computed the same way.
        int toolbarContentWidth = toolbarParentWidth - toolbarTightPadding[0] - toolbarTightPadding[1];
        int toolbarContentHeight = toolbarParentHeight - toolbarVerTightPadding[0] - toolbarVerTightPadding[1];
        int[] childMargin = VViewUtils.getMarginStartEnd(child);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Every child gets the padded content height as an exact parent size, so
        // getChildMeasureSpec turns WRAP_CONTENT into an AT_MOST limit of that height.
        int childHeightMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(toolbarContentHeight, MeasureSpec.EXACTLY), 0, lp.height);
        if (child == mLeftButton || child == mRightButton) {
            // Both buttons share one cap from getButtonWidth_setMaxWidth; the cap is also pushed
            // into the group as the max width of its inner view.
            int textMaxWidth = getButtonWidth_setMaxWidth();
            ((VEditButtonViewGroup) child).setChildViewMaxWidth(textMaxWidth);
            // Margins are subtracted from the cap by getChildMeasureSpec, so a 330px cap with 16px
            // margins on each side leaves at most 298px.
            int childWidthMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(textMaxWidth, MeasureSpec.EXACTLY), childMargin[0] + childMargin[1], lp.width);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            // If two buttons at full cap would overflow the content, for example 2 × 330 = 660
            // against 640, a fresh layout pass is requested for the next frame.
            if (textMaxWidth * 2 > toolbarContentWidth) {
                requestLayoutNextFrame();
            }
        } else if (child == mTitleTextView || child == mSubtitleTextView || child == mCustomTitleView) {
            // The title is narrowed by twice the wider button so it stays centered without
            // overlapping either side; content 1000 with buttons 200 and 260 gives 1000 − 2 × 260
            // = 480.
            int textMaxWidth = toolbarContentWidth - Math.max(mLeftButton.getMeasuredWidth(), mRightButton.getMeasuredWidth()) * 2;
            VViewUtils.setMaxWidth(child, textMaxWidth);
            // A negative width means the buttons already fill the row, so another layout pass is
            // queued for the next frame.
            if (textMaxWidth < 0) {
                requestLayoutNextFrame();
            }
            int childWidthMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(textMaxWidth, MeasureSpec.EXACTLY), 0, lp.width);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the toolbar's font scale limits to this layout each time it is attached.
        VToolbarUtils.romMergeFontScaleLevel_edit(mVToolbar, this);
        // Lets children draw outside this layout's bounds, which matters when a child is shifted
        // by translation.
        setClipChildren(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the title ellipsize mode, which depends on whether the current title contains
        // digits.
        refreshCenterTitleEllpsized();
        int newNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean deleveloperNightModeFollowSystem = mVToolbar.isNightModeFollowwConfigurationChange();
        // Colors are refreshed only when the toolbar follows configuration night mode and the
        // night bits actually changed; other configuration changes skip this.
        if (deleveloperNightModeFollowSystem && mCurrentUiMode != newNightMode) {
            mCurrentUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
        // Font scale limits are re-applied on every configuration change, since the font scale may
        // have changed.
        VToolbarUtils.romMergeFontScaleLevel_edit(mVToolbar, this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs only because initEditlayoutParams disabled willNotDraw, which a ViewGroup otherwise
        // enables by default.
        drawTitleTextLine(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the toolbar content is marked not clickable, any touch landing on either button
        // group is intercepted, so the buttons never receive it.
        if (!mVToolbar.isVToolbarContentCanClick() && (VToolbarUtils.isClickSubView(event, mLeftButton) || VToolbarUtils.isClickSubView(event, mRightButton))) {
            VLogUtils.e("Intercept MotionEvent, vtoolbar subview is not clickable.");
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Buttons are laid out first because a start-aligned title reads the left button's new
        // left and right edges.
        layoutChildBtn(mLeftButton);
        layoutChildBtn(mRightButton);
        layoutChildTitle_Sub(mTitleTextView);
        layoutChildTitle_Sub(mSubtitleTextView);
        layoutChildTitle_Sub(mCustomTitleView);
        // Re-checks number-only display after the title has been laid out, using the stored full
        // title text.
        checkIfOnlyShowNumbers(mLastTitleContent);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base call sets this layout's own measured size from the specs before the children
        // are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Buttons are measured before the titles because the title width is computed from their
        // measured widths.
        measureChild(mLeftButton, widthMeasureSpec, heightMeasureSpec);
        measureChild(mRightButton, widthMeasureSpec, heightMeasureSpec);
        measureChild(mTitleTextView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mSubtitleTextView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mCustomTitleView, widthMeasureSpec, heightMeasureSpec);
    }

    private void setCenterTitleTextColorFinal(ColorStateList colors) {
        // Every title color change funnels through here, so the toolbar's title callback receives
        // the final color list read back from the view.
        mTitleTextView.setTextColor(colors);
        mVToolbar.getTitleCallBack().callbackUpdateTitleColor(mTitleTextView.getTextColors());
    }

    private void showTitleWithNumber(final CharSequence title, final String number) {
        // Compares the full title's text width with the max width minus horizontal padding; for
        // example 300px of text against 280 − 8 − 8 = 264px overflows, so only the number is
        // shown.
        if (mTitleTextView.getPaint().measureText(title.toString()) > (mTitleTextView.getMaxWidth() - mTitleTextView.getPaddingLeft() - mTitleTextView.getPaddingRight())) {
            // The full title is saved so later layout passes can re-measure it after the view
            // shows only the number.
            mLastTitleContent = title;
            // Setting text only when it differs avoids re-triggering a text change on each layout
            // pass.
            if (!TextUtils.equals(mTitleTextView.getText(), number)) {
                mTitleTextView.setText(number);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Colors are pushed again when the visibility of this layout or one of its ancestors
        // changes.
        if (mVToolbar != null) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }

    public void refreshTitleViewDefaultTextSize(boolean showTextAutoAdjustTextSize) {
        // Only re-applies the default title text size when the caller asks for it.
        if (!showTextAutoAdjustTextSize) {
            return;
        }
        VToolbarUtils.romMergeTextSizeResId_titleView_edit(mVToolbar, mTitleTextView);
    }

    /**
     * 恢复为原始的颜色
     */
    public void resetViewDefColor() {
        // Re-applies the system title and subtitle colors through the toolbar, then resets both
        // button groups to their default colors.
        VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        mLeftButton.resetDefColor();
        mRightButton.resetDefColor();
    }

    public void restartRightButtonLoading() {
        mRightButton.restartButtonLoading();
    }

    public void setCenterSubTitleContentDescription(String centerSubTitleContentDescription) {
        VViewUtils.setContentDescription(mSubtitleTextView, centerSubTitleContentDescription);
    }

    public void setCenterSubTitleText(CharSequence nativeSubtitle) {
        // Non-empty text builds the subtitle view once, with single-line end ellipsizing, and adds
        // it; empty text removes it from this layout.
        if (!TextUtils.isEmpty(nativeSubtitle)) {
            if (mSubtitleTextView == null) {
                mSubtitleTextView = new VEditTitleTextView(mContext);
                mSubtitleTextView.setId(R.id.torviria_vtoolbar_normal_sub_title_rom14_0);
                mSubtitleTextView.setSingleLine();
                mSubtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
                mSubtitleTextView.setIncludeFontPadding(false);
                // The font scale level is capped at 3 when VReflectionUtils.isOverSeas returns
                // true and at 4 otherwise.
                mSubtitleTextView.setFontLimitedLevel(VReflectionUtils.isOverSeas() ? 3 : 4);
                VToolbarUtils.romMergeTextSizeResId_subTitle_edit(mVToolbar, mSubtitleTextView);
            }
            VViewUtils.setGravity(mSubtitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
            // Padding is cleared so that gravity alone decides the horizontal alignment.
            VViewUtils.setPaddingRelative(mSubtitleTextView, 0, 0, 0, 0);
            VToolbarUtils.romMergeTextWeight_subtitle_Edit(mSubtitleTextView, mVToolbar);
            VViewUtils.addView(VEditLayout.this, mSubtitleTextView);
        } else {
            VViewUtils.removeView(VEditLayout.this, mSubtitleTextView);
        }

        // The text is set on the removal path too, so a removed subtitle also holds the empty
        // value.
        VViewUtils.setText(mSubtitleTextView, nativeSubtitle);
        VViewUtils.setGravity(mSubtitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        refreshTalkback();
        if (mTitleTextView != null) {
            // The title keeps its font padding only when there is no subtitle, which tightens the
            // two-line stack.
            mTitleTextView.setIncludeFontPadding(TextUtils.isEmpty(nativeSubtitle));
        }
        if (mVToolbar != null) {
            // The new or re-added subtitle picks up the current theme colors.
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, VEditLayout.this);
        }
    }

    public void setCenterTitleContentDescription(String centerTitleContentDescription) {
        // The title's own description feeds the combined description that refreshTalkback sets on
        // this layout.
        mTitleTextView.setContentDescription(centerTitleContentDescription);
        refreshTalkback();
    }

    public void setCenterTitleEllpsizedCustom(TextUtils.TruncateAt centerEllpsized) {
        // The choice is stored even while the title view is absent, and passing null returns to
        // the automatic digits-based choice.
        centerTitleEllpsizedCustom = centerEllpsized;
        if (mTitleTextView == null) {
            return;
        }
        if (centerTitleEllpsizedCustom == null) {
            refreshCenterTitleEllpsized();
        } else {
            mTitleTextView.setEllipsize(centerTitleEllpsizedCustom);
        }
    }

    public void setCenterTitleShadowLayer(float shadowRadius, float shadowDx, float shadowDy, int color) {
        mTitleTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
    }

    public void setCenterTitleText(CharSequence nativeTitle) {
        // Stored before any change, so number-only handling and setEditOnlyShowNumber can re-apply
        // the full text later.
        mLastTitleContent = nativeTitle;
        // The title is hidden when the text's string form is empty and shown otherwise.
        VViewUtils.setVisibility(mTitleTextView, VStringUtils.isEmpty(String.valueOf(nativeTitle)) ? View.GONE : View.VISIBLE);
        // Applies the title text weight once, the first time the title is visible; a view tag
        // records that it was done.
        ensureCenterTitle_initStep1(mTitleTextView);
        mTitleTextView.setText(nativeTitle);
        // In number-only mode the ellipsize mode is left unchanged.
        if (!mOnlysShowNumber) {
            refreshCenterTitleEllpsized();
        }
        refreshTalkback();
        // Reports the full new title to the toolbar's title callback.
        mVToolbar.getTitleCallBack().callbackUpdateCenterTitle(nativeTitle);
    }

    public void setCenterTitleTextAppearance(@StyleRes int resid) {
        mTitleTextView.setTextAppearance(mContext, resid);
    }

    public void setCenterTitleTextColor(int color) {
        setCenterTitleTextColorFinal(ColorStateList.valueOf(color));
    }

    public void setCenterTitleViewAplha(float alpha) {
        VViewUtils.setViewAlpha(mTitleTextView, alpha);
        // The alpha is mirrored to the toolbar's title callback.
        mVToolbar.getTitleCallBack().callbackUpdateCenterTitleViewAplha(alpha);
    }

    public void setEditBtnContentDes(boolean mIsLeft, CharSequence editBtnContentDes) {
        View mTempEditBtn = mIsLeft ? mLeftButton : mRightButton;
        // The description is set on the whole button group, not on its inner text view.
        VViewUtils.setContentDescription(mTempEditBtn, editBtnContentDes);
    }

    public void setEditBtnIcon(boolean mIsLeft, @DrawableRes int iconResId) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(mIsLeft);
        if (menuView == null) {
            return;
        }
        menuView.setBtnIcon(iconResId);
    }

    public void setEditBtnText(boolean mIsLeft, CharSequence editButtonText) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(mIsLeft);
        if (menuView == null) {
            return;
        }
        // Only in button-style group mode does empty text hide the group; in other modes, such as
        // the checkbox style, the group stays visible.
        if (VToolbarUtils.isViewGropUIModeBtn(menuView.getViewGroupUIMode())) {
            // The text's string form decides visibility, which keeps the group shown whenever that
            // form is non-empty.
            VViewUtils.setVisibility(menuView, VStringUtils.isEmpty(String.valueOf(editButtonText)) ? View.GONE : View.VISIBLE);
        }
        menuView.setButtonText(editButtonText, true);
    }

    public void setEditBtnViewUIMode(boolean mIsLeft, @MenuViewUIMode int uiMode) {
        VEditButtonViewGroup mTempEditBtn = mIsLeft ? mLeftButton : mRightButton;
        mTempEditBtn.setCurMenuViewUIMode(uiMode);
    }

    public void setEditButtonCheckBoxCustomCheckBackgroundColor(boolean isLeft, int color) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        if (menuView == null) {
            return;
        }
        menuView.setCustomCheckBackgroundColor(color);
    }

    public void setEditButtonCheckTypeChangedListener(boolean isLeft, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        if (menuView == null) {
            return;
        }
        menuView.setVCheckTypeChangedListener(listener);
    }

    /**
     * 设置分组布局的点击事件
     *
     * @param listener 点击事件
     */
    public void setEditButtonClickListener(boolean isLeft, OnClickListener listener) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        if (menuView == null) {
            return;
        }
        menuView.setOnClickListener(listener);
    }

    public void setEditButtonGroupUIMode(boolean isLeft, int uiMode) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        if (menuView == null) {
            return;
        }
        // The group is made visible before its mode changes, so switching modes also shows a
        // hidden group.
        VViewUtils.setVisibility(menuView, View.VISIBLE);
        menuView.setViewGroupUIMode(uiMode);
    }

    public void setEditButtonIconColor(boolean isLeft, ColorStateList buttonIconColor) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        if (menuView == null) {
            return;
        }
        menuView.setButtonIconColor(buttonIconColor);
    }

    public void setEditButtonMarqueeCount(int marqueeCount) {
        // The same marquee count goes to both button groups.
        if (mRightButton != null) {
            mRightButton.setEditButtonMarqueeCount(marqueeCount);
        }
        if (mLeftButton != null) {
            mLeftButton.setEditButtonMarqueeCount(marqueeCount);
        }
    }

    public void setEditButtonVCheckBoxCustomCheckFrameColor(boolean mIsLeft, int color) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(mIsLeft);
        if (menuView == null) {
            return;
        }
        menuView.setCustomCheckFrameColor(color);
    }

    public void setEditButtonVCheckBoxSelectType(boolean isLeft, @VCheckboxSelectType int selectType, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        VEditButtonViewGroup menuView = getVEditButtonViewGroup(isLeft);
        if (menuView == null) {
            return;
        }
        menuView.setVCheckBoxSelectType(selectType, listener);
    }

    public void setEditButtonVisibility(final boolean mIsLeft, int visibility) {
        VViewUtils.setVisibility(getVEditButtonViewGroup(mIsLeft), visibility);
    }

    public void setEditCustomTitleView(View customTitleView) {
        // Null or the already-current view is a no-op, so passing null cannot remove a custom view
        // once it is set.
        if (customTitleView != null && customTitleView != mCustomTitleView) {
            // Swaps the title text view out for the custom view, then detaches the previous custom
            // view from whatever parent it had.
            VViewUtils.removeView(this, mTitleTextView);
            VViewUtils.addView(this, customTitleView);
            if (mCustomTitleView != null) {
                VViewUtils.removeView(mCustomTitleView.getParent(), mCustomTitleView);
            }
            mCustomTitleView = customTitleView;
            // The accessibility description is rebuilt because the custom view now supplies the
            // title part.
            refreshTalkback();
            invalidate();
        }
    }

    /**
     * 标题是否是纯数字，只显示数字
     *
     * @param flag
     */
    public void setEditOnlyShowNumber(boolean flag) {
        // Re-applies the stored title so enabling or disabling the mode takes effect; with the
        // mode off, the full text and automatic ellipsizing come back.
        mOnlysShowNumber = flag;
        setCenterTitleText(mLastTitleContent);
    }

    public void setEditTitleCenter(boolean isCenter) {
        // Unchanged values return early, avoiding a needless relayout.
        if (isTitleCenter == isCenter) {
            return;
        }
        isTitleCenter = isCenter;
        VViewUtils.setGravity(mTitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        VViewUtils.setPaddingRelative(mTitleTextView, 0, 0, 0, 0);
        VViewUtils.setGravity(mSubtitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        VViewUtils.setPaddingRelative(mSubtitleTextView, 0, 0, 0, 0);
        // A relayout is needed because layoutChildTitle_Sub reads this flag to choose between
        // centered and start placement.
        requestLayout();
    }

    public void setFontScaleLevel_CenterSubTitle(int fontLimitedLevel) {
        if (mSubtitleTextView == null) {
            return;
        }
        mSubtitleTextView.setFontLimitedLevel(fontLimitedLevel);
    }

    public void setFontScaleLevel_CenterTitle(int fontLimitedLevel) {
        if (mTitleTextView == null) {
            return;
        }
        mTitleTextView.setFontLimitedLevel(fontLimitedLevel);
    }

    public void setFontScaleLevel_LeftButton(int fontLimitedLevel) {
        if (mLeftButton == null) {
            return;
        }
        mLeftButton.setFontLimitedLevel(fontLimitedLevel);
    }

    public void setFontScaleLevel_RightButton(int fontLimitedLevel) {
        if (mRightButton == null) {
            return;
        }
        mRightButton.setFontLimitedLevel(fontLimitedLevel);
    }

    public void setLeftButtonAlpha(float alpha) {
        mLeftButton.setAlpha(alpha);
    }

    public void setLeftButtonBackground(@DrawableRes int resid) {
        mLeftButton.setButtonBackground(resid);
    }

    public void setLeftButtonClickListener(View.OnClickListener onClickListener) {
        setEditButtonClickListener(true, onClickListener);
    }

    public void setLeftButtonContentDescription(String leftButtonContentDescription) {
        setEditBtnContentDes(true, leftButtonContentDescription);
    }

    public void setLeftButtonEnable(boolean enable) {
        mLeftButton.setEnabled(enable);
    }

    public void setLeftButtonStyle(@DrawableRes int backgroundResId, @StyleRes int textAppearanceResId, @DrawableRes int iconResId, @ColorInt int iconColor) {
        // The icon color goes in the fourth slot with -1 in the fifth; the right-button variant
        // swaps the two.
        mLeftButton.setButtonStyle(backgroundResId, textAppearanceResId, iconResId, iconColor, -1);
    }

    public void setLeftButtonText(CharSequence leftButtonText) {
        setEditBtnText(true, leftButtonText);
    }

    public void setLeftButtonTextAppearance(@StyleRes int resId) {
        mLeftButton.setButtonAppearance(resId);
    }

    public void setLeftButtonTextColor(int color) {
        // A single color is expanded into a state list by the helper, and talkback is not ignored.
        setLeftButtonTextColor(VViewUtils.generateStateListColorsByColor(color), false);
    }

    public void setLeftButtonTextColor(ColorStateList colorStateList, boolean isIgnoreTalkBack) {
        mLeftButton.setButtonTextColor(colorStateList, isIgnoreTalkBack);
    }

    public void setLeftButtonViewUIMode(@MenuViewUIMode int mLeftBtnViewUIMode) {
        setEditBtnViewUIMode(true, mLeftBtnViewUIMode);
    }

    public void setLeftButtonVisibility(int visibility) {
        setEditButtonVisibility(true, visibility);
    }

    public void setMaxEms(int maxEms) {
        mTitleTextView.setMaxEms(maxEms);
    }

    public void setMaxLines(int maxLines) {
        // Zero and negative counts are ignored, leaving the current line limit.
        if (maxLines > 0) {
            mTitleTextView.setMaxLines(maxLines);
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Title and subtitle colors both come from the neutral dynamic palette, at different
        // indices, and are applied only while the toolbar keeps default title colors.
        int mainTitleTextColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int mSubTitleTextColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        if (mVToolbar.isEditTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(mainTitleTextColor));
            VViewUtils.setTextColor(mSubtitleTextView, mSubTitleTextColor);
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // In night mode only the subtitle uses the dynamic palette; the title goes back to its
        // resource color.
        int mSubTitleTextColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        if (mVToolbar.isEditTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
            VViewUtils.setTextColor(mSubtitleTextView, mSubTitleTextColor);
        }
    }

    public void setRightButtonAlpha(float alpha) {
        mRightButton.setAlpha(alpha);
    }

    public void setRightButtonBackground(@DrawableRes int resid) {
        mRightButton.setButtonBackground(resid);
    }

    public void setRightButtonClickListener(View.OnClickListener onClickListener) {
        setEditButtonClickListener(false, onClickListener);
    }

    public void setRightButtonContentDescription(String rightButtonContentDescription) {
        setEditBtnContentDes(false, rightButtonContentDescription);
    }

    public void setRightButtonEnable(boolean enable) {
        mRightButton.setEnabled(enable);
    }

    public void setRightButtonLoadingDrawableHeight(int heightDp) {
        mRightButton.setRightButtonLoadingDrawableHeight(heightDp);
    }

    public void setRightButtonLoadingDrawableWidth(int widthDp) {
        mRightButton.setButtonLoadingDrawableWidth(widthDp);
    }

    public void setRightButtonStyle(@DrawableRes int backgroundResId, @StyleRes int textAppearanceResId, @DrawableRes int iconResId, @ColorInt int iconColor) {
        // The right group takes the icon color in the fifth slot, mirroring the left-button
        // variant.
        mRightButton.setButtonStyle(backgroundResId, textAppearanceResId, iconResId, -1, iconColor);
    }

    public void setRightButtonText(CharSequence rightButtonText) {
        setEditBtnText(false, rightButtonText);
    }

    public void setRightButtonTextAppearance(@StyleRes int resId) {
        mRightButton.setButtonAppearance(resId);
    }

    public void setRightButtonTextColor(int color) {
        setRightButtonTextColor(VViewUtils.generateStateListColorsByColor(color), false);
    }

    public void setRightButtonTextColor(ColorStateList colorStateList, boolean isIgnoreTalkBack) {
        mRightButton.setButtonTextColor(colorStateList, isIgnoreTalkBack);
    }

    public void setRightButtonViewUIMode(@MenuViewUIMode int mRightBtnViewUIMode) {
        setEditBtnViewUIMode(false, mRightBtnViewUIMode);
    }

    public void setRightButtonVisibility(int visibility) {
        setEditButtonVisibility(false, visibility);
    }

    public void setSecondTitleHorLineAlpha(float titleHorLineAlpha) {
        // Values outside 0..1 are ignored and do not change the alpha.
        if (titleHorLineAlpha < 0 || titleHorLineAlpha > 1) {
            return;
        }

        // Scales the base alpha; with a base of 255 and 0.5, 127.5 rounds to 128.
        int result = Math.round(titleHorLineAlpha * mOriginAlphaSecondTitleHorLine);
        // Returns before invalidating when the rounded alpha is unchanged.
        if (mCurAlphaSecondTitleHorLine == result) {
            return;
        }

        mCurAlphaSecondTitleHorLine = result;
        invalidate();
    }

    /**
     * 设置二级标题横线颜色
     *
     * @param lineColor
     */
    public void setSecondTitleHorLineColor(@ColorInt int lineColor) {
        // Changes only the color; unlike updateSecondTitleHorLineColor, it leaves the base and
        // current alpha as they are.
        if (mSecondTitleHorLineColor == lineColor) {
            return;
        }

        mSecondTitleHorLineColor = lineColor;
        invalidate();

    }

    public void setSecondTitleHorLineVisibility(boolean drawInEdit) {
        // Redraws only when the flag actually changes.
        if (this.drawInEdit == drawInEdit) {
            return;
        }

        this.drawInEdit = drawInEdit;
        invalidate();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorSet) {
        // The title is recolored only while the toolbar uses default title colors, but the
        // subtitle is reset to its resource color in every case; the two callbacks below repeat
        // this logic.
        if (mVToolbar.isEditTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColorSet) {
        if (mVToolbar.isEditTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    @Override
    public void setSystemColorRom13AndLess(float mColorRom13Above) {
        if (mVToolbar.isEditTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    public void setTalkbackAutoFoucusDefaultView() {
        // Waits 200ms before choosing a focus target, so the views have time to pick up their text
        // and layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                View focusView = null;
                // Focus priority: a titled text title or a custom title focuses this layout, which
                // carries the combined title description; otherwise the first button group with a
                // description gets focus.
                if (shouldLayout(mTitleTextView) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mTitleTextView))) {
                    focusView = VEditLayout.this;
                } else if (shouldLayout(mCustomTitleView)) {
                    focusView = VEditLayout.this;
                } else if (shouldLayout(mLeftButton) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mLeftButton))) {
                    focusView = mLeftButton;
                } else if (shouldLayout(mRightButton) && !VStringUtils.isEmpty("" + VViewUtils.getTalkbackContentDes(mRightButton))) {
                    focusView = mRightButton;
                }
                // When nothing qualifies, no event is sent.
                if (focusView == null) {
                    return;
                }
                refreshTalkback();
                // A hover-enter accessibility event moves the screen reader's focus to the chosen
                // view.
                focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }, 200);
    }

    @Override
    public void setViewDefaultColor() {
        if (mVToolbar.isEditTitleColorUseDefault()) {
            setCenterTitleTextColorFinal(ColorStateList.valueOf(VResUtils.getColor(mContext, mTitleTextColorResId)));
        }
        VViewUtils.setTextColorResId(mSubtitleTextView, mSubTitleTextColorResId);
    }

    /**
     * 此View是否会布局
     */
    public boolean shouldLayout(View view) {
        // Measurement, layout and talkback all use this same test to decide whether a child
        // counts.
        return VToolbarUtils.shouldLayout(this, view);
    }

    public void startRightButtonLoading(Drawable matteLoadingDrawable) {
        mRightButton.startRightButtonLoading(matteLoadingDrawable);
    }

    public void stopRightButtonLoading() {
        mRightButton.stopButtonLoading();
    }

    public void translateXForLeftSide(float translationX) {
        mLeftButton.setTranslationX(translationX);
        // The title moves half as far as the left button; a shift of 40px moves it 20px.
        mTitleTextView.setTranslationX(translationX / 2);
    }

    /**
     * 更新二级标题横线颜色
     */
    public void updateSecondTitleHorLineColor(@ColorInt int lineColor) {
        mSecondTitleHorLineColor = lineColor;
        // Both the base and the current line alpha reset to the color's own alpha; no redraw is
        // requested here.
        mOriginAlphaSecondTitleHorLine = mCurAlphaSecondTitleHorLine = Color.alpha(lineColor);
    }

    private int getButtonWidth_setMaxWidth() {
        // Although named as padding, these values are this layout's start and end margins.
        int[] toolbarTightPadding = VViewUtils.getMarginStartEnd(this);
        // Uses the toolbar's width, then its measured width, and finally this layout's measured
        // width plus margins when both are still zero.
        int toolbarRealWidth = mVToolbar.getWidth();
        if (toolbarRealWidth <= 0) {
            toolbarRealWidth = mVToolbar.getMeasuredWidth();
        }
        int toolbarContentWidth = getMeasuredWidth() + toolbarTightPadding[0] + toolbarTightPadding[1];
        if (toolbarRealWidth <= 0) {
            toolbarRealWidth = toolbarContentWidth;
        }
        int leftLimitWidth = 0;
        if (shouldLayout(mLeftButton)) {
            leftLimitWidth = mLeftButton.getCurChildPaddingStartEndCount();
            // Each laid-out button may use 30% of the toolbar width left after margins and its own
            // inner padding, plus that padding back; 1080px with 48px padding gives round(0.3 ×
            // 1032) + 48 = 358.
            leftLimitWidth = Math.round(0.3f * (toolbarRealWidth - toolbarTightPadding[0] - toolbarTightPadding[1] - leftLimitWidth)) + mLeftButton.getCurChildPaddingStartEndCount();
        }
        int rightLimitWidth = 0;
        if (shouldLayout(mRightButton)) {
            rightLimitWidth = mRightButton.getCurChildPaddingStartEndCount();
            rightLimitWidth = Math.round(0.3f * (toolbarRealWidth - toolbarTightPadding[0] - toolbarTightPadding[1] - rightLimitWidth)) + mRightButton.getCurChildPaddingStartEndCount();
        }
        // Both buttons get the wider of the two caps, so their widths match and the centered title
        // stays symmetric; a missing button contributes 0.
        return Math.max(leftLimitWidth, rightLimitWidth);
    }

    private VEditButtonViewGroup getVEditButtonViewGroup(boolean isLeft) {
        return isLeft ? mLeftButton : mRightButton;
    }

    private void initDefStyle(AttributeSet attrs) {
        drawInEdit = VResUtils.getBoolean(mContext, R.bool.torviria_vtoolbar_drawInEdit_rom13_5);
        mSecondTitleHorLineHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5);
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VToolbarTitleView, R.attr.vToolBarEditCenterTitleStyle, 0);
        // Passes false because the child views this refresh would recolor are not built yet.
        loadThemeColorFromAttrs(a, false);
        a.recycle();
    }

    private void initEditlayoutParams() {
        int deltaVerOffetResid = R.dimen.torviria_vtoolbar_editbtn_delta_veroffset_rom13_5;
        if (VDeviceUtils.isPad()) {
            deltaVerOffetResid = R.dimen.torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5;
        }
        mDeltaTopBtn = VResUtils.getDimensionPixelSize(mContext, deltaVerOffetResid);
        // Starts hidden; the edit row is shown only when something makes it visible.
        setVisibility(GONE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Needed for onDraw to run at all, since ViewGroup skips its own drawing by default.
        setWillNotDraw(false);
        setId(R.id.torviria_vtoolbar_veditlayout_container_rom14_0);
        setBackground(null);
    }

    private void layoutChildBtn(View child) {
        if (!shouldLayout(child)) {
            return;
        }

        int l;
        int t;
        int r;
        int b;
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        int paddingLeftSide = getPaddingLeft();
        int paddingRightSide = getPaddingRight();
        int parentPaddingRight = parentWidth - paddingRightSide;
        int childHeight = child.getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        Rect childLayoutRect = new Rect();
        // Buttons are centered vertically and then shifted by mDeltaTopBtn; a height of 168 with a
        // 96px child and a 4px delta gives a top of 40.
        t = (parentHeight - childHeight) / 2 + mDeltaTopBtn;
        b = t + childHeight;
        // In LTR the left button sits against the left padding and the right button against the
        // right padding; RTL mirrors both.
        boolean mIsLayoutHorizontalByCtmerial = (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR);
        if (child == mLeftButton) {
            l = mIsLayoutHorizontalByCtmerial ? paddingLeftSide : parentPaddingRight - childWidth;
            r = mIsLayoutHorizontalByCtmerial ? paddingLeftSide + childWidth : parentPaddingRight;
        } else if (child == mRightButton) {
            l = mIsLayoutHorizontalByCtmerial ? parentPaddingRight - childWidth : paddingLeftSide;
            r = mIsLayoutHorizontalByCtmerial ? parentPaddingRight : paddingLeftSide + childWidth;
        } else {
            // Any other child gets a zero-width rectangle.
            l = 0;
            r = 0;
        }
        childLayoutRect.left = l;
        childLayoutRect.top = t;
        childLayoutRect.right = r;
        childLayoutRect.bottom = b;
        child.layout(l, t, r, b);
    }

    private void layoutChildTitle_Sub(View child) {
        if (!shouldLayout(child)) {
            return;
        }
        boolean isTitleVisibility = shouldLayout(mTitleTextView);
        boolean isSubTitleVisibility = shouldLayout(mSubtitleTextView);
        boolean isCustomViewVisibility = shouldLayout(mCustomTitleView);
        // Margin and offset depend on whether a subtitle is laid out, so they are refreshed for
        // each child.
        mTitleAndSubtitleVerMargin = VToolbarUtils.romMergeTitleAndSubtitle_verMargin_edit(mVToolbar, isSubTitleVisibility);
        mTitleAndSubtitleVerOffset = VToolbarUtils.romMergeTitleAndSubtitle_verOffset_edit(mVToolbar, isSubTitleVisibility);
        int pw = getMeasuredWidth();
        int ph = getMeasuredHeight();
        // Width is at least the child's minimum width, so a short title still gets its minimum
        // span.
        int cw = Math.max(child.getMeasuredWidth(), child.getMinimumWidth());
        int ch = child.getMeasuredHeight();
        Rect childRect = new Rect();
        // The two-line stack is used only when the subtitle and either the title or the custom
        // view are laid out; otherwise the child is centered alone.
        if (isSubTitleVisibility && (isTitleVisibility || isCustomViewVisibility)) {
            View titleChildView = mCustomTitleView == null ? mTitleTextView : mCustomTitleView;
            // Total stack height: title height plus margin plus subtitle height.
            int offsetY = VViewUtils.getViewWidthHeight(titleChildView)[1] + mTitleAndSubtitleVerMargin + VViewUtils.getViewWidthHeight(mSubtitleTextView)[1];
            float fontMetricsHeightPx = VToolbarUtils.getFontMetricsHeight(mVToolbar, titleChildView);
            // When the stack is taller than this layout at large font sizes, the title is lifted
            // by 13% of its font height; 60px of font metrics gives a top of −7.
            if (fontMetricsHeightPx != 0 && ph < offsetY) {
                /* 标题大字号下，标题文本向上偏移的距离 */
                childRect.top = 0 - (int) (0.13F * fontMetricsHeightPx);
            } else {
                // Otherwise the stack is centered: a height of 168 with a stack of 120 gives a top
                // of 24.
                childRect.top = Math.round((ph - offsetY) / 2F);
            }
            if (child == mTitleTextView || child == mCustomTitleView) {
                childRect.top = childRect.top;
                childRect.bottom = childRect.top + ch;
            } else if (child == mSubtitleTextView) {
                /* 大字号下，二级标题与标题的间距为1.25倍的字号高度 */
                if (fontMetricsHeightPx != 0) {
                    if (ph < offsetY) {
                        // When the stack overflows, the subtitle drops below the title top by the
                        // larger of ph − ch and 1.25 × font height; for 168 − 40 = 128 against 75
                        // it moves by 128.
                        childRect.top += Math.max(ph - ch, (int) (fontMetricsHeightPx * 1.25F));
                    } else {
                        // When the stack fits and font metrics are known, the subtitle sits
                        // directly under the title without the margin.
                        childRect.top += VViewUtils.getViewWidthHeight(titleChildView)[1];
                    }
                } else {
                    // Without font metrics, the subtitle is placed below the title height plus the
                    // margin.
                    childRect.top += VViewUtils.getViewWidthHeight(titleChildView)[1] + mTitleAndSubtitleVerMargin;
                }
                childRect.bottom = childRect.top + ch;
            }
            // Title and subtitle move together by the same offset.
            childRect.offset(0, mTitleAndSubtitleVerOffset);
        } else {
            childRect.top = Math.round((ph - ch) / 2F);
            childRect.bottom = childRect.top + ch;
            childRect.offset(0, 0);
        }
        boolean isLayoutLtr = (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR);
        // Centered mode splits the spare width evenly: 1080 wide with a 400px child gives 340 to
        // 740.
        if (isTitleCenter) {
            childRect.left = Math.round((pw - cw) / 2F);
            childRect.right = Math.round((pw + cw) / 2F);
        } else {
            // Start mode puts the child right after the left button's end edge in LTR, or just
            // before its left edge in RTL.
            childRect.left = isLayoutLtr ? mLeftButton.getRight() : mLeftButton.getLeft() - cw;
            childRect.right = isLayoutLtr ? mLeftButton.getRight() + cw : mLeftButton.getLeft();
        }
        child.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
    }

    private void refreshCenterTitleEllpsized() {
        // Returns early without a title view or when a custom ellipsize mode is set.
        if (mTitleTextView == null || centerTitleEllpsizedCustom != null) {
            return;
        }

        // Titles containing a digit ellipsize in the middle so both ends stay visible; others are
        // cut at the end.
        if (VStringUtils.hasNumber(mTitleTextView.getText())) {
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else {
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void refreshTalkback() {
        View titleView = mCustomTitleView == null ? mTitleTextView : mCustomTitleView;
        // This layout takes focus for the title area while the title and subtitle are kept out of
        // focus, so a screen reader reads them as one item; the buttons stay separately focusable.
        VViewUtils.setFocusable(this, true);
        VViewUtils.setFocusable(titleView, false);
        VViewUtils.setFocusable(mSubtitleTextView, false);
        VViewUtils.setFocusable(mLeftButton, true);
        VViewUtils.setFocusable(mRightButton, true);
        VViewUtils.setImportantForAccessibility(mLeftButton, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        VViewUtils.setImportantForAccessibility(mRightButton, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        VViewUtils.setImportantForAccessibility(titleView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ArrayList<View> titleViews = new ArrayList();
        // A laid-out custom view is the only title source; otherwise the text title and subtitle
        // are used, and the loop skips the subtitle when it is not laid out.
        if (shouldLayout(mCustomTitleView)) {
            titleViews.add(mCustomTitleView);
        } else {
            if (shouldLayout(mTitleTextView)) {
                titleViews.add(mTitleTextView);
                titleViews.add(mSubtitleTextView);
            }
        }
        CharSequence contentDescription = "";
        for (int i = 0; i < VCollectionUtils.size(titleViews); i++) {
            View titleViewInner = VCollectionUtils.getItem(titleViews, i);
            if (shouldLayout(titleViewInner)) {
                CharSequence composeItemContentDescription = VViewUtils.getTalkbackContentDes(titleViewInner);
                if (!VStringUtils.isEmpty("" + composeItemContentDescription)) {
                    if (VStringUtils.isEmpty("" + contentDescription)) {
                        contentDescription = composeItemContentDescription;
                    } else {
                        // Non-empty descriptions are joined with commas; "Edit" and "3 selected"
                        // become "Edit,3 selected".
                        contentDescription = contentDescription + "," + composeItemContentDescription;
                    }
                }
            }
        }
        VViewUtils.setContentDescription(this, contentDescription);
    }

    private void requestLayoutNextFrame() {
        // Skips the request while this layout is not visible.
        if (!VViewUtils.isVisibility(this)) {
            return;
        }
        // Posting to the next animation frame keeps the request out of the measure pass currently
        // running.
        postOnAnimation(new Runnable() {

            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private void drawTitleTextLine(Canvas canvas) {
    }

    private void ensureCenterTitle_initStep1(TextView childView) {
        // The tag makes the weight setup run once per view, and only while the view is visible.
        if (VViewUtils.isVisibility(childView) && !VStringUtils.safeUnboxBoolean(VViewUtils.getTag(childView, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0), false)) {
            VViewUtils.setTag(childView, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0, true);
            VToolbarUtils.romMergeTextWeight_title_Edit(childView, mVToolbar);
        }
    }

    private void ensureChildViews_initStep0() {
        // Vertical padding for the title; it is zero for Burmese under the domestic style 16
        // check.
        int YOffset = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtoolbar_edit_center_margin_topbottom_rom13_5);
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            if (VResUtils.isLanguageBurmese(getContext())) {
                YOffset = 0;
            }
        }
        // 初始化居中标题部分
        mTitleTextView = new VEditTitleTextView(mContext, null, R.attr.vToolBarEditCenterTitleStyle);
        mTitleTextView.setId(R.id.torviria_vtoolbar_edit_center_title_rom14_0);
        VViewUtils.setGravity(mTitleTextView, isTitleCenter ? Gravity.CENTER : Gravity.START);
        VToolbarUtils.romMergeFontScaleLevel_edit(mVToolbar, VEditLayout.this);
        refreshTitleViewDefaultTextSize(true);
        VViewUtils.setTextColor(mTitleTextView, VResUtils.getColor(mContext, mTitleTextColorResId));
        // Only the top and bottom padding change; the existing left and right padding is kept.
        mTitleTextView.setPadding(mTitleTextView.getPaddingLeft(), YOffset, mTitleTextView.getPaddingRight(), YOffset);
        mTitleTextView.setMaxLines(VResUtils.getInteger(mContext, R.integer.torviria_vtoolbar_title_maxlines_rom13_5));
        refreshCenterTitleEllpsized();

        ViewGroup.LayoutParams titleLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Children are added in title, left, right order, which also sets their drawing order.
        addView(mTitleTextView, titleLp);
        // 初始化左侧按钮部分
        mLeftButton = new VEditButtonViewGroup(mContext, mVToolbar);
        mLeftButton.setId(R.id.torviria_vtoolbar_edit_left_button_rom14_0);
        ViewGroup.LayoutParams leftLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mLeftButton, leftLp);
        // 初始化右侧按钮部分
        mRightButton = new VEditButtonViewGroup(mContext, mVToolbar);
        mRightButton.setId(R.id.torviria_vtoolbar_edit_right_button_rom14_0);
        ViewGroup.LayoutParams rightLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mRightButton, rightLp);
    }

}
