/*
 * Toolbar edit-mode button built on a font-limited text view that shows either text or an icon
 * drawable, optionally with a rounded stroke or solid background painted behind it, depending on
 * the current menu UI mode. The class draws the icon and that background itself in draw(), at
 * rectangles computed at the end of onMeasure. It keeps their drawable state, hotspot, layout
 * direction and visibility in step with the view. The toolbar's system-color refresh calls back
 * into the ISystemColorRom14 methods, which tint the icon, text, background and the
 * loading-animation paths unless a caller has set its own colors. Text-to-icon switches can be
 * animated by a lazily built manager whose listeners fade the text, the view background and the
 * icon.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.VFontLimitedTextView;

import app.drawable.FontSymbolHelper;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

import java.util.HashMap;

/**
 * Fields are declared among the methods. mIcon, mUIModeBackground, the two canvas rects and
 * mCurMenuViewUIMode are the state that measuring, drawing and the color methods share.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VEditLayoutButton extends VFontLimitedTextView implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VEditLayoutButton";
    /**
     * Passed as each of the four durations handed to the switch animation manager, and
     * ANIM_START_DELAY as each of its delays, for both switch directions.
     */
    private static final long ANIM_SWITCH_DURATION = 250l;
    private static final long ANIM_START_DELAY = 0l;
    /**
     * Cubic Bezier with control points (0.25, 0.1) and (0.25, 1), the common "ease" curve, used
     * for every fade in the switch animations.
     */
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    /**
     * Built by ensureShowHideAnimationMananger on the first animated switch, then reused for all
     * later switches.
     */
    @Nullable
    private VSwitchNormalEditAnimationMananger mSwitchAnimationMananger;

    /**
     * Order matters here. initLoading reads isApplyGlobalTheme and mVToolbar, and initAttr reads
     * mRomversion and the starting UI mode, so those fields are copied from the toolbar first. The
     * toolbar is dereferenced at once, so it must be non-null.
     */
    public VEditLayoutButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar toolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.isApplyGlobalTheme = toolbar.isApplyGlobalTheme();
        this.mVToolbar = toolbar;
        this.mRomversion = mVToolbar.getRomVersion();
        // Masking keeps only the night-mode bits, so onConfigurationChanged can tell a day/night
        // switch apart from any other configuration change.
        mCurrentUiMode_dayNight = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        initLoading();
        initAttr(attrs);
        initTextView();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.5");
    }

    /**
     * Each public color change refreshes textColorOrigin, the baseline that steTextPaintAlpha
     * fades from and restores. The fade itself calls super.setTextColor, so its temporary colors
     * never overwrite this baseline.
     */
    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        textColorOrigin = getTextColors();
    }

    /**
     * Same baseline update as the int overload, for state-list colors.
     */
    @Override
    public void setTextColor(@NonNull ColorStateList colors) {
        super.setTextColor(colors);
        textColorOrigin = getTextColors();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * The icon and the UI-mode background are neither the view background nor compound drawables,
     * so the framework does not push pressed or focused state to them. This forwards that state
     * and redraws only when setState reports that the drawable changed.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.mIcon != null && this.mIcon.isStateful() && this.mIcon.setState(this.getDrawableState())) {
            this.invalidateDrawable(this.mIcon);
        }
        if (this.mUIModeBackground != null && this.mUIModeBackground.isStateful()
                && this.mUIModeBackground.setState(this.getDrawableState())) {
            this.invalidateDrawable(this.mUIModeBackground);
        }
    }

    /**
     * Both privately held drawables get this view as their callback in updateIconDrawable and
     * updateUIModeBgDrawable. Returning true for them lets their invalidations and animation
     * frames be accepted by the view.
     */
    @Override
    public boolean verifyDrawable(@NonNull final Drawable who) {
        final boolean verified = super.verifyDrawable(who);

        if (!verified && this.mIcon != null && who == this.mIcon) {
            return true;
        }

        if (!verified && this.mUIModeBackground != null && who == this.mUIModeBackground) {
            return true;
        }

        return verified;
    }

    /**
     * Skips any state-change transition on the icon and background as well, so they snap to the
     * current state together with the view.
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.mIcon != null) {
            this.mIcon.jumpToCurrentState();
        }
        if (this.mUIModeBackground != null) {
            this.mUIModeBackground.jumpToCurrentState();
        }
    }

    /**
     * Any self-invalidation of the icon or background first re-mutates it and reapplies the
     * current drawable state through the apply methods, then schedules a redraw of the whole view.
     */
    @Override
    public void invalidateDrawable(@NonNull final Drawable drawable) {
        super.invalidateDrawable(drawable);
        if (drawable == this.mIcon) {
            this.applyIconTint();
            this.invalidate();
        }
        if (drawable == this.mUIModeBackground) {
            this.applyUIModeBgTint();
            this.invalidate();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Passing the direction on lets auto-mirrored icons and backgrounds flip together with the
     * text in RTL.
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (this.mIcon != null) {
            this.mIcon.setLayoutDirection(layoutDirection);
        }
        if (this.mUIModeBackground != null) {
            this.mUIModeBackground.setLayoutDirection(layoutDirection);
        }
    }


    /**
     * While held, mIcon has this view as its drawable callback, and releaseIcon clears that link.
     * mHaveFrame becomes true on the first setFrame. Until then, configureIconBounds always
     * returns the plain square mIconSize bounds.
     */
    private Drawable mIcon = null;
    private boolean mHaveFrame = false;

    private Matrix mDrawMatrix = null;


    /**
     * Despite its name, this applies no color. It mutates the icon so that later tint or alpha
     * changes stay local to this instance, and resyncs its drawable state. Colors come from
     * setImageDrawableTint.
     */
    private void applyIconTint() {
        if (this.mIcon != null) {
            this.mIcon = this.mIcon.mutate();
            if (this.mIcon.isStateful()) {
                this.mIcon.setState(this.getDrawableState());
            }
        }
    }

    private void applyIconAlpha() {
    }

    /**
     * Clearing the callback first means a dropped icon can no longer invalidate or schedule frames
     * on this view. Calling this with no icon does nothing.
     */
    private void releaseIcon() {
        if (this.mIcon == null) {
            return;
        }
        this.mIcon.setCallback(null);
        this.mIcon = null;
    }

    private void releaseUIModeBg() {
        if (this.mUIModeBackground == null) {
            return;
        }
        this.mUIModeBackground.setCallback(null);
        this.mUIModeBackground = null;
    }

    private GradientDrawable mUIModeBackground;

    /**
     * Mutating a GradientDrawable yields a GradientDrawable, which is what makes the cast hold.
     * The cached stroke and solid backgrounds are tinted through this instance.
     */
    private void applyUIModeBgTint() {
        if (this.mUIModeBackground != null) {
            this.mUIModeBackground = (GradientDrawable) this.mUIModeBackground.mutate();
            if (this.mUIModeBackground.isStateful()) {
                this.mUIModeBackground.setState(this.getDrawableState());
            }
        }
    }

    private void applyUIModeBgAlpha() {
    }

    /**
     * Returns the bounds a new icon should get. It starts as a square of mIconSize and is only
     * recomputed when an icon is already held, the view has a frame, and the new drawable is not a
     * symbol drawable. The very first icon therefore always gets the square size.
     */
    private Rect configureIconBounds(Drawable drawable) {
        Rect configIconRect = new Rect();
        configIconRect.set(0, 0, mIconSize, mIconSize);
        boolean isSymbolIcon = VToolbarSymbolBaseUtils.isSymbolDrawable(drawable);
        if (mIcon != null && mHaveFrame && !isSymbolIcon) {
            int[] newIcon_WidthHeight = VToolbarUtils.getDrawableWidthHeight(drawable);
            int[] oldIcon_WidthHeight = VToolbarUtils.getDrawableWidthHeight(mIcon);
            Rect oldIcon_bound = VToolbarUtils.getDrawableBounds(mIcon);
            //判断是否新的mIcon和旧的不一样
            if (drawable != mIcon || (newIcon_WidthHeight[0] != oldIcon_WidthHeight[0] || newIcon_WidthHeight[1] != oldIcon_WidthHeight[1] || !(oldIcon_bound.width() == newIcon_WidthHeight[0] && oldIcon_bound.height() == newIcon_WidthHeight[1]) )) {
                // Bounds are rescaled when the drawable, its intrinsic size, or the fit between
                // old bounds and new intrinsic size differ. Otherwise the old bounds are reused
                // unchanged.
                int limitedSize = getRealIconSizeLimited();
                //先处理比较大的
                if (newIcon_WidthHeight[0] > limitedSize || isUseCustomIconSize()) {
                    float rate = (float) (limitedSize) / (float) newIcon_WidthHeight[0];
                    newIcon_WidthHeight[0] = limitedSize;
                    newIcon_WidthHeight[1] = (int) (newIcon_WidthHeight[1] * rate);
                }

                // The height pass uses the already scaled height. With a limit of 72, a 40x120
                // icon skips the width pass, then gets rate 0.6 here and ends as 24x72.
                if (newIcon_WidthHeight[1] > limitedSize || isUseCustomIconSize()) {
                    float rate = (float) (limitedSize) / (float) newIcon_WidthHeight[1];
                    newIcon_WidthHeight[1] = limitedSize;
                    newIcon_WidthHeight[0] = (int) (newIcon_WidthHeight[0] * rate);
                }
                configIconRect.set(0, 0, newIcon_WidthHeight[0], newIcon_WidthHeight[1]);
            } else {
                configIconRect.set(oldIcon_bound);
            }
        }

        return configIconRect;
    }

    /**
     * Scales the icon size with the font size level only for an animatable, non-symbol icon in
     * domestic style 16 without a global theme. In every other case the size is returned
     * unchanged.
     */
    private int getAminDrawableSizeForFontLevel(int drawableSize) {
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && !VGlobalThemeUtils.isApplyGlobalTheme(getContext()) && !VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && mIcon instanceof Animatable) {
            drawableSize = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(getContext(), drawableSize, 5);
        }
        return drawableSize;
    }

    //限制按钮最大宽度
    private int getButtonWidth_setMaxWidth(int measureWidth) {
        int calculateWidth = mVToolbar.getWidth();
        int screenWidth = mVToolbar.getMeasuredWidth();
        calculateWidth = calculateWidth > 0 ? calculateWidth : screenWidth;
        // If the toolbar has neither a width nor a measured width yet, no cap is applied and the
        // max width is left as it was.
        if (calculateWidth <= 0) return measureWidth;
        int[] vEditLayout_PaddingStartEnd = VViewUtils.getPaddingStartEnd(mVToolbar.getVEditLayout());
        int[] vEditLayout_MarginStartEnd = VViewUtils.getMarginStartEnd(mVToolbar.getVEditLayout());
        int verMarginStart_End = vEditLayout_MarginStartEnd[0] + vEditLayout_MarginStartEnd[1];
        int verPaddingStart_End = vEditLayout_PaddingStartEnd[0] + vEditLayout_PaddingStartEnd[1] + verMarginStart_End;
        int limitedWidth = Math.round((calculateWidth - (originPaddingRect.left + originPaddingRect.right + verPaddingStart_End)) * MAX_TEXT_PERCENT);
        limitedWidth += (originPaddingRect.left + originPaddingRect.right);
        VViewUtils.setMaxWidth(this, limitedWidth);
        return Math.min(measureWidth, limitedWidth);
    }

    /**
     * True when the stored resource id maps to one of the toolbar's built-in default icons. Only
     * those icons are tinted by the color methods. Any other resource is reloaded as is.
     */
    private boolean isUseDefaultIcon() {
        int defaultIconResId = VToolBarDefaultIcon.getInternalResource(mIconResId, mContext, mRomversion);
        return defaultIconResId != 0;
    }

    /**
     * Integer.MAX_VALUE is the sentinel for "no custom size set".
     */
    private boolean isUseCustomIconSize() {
        return mCustomIconSize != Integer.MAX_VALUE;
    }

    /**
     * After each layout, the current icon goes through setIcon again, now with mHaveFrame set, so
     * its bounds are fitted to the limit. setIcon returns early when the bounds are already
     * current, so no further requestLayout follows.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        mHaveFrame = true;

        if (mIcon != null) {
            setIcon(mIcon);
        }

        return changed;
    }

    /**
     * Accessibility services see this view as a Button rather than a plain text view.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    public Drawable getImageDrawable() {
        return mIcon;
    }

    /**
     * Share of the free toolbar width that getButtonWidth_setMaxWidth allows the button to take.
     */
    private static final float MAX_TEXT_PERCENT = 0.3f;


    private final Context mContext;
    private final VToolbar mVToolbar;
    private final float mRomversion;
    private int mCurrentUiMode_dayNight;
    private boolean isApplyGlobalTheme = false;
    /**
     * originPaddingRect is the base padding taken from the toolbar. Its left and right act as
     * start and end, because they are applied with relative padding and the icon rect swaps them
     * in RTL.
     */
    private final Rect originPaddingRect = new Rect();
    /**
     * Extra space around the content that a UI-mode background needs. It is recomputed whenever
     * the mode changes.
     */
    private final Rect mViewModeBG_layerInset = new Rect();
    private int defaultTextColorResId_bgSolid;
    private ColorStateList textColorOrigin;
    /**
     * Starts at 4, the value setButtonText switches to when text is shown.
     * setImageDrawableInternal switches to 0 when an icon is set outside an icon mode.
     */
    @MenuViewUIMode
    private int mCurMenuViewUIMode = 4;
    private int defaultIconColorResId_bgSolid;
    private int defaultIconTintResId_bgNo_Black;
    /**
     * Once a caller supplies its own icon color, appearance or text color, this becomes false.
     * From then on every system-color method leaves colors alone, and the background methods clear
     * the view background.
     */
    private boolean isButtonColorFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * One cached drawable per background kind, each created on first use in setCurMenuViewUIMode.
     * Later switches reuse them, and updateBgFillet keeps their corner radius current.
     */
    private GradientDrawable menuItemViewModeBg_solid;
    private GradientDrawable menuItemViewModeBg_stroke;

    /**
     * Places the icon at the end side of the padded area, centred vertically. In LTR, with width
     * 200, end padding 24, icon 48 and no inset, left = 128 and right = 176, and a height of 120
     * gives top = 36. In RTL the end padding is measured from the left edge.
     */
    private void getIcon_canvasRect() {
        // The rect is emptied only when the mode is not an icon mode and no icon is held.
        if (!VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode) && mIcon == null) {
            mIcon_canvasRect.set(0, 0, 0, 0);
            return;
        }
        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();
        int iconWidth = mIconWidth;
        int iconHeight = mIconHeight;
        int left, top, right, bottom;


        // Icon modes with a background push the icon in by the background inset on the end side,
        // so the background can surround it.
        if (VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                left = originPaddingRect.right + mViewModeBG_layerInset.right;
            } else {
                left = selfWidth - originPaddingRect.right - iconWidth - mViewModeBG_layerInset.right;
            }
        } else {
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                left = originPaddingRect.right;
            } else {
                left = selfWidth - originPaddingRect.right - iconWidth;
            }
        }
        top = (selfHeight - iconHeight) / 2;
        right = iconWidth + left;
        bottom = iconHeight + top;
        mIcon_canvasRect.set(left, top, right, bottom);
    }

    private Rect mIcon_canvasRect = new Rect();

    /**
     * Width of the first text line, rounded up in practice. 0.4999 is added before Math.round, so
     * 100.3 becomes 101 while 100.0 stays 100. When the line is ellipsized, the layout's
     * ellipsized width is added as well.
     */
    private int getLayoutWidthByEllpsized(final Layout layout) {
        float exactLineWidth = layout.getLineWidth(0);
        float exactLineWidth_lastIndex = exactLineWidth + 0.4999f;
        int roundResult = Math.round(getLayout().getEllipsisCount(0) > 0 ? exactLineWidth_lastIndex + getLayout().getEllipsizedWidth() : exactLineWidth_lastIndex);
        return roundResult;
    }

    /**
     * Sizes the drawable at the origin and records where draw() should translate it to. For icon
     * modes it wraps mIcon_canvasRect by the insets: a 48x48 icon with insets of 12 gets a 72x72
     * background starting 12 px up and to the start of the icon. This relies on the icon rect
     * already being current and on setCurMenuViewUIMode having installed a background for the
     * mode.
     */
    private void getUIModeBg_canvasRect() {
        if (!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            mUIModeBg_canvasRect.set(0, 0, 0, 0);
            return;
        }


        int left, top, right, bottom;
        int selfWidth = getMeasuredWidth();
        int selfHeight = getMeasuredHeight();
        if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            Rect oldIcon_bound = new Rect();
            oldIcon_bound.set(0, 0, mIconWidth + mViewModeBG_layerInset.left + mViewModeBG_layerInset.right, mIconHeight + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom);
            mUIModeBackground.setBounds(oldIcon_bound);
            left = mIcon_canvasRect.left - mViewModeBG_layerInset.left;
            top = mIcon_canvasRect.top - mViewModeBG_layerInset.top;
            right = left + (mIconWidth + mViewModeBG_layerInset.left + mViewModeBG_layerInset.right);
            bottom = top + (mIconHeight + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom);
        } else {
            // Text modes span the padded width and the text layout height plus the top and bottom
            // insets, centred. Example: height 120, layout 40, insets 8 give top 32 and bottom 88.
            Rect oldIcon_bound = new Rect();
            oldIcon_bound.set(0, 0, selfWidth - originPaddingRect.left - originPaddingRect.right, getLayout().getHeight() + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom);
            mUIModeBackground.setBounds(oldIcon_bound);
            left = originPaddingRect.left;
            top = (selfHeight - getLayout().getHeight()) / 2 - mViewModeBG_layerInset.top;
            right = left + (selfWidth - originPaddingRect.left - originPaddingRect.right);
            bottom = top + (getLayout().getHeight() + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom);
        }


        mUIModeBg_canvasRect.set(left, top, right, bottom);
    }

    private Rect mUIModeBg_canvasRect = new Rect();

    /**
     * Reads the edit-button style. Each color resource falls back to a default id when the
     * attribute is missing. The initial insets use the starting mode and the base padding comes
     * from the toolbar.
     */
    private void initAttr(AttributeSet attrs) {
        int defStyleAttr = R.attr.vToolBarEditButtonStyle;
        int defStyleRes = 0;
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, defStyleAttr, defStyleRes);
        //defaultIconTintResId_bgNo_Black
        defaultIconTintResId_bgNo_Black = a.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        // The tint id then passes through the toolbar's rom-specific merge and the global theme
        // lookup, so the stored id may differ from the styled attribute.
        defaultIconTintResId_bgNo_Black = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(mVToolbar, defaultIconTintResId_bgNo_Black);
        defaultIconTintResId_bgNo_Black = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultIconTintResId_bgNo_Black, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");

        //defaultTextColorResId_bgSolid
        defaultTextColorResId_bgSolid = a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);

        //defaultIconColorResId_bgSolid
        defaultIconColorResId_bgSolid = a.getResourceId(R.styleable.VActionMenuItemView_viconColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);

        //mViewModeBG_layerInset
        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(mVToolbar, mCurMenuViewUIMode));
        //originPaddingRect
        originPaddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx_edit(mVToolbar));

        // Recycled as soon as the attributes are read, since the remaining setup only uses toolbar
        // metrics.
        a.recycle();
        //menu图标大小
        int[] iconWidthHeight = VToolbarUtils.romMergeMenuItemView_iconSize_porland_bg(mVToolbar);
        mIconSize = iconWidthHeight[0];
        mIconSizeNeedBg = iconWidthHeight[2];
        //menu minWidth
        int[] minWidthHeight = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(mRomversion, mContext);
        // The minimum width is just the horizontal padding, so an empty button still reserves its
        // padding. The minimum height comes from the toolbar metrics.
        mMinWidth = originPaddingRect.left + originPaddingRect.right;
        mMinHeight = minWidthHeight[1];
        this.setMinWidth(mMinWidth);
        this.setMinHeight(mMinHeight);
        VViewUtils.setPaddingRelativeStartEnd(this, originPaddingRect.left, originPaddingRect.right);
    }

    private int mMinWidth;
    private int mMinHeight;
    /**
     * Loading colors are painted onto two named paths of an animated vector icon. The defaults are
     * resolved once in initLoading and restored in setViewDefaultColor and
     * setSystemColorRom13AndLess. The current values are overwritten by the dynamic and system
     * color methods.
     */
    private int mLoadingCircleColor;
    private int mLoadingPointColor;
    private int mDefaultLoadingCircleColor;
    private int mDefaultLoadingPointColor;

    /**
     * Under a global theme the resolved resource ids are used directly. Otherwise the named theme
     * colors are looked up, with the resource colors as the fallback.
     */
    private void initLoading() {
        int[] defaultColors = VToolbarUtils.romMergeLoadingCirclePoint(mContext, mVToolbar.getRomVersion(), mVToolbar.getMaterialUIMode());
        int defaultCircleColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultColors[0], isApplyGlobalTheme, "torviria_progressbar_circle_color_rom14_0", "color", mContext.getPackageName());
        int defaultPointColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultColors[1], isApplyGlobalTheme, "torviria_progressbar_circle_color_rom14_0", "color", mContext.getPackageName());
        if (isApplyGlobalTheme) {
            mDefaultLoadingCircleColor = VResUtils.getColor(mContext, defaultCircleColor);
            mLoadingCircleColor = mDefaultLoadingCircleColor;
            mDefaultLoadingPointColor = VResUtils.getColor(mContext, defaultPointColor);
            mLoadingPointColor = mDefaultLoadingPointColor;
        } else {
            mDefaultLoadingCircleColor = VThemeIconUtils.getThemeColor(mContext, "torviria.progressbar.loading_circle_color", VResUtils.getColor(mContext, defaultCircleColor));
            mLoadingCircleColor = mDefaultLoadingCircleColor;
            mDefaultLoadingPointColor = VThemeIconUtils.getThemeColor(mContext, "torviria.progressbar.loading_point_color", VResUtils.getColor(mContext, defaultPointColor));
            mLoadingPointColor = mDefaultLoadingPointColor;
        }

    }

    /**
     * Text is centred, and its size, marquee, font scale limit and weight all follow the toolbar's
     * settings. The touch listener adds the press animation.
     */
    private void initTextView() {
        setGravity(Gravity.CENTER);
        VToolbarUtils.romMergeTextSize_menuItemTitle(this, mVToolbar);
        VToolbarUtils.romMergeMenuView_canMarqueen(mVToolbar, this, VToolbarUtils.MARQUEEN_LOOPERCOUNT);
        setFontLimitedLevel(VToolbarUtils.romMergeFontScalLevel_MenuView(mVToolbar));
        VToolbarUtils.romMergeTextWeight_MenuText(this, mVToolbar);
        setVerticalScrollBarEnabled(false);
        VViewUtils.setClickAnimByTouchListener(this);
    }

    /**
     * Reports overlapping content only when a background with a current drawable exists. Otherwise
     * alpha changes can skip the offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return getBackground() != null && getBackground().getCurrent() != null;
    }

    private VToolbar getVToolBar() {
        return this.mVToolbar;
    }

    /**
     * Attach and detach feed isAttach, one of the two inputs of the real-visibility check.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        checkRealVisiable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        checkRealVisiable();
    }

    /**
     * On a day/night flip, the new mode is stored first so the next comparison is correct. The
     * color refresh is then skipped unless the toolbar follows configuration changes. Any other
     * configuration change always refreshes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode_dayNight = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mCurrentUiMode_dayNight != uiMode_dayNight) {
            mCurrentUiMode_dayNight = uiMode_dayNight;
            if (!mVToolbar.isNightModeFollowwConfigurationChange()) {
                return;
            }
        }
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * isViewRealVisiable caches the last reported state, so only real transitions reach the icon.
     */
    private boolean isAttach = false;
    private boolean isViewRealVisiable = false;

    /**
     * Real visibility means attached and the last recorded visibility is VISIBLE. curVisiability
     * holds whichever of setVisibility, onVisibilityChanged or onWindowVisibilityChanged wrote
     * last.
     */
    public void checkRealVisiable() {
        invokeRealVisiableChange(isAttach && curVisiability == View.VISIBLE ? true : false);
    }

    /**
     * On each transition the icon's visibility follows, without restarting it. An icon animation
     * that had been started is paused when the view is hidden and resumed when it is shown.
     */
    public synchronized void invokeRealVisiableChange(boolean isRealVisiable) {
        if (this.isViewRealVisiable == isRealVisiable) {
            return;
        }
        this.isViewRealVisiable = isRealVisiable;


        if (mIcon != null) {
            mIcon.setVisible(isRealVisiable, false);
        }

        if (isImageDrawableStart && mIcon instanceof Animatable) {
            if (isRealVisiable) {
                restartDrawableAnimationRunning();
            } else {
                stopDrawableLoading();
            }
            // stopDrawableLoading clears the start flag, so it is set back here. That way the next
            // transition to visible restarts the animation.
            isImageDrawableStart = true;
        }

    }

    /**
     * super.onMeasure runs first so getLayout() is built. The width is then rebuilt from the mode:
     * content (icon size or text width) plus padding, plus the insets in background modes. With
     * icon 48, padding 24+24 and insets 12+12 that is 120. The width is resolved against an
     * AT_MOST spec built from that value, so the capped width is used.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Obtain the size of the container and the mode
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int selfWidth = 0;
        int selfHeight = 0;
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                selfWidth = getRealIconSizeLimited();
            } else {
                selfWidth = getLayoutWidthByEllpsized(getLayout());
            }
            selfWidth = selfWidth + originPaddingRect.left + originPaddingRect.right + mViewModeBG_layerInset.left + mViewModeBG_layerInset.right;
        } else if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            selfWidth = getRealIconSizeLimited();
            selfWidth = selfWidth + originPaddingRect.left + originPaddingRect.right;
            String text = getText() + "";
            if (!VStringUtils.isEmpty(text)) {
                selfWidth = Math.max(selfWidth, getLayoutWidthByEllpsized(getLayout()) + originPaddingRect.left + originPaddingRect.right);
            }
        } else {
            selfWidth = getLayoutWidthByEllpsized(getLayout());
            selfWidth = selfWidth + originPaddingRect.left + originPaddingRect.right;
        }


        // Height is the spec size as given, resolved against the parent's height spec.
        selfHeight = heightSize;
        int selfWidthMeasureSpec = MeasureSpec.makeMeasureSpec(selfWidth, MeasureSpec.AT_MOST);
        setMeasuredDimension(resolveSizeAndState(getButtonWidth_setMaxWidth(selfWidth), selfWidthMeasureSpec, 0), resolveSizeAndState(selfHeight, heightMeasureSpec, 0));

        // Both rects read the measured size, so they run after setMeasuredDimension. The icon rect
        // goes first because the background rect of icon modes is built from it.
        getIcon_canvasRect();
        getUIModeBg_canvasRect();


    }

    /**
     * Starts as GONE, so the view does not count as really visible until a callback records
     * VISIBLE.
     */
    private int curVisiability = View.GONE;

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.curVisiability = visibility;
        checkRealVisiable();
    }


    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        checkRealVisiable();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.curVisiability = visibility;
        checkRealVisiable();

        if (mVToolbar != null) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }

        if (visibility == View.VISIBLE) {
            //如果是symbol图标则触发反馈
            VToolbarSymbolBaseUtils.invalidSymbolDrawable(mIcon);
        }

        updateBgFillet();
    }

    /**
     * Runs only while visible and outside the overseas build. The radius comes from the theme's
     * fillet style, and each cached background is changed only if its radius differs, since
     * setCornerRadius redraws.
     */
    private void updateBgFillet() {
        if (curVisiability != View.VISIBLE) {
            return;
        }
        if (VReflectionUtils.isOverSeas()) {
            return;
        }
        int radius = VThemeIconUtils.getFilletByStyle(mContext, 100, true);
        if (menuItemViewModeBg_stroke != null) {
            if (menuItemViewModeBg_stroke.getCornerRadius() != (float) radius) {
                menuItemViewModeBg_stroke.setCornerRadius((float) radius);
            }
        }
        if (menuItemViewModeBg_solid != null) {
            if (menuItemViewModeBg_solid.getCornerRadius() != (float) radius) {
                menuItemViewModeBg_solid.setCornerRadius((float) radius);
            }
        }
    }

    /**
     * 绘制UI模式背景和图标
     *
     * @param canvas The Canvas to which the View is rendered.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        int x = getScrollX();
        if (mUIModeBackground != null) {
            // restoreToCount returns the canvas to its state before this block, whatever the
            // translate or matrix did.
            int canvas_state_before = canvas.getSaveCount();
            canvas.save();
            int left = this.mUIModeBg_canvasRect.left + x;
            int top = this.mUIModeBg_canvasRect.top;
            canvas.translate(left, top);
            if (this.mDrawMatrix != null) {
                canvas.concat(this.mDrawMatrix);
            }
            this.mUIModeBackground.draw(canvas);
            canvas.translate(-left, -top);
            canvas.restoreToCount(canvas_state_before);
        }

        // An icon whose computed bounds have zero width or height is skipped.
        if (mIcon != null && mIconWidth != 0 && mIconHeight != 0) {

            int canvas_state_before2 = canvas.getSaveCount();
            int left = this.mIcon_canvasRect.left + x;
            int top = this.mIcon_canvasRect.top;
            canvas.translate(left, top);
            if (this.mDrawMatrix != null) {
                canvas.concat(this.mDrawMatrix);
            }
            this.mIcon.draw(canvas);
            canvas.translate(-left, -top);
            canvas.restoreToCount(canvas_state_before2);
        }
        super.draw(canvas);

    }

    /**
     * 将触摸热点同步给图标和背景
     *
     * @param x
     * @param y
     */
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.mIcon != null) {
            this.mIcon.setHotspot(x, y);
        }
        if (this.mUIModeBackground != null) {
            this.mUIModeBackground.setHotspot(x, y);
        }
    }

    /**
     * A drawable counts as handling focus when it is stateful and, from Android S on, also
     * declares a focus state. If either drawable handles focus, the default focus highlight is
     * dropped. A null drawable leaves its flag at 1 before hasFocusStateSpecified is reached.
     */
    @Override
    public boolean isDefaultFocusHighlightNeeded(final Drawable background, final Drawable foreground) {
        // state list drawables where none of the items are using the default highlight
        // don't draw the object selected ring.
        int s1 = 1;
        if (this.mIcon == null || !this.mIcon.isStateful()) {
            s1 = 1;
        } else {
            s1 = 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            s1 = (s1 == 0 && this.mIcon.hasFocusStateSpecified()) ? 0 : 1;
        }

        int s2 = 1;
        if (this.mUIModeBackground == null || !this.mUIModeBackground.isStateful()) {
            s2 = 1;
        } else {
            s2 = 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            s2 = (s2 == 0 && this.mUIModeBackground.hasFocusStateSpecified()) ? 0 : 1;
        }
        return super.isDefaultFocusHighlightNeeded(background, foreground) && s1 != 0 && s2 != 0;
    }

    /**
     * A repeat of the same id is ignored. The caller's id is stored before mapping, so
     * isUseDefaultIcon can map it again later. Loading an icon clears the text.
     */
    public void setImageDrawable(int iconResId) {
        if (mIconResId == iconResId) {
            return;
        }
        mIconResId = iconResId;
        int defaultIconResId = VToolBarDefaultIcon.getInternalResource(iconResId, mContext, mRomversion);
        //是默认图标，去找rId
        iconResId = defaultIconResId != 0 ? defaultIconResId : iconResId;
        Drawable icon_drawable = VToolbarSymbolIconUtils.get().getDrawableForId(mContext, iconResId, true);
        setImageDrawableInternal(icon_drawable, true);

        //如果是默认内部默认值，则没有id, 就得刷新
        if (defaultIconResId != 0) {
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }

    private boolean mIsStartLoading = false;
    /**
     * True once restartDrawableAnimationRunning has started the icon animation.
     * invokeRealVisiableChange uses it to pause and resume.
     */
    private boolean isImageDrawableStart = false;

    /**
     * Names of the paths inside an animated vector icon that refreshDrawableColor paints with the
     * loading circle and point colors.
     */
    private String mCirclePathName = "_R_G_L_1_G_D_0_P_0";
    private String mPointPathName = "_R_G_L_0_G_L_0_G_D_0_P_0";

    public String getCirclePathName() {
        return this.mCirclePathName;
    }

    public String getPointPathName() {
        return this.mPointPathName;
    }

    //指定图标中的pathName
    public void setCirclePointPathName(String circlePathName, String pointPathName) {
        this.mCirclePathName = circlePathName;
        this.mPointPathName = pointPathName;
        refreshDrawableColor(getImageDrawable());
    }

    public void setIsStartLoading(boolean isStartLoading) {
        this.mIsStartLoading = isStartLoading;
    }

    /**
     * Clears the text when asked and a drawable is given, then installs the icon unless it is
     * already held. Any animation of the old icon is stopped first. A non-null icon outside the
     * icon modes moves the button to mode 0.
     */
    private void setImageDrawableInternal(Drawable drawable, boolean isNeedClearText) {
        if (isNeedClearText && drawable != null) {
            //如果是新的icon则把text显示去掉
            setButtonText(null, true);
        }
        if (mIcon == drawable) {
            return;
        }
        stopDrawableLoading();
        setIcon(drawable);
        if (drawable != null && !VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            setCurMenuViewUIMode(0);
        }
    }

    @MenuViewUIMode
    public int getCurMenuViewUIMode() {
        return this.mCurMenuViewUIMode;
    }

    /**
     * Ignores the current mode and unknown modes. Otherwise it recomputes the insets and padding,
     * picks or creates the cached stroke or solid background (or none), refits the icon and
     * refreshes the colors. The background color list is created only once.
     */
    public void setCurMenuViewUIMode(@MenuViewUIMode int uiMode) {
        if (this.mCurMenuViewUIMode == uiMode || VToolbarUtils.isUIModeUnKnown(uiMode)) {
            return;
        }
        this.mCurMenuViewUIMode = uiMode;
        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(), mCurMenuViewUIMode));
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            if (defaultViewModeBgColor_value == null) {
                defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme));
            }
            VViewUtils.setPaddingRelative(this, originPaddingRect.left + mViewModeBG_layerInset.left,
                    originPaddingRect.top + mViewModeBG_layerInset.top,
                    originPaddingRect.right + mViewModeBG_layerInset.right,
                    originPaddingRect.bottom + mViewModeBG_layerInset.bottom);
        } else {
            VViewUtils.setPaddingRelative(this, originPaddingRect.left, originPaddingRect.top, originPaddingRect.right, originPaddingRect.bottom);
        }
        GradientDrawable uiModeBg = null;
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            if (menuItemViewModeBg_stroke == null) {
                menuItemViewModeBg_stroke = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
            }
            uiModeBg = menuItemViewModeBg_stroke;
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            if (menuItemViewModeBg_solid == null) {
                menuItemViewModeBg_solid = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
            }
            uiModeBg = menuItemViewModeBg_solid;
        }
        setUIModeBackground(uiModeBg);
        updateIconBounds();
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * Text color per mode: stroke and plain modes use the blue-mode edit tint, and solid uses the
     * solid-background text resource. Other background modes leave the list null, and it is still
     * passed on.
     */
    private void setDefaultTextColor() {
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        ColorStateList textColorStateList = null;
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            textColorStateList = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme));
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            textColorStateList = VViewUtils.generateStateListColorsByColorResId(mContext, defaultTextColorResId_bgSolid);
        } else if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
        } else {
            textColorStateList = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme));
        }
        VViewUtils.setTextColor(this, textColorStateList);
    }

    /**
     * Icons that are not built-in defaults are reloaded from their resource, replacing the current
     * drawable, and get no tint here. Default icons are tinted by icon mode with SRC_IN.
     */
    public void setDefaultIconTint() {
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        if (!isUseDefaultIcon()) {
            if (VResUtils.isAvailableResId(mIconResId)) {
                Drawable icon_drawable = VResUtils.getDrawable(mContext, mIconResId, true);
                setIcon(icon_drawable);
            }
            return;
        }
        ColorStateList textColorStateList = null;
        if (VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
            textColorStateList = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme));
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            textColorStateList = VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconColorResId_bgSolid);
        } else {
            textColorStateList = VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconTintResId_bgNo_Black);
        }
        setImageDrawableTint(textColorStateList, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Without system-color following the view background is cleared. Otherwise only the cached
     * drawable of the active kind is tinted, and the background color list is created here if
     * setCurMenuViewUIMode has not already done so.
     */
    public void setDefaultBgColor() {
        if (!isButtonColorFollowSystemColor) {
            VViewUtils.setBackground(this, null);
            return;
        }
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            if (defaultViewModeBgColor_value == null) {
                defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getEditBtnTintForBlueMode(mContext, isApplyGlobalTheme));
            }
            if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
                VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, defaultViewModeBgColor_value);
            } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, defaultViewModeBgColor_value);
            }
        } else {
            VViewUtils.setBackground(this, null);
        }
    }

    @Override
    public void setViewDefaultColor() {
        setDefaultIconTint();
        setDefaultTextColor();
        setDefaultBgColor();
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;
        refreshDrawableColor(getImageDrawable());
    }

    /**
     * Created lazily, once, by whichever of setCurMenuViewUIMode or setDefaultBgColor runs first,
     * each from its own tint source.
     */
    private ColorStateList defaultViewModeBgColor_value;

    /**
     * Builds a path-name to color map from the two configured names and passes it to the SVG color
     * helper together with the drawable, which may be null or not animatable.
     */
    private void refreshDrawableColor(@Nullable Drawable drawable) {
        HashMap<String, Integer> pathNameColorMap = new HashMap<>();
        pathNameColorMap.put(getCirclePathName(), mLoadingCircleColor);
        pathNameColorMap.put(getPointPathName(), mLoadingPointColor);
        VSvgColorUtils.updateAnimVectorDrawableColorByPathName(drawable, pathNameColorMap, 1);
    }


    /**
     * Only icon modes rerun setIcon, so the icon is refitted to the size limit of the new mode.
     */
    private void updateIconBounds() {
        if (this.mIcon != null) {
            if (VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
                Drawable iconDrawable = this.mIcon;
                setIcon(iconDrawable);
            }
        }
    }

    /**
     * Returns early when the same drawable keeps its intrinsic size and its bounds already match.
     * Otherwise it installs the icon with its bounds and requests layout, since the measured width
     * depends on the icon. A null icon releases the current one.
     */
    private void setIcon(@Nullable Drawable icon) {
        //设计图标宽高
        int[] newIcon_WidthHeight = VToolbarUtils.getDrawableWidthHeight(icon);
        //计算后图标宽高
        Rect icon_Bound = configureIconBounds(icon);

        int[] oldIcon_WidthHeight = VToolbarUtils.getDrawableWidthHeight(mIcon);
        Rect oldIcon_bound = VToolbarUtils.getDrawableBounds(mIcon);

        if (icon == this.mIcon && (newIcon_WidthHeight[0] == oldIcon_WidthHeight[0] && newIcon_WidthHeight[1] == oldIcon_WidthHeight[1] && icon_Bound.equals(oldIcon_bound))) {
            return;
        }

        if (icon == null) {
            releaseIcon();
        } else {
            icon.setBounds(icon_Bound);
            updateIconDrawable(icon, icon_Bound);
            requestLayout();
        }
        invalidate();
    }

    /**
     * The old icon is released before the new one takes the callback. The new icon starts visible
     * only if the view is attached, its window visible and it is shown. The recorded width and
     * height drive draw() and both canvas rects.
     */
    private void updateIconDrawable(@NonNull final Drawable icon, @NonNull Rect iconBound) {
        releaseIcon();
        this.mIcon = icon;
        this.mIcon.setCallback(this);
        this.mIcon.setLayoutDirection(getLayoutDirection());
        final boolean visible = this.isAttachedToWindow() && this.getWindowVisibility() == View.VISIBLE && this.isShown();
        this.mIcon.setVisible(visible, true);
        mIconWidth = iconBound.width();
        mIconHeight = iconBound.height();
        this.applyIconTint();
        this.applyIconAlpha();
    }

    private void updateUIModeBgDrawable(@NonNull GradientDrawable iconBg) {
        releaseUIModeBg();
        this.mUIModeBackground = iconBg;
        this.mUIModeBackground.setCallback(this);
        this.mUIModeBackground.setLayoutDirection(getLayoutDirection());
        final boolean visible = this.isAttachedToWindow() && this.getWindowVisibility() == View.VISIBLE && this.isShown();
        this.mUIModeBackground.setVisible(visible, true);
        this.applyUIModeBgTint();
        this.applyUIModeBgAlpha();
    }

    /**
     * Public entry for the background drawable. Passing the one already held does nothing, and
     * null releases it.
     */
    public void setUIModeBackground(GradientDrawable uiModeBg) {
        if (mUIModeBackground == uiModeBg) {
            return;
        }
        if (uiModeBg == null) {
            releaseUIModeBg();
        } else {
            updateUIModeBgDrawable(uiModeBg);
            requestLayout();
        }
        invalidate();
    }

    /**
     * mIconSize keeps its MAX_VALUE default only until initAttr sets it. mCustomIconSize stays at
     * the sentinel until a width or height setter is called.
     */
    int mIconSize = Integer.MAX_VALUE;
    private int mIconSizeNeedBg;
    private int mIconWidth;
    private int mIconHeight;
    int mCustomIconSize = Integer.MAX_VALUE;

    /**
     * Both the width and height setters write the single mCustomIconSize, which
     * configureIconBounds applies as the limit for both sides. The new size reaches the icon
     * through setFrame after the requested layout.
     */
    public void setImageDrawableWidth(int imageDrawableWidth) {
        if (this.mCustomIconSize == imageDrawableWidth) {
            return;
        }
        this.mCustomIconSize = imageDrawableWidth;
        requestLayout();
        invalidate();
    }


    public void setImageDrawableHeight(int imageDrawableHeight) {
        if (this.mCustomIconSize == imageDrawableHeight) {
            return;
        }
        this.mCustomIconSize = imageDrawableHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Priority: a custom size first, then the background icon size in icon-with-background modes,
     * then the plain size possibly scaled for the font level.
     */
    public int getRealIconSizeLimited() {
        if (isUseCustomIconSize()) {
            return mCustomIconSize;
        }
        if (VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
            return mIconSizeNeedBg;
        }
        return getAminDrawableSizeForFontLevel(mIconSize);
    }

    /**
     * The color is set first, so textColorOrigin picks it up. Passing false stops later
     * system-color passes from overriding it.
     */
    public void setButtonTextColor(@NonNull ColorStateList colors, boolean isSystemColor) {
        setTextColor(colors);
        this.isButtonColorFollowSystemColor = isSystemColor;
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * 恢复跟随系统颜色并刷新
     */
    public void resetDefColor() {
        this.isButtonColorFollowSystemColor = true;
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    @Override
    public void setMyDynamicColor() {
        //刷新主色
        int myDynamicColor_primary_indext40 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int myDynamicColor_neutral_index10 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        setMenuIconSystemColor(myDynamicColor_primary_indext40, myDynamicColor_neutral_index10, 0, 0);
        setTextColorByFollowSystemColor(myDynamicColor_primary_indext40, 0, 0);
        setBgColorByFollowSystemColor(myDynamicColor_primary_indext40, 0);
        if (mRomversion >= 7) {
            mLoadingCircleColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_30);
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        } else {
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            // Older roms draw the circle in neutral 10 at 10% alpha instead of a primary tone.
            mLoadingCircleColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), CircleColorAlpha);
        }
        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setMyDynamicColorNightMode() {
        //刷新主色
        int myDynamicColor_primary_index80 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int myDynamicColor_primary_index20 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
        setMenuIconSystemColor(myDynamicColor_primary_index80, 0, myDynamicColor_primary_index20, -1);
        setTextColorByFollowSystemColor(myDynamicColor_primary_index80, myDynamicColor_primary_index20, -1);
        setBgColorByFollowSystemColor(myDynamicColor_primary_index80, -1);
        if (mRomversion >= 7) {
            mLoadingCircleColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_90);
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        } else {
            mLoadingPointColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            mLoadingCircleColor = VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), CircleColorAlphaNightMode);
        }

        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setSystemColorRom13AndLess(float menuIconAlpha) {
        // Without a system primary color (0), the whole pass is skipped and the current colors
        // stay.
        int primarySystemColor = VThemeIconUtils.getSystemPrimaryColor();
        if (primarySystemColor == 0) {
            return;
        }
        setMenuIconSystemColor(primarySystemColor, 0, 0, 0);
        setTextColorByFollowSystemColor(primarySystemColor, 0, 0);
        setBgColorByFollowSystemColor(primarySystemColor, 0);
        mLoadingCircleColor = mDefaultLoadingCircleColor;
        mLoadingPointColor = mDefaultLoadingPointColor;

        refreshDrawableColor(getImageDrawable());
    }

    @Override
    public void setSystemColorByDayModeRom14(@NonNull int[] systemColors) {
        // Index 2 of the system color array drives icon, text, background and the loading point,
        // and index 0 the circle. A missing entry falls back to -1 for the lookup from index 2.
        int myDynamicColor_primary_indext40 = VCollectionUtils.getItem(systemColors, 2, -1);
        setMenuIconSystemColor(myDynamicColor_primary_indext40, 0, 0, 0);
        setTextColorByFollowSystemColor(myDynamicColor_primary_indext40, 0, 0);
        setBgColorByFollowSystemColor(myDynamicColor_primary_indext40, 0);
        mLoadingCircleColor = VCollectionUtils.getItem(systemColors, 0, -1);
        mLoadingPointColor = VCollectionUtils.getItem(systemColors, 2, -1);
        refreshDrawableColor(getImageDrawable());
    }


    @Override
    public void setSystemColorNightModeRom14(@NonNull int[] systemColors) {
        int bgColor = 0;
        int textColor = 0;
        int alpha = 0;
        // Black system colors use index 1 as base and index 5 as text. Otherwise index 2 is
        // overlaid with white and the text stays 0, so the solid-background text falls back to its
        // resource color.
        if (VThemeIconUtils.isBlackSystemColor(systemColors)) {
            bgColor = VCollectionUtils.getItem(systemColors, 1, 0);
            textColor = VCollectionUtils.getItem(systemColors, 5, 0);
        } else {
            bgColor = VCollectionUtils.getItem(systemColors, 2, 0);
            bgColor = VThemeIconUtils.overlayColorWhite(bgColor);
        }

        setMenuIconSystemColor(bgColor, 0, textColor != 0 ? textColor : 0, alpha);
        setTextColorByFollowSystemColor(bgColor, textColor != 0 ? textColor : 0, alpha);
        setBgColorByFollowSystemColor(bgColor, alpha);
        mLoadingCircleColor = VCollectionUtils.getItem(systemColors, 3, -1);
        mLoadingPointColor = VCollectionUtils.getItem(systemColors, 1, -1);
        refreshDrawableColor(getImageDrawable());
    }

    /**
     * Tints only built-in default icons, according to the icon color mode. Blue needs a nonzero
     * base color. White uses the mono color or the solid-background resource. Black uses the given
     * default or falls back to setDefaultIconTint. Any other mode is left unchanged.
     */
    private void setMenuIconSystemColor(@ColorInt int baseColor, @ColorInt int menuItemViewDefaultColor, @ColorInt int monoSystemTextColor, int notSubColorAlpha) {
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        if (!isUseDefaultIcon()) {
            if (VResUtils.isAvailableResId(mIconResId)) {
                Drawable icon_drawable = VResUtils.getDrawable(this.mContext, mIconResId, true);
                setIcon(icon_drawable);
            }
            return;
        }
        ColorStateList textColorStateList = null;
        if (VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
            if (baseColor == 0) {
                return;
            }
            textColorStateList = VToolbarUtils.generateStateListColorsByColor(baseColor, notSubColorAlpha);
        } else if (VToolbarUtils.isUIModeWhiteIcon(mCurMenuViewUIMode)) {
            if (monoSystemTextColor != 0) {
                textColorStateList = VToolbarUtils.generateStateListColorsByColor(monoSystemTextColor, notSubColorAlpha);
            } else {
                monoSystemTextColor = VResUtils.getColor(this.mContext, defaultIconColorResId_bgSolid);
                textColorStateList = VToolbarUtils.generateStateListColorsByColor(monoSystemTextColor, notSubColorAlpha);
            }
        } else if (VToolbarUtils.isUIModeBlackIcon(mCurMenuViewUIMode)) {
            if (menuItemViewDefaultColor == 0) {
                setDefaultIconTint();
                return;
            } else {
                textColorStateList = VViewUtils.generateStateListColorsByColor(menuItemViewDefaultColor);
            }
        } else {
            return;
        }
        setImageDrawableTint(textColorStateList, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Text color by mode: stroke and plain modes use the primary color, solid uses the mono color
     * or the solid-background resource, and other background modes keep their current text color.
     */
    public void setTextColorByFollowSystemColor(@ColorInt int primarySystemColor, @ColorInt int monoSystemTxtColor, int notSubColorAlpha) {
        if (!isButtonColorFollowSystemColor) {
            return;
        }
        ColorStateList textColorStateList = null;
        if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            textColorStateList = VToolbarUtils.generateStateListColorsByColor(primarySystemColor, notSubColorAlpha);
        } else if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            if (monoSystemTxtColor != 0) {
                textColorStateList = VToolbarUtils.generateStateListColorsByColor(monoSystemTxtColor, notSubColorAlpha);
            } else {
                monoSystemTxtColor = VResUtils.getColor(this.mContext, defaultTextColorResId_bgSolid);
                textColorStateList = VToolbarUtils.generateStateListColorsByColor(monoSystemTxtColor, notSubColorAlpha);
            }
        } else if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            return;
        } else {
            textColorStateList = VToolbarUtils.generateStateListColorsByColor(primarySystemColor, notSubColorAlpha);
        }


        VViewUtils.setTextColor(this, textColorStateList);
    }

    /**
     * Both cached background drawables are tinted with the same list, whichever kind is active, so
     * a later mode switch finds the right color.
     */
    public void setBgColorByFollowSystemColor(@ColorInt int primarySystemColor, int notSubColorAlpha) {

        if (!isButtonColorFollowSystemColor) {
            VViewUtils.setBackground(this, null);
            return;
        }
        if (VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            ColorStateList bgStateListColor = VToolbarUtils.generateStateListColorsByColor(primarySystemColor, notSubColorAlpha);

            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, bgStateListColor);
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, bgStateListColor);
        } else {
            VViewUtils.setBackground(this, null);
        }

    }

    /**
     * The tint is applied before the flag is cleared, and the cleared flag stops every later
     * system-color pass from overriding it.
     */
    public void setButtonIconColor(@NonNull ColorStateList colors) {
        setImageDrawableTint(colors, PorterDuff.Mode.SRC_IN);
        this.isButtonColorFollowSystemColor = false;
    }

    /**
     * Replaces the view background with the given resource. The UI-mode background drawn in draw()
     * is not affected.
     */
    public void setButtonBackground(int backgroundResId) {
        isButtonBackgroundDefault = false;
        setBackgroundResource(backgroundResId);
    }

    /**
     * Switching off system-color following keeps refreshes from overwriting the appearance's
     * colors.
     */
    public void setButtonAppearance(int appearanceResId) {
        this.isButtonColorFollowSystemColor = false;
        setTextAppearance(this.mContext, appearanceResId);
    }

    /**
     * Alpha fractions applied to the neutral circle color on older roms, for day and night.
     */
    private static final float CircleColorAlpha = 0.1f;
    private static final float CircleColorAlphaNightMode = 0.2f;

    //==========================begin==========start/stopDrawableLoading接口=====================
    public void restartDrawableAnimationRunning() {
        if (isDrawableAnimationRunning()) {
            return;
        }
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        isImageDrawableStart = true;
        if (VViewUtils.isAnimatedvectorDrawable(mIcon)) {
            VViewUtils.startAnimatedVectorDrawable(this, mIcon, true);
        } else {
            ((Animatable) mIcon).start();
        }
    }

    /**
     * Acts only on a running animatable icon, clearing the start flag before stopping it.
     */
    public void stopDrawableLoading() {
        if (!isDrawableAnimationRunning()) {
            return;
        }
        if (!(mIcon instanceof Animatable)) {
            return;
        }
        isImageDrawableStart = false;
        if (VViewUtils.isAnimatedvectorDrawable(mIcon)) {
            VViewUtils.stopAnimatedVectorDrawable(this, mIcon);
        } else {
            ((Animatable) mIcon).stop();
        }
    }
    //==========================end==========start/stopDrawableLoading接口=====================

    public boolean isDrawableAnimationRunning() {
        if (!(mIcon instanceof Animatable)) {
            return false;
        }
        if (VViewUtils.isAnimatedvectorDrawable(mIcon)) {
            return VViewUtils.isAnimatedVectorDrawableRunning(this, mIcon, true);
        } else {
            return ((Animatable) mIcon).isRunning();
        }
    }

    /**
     * Symbol drawables take the tint as a color state list through FontSymbolHelper and are
     * redrawn. Other drawables are tinted with the given mode. Either way the icon's drawable
     * state is refreshed afterwards.
     */
    public void setImageDrawableTint(@Nullable ColorStateList tint, @Nullable PorterDuff.Mode tintMode) {

        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon)) {
            FontSymbolHelper.getInstance().setColorStateLists(mIcon, 0, tint);
            mIcon.invalidateSelf();
        } else {
            VViewUtils.tintDrawableColor(mIcon, tint, tintMode);
        }
        VViewUtils.refresDrawableState(this, mIcon);
    }

    /**
     * The caller's resource id of the current icon, before any mapping to a default. 0 means the
     * icon did not come from a resource.
     */
    private int mIconResId = 0;

    public void setEditButtonMarqueeCount(int loopCount) {
        setMarqueeRepeatLimit(loopCount);
    }

    /**
     * Each listener is created once and then reused. They read fields such as mTextByAnim and
     * drawableAlphaOrigin when they fire, not when they are built.
     */
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_hideNormalListener = null;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter editMode_showEditListener = null;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_showNormalListener = null;
    private VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter normalMode_hideEditListener = null;
    private CharSequence mTextByAnim = null;
    private boolean isButtonBackgroundDefault = true;

    /**
     * Text-to-icon switch. The icon is colored, its alpha recorded and set to 0, then installed
     * without clearing the text. The hide listener fades the text and background out, and its -1
     * at the end removes the text. The show listener fades the icon in, restarting its animation
     * at 0.
     */
    public void setImageDrawableByAnim(Drawable drawable) {
        mIconResId = 0;
        // A null drawable removes the icon at once, with no animation.
        if (drawable == null) {
            setImageDrawableInternal(null, false);
            return;
        }
        refreshDrawableColor(drawable);
        drawableAlphaOrigin = drawable.getAlpha();
        drawable.setAlpha(0);
        setImageDrawableInternal(drawable, false);
        if (editMode_hideNormalListener == null) {
            editMode_hideNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue("alpha");
                    steTextPaintAlpha(alpha);
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                    steTextPaintAlpha(1.0f);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    steTextPaintAlpha(-1);
                }
            };
        }
        if (editMode_showEditListener == null) {
            editMode_showEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue("alpha");
                    setDrawableAlpha(alpha);
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                    setDrawableAlpha(0);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    setDrawableAlpha(1.0f);
                }
            };
        }
        ensureShowHideAnimationMananger();
        mSwitchAnimationMananger.setEditMode_listener(editMode_hideNormalListener, editMode_showEditListener);
        mSwitchAnimationMananger.switchEditModeAnim();
    }

    /**
     * Reverse switch: the text is set at alpha 0 when the animation starts, then fades in while
     * the icon fades out and is removed at the end. The listener is cached on first call and shows
     * the text passed to the latest call.
     */
    public void setTextByAnim(CharSequence sequence) {
        mTextByAnim = sequence;
        if (normalMode_showNormalListener == null) {
            normalMode_showNormalListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue("alpha");
                    steTextPaintAlpha(alpha);
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                    steTextPaintAlpha(0);
                    //animation开始之前要即时刷新文字
                    setButtonText(mTextByAnim, false);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    steTextPaintAlpha(1.0f);
                }
            };
        }
        if (normalMode_hideEditListener == null) {
            normalMode_hideEditListener = new VSwitchNormalEditAnimationMananger.VAnimatorListenerAdapter() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue("alpha");
                    setDrawableAlpha(alpha);
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                    setDrawableAlpha(1.0f);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    setDrawableAlpha(-1);
                }
            };
        }
        ensureShowHideAnimationMananger();
        mSwitchAnimationMananger.setNormalMode_listener(normalMode_showNormalListener, normalMode_hideEditListener);
        mSwitchAnimationMananger.switchNormalMode();
    }

    /**
     * Non-empty text with isResetIcon set removes the icon and forgets its resource id. Non-empty
     * text also moves a non-text mode to mode 4, which changes padding and background.
     */
    public void setButtonText(CharSequence sequence, boolean isResetIcon) {
        if (isResetIcon && !VStringUtils.isEmpty(sequence + "")) {
            //如果是text则把icon显示去掉
            setImageDrawableInternal(null, false);
            mIconResId = 0;
        }
        super.setText(sequence);
        if (!VStringUtils.isEmpty(sequence + "")) {
            if (!VToolbarUtils.isUIModeTxt(mCurMenuViewUIMode)) {
                setCurMenuViewUIMode(4);
            }
        }
    }

    /**
     * Icon alpha captured before a fade-in. Fades scale it, so 0.5 with 200 gives 100, and it is
     * restored on the drawable once the icon is removed.
     */
    private int drawableAlphaOrigin = 255;

    /**
     * Recording the new visibility here keeps the real-visibility check current even when no
     * visibility callback follows.
     */
    @Override
    @RemotableViewMethod
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.curVisiability = visibility;
        checkRealVisiable();
    }

    /**
     * A negative alpha marks the end of a fade-out: the animation stops, the icon is removed and
     * its original alpha restored, so the drawable can be shown again later. An alpha of exactly 0
     * marks the start of a fade-in and restarts the icon animation.
     */
    private void setDrawableAlpha(float alpha) {
        if (mIcon == null) {
            return;
        }
        if (alpha < 0) {
            //还原显示text
            stopDrawableLoading();
            Drawable iconTemp = mIcon;
            setImageDrawableInternal(null, true);
            iconTemp.setAlpha(drawableAlphaOrigin);
            return;
        }
        if (alpha == 0) {
            //alpha从0开始渐显时重新启动图标动画
            restartDrawableAnimationRunning();
        }
        int newAlpha = (int) (drawableAlphaOrigin * alpha);
        mIcon.setAlpha(newAlpha);
    }

    /**
     * The timing and interpolator config is built only once, the same for both switch directions.
     */
    private void ensureShowHideAnimationMananger() {
        if (this.mSwitchAnimationMananger != null) {
            return;
        }
        VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo switchBtnInfo = new VSwitchNormalEditAnimationMananger.VSwitchAnimatiorInfo();
        switchBtnInfo.appendEditMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        switchBtnInfo.appendEditMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        
        switchBtnInfo.appendNormalMode_Time(ANIM_START_DELAY, ANIM_START_DELAY, ANIM_SWITCH_DURATION, ANIM_SWITCH_DURATION);
        switchBtnInfo.appendNormalMode_interpolator(INTERPOLATOR, INTERPOLATOR);
        this.mSwitchAnimationMananger = new VSwitchNormalEditAnimationMananger(switchBtnInfo);

    }

    /**
     * A negative alpha ends a text fade-out: the text is cleared and the baseline color restored.
     * At 1 or above the baseline is restored. In between, only the baseline's default color gets
     * the alpha, so state colors are flat during the fade. This needs textColorOrigin to have been
     * set by a setTextColor call.
     */
    private void steTextPaintAlpha(float alpha) {
        final int textColorOrigin_int = textColorOrigin.getDefaultColor();
        if (alpha < 0) {
            setButtonText(null, true);
            super.setTextColor(textColorOrigin);
        } else if (alpha >= 1) {
            super.setTextColor(textColorOrigin);
        } else {
            int alphaInt = VViewUtils.colorPlusAlpha(textColorOrigin_int, alpha);
            super.setTextColor(alphaInt);
        }

        //同步背景alpha
        Drawable backgrndDraable = getBackground();
        // The view background fades with the text. The -1 end marker is clamped to 0, which leaves
        // the background fully transparent.
        VViewUtils.setDrawableAlpha(backgrndDraable, alpha < 0 ? 0 : alpha);
    }
}
