/*
 * Draws a toolbar menu item either as a text title or as an icon, optionally over a rounded stroke
 * or solid background that the current UI mode selects. The constructor loads colour resource ids,
 * sizes and paddings in init, then sets up the shared CollapsingItem and applies colours.
 * setCurMenuViewUIMode switches padding, the mode background drawable and colours. onMeasure
 * derives the width from the icon or text plus paddings and caches the icon and background canvas
 * rects that draw() paints before the text. During collapse, collapsingOthers rebuilds the icon
 * and background scale matrices from the CollapsingItem, and each system-colour callback ends in
 * the icon, text and background colour helpers.
 */
package androidx.appcompat.widget.view;

import app.drawable.FontSymbolHelper;

import android.annotation.SuppressLint;
import android.compat.annotation.UnsupportedAppUsage;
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
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolBaseUtils;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

import java.util.Arrays;

import collapsing.CollapsingListener;
import collapsing.CollapsingItem;
import collapsing.CollapsingLayout;
import debug.DebugFlags;

/**
 * 导航栏菜单元素,模块内部使用
 *
 * 对ui模式图标的支持,非侵入式支持
 * 1、支持设置view模式
 * 2、支持设置view模式的背景色调
 * 3、支持调整背景的Padding
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VMenuItemView extends VFontLimitedTextView implements VThemeIconUtils.ISystemColorRom14, CollapsingListener {


    /**
     * Colour list for the mode background, built from the blue-mode menu tint the first time a
     * background mode is entered or setDefaultBgColor runs; it stays null while no background mode
     * has been used.
     */
    private ColorStateList defaultViewModeBgColor_value;
    /**
     * Colour resource ids filled by loadVToolbarColorFromAttrs: the bgNo ids serve modes without a
     * background and the bgSolid ids serve the solid-background mode, for text and icon
     * separately.
     */
    private int defaultTextColorResId_bgNo;
    private int defaultIconTintResId_bgNo_Black;
    private int defaultIconColorResId_bgSolid;
    private int defaultTextColorResId_bgSolid;
    /**
     * Read once from the internal toolbar in the constructor and passed to the default-icon lookup
     * and the text colour helpers.
     */
    private final float mRomversion;
    private final Context mContext;
    /**
     * Fixed at construction; onConfigurationChanged queries the global-theme state again instead
     * of using this field.
     */
    private final boolean isApplyGlobalTheme;
    /**
     * When false and the menu item carries its own text tint, setTextColorByFollowSystemColor
     * keeps that tint instead of the system colour.
     */
    private boolean isCustomMenuTextColorFolllowSystemColor;

    /**
     * Starts at 0; setCurMenuViewUIMode ignores a repeat of the current value and any unknown
     * mode.
     */
    @MenuViewUIMode
    private int mCurMenuViewUIMode = 0;/*当前界面呈现模式*/

    /*图标相关*/
    @UnsupportedAppUsage
    private int mIconWidth;
    /**
     * mIconHeight, with mIconWidth above, holds the size of the bounds that configureIconBounds
     * gave the current icon, set in updateIconBounds; draw() skips the icon while either is zero.
     */
    @UnsupportedAppUsage
    private int mIconHeight;
    private Drawable mIcon;
    /**
     * Integer.MAX_VALUE is the sentinel for no custom size, tested by isUseCustomIconSize; a real
     * value is clamped to mMaxIconSize.
     */
    private int mCustomIconSize = Integer.MAX_VALUE;//用户自定义图标大小
    private int mIconSize;//默认的图标的默认大小
    private int mIconSizeLandstyle;//横屏样式的图标的默认大小
    private int mIconSizeNeedBg;//带背景的图标的默认大小
    /**
     * Created lazily in updateIconWidthHeight; draw() concatenates it only for non-symbol icons
     * while lerping is enabled.
     */
    private Matrix mIconMatrix = null;//图标的大小改变，引起的矩阵变化
    private Matrix mUIbgMatrix = null;//改变背景大小的偏移量
    /**
     * Both canvas rects are in view coordinates and are recomputed at the end of every onMeasure.
     */
    private Rect mIcon_canvasRect = new Rect();//图标在canvas上的rect
    private Rect mUIModeBg_canvasRect = new Rect();//背景在canvas上的rect
    /**
     * setMenuCustomIconSize reloads this rect and then widens its left and right sides, and
     * onMeasure reads it directly for the width.
     */
    private final Rect originPaddingRect = new Rect();//导航栏内容的Padding,本身自带的Padding,不包括UIModeBg的Padding
    /**
     * Reloaded for the new mode on every mode change, and added to the base padding only in
     * background modes.
     */
    private final Rect mViewModeBG_layerInset = new Rect();//背景的Padding

    private Drawable mUIModeBackground;/*自定义背景*/

    /**
     * configureIconBounds, setIconTint and updateTextButtonVisibility read this without a null
     * check, so those paths need a menu item.
     */
    private VMenuItemImpl mItemData;
    private VToolbarInternal mVToolbarInternal;
    /**
     * Filled lazily by getVToolBar. init can read it directly because loadVToolbarColorFromAttrs
     * has already called getVToolBar by then; it stays null when the internal toolbar's parent is
     * not a VToolbar.
     */
    private VToolbar mVToolbar;
    /**
     * Shared with the CollapsingLayout built in createWrapperLayout, so text scaling and the icon
     * and background matrices read the same lerp values.
     */
    private CollapsingItem mCollapsingItem = new CollapsingItem();

    /*最小宽度和最小高度*/
    private int mMinWidth;
    /**
     * The minimum sizes come from the toolbar helper in init and are also applied through
     * setMinWidth and setMinHeight.
     */
    private int mMinHeight;
    /**
     * Larger of the two minimum sizes; it caps the custom icon size.
     */
    private int mMaxIconSize;/*最大的图标宽高,这个不会变化*/

    /**
     * Each mode background drawable is created at most once and reused across mode switches;
     * updateBgFillet keeps their corner radius in line with the theme.
     */
    private GradientDrawable menuItemViewModeBg_solid;
    private GradientDrawable menuItemViewModeBg_stroke;
    /**
     * Holds only the night bits of uiMode, so onConfigurationChanged can tell a day/night switch
     * from other configuration changes.
     */
    private int mCurrentUiMode_dayNight;
    /**
     * -1 means no symbol font size has been applied yet; releaseIcon resets it so that a new
     * symbol icon always gets its size set.
     */
    private int mCurrentSymbolFontSize = -1;

    public VMenuItemView(Context context, VToolbarInternal tTriangularToolbar, VMenuItemImpl menuItem) {
        this(context, null, R.attr.vActionButtonStyle, 0,tTriangularToolbar, menuItem);
    }

    /**
     * The fields are assigned before init because init needs mContext and reaches the toolbar
     * through mVToolbarInternal, which must be non-null since getRomVersion is called on it.
     * initCollapsedItem runs after init so the toolbar is resolved, and colours are applied in
     * ensureFinishedInflate only after the resource ids have loaded.
     */
    public VMenuItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes, VToolbarInternal tTriangularToolbar, VMenuItemImpl menuItem) {
        super(context, attrs, defStyle, defStyleRes);
        mItemData = menuItem;
        mContext = context;
        mVToolbarInternal = tTriangularToolbar;
        mRomversion = mVToolbarInternal.getRomVersion();
        isApplyGlobalTheme = com.torviria.core.utils.VGlobalThemeUtils.isApplyGlobalTheme(context);
        mCurrentUiMode_dayNight = getResources().getConfiguration().uiMode  & Configuration.UI_MODE_NIGHT_MASK;

        init(attrs, defStyle, defStyleRes);
        initCollapsedItem();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.5");
        ensureFinishedInflate();
        com.torviria.core.utils.VReflectionUtils.setNightMode(this, 0);
    }

    /**
     * Combined with curVisiability in checkRealVisiable to decide whether an icon animation may
     * run.
     */
    private boolean isAttach = false;

    /**
     * The view counts as really visible when it is attached and the last recorded visibility is
     * VISIBLE. curVisiability is overwritten by the view-visibility, window-visibility and
     * setVisibility callbacks alike, so the latest of them decides.
     */
    public void checkRealVisiable() {
        invokeRealVisiableChange(isAttach && curVisiability == View.VISIBLE);
    }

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
     * On becoming visible the symbol drawable is invalidated so it redraws with current values,
     * and the background corner radius is refreshed, because updateBgFillet does nothing while the
     * view is not visible.
     */
    @Override
    public void onVisibilityChanged(View changedView, int i) {
        super.onVisibilityChanged(changedView, i);
        curVisiability = i;
        checkRealVisiable();
        if(curVisiability == View.VISIBLE) {
            VToolbarSymbolBaseUtils.invalidSymbolDrawable(mIcon);
        }
        updateBgFillet();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    /**
     * Forwards the aggregated visibility to the icon without restarting it, so animated drawables
     * pause and resume with the view.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        checkRealVisiable();
        if (mIcon != null) {
            mIcon.setVisible(isVisible, false);
        }
    }

    @Override
    @RemotableViewMethod
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        curVisiability = visibility;
        checkRealVisiable();
    }

    /**
     * Starts at GONE, so nothing animates before the first visibility callback reports VISIBLE.
     */
    private int curVisiability = View.GONE;
    private boolean isViewRealVisiable = false;
    /**
     * Acts only on a change of real visibility, and only pauses or resumes an Animatable icon when
     * startMenuItemIconAnimation has set isImageDrawableStart. For example, a started animation
     * stops when the view is detached and starts again when it is reattached while VISIBLE.
     */
    public synchronized void invokeRealVisiableChange(boolean isReal) {
        if(isViewRealVisiable == isReal) {
            return;
        }
        isViewRealVisiable = isReal;
        if(isImageDrawableStart) {
            if(mIcon instanceof Animatable) {
                Animatable mImageDrawable = (Animatable) mIcon;
                if(isViewRealVisiable) {
                    if(!mImageDrawable.isRunning()) {
                        mImageDrawable.start();
                    }
                } else {
                    if(mImageDrawable.isRunning()) {
                        mImageDrawable.stop();
                    }
                }
            }
        }
    }

    /**
     * Logs the result of the superclass check together with the two per-drawable flags, at error
     * level.
     */
    private boolean invokeSuperIsFocusHighlightNeeded(final Drawable assetDrawable, final Drawable themeBackground, boolean isFocusHighlightIcon, boolean isFocusHighlightUIBg) {
        // The framework method is called on the superclass. This avoids recursion into this
        // override.
        boolean isFocusHighlightNeeded = super.isDefaultFocusHighlightNeeded(assetDrawable, themeBackground);
        Log.e("VMenuItemView", "invokeSuperIsFocusHighlightNeeded() isFocusHighlightNeeded: "+isFocusHighlightNeeded+" lackFocusStateIcon: "+isFocusHighlightIcon+" lackFocusStateUIModeBg: "+isFocusHighlightUIBg);
        return isFocusHighlightNeeded;
    }

    /**
     * A flag is true when its drawable does not supply its own focus look. From API 31, a stateful
     * drawable counts only if it also specifies a focus state, and there the short-circuit
     * guarantees the drawable is non-null before hasFocusStateSpecified is called. The default
     * highlight is kept only when the superclass wants it and neither drawable supplies focus, so
     * a focus-aware selector icon turns it off.
     */
    @Override
    public boolean isDefaultFocusHighlightNeeded(final Drawable assetDrawable, final Drawable themeBackground) {
        boolean isFocusHighlightIcon = !(mIcon != null && mIcon.isStateful());
        boolean isFocusHighlightUIBg = !(mUIModeBackground != null && mUIModeBackground.isStateful());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isFocusHighlightIcon = !(!isFocusHighlightIcon && (mIcon.hasFocusStateSpecified()));
            isFocusHighlightUIBg = !(!isFocusHighlightUIBg && (mUIModeBackground.hasFocusStateSpecified()));
        }
        boolean isFocusHighlightNeeded = invokeSuperIsFocusHighlightNeeded(assetDrawable, themeBackground, isFocusHighlightIcon, isFocusHighlightUIBg);
        if(!isFocusHighlightNeeded || !isFocusHighlightIcon || !isFocusHighlightUIBg) {
            isFocusHighlightNeeded = false;
        }
        return isFocusHighlightNeeded;
    }

    //初始化自身
    private void ensureFinishedInflate() {
        // Don't save our label views; we'll re-derive them and their contents from our MenuItemImpl
        setSaveEnabled(false);
        // Colours are applied once here, after init has loaded the resource ids they depend on.
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    //获取该ActionButton的宽度
    private int getButtonWidth_setMaxWidth(int maxWidth) {
        // Caps the button at 40% of the toolbar width, but lets the content width through when it
        // exceeds the cap by less than one character width. With a 1000px toolbar the cap is 400;
        // content 420 with a 30px character gives 420, while content 500 gives 400. While the
        // toolbar is unmeasured the content width is used as is. For empty text the float division
        // gives NaN, which casts to 0.
        int TTriangularToolbarWidth = mVToolbar.getWidth();
        int TTriangularToolbarMeasuredWidth = mVToolbar.getMeasuredWidth();
        if (TTriangularToolbarWidth <= 0) {
            TTriangularToolbarWidth = TTriangularToolbarMeasuredWidth;
        }
        if(TTriangularToolbarWidth <= 0) {
            VViewUtils.setMaxWidth(this, maxWidth);
            return maxWidth;
        }
        int actionButtonWidth = Math.round(TTriangularToolbarWidth * 0.4f);

        if(getText() != null) {
            String txtStr = getText().toString();
            int lastCharWidth = 0;
            if(txtStr.length() > 1 ) {
                lastCharWidth = (int)getPaint().measureText(txtStr, txtStr.length() -1, txtStr.length());
            }
            int averageCharWidth = (int) (getPaint().measureText(txtStr) / txtStr.length());
            int tempTextWidth = Math.max(lastCharWidth, averageCharWidth);
            if(actionButtonWidth < maxWidth && maxWidth - actionButtonWidth < tempTextWidth ) {
                actionButtonWidth = maxWidth;
            }
        }
        VViewUtils.setMaxWidth(this, actionButtonWidth);
        return Math.min(maxWidth, actionButtonWidth);
    }

    //获取图标在canvas上的矩形区域
    private void getIcon_canvasRect() {
        // Centres the icon in the measured view, for example a 24x24 icon in a 48x40 view gives
        // (12, 8, 36, 32). Text modes get an empty rect.
        if(!VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            mIcon_canvasRect.set(0, 0, 0, 0);
            return ;
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        int iconWidth = mIconWidth;
        int iconHeight = mIconHeight;

        int left = (viewWidth - iconWidth)/2;
        int top = (viewHeight - iconHeight)/2;
        int right = iconWidth+left;
        int bottom = iconHeight+top;
        mIcon_canvasRect.set(left, top, right, bottom);
    }

    /**
     * Returns the full unellipsized text width from the paint whenever text is set, falling back
     * to the layout's first line width only when getText() is null; the layout must be non-null
     * since getLineWidth is called first.
     */
    private int getLayoutWidthByEllpsized(Layout layout) {
        float lineWidth = layout.getLineWidth(0);
        int textWidth = Math.round(lineWidth + 0.4999f);
        if(getText() != null) {
            textWidth = Math.round(getPaint().measureText(getText().toString()));
        }
        return textWidth;
    }

    //获取图标的宽高
    private int[] getMatrixIconSizeWH() {
        // Returns the unscaled icon bounds size; the collapse matrix is not applied here.
        int[] ret = {0,0};
        int iconWidth = mIconWidth;
        int iconHeight = mIconHeight;
        ret[0] = iconWidth;
        ret[1] = iconHeight;
        return ret;
    }

    //获取背景在canvas上的矩形区域，背景包含Padding
    private void getUIModeBg_canvasRect() {
        // Icon modes size the background to the icon plus the insets and place it so the icon sits
        // inset inside it: a 24x24 icon with 8px insets gives a 40x40 background starting 8px up
        // and left of the icon. Text modes make it span the view width minus the base padding and
        // the text height plus the vertical insets, centred vertically. It reads mIcon_canvasRect,
        // so it must run after getIcon_canvasRect, and background modes need mUIModeBackground to
        // be set.
        if(!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            mUIModeBg_canvasRect.set(0, 0, 0, 0);
            return ;
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if(VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {//图标
            {
                Rect drawContainerRect = new Rect();
                int iconStartWHRight = mIconWidth + mViewModeBG_layerInset.left + mViewModeBG_layerInset.right;
                int iconStartWHLeft = 0;
                int iconStartWHTop = 0;
                // Despite its name, this value is the height of the icon plus the vertical insets,
                // used as the bottom edge.
                int iconStartWHWidth = mIconHeight + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom;
                drawContainerRect.set(iconStartWHLeft, iconStartWHTop, iconStartWHRight, iconStartWHWidth);
                mUIModeBackground.setBounds(drawContainerRect);
                left = mIcon_canvasRect.left - mViewModeBG_layerInset.left;
                top = mIcon_canvasRect.top - mViewModeBG_layerInset.top;
                right = drawContainerRect.width() + left;
                bottom = drawContainerRect.height() + top;
            }
        } else {//文字
            {
                Rect drawContainerRect = new Rect();
                int iconStartWHRight = viewWidth - originPaddingRect.left - originPaddingRect.right;
                int iconStartWHLeft = 0;
                int iconStartWHTop = 0;
                int iconStartWHWidth = getLayout().getHeight() + mViewModeBG_layerInset.top + mViewModeBG_layerInset.bottom;
                drawContainerRect.set(iconStartWHLeft, iconStartWHTop, iconStartWHRight, iconStartWHWidth);
                mUIModeBackground.setBounds(drawContainerRect);
                left = originPaddingRect.left;
                // Centres the text layout vertically in the view, then lifts the top by the top
                // inset so that the inset surrounds the text.
                top = (viewHeight - getLayout().getHeight())/2-mViewModeBG_layerInset.top;
                right = drawContainerRect.width() + left;
                bottom = drawContainerRect.height() + top;
            }
        }
        mUIModeBg_canvasRect.set(left, top, right, bottom);
    }
    /**
     * Caches the toolbar only when the internal toolbar's parent is a VToolbar; otherwise it
     * returns null and tries again on the next call.
     */
    private VToolbar getVToolBar() {
        if(mVToolbar != null) {
            return mVToolbar;
        }
        if(mVToolbarInternal != null) {
            //必须是VToolbar
            if(mVToolbarInternal.getParent() instanceof VToolbar) {
                mVToolbar = (VToolbar)mVToolbarInternal.getParent();
            }
        }
        return mVToolbar;
    }

    /**
     * Colours are loaded first, which also resolves mVToolbar, and then the minimum sizes, the
     * three default icon sizes, the background inset for the current mode (0 at this point) and
     * the base padding. The TypedArray is recycled here because loadVToolbarColorFromAttrs does
     * not recycle an array it is given.
     */
    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, defStyle, defStyleRes);

        loadVToolbarColorFromAttrs(a, false);

        int[] minWidthHeight = VToolbarUtils.romMergeMenuItemView_MinWidthHeightPx(mVToolbar, mContext);

        mMinWidth = minWidthHeight[0];
        mMinHeight = minWidthHeight[1];
        setMinWidth(mMinWidth);
        setMinHeight(mMinHeight);

        mMaxIconSize = Math.max(mMinWidth, mMinHeight);/*预估的最大的图标宽高*/

        int[] iconSizes = VToolbarUtils.romMergeMenuItemView_iconSize_porland_bg(mVToolbar);
        mIconSize = iconSizes[0];
        mIconSizeLandstyle = iconSizes[1];
        mIconSizeNeedBg = iconSizes[2];

        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(), mCurMenuViewUIMode));
        originPaddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx(getVToolBar()));

        a.recycle();

        {
            // Text styling: toolbar line spacing with multiplier 1, no font padding, then size,
            // marquee loop count, font-scale limit and weight from the toolbar helpers.
            setLineSpacing(VToolbarUtils.romMergeMenuView_lineSpace(getVToolBar()), 1f);
            setIncludeFontPadding(false);
            VToolbarUtils.romMergeTextSize_menuItemTitle(this, mVToolbar);
            VToolbarUtils.romMergeMenuView_canMarqueen(mVToolbar, this, VToolbarUtils.MARQUEEN_LOOPERCOUNT);
            setFontLimitedLevel(VToolbarUtils.romMergeFontScalLevel_MenuView(mVToolbar));
            VToolbarUtils.romMergeTextWeight_MenuText(this, mVToolbar);
        }

        {
            setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * With a null array it obtains one from the default action-button style and recycles it
     * itself; an array passed in is left for the caller to recycle. Each id falls back to its
     * library colour resource, and the icon tint id is then passed through the global-theme lookup
     * using isApplyGlobalTheme.
     */
    public void loadVToolbarColorFromAttrs(TypedArray a_in, boolean isRefreshTintAndColor) {
        boolean isCreateTarr = (a_in == null);
        TypedArray a = a_in;
        if(isCreateTarr) {
            a = mContext.obtainStyledAttributes(null, R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0);
        }
        defaultIconTintResId_bgNo_Black = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(getVToolBar(), a.getResourceId(R.styleable.VActionMenuItemView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5));
        defaultIconTintResId_bgNo_Black = com.torviria.core.utils.VGlobalThemeUtils.getGlobalIdentifier(mContext, defaultIconTintResId_bgNo_Black, isApplyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        defaultTextColorResId_bgNo = VToolbarUtils.romMergeTextColor_MenuItem_blackcolorResId(getVToolBar(), a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgNo, R.color.torviria_vtoolbar_menu_text_color_rom13_5));
        defaultTextColorResId_bgSolid = a.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        defaultIconColorResId_bgSolid = a.getResourceId(R.styleable.VActionMenuItemView_viconColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);

        if(isCreateTarr) a.recycle();

        // Passing true re-applies icon, text and background colours at once, for callers that
        // reload the attributes at runtime.
        if(isRefreshTintAndColor) {
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
    }

    /**
     * Without a resolved toolbar the view follows night-mode configuration changes by default.
     */
    private boolean isNightModeFollowwConfigurationChange() {
        if(getVToolBar() == null) {
            return true;
        }
        return getVToolBar().isNightModeFollowwConfigurationChange();
    }
    /**
     * The title and content description are re-derived first. A day/night switch refreshes colours
     * only if the toolbar follows configuration changes, while other changes always refresh. The
     * symbol font size is then recomputed under the same condition initCollapsedItem uses.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTextButtonVisibility();

        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if(mCurrentUiMode_dayNight != nightMode) {
            mCurrentUiMode_dayNight = nightMode;
            if(isNightModeFollowwConfigurationChange()) {
                VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
            }
        } else {
            VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
        }
        if(VRomVersionUtils.isDomesticStyle16(mContext) && !VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
            VToolbarUtils.romMergeExpandedCollapsed_menuItemView_symbolFontSize(getVToolBar(), mCollapsingItem);
        }
    }

    /**
     * True when the item's icon resource maps to a non-zero internal resource for this ROM
     * version; such icons take the default tints, while other icons are reloaded untinted in
     * setDefaultIconTint and setMenuIconSystemColor.
     */
    @SuppressLint("WrongConstant")
    private boolean isUseDefaultIcon() {
        if(mItemData == null) return false;
        return VToolBarDefaultIcon.getInternalResource(mItemData.getIconResId(), mContext, mRomversion) != 0;
    }

    public VMenuItemImpl getItemData() {
        return mItemData;
    }

    @MenuViewUIMode
    public int getCurMenuViewUIMode() {
        return mCurMenuViewUIMode;
    }

    /**
     * 设置界面呈现模式，并更新对应的Padding、背景和颜色
     *
     * @param curMenuViewUIMode 界面呈现模式
     */
    public void setCurMenuViewUIMode(@MenuViewUIMode int curMenuViewUIMode) {
        // Unchanged or unknown modes return early, so repeated calls create nothing and apply no
        // padding again.
        if(mCurMenuViewUIMode == curMenuViewUIMode || VToolbarUtils.isUIModeUnKnown(curMenuViewUIMode)) {
            return ;
        }
        mCurMenuViewUIMode = curMenuViewUIMode;

        // The inset is loaded for the new mode before the padding is set from it.
        mViewModeBG_layerInset.set(VToolbarUtils.romMergeMenuView_UIModeBg_PaddingPx(getVToolBar(),mCurMenuViewUIMode));

        // Background modes pad by base plus inset on each side, for example a 12px base and 8px
        // inset give 20px, so the background can extend around the content.
        if(VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            if(defaultViewModeBgColor_value == null) {
                defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme));
            }
            VViewUtils.setPaddingRelative(this, originPaddingRect.left+mViewModeBG_layerInset.left, originPaddingRect.top+mViewModeBG_layerInset.top, originPaddingRect.right+mViewModeBG_layerInset.right, originPaddingRect.bottom+mViewModeBG_layerInset.bottom);
        } else {
            VViewUtils.setPaddingRelative(this, originPaddingRect.left, originPaddingRect.top, originPaddingRect.right, originPaddingRect.bottom);
        }

        {
            // Stroke is checked before solid, and each drawable is created once and reused. A mode
            // needing neither passes null, which releases the current background.
            Drawable uiModeBg = null;
            if(VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
                if(menuItemViewModeBg_stroke == null) {
                    menuItemViewModeBg_stroke = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
                }
                uiModeBg = menuItemViewModeBg_stroke;
            } else {
                if(VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                    if(menuItemViewModeBg_solid == null) {
                        menuItemViewModeBg_solid = VToolbarUtils.getMenuItemViewModeBg_GradientDrawable(mContext, mCurMenuViewUIMode, defaultViewModeBgColor_value);
                    }
                    uiModeBg = menuItemViewModeBg_solid;
                }
            }
            setUIModeBackground(uiModeBg);
        }

        // The icon is re-bounded because getRealIconSizeLimited depends on the mode, since
        // icon-with-background modes use their own size.
        updateIconBounds();

        // Colours come last because they depend on the new mode and on the background drawables
        // existing.
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * Only runs while visible and not in the overseas variant. The corner radius comes from the
     * theme style, and each drawable is updated only when its radius differs.
     */
    private void updateBgFillet() {
        if(curVisiability != View.VISIBLE) {
            return ;
        }
        if(VReflectionUtils.isOverSeas()) {
            return;
        }
        int filletRom = VThemeIconUtils.getFilletByStyle(mContext, 100, true);
        if(menuItemViewModeBg_stroke != null && menuItemViewModeBg_stroke.getCornerRadius() != filletRom) {
            menuItemViewModeBg_stroke.setCornerRadius(filletRom);
        }
        if(menuItemViewModeBg_solid != null && menuItemViewModeBg_solid.getCornerRadius() != filletRom) {
            menuItemViewModeBg_solid.setCornerRadius(filletRom);
        }
    }

    /**
     * Text shows only when the title is non-empty and the item has no icon; the non-short-circuit
     * & evaluates both sides either way. The content description is the item's own if set,
     * otherwise the title for an icon-only item, otherwise null, because visible text already
     * describes the button.
     */
    private void updateTextButtonVisibility() {
        final boolean showText = !TextUtils.isEmpty(mItemData.getTitle()) & mItemData.getIcon() == null;
        setText(showText ? mItemData.getTitle() : null);

        final CharSequence contentDescription = mItemData.getContentDescriptionCompat();
        if (TextUtils.isEmpty(contentDescription)) {
            setContentDescription(!showText ? mItemData.getTitle() : null);
        } else {
            setContentDescription(contentDescription);
        }
    }

    /**
     * Set the icon of this menu item as a Drawable object.
     *
     * @param assetDrawable The drawable to set as the icon, or {@code null} to clear the icon
     */
    public void setIcon(Drawable assetDrawable) {
        // updateIconBounds returns true when there is nothing more to do: the same drawable with
        // the same bounds, or a null icon that has just been cleared. Otherwise the new drawable,
        // already sized, is installed, tinted and laid out. setMenuCustomIconSize passes the
        // current icon to apply new bounds.
        if(updateIconBounds(assetDrawable)) {
            return ;
        }

        updateIconStatetint(assetDrawable);

        requestLayout();
        invalidate();
    }

    /**
     * Re-bounds the current icon in icon modes only, ignoring the return value, so the drawable is
     * resized but not reinstalled.
     */
    private void updateIconBounds() {
        if(mIcon != null && VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            updateIconBounds(mIcon);
        }
    }

    private boolean updateIconBounds(Drawable assetDrawable) {
        //对于自定大小的icon,需要自行缩放
        int[] iconStartWH = VToolbarUtils.getDrawableWidthHeight(assetDrawable);
        // The bounds for the candidate drawable are computed first, so an unchanged icon is
        // detected by comparing drawable, intrinsic size and bounds with the current icon. A
        // changed drawable gets its bounds and mIconWidth and mIconHeight before it is installed,
        // which later drawing and measuring rely on.
        Rect iconStartWHBounds = configureIconBounds(assetDrawable);
        int[] currentWH = VToolbarUtils.getDrawableWidthHeight(mIcon);
        Rect currentWHBounds = VToolbarUtils.getDrawableBounds(mIcon);
        boolean isNotneedUpdateIcon = assetDrawable == mIcon && iconStartWH[0] == currentWH[0] && iconStartWH[1] == currentWH[1] && iconStartWHBounds.equals(currentWHBounds);
        if(isNotneedUpdateIcon) {
            return true;
        }
        if(assetDrawable == null) {
            releaseIcon();
            invalidate();
            return true;
        } else {
            assetDrawable.setBounds(iconStartWHBounds);
            mIconWidth = iconStartWHBounds.width();
            mIconHeight = iconStartWHBounds.height();
        }
        return false;
    }

    /**
     * Clearing the callback stops the old drawable from invalidating this view; the symbol size
     * cache is reset so the next symbol icon gets its size applied.
     */
    private void releaseIcon() {
        if(mIcon == null) {
            return;
        }
        mIcon.setCallback(null);
        mIcon = null;
        mCurrentSymbolFontSize = -1;
    }
    /**
     * Called only after updateIconBounds returned false, so the drawable is non-null. Its
     * visibility follows attachment, window visibility and isShown, and then its state is synced.
     */
    private void updateIconStatetint(Drawable assetDrawable) {
        releaseIcon();
        mIcon = assetDrawable;
        mIcon.setCallback(this);
        mIcon.setLayoutDirection(getLayoutDirection());
        final boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        mIcon.setVisible(visible, true);
        applyIconTint();
        applyIconAlpha();
    }

    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        /*
         * Propagate the drawable state into the icon and the ui mode background
         * when the drawable state is changed.
         */
        if (mIcon != null && mIcon.isStateful()) {
            if (mIcon.setState(getDrawableState())) {
                invalidateDrawable(mIcon);
            }
        }

        if (mUIModeBackground != null && mUIModeBackground.isStateful()) {
            if (mUIModeBackground.setState(getDrawableState())) {
                invalidateDrawable(mUIModeBackground);
            }
        }
    }

    /**
     * Passes the touch hotspot to the icon and background so ripple-style drawables start at the
     * touch point.
     */
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mIcon != null) {
            mIcon.setHotspot(x, y);
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.setHotspot(x, y);
        }
    }

    /**
     * Reported to accessibility services as a Button.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    /**
     * mutate() keeps state set here from reaching other drawables that share the same constant
     * state; only the drawable state is applied, and colour tinting happens in setIconTint.
     */
    private void applyIconTint() {
            if(mIcon == null) return;

            mIcon = mIcon.mutate();

            if(mIcon.isStateful()) mIcon.setState(getDrawableState());

    }

    /**
     * The whole view is invalidated because both drawables are painted through a canvas
     * translation, and possibly a matrix, so their own bounds do not match view coordinates. Their
     * state is re-applied on each invalidation.
     */
    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        if (drawable == mIcon) {
            applyIconTint();
            invalidate();
        }
        if (drawable == mUIModeBackground) {
            applyUIModeBgTint();
            invalidate();
        }
    }

    private void applyIconAlpha() {
    }

    /**
     * Keeps the icon and background layout direction in step with the view for mirrored drawables.
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (mIcon != null) {
            mIcon.setLayoutDirection(layoutDirection);
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.setLayoutDirection(layoutDirection);
        }
    }

    /**
     * The icon and background are accepted as this view's own drawables so that View honours their
     * invalidate and scheduling callbacks.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        boolean isVerify = super.verifyDrawable(who);
        if(!isVerify && mIcon != null && who == mIcon) {
            isVerify = true;
        }
        if(!isVerify && mUIModeBackground != null && who == mUIModeBackground) {
            isVerify = true;
        }
        return isVerify;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The width is the base padding plus the icon width or the full text width, plus the insets in
     * background modes: 12+12 padding, 8+8 inset and a 24px icon give 64. It is then capped by
     * getButtonWidth_setMaxWidth, and text modes use the layout that super.onMeasure has just
     * built.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidthSize = 0;
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthMaxSize = MeasureSpec.getSize(widthMeasureSpec);

        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (specWidthMode == MeasureSpec.AT_MOST) {
            Math.min(specWidthMaxSize, mMinWidth);
        }
        if (specHeightMode == MeasureSpec.AT_MOST) {
            Math.min(specHeightSize, mMinHeight);
        }

        //根据icon大小调整自己的大小
        int[] currentIconWH = getMatrixIconSizeWH();
            // Both branches measure the same content and differ only in whether the background
            // insets are added.
            if(VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
                int uiContentWidth = VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode) ? currentIconWH[0] :getLayoutWidthByEllpsized(getLayout());
                int uiBGWidth = mViewModeBG_layerInset.left + mViewModeBG_layerInset.right+uiContentWidth;
                specWidthSize = originPaddingRect.left + originPaddingRect.right + uiBGWidth;
            } else {
                int uiContentWidth = VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode) ? currentIconWH[0] : getLayoutWidthByEllpsized(getLayout());
                specWidthSize = originPaddingRect.left + originPaddingRect.right + uiContentWidth;
            }
        setMeasuredDimension(View.resolveSizeAndState(getButtonWidth_setMaxWidth(specWidthSize), MeasureSpec.makeMeasureSpec(specWidthSize, MeasureSpec.AT_MOST), 0), View.resolveSizeAndState(specHeightSize, heightMeasureSpec, 0));

        //获取图标在itemView上的内容区域
        getIcon_canvasRect();
        //获取ui模式背景在itemView上的内容区域
        getUIModeBg_canvasRect();

        // The canvas rects above are refreshed after the measured size is set, the icon's first
        // because the background rect reads it, and the collapsing layout is then prepared with
        // the new measurements.
        collapsingPrepare(this);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * Tests the Integer.MAX_VALUE sentinel in mCustomIconSize.
     */
    private boolean isUseCustomIconSize() {
        return mCustomIconSize != Integer.MAX_VALUE;
    }

    /**
     * 对大图标进行缩放，且保持原图的宽高比例不变
     */
    private Rect configureIconBounds(Drawable drawable) {
        // The target edge comes from getRealIconSizeLimited with the item's land-style flag.
        // Square, unsized and symbol drawables get a ratio-by-ratio square. Other drawables are
        // fitted to width and then to height, so the second step decides: a 48x24 drawable with
        // ratio 24 becomes 24x12 and then 48x24, ending ratio tall with width in proportion and
        // truncated to an int.
        int[] configureIconBoundsWH = VToolbarUtils.getDrawableWidthHeight(drawable);
        int ratio = getRealIconSizeLimited(mItemData.isCanUseLandStyle());
        Rect startRect = new Rect(0, 0, ratio, ratio);
        int iconWidth = configureIconBoundsWH[0];
        int iconHeight = configureIconBoundsWH[1];
        if(iconWidth == iconHeight) {//正方形
            //任意放大缩小调整
            return startRect;
        }
        if(iconWidth <= 0 || iconHeight <= 0) {
            configureIconBoundsWH[0] = ratio;
            configureIconBoundsWH[1] = ratio;
        }
        if(VToolbarSymbolBaseUtils.isSymbolDrawable(drawable)) {
            return startRect;
        } else {
            if(configureIconBoundsWH[0] != ratio || isUseCustomIconSize()) {
                float proportion = ratio / (float)configureIconBoundsWH[0];
                configureIconBoundsWH[0] = ratio;
                configureIconBoundsWH[1] = (int)(configureIconBoundsWH[1]*proportion);
            }
            if(configureIconBoundsWH[1] != ratio || isUseCustomIconSize()) {
                float proportion = ratio / (float)configureIconBoundsWH[1];
                configureIconBoundsWH[1] = ratio;
                configureIconBoundsWH[0] = (int)(configureIconBoundsWH[0]*proportion);
            }
        }
        startRect.set(0, 0, configureIconBoundsWH[0], configureIconBoundsWH[1]);
        return startRect;
    }

    /**
     * Reruns the colour pipeline for this view through the toolbar.
     */
    public void refreshDefaultTint() {
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }

    /**
     * Default-colour path: icon tint, then text colour, then mode background tint.
     */
    @Override
    public void setViewDefaultColor() {
        setDefaultIconTint();
        setDefaultTextColor();
        setDefaultBgColor();
    }
    /**
     * A non-default icon without its own tint is reloaded from its resource id and installed
     * untinted. A default icon uses the item's tint if set, else the blue-mode colour in blue-icon
     * modes, else the solid-background icon colour, else the black icon colour.
     */
    public void setDefaultIconTint() {
        if(mItemData == null) return;

        if(!isUseDefaultIcon()) {
            if(mItemData.getIconTintList() == null && VResUtils.isAvailableResId(mItemData.getIconResId())){
                setIcon(VToolbarSymbolIconUtils.get().getDrawableForId(mContext, mItemData.getIconResId(), true));
            }
            return ;
        }
        ColorStateList iconTintRealColorList = mItemData.getIconTintList();
        if(iconTintRealColorList == null) {
            if (VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
                int colorInt = VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme);
                iconTintRealColorList = VViewUtils.generateStateListColorsByColor(colorInt);
            } else {
                if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                    iconTintRealColorList = VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconColorResId_bgSolid);
                } else {
                    iconTintRealColorList = VViewUtils.generateStateListColorsByColorResId(mContext, defaultIconTintResId_bgNo_Black);
                }
            }
        }
        setIconTint(iconTintRealColorList, PorterDuff.Mode.SRC_IN);
    }
    /**
     * The item's own text tint wins. Otherwise stroke modes use the blue-mode colour, solid modes
     * the solid text resource, and modes without a background the ROM-dependent text colour.
     */
    public void setDefaultTextColor() {
        if(mItemData == null) return;
        ColorStateList textColorByImpl = mItemData.getTextTintListCompat();
        if (textColorByImpl != null) {
        } else {
            int defaultTextColor = 0;
            if (VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
                defaultTextColor = VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme);
                textColorByImpl = VViewUtils.generateStateListColorsByColor(defaultTextColor);
            } else {
                if (VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                    defaultTextColor = VResUtils.getColor(mContext, defaultTextColorResId_bgSolid);
                    textColorByImpl = VViewUtils.generateStateListColorsByColor(defaultTextColor);
                } else {
                    if(!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
                        defaultTextColor = VToolbarUtils.romMergeTextColorValue_MenuItem_BgNo(mContext, mRomversion, isApplyGlobalTheme, mVToolbarInternal.mResponsiveState, defaultTextColorResId_bgNo);
                        textColorByImpl = VViewUtils.generateStateListColorsByColor(defaultTextColor);
                    }
                }
            }
        }
        VViewUtils.setTextColor(this, textColorByImpl);
    }
    /**
     * Modes without a background clear the view's standard background, not mUIModeBackground.
     * Background modes tint whichever mode drawable matches, using the lazily built blue-mode
     * colour list.
     */
    public void setDefaultBgColor() {
        if(!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            VViewUtils.setBackground(this, null);
            return;
        }
        if(defaultViewModeBgColor_value == null) {
            defaultViewModeBgColor_value = VViewUtils.generateStateListColorsByColor(VToolbarUtils.getMenuTintForBlueMode(mContext, isApplyGlobalTheme));
        }
        if(VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, defaultViewModeBgColor_value);
        } else if(VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, defaultViewModeBgColor_value);
        }
    }

    /**
     * Tints the item's own icon drawable. Symbol drawables receive the colour list through
     * FontSymbolHelper only when it is non-null, and others are tinted with the given mode. For
     * the item id checked here in the domestic style, the pressed colour is made to match the
     * default colour. The drawable state is refreshed afterwards.
     */
    public void setIconTint(ColorStateList iconTint, PorterDuff.Mode tintMode) {
        Drawable icon = mItemData.getIcon();
        if(icon == null) return;
        if(VRomVersionUtils.isDomesticStyle(getContext()) && mItemData.getItemId() == 3873) {
            VViewUtils.setStateColorConsistentWithDefaultColor(iconTint, android.R.attr.state_pressed);
        }
        if(VToolbarSymbolBaseUtils.isSymbolDrawable(icon)) {
            if(iconTint != null) {
                FontSymbolHelper.setColorStateLists(icon, 0, iconTint);
                icon.invalidateSelf();
            }
        } else {
            VViewUtils.tintDrawableColor(icon, iconTint, tintMode);
        }
        VViewUtils.refresDrawableState(this, icon);
    }

    //跟随系统色时设置图标颜色
    private void setMenuIconSystemColor(int blueIconColor, int blackIconColor, int solidBgIconColor, int colorFlag) {
        // A zero colour means none was supplied. Icons carrying their own tint list or mode are
        // left alone. Blue-icon modes skip on zero; other non-solid modes act only in black-icon
        // mode and fall back to setDefaultIconTint on zero; solid mode uses the given colour or
        // the default solid resource.
        if(!isUseDefaultIcon()) {
            if(mItemData.getIconTintList() == null && VResUtils.isAvailableResId(mItemData.getIconResId())) {
                setIcon(VToolbarSymbolIconUtils.get().getDrawableForId(mContext, mItemData.getIconResId(), true));
            }
            return;
        }
        if(mItemData.getIconTintList() == null && mItemData.getIconTintMode() == null) {
            ColorStateList iconTintList;
            if(VToolbarUtils.isUIModeBlueIcon(mCurMenuViewUIMode)) {
                if(blueIconColor == 0) return;
                iconTintList = VToolbarUtils.generateStateListColorsByColor(blueIconColor, colorFlag);
            } else if(!VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
                if(!VToolbarUtils.isUIModeBlackIcon(mCurMenuViewUIMode)) return;
                if(blackIconColor == 0) {
                    setDefaultIconTint();
                    return;
                }
                iconTintList = VViewUtils.generateStateListColorsByColor(blackIconColor);
            } else if(solidBgIconColor != 0) {
                iconTintList = VToolbarUtils.generateStateListColorsByColor(solidBgIconColor, colorFlag);
            } else {
                int solidColor = VResUtils.getColor(mContext, defaultIconColorResId_bgSolid);
                iconTintList = VToolbarUtils.generateStateListColorsByColor(solidColor, colorFlag);
            }
            setIconTint(iconTintList, PorterDuff.Mode.SRC_IN);
        }
    }

    //跟随系统色时设置文字颜色
    public void setTextColorByFollowSystemColor(int themeColor, int solidBgTextColor, int colorFlag) {
        // Stroke mode uses the theme colour, and solid mode uses the given solid colour or the
        // default solid resource. Modes without a background use the theme colour only when the
        // toolbar helper calls for blue text, else the default text resource.
        if(mItemData == null) return;
        if(!isCustomMenuTextColorFolllowSystemColor && mItemData.getTextTintListCompat() != null) {
            VViewUtils.setTextColor(this, mItemData.getTextTintListCompat());
            return;
        }
        ColorStateList textColorList;
        if(VToolbarUtils.isUIModeNeedBg_stroke(mCurMenuViewUIMode)) {
            textColorList = VToolbarUtils.generateStateListColorsByColor(themeColor, colorFlag);
        } else if(VToolbarUtils.isUIModeNeedBg_solid(mCurMenuViewUIMode)) {
            if(solidBgTextColor != 0) {
                textColorList = VToolbarUtils.generateStateListColorsByColor(solidBgTextColor, colorFlag);
            } else {
                int solidColor = VResUtils.getColor(mContext, defaultTextColorResId_bgSolid);
                textColorList = VToolbarUtils.generateStateListColorsByColor(solidColor, colorFlag);
            }
        } else {
            if(VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) return;
            if(VToolbarUtils.isMenuTextColorForBlueMode(mRomversion, mVToolbarInternal.mResponsiveState)) {
                textColorList = VToolbarUtils.generateStateListColorsByColor(themeColor, colorFlag);
            } else {
                textColorList = VViewUtils.generateStateListColorsByColor(VResUtils.getColor(mContext, defaultTextColorResId_bgNo));
            }
        }
        VViewUtils.setTextColor(this, textColorList);
    }

    //跟随系统色时设置ui模式背景颜色
    public void setBgColorByFollowSystemColor(int themeColor, int colorFlag) {
        // Tints both mode drawables with the same list, whichever of them exists, so switching
        // between stroke and solid later keeps the colour.
        if(!VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            VViewUtils.setBackground(this, null);
            return;
        }
        ColorStateList bgColorList = VToolbarUtils.generateStateListColorsByColor(themeColor, colorFlag);
        VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_solid, mCurMenuViewUIMode, bgColorList);
        VToolbarUtils.tintViewModeBg(mContext, menuItemViewModeBg_stroke, mCurMenuViewUIMode, bgColorList);
    }

    /**
     * Day palette: primary tone 40 drives accent icons, text and background, and neutral tone 10
     * drives black icons. Zero for the solid colour leaves solid mode on its default resources,
     * and colorFlag is 0.
     */
    @Override
    public void setMyDynamicColor() {
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int neutralColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        setMenuIconSystemColor(primaryColor, neutralColor, 0, 0);
        setTextColorByFollowSystemColor(primaryColor, 0, 0);
        setBgColorByFollowSystemColor(primaryColor, 0);
        String sb = "neutral_N10  = "+Integer.toHexString(neutralColor)+";primary_N40  = "+Integer.toHexString(primaryColor)+";";
        VLogUtils.e("VMenuItemView", "setMyDynamicColor: sb = "+sb);
    }

    /**
     * Night palette: primary tone 80 is the accent and primary tone 20 is the solid-background
     * icon and text colour, with colorFlag -1. A zero black-icon colour sends black-icon modes to
     * setDefaultIconTint.
     */
    @Override
    public void setMyDynamicColorNightMode() {
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int solidBgColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
        setMenuIconSystemColor(primaryColor, 0, solidBgColor, -1);
        setTextColorByFollowSystemColor(primaryColor, solidBgColor, -1);
        setBgColorByFollowSystemColor(primaryColor, -1);
    }

    /**
     * Element 2 is the theme colour; a zero, which getItem also returns for a missing element,
     * leaves colours unchanged.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        int themeColor = VCollectionUtils.getItem(systemColors, 2, 0);
        if(themeColor == 0) return;
        setMenuIconSystemColor(themeColor, 0, 0, 0);
        setTextColorByFollowSystemColor(themeColor, 0, 0);
        setBgColorByFollowSystemColor(themeColor, 0);
    }

    /**
     * A black system scheme takes the theme colour from element 1 and the solid colour from
     * element 5. Otherwise element 2 is overlaid with white and no solid colour is given. Nothing
     * changes when the theme colour ends up zero.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        int themeColor;
        int solidBgColor;
        if(VThemeIconUtils.isBlackSystemColor(systemColors)) {
            themeColor = VCollectionUtils.getItem(systemColors, 1, 0);
            solidBgColor = VCollectionUtils.getItem(systemColors, 5, 0);
        } else {
            themeColor = VThemeIconUtils.overlayColorWhite(VCollectionUtils.getItem(systemColors, 2, 0));
            solidBgColor = 0;
        }
        if(themeColor == 0) return;
        setMenuIconSystemColor(themeColor, 0, solidBgColor != 0 ? solidBgColor : 0, 0);
        setTextColorByFollowSystemColor(themeColor, solidBgColor == 0 ? 0 : solidBgColor, 0);
        setBgColorByFollowSystemColor(themeColor, 0);
    }

    /**
     * Uses the single system primary colour; zero leaves colours unchanged.
     */
    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if(systemPrimaryColor == 0) return;
        setMenuIconSystemColor(systemPrimaryColor, 0, 0, 0);
        setTextColorByFollowSystemColor(systemPrimaryColor, 0, 0);
        setBgColorByFollowSystemColor(systemPrimaryColor, 0);
    }

    public void setMarqueeCount(int marqueeCount) {
        VViewUtils.setMarqueeRepeatLimit(this, marqueeCount);
    }

    /**
     * Negative sizes are ignored and larger ones are clamped to mMaxIconSize. The base padding is
     * reloaded and half the size difference is added on each side: default 24 and custom 16 add
     * 4px, custom 32 removes 4px. setIcon then re-bounds the current icon, and the view padding
     * itself is set from this rect in setCurMenuViewUIMode.
     */
    public void setMenuCustomIconSize(int customIconSize) {
        if(customIconSize < 0) return;
        mCustomIconSize = Math.min(customIconSize, mMaxIconSize);
        int paddingOffset = (mIconSize - mCustomIconSize) / 2;
        originPaddingRect.set(VToolbarUtils.romMergeMenuView_PaddingPx(getVToolBar()));
        originPaddingRect.left += paddingOffset;
        originPaddingRect.right += paddingOffset;
        setIcon(mIcon);
    }

    /**
     * The same drawable does nothing. Null releases the current background and only redraws, while
     * a new drawable is installed and also triggers a relayout.
     */
    public void setUIModeBackground(Drawable background) {
        if (mUIModeBackground != background) {
            if (background == null) {
                releaseUIModeBg();
            } else {
                updateUIModeBgDrawable(background);

                requestLayout();
            }
            invalidate();
        }
    }
    /**
     * Mirrors updateIconStatetint: the old background is detached, then the new one gets the
     * callback, layout direction, visibility and state.
     */
    private void updateUIModeBgDrawable(Drawable background) {
        releaseUIModeBg();

        mUIModeBackground = background;

        mUIModeBackground.setCallback(this);
        mUIModeBackground.setLayoutDirection(getLayoutDirection());

        final boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        mUIModeBackground.setVisible(visible, true);

        applyUIModeBgTint();
        applyUIModeBgAlpha();
    }
    /**
     * mutate() keeps state changes from reaching other drawables sharing the same constant state;
     * only the state is applied here.
     */
    private void applyUIModeBgTint() {
        if(mUIModeBackground == null) return;

        mUIModeBackground = mUIModeBackground.mutate();

        if(mUIModeBackground.isStateful()) mUIModeBackground.setState(getDrawableState());
    }
    private void applyUIModeBgAlpha() {
    }
    /**
     * Clearing the callback stops the detached drawable from invalidating this view.
     */
    private void releaseUIModeBg() {
        if(mUIModeBackground == null) {
            return;
        }
        mUIModeBackground.setCallback(null);
        mUIModeBackground = null;
    }

    /**
     * Skips any running state-change animation on the icon and background.
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mIcon != null) {
            mIcon.jumpToCurrentState();
        }
        if (mUIModeBackground != null) {
            mUIModeBackground.jumpToCurrentState();
        }
    }
    /**
     * Toggles the animation, stopping it if it is running and starting it otherwise, but sets
     * isImageDrawableStart either way, so invokeRealVisiableChange will restart it on the next
     * transition to really visible.
     */
    public void startMenuItemIconAnimation() {
        isImageDrawableStart = true;

        if(mIcon instanceof Animatable) {
            Animatable mImageDrawable = (Animatable) mIcon;
            if(mImageDrawable.isRunning()) {
                mImageDrawable.stop();
            } else {

                mImageDrawable.start();
            }
        }
    }
    /**
     * Clearing the flag stops visibility changes from restarting the animation.
     */
    public void stopMenuItemIconAnimation() {
        isImageDrawableStart = false;

        if(mIcon instanceof Animatable) {
            Animatable mImageDrawable = (Animatable) mIcon;
            if(mImageDrawable.isRunning()) {
                mImageDrawable.stop();
            }
        }
    }

    public boolean isRunningMenuItemIconAnimation() {
        if(mIcon instanceof Animatable) {
            Animatable mImageDrawable = (Animatable) mIcon;
            return mImageDrawable.isRunning();
        } else {
            return false;
        }
    }
    /**
     * Gate for invokeRealVisiableChange: only while set does visibility pause and resume an
     * Animatable icon.
     */
    private boolean isImageDrawableStart = false;

    public void setIconLottieDrawable(String url,int loopCount,boolean cacheEnabled) {
        VToolBarLottieDrawableUtils.setLottieDrawable(this,url, loopCount, cacheEnabled);
    }

    /**
     * The debug dump runs only when DebugFlags.enabled is set. The icon matrix and background
     * matrix are then rebuilt for the new collapse state, and the text layout is prepared.
     */
    @Override
    public void collapsingOthers(float collapseState, int changeReason) {
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("collapseState  = "+changeReason+";");
            sb.append("view  = "+VStringUtils.getObjectSimpleName(this)+"@"+hashCode()+";");
            sb.append("curIcon.hashCode  = "+VStringUtils.getObjectSimpleName(getIcon())+"@id="+ VResUtils.getIdResNameByValue(mContext, mItemData.getIconResId()) +";");
            sb.append("percentF0  = "+collapseState+";");
            sb.append("getLerpIconWidthHeight  = "+ Arrays.toString(mCollapsingItem.getLerpIconWidthHeight(mCollapsingItem.iconStartWidthHeight, mCollapsingItem.iconEndWidthHeight, true))+";");

            if(VCollectionUtils.getItem(getCompoundDrawablesRelative(), 0, null) != null) {
                Drawable item = VCollectionUtils.getItem(getCompoundDrawablesRelative(), 0, null);
                sb.append("bounds  = "+ item.getBounds() +";");
                sb.append("minimumWH = (" + item.getMinimumWidth() +"," + item.getMinimumHeight() + ");");
                sb.append("intrinsicWH = (" + item.getIntrinsicWidth() +"," + item.getIntrinsicHeight() + ");");
            }
            sb.append("getLerpTextSizeScaleRadio  = "+mCollapsingItem.getLerpTextSizeScaleRadio()+";");
            sb.append("getPivotXY  = "+Arrays.toString(mCollapsingItem.getPivotXY())+";");
            sb.append("getLerpSymbolFontSize  = "+mCollapsingItem.getLerpSymbolFontSize()+";");
            Log.e("VMenuItemView", "collapsingOthers: sb = "+ sb.toString());
        }
        updateIconWidthHeight();
        updateUIBgWidthHeight();
        collapsingPrepare(this);
    }
    /**
     * Acts only in icon modes with an icon and a collapsing view. A symbol icon without a
     * background is resized by font size, and returns early if the rounded size is unchanged; a
     * zero size is never applied. Other icons are re-bounded and scaled about their centre, so a
     * 24x24 icon at 0.75 scales around (12, 12).
     */
    private void updateIconWidthHeight() {
        if(mCollapsingItem == null || mCollapsingItem.view == null || mIcon == null || !VToolbarUtils.isUIModeIcon(mCurMenuViewUIMode)) {
            return;
        }
        if(mIconMatrix == null) {
            mIconMatrix = new Matrix();
        }
        if(VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && !VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            int symbolSize = Math.round(mCollapsingItem.getLerpSymbolFontSize());
            if(mCurrentSymbolFontSize != symbolSize) {
                if (symbolSize != 0) {
                    FontSymbolHelper.getInstance().setSymbolSize(symbolSize, mIcon);
                    mCurrentSymbolFontSize = symbolSize;
                }
            } else {
                return;
            }
        }
        updateIconBounds(mIcon);
        float iconScale = mCollapsingItem.getLerpIconScale();
        float[] scale = new float[]{1f, 1f};
        if(!VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon)) {
            scale[0] = iconScale;
            scale[1] = iconScale;
        }
        float pivotX = mIconWidth * 1f / 2;
        float pivotY = mIconHeight * 1f / 2;
        mIconMatrix.setScale(scale[0], scale[1], pivotX, pivotY);
        invalidate();
    }
    //更新添加到文字或图标的背景的缩放
    private void updateUIBgWidthHeight() {
        // Text-with-background modes scale by the text size ratio and icon-with-background modes
        // by the icon scale; other modes keep the text ratio read first.
        if(mCollapsingItem == null || mCollapsingItem.view == null || mUIModeBackground == null) {
            return;
        }
        if(mUIbgMatrix == null) {
            mUIbgMatrix = new Matrix();
        }

        float scale = mCollapsingItem.getLerpTextSizeScaleRadio();
        if(VToolbarUtils.isUIModeTxtNeedBg(mCurMenuViewUIMode)) {
            scale = mCollapsingItem.getLerpTextSizeScaleRadio();
        } else if(VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
            scale = mCollapsingItem.getLerpIconScale();
        }
        float[] scales = new float[]{1f, 1f};
        scales[0] = scale;
        scales[1] = scale;
        float[] pivotXY = mCollapsingItem.getPivotXY();
        // In text modes the pivot from the collapsing item is shifted by the scroll offset,
        // because draw() later adds getScrollX() back. In icon modes the pivot is the icon's
        // trailing edge: left in RTL, right otherwise.
        if(VToolbarUtils.isUIModeTxt(mCurMenuViewUIMode)) {
            pivotXY[0] = pivotXY[0] - getScrollX();
        } else {
            if(getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                pivotXY[0] = mIcon_canvasRect.left;
            } else {
                pivotXY[0] = mIcon_canvasRect.right;
            }
        }
        mUIbgMatrix.setScale(scales[0], scales[1], pivotXY[0], pivotXY[1]);
        invalidate();
    }

    /**
     * A symbol icon without a custom size reports the drawable's own size, otherwise the bounds
     * size. While lerping is enabled the matrix scale is applied, so a 24x24 icon at scale 0.75
     * reports 18x18.
     */
    public int[] getRealIconWidthHeight() {
        int realIconWidth = mIconWidth;
        int realIconHeight = mIconHeight;
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && !isUseCustomIconSize()) {
            int[] whResult = VToolbarUtils.getDrawableWidthHeight(mIcon);
            realIconWidth = whResult[0];
            realIconHeight = whResult[1];
        }
        Matrix matrix = mIconMatrix;
        if(matrix != null && mCollapsingItem.lerpEnabled) {
            float v[] = new float[9];
            matrix.getValues(v);
            realIconWidth = Math.round(realIconWidth * v[Matrix.MSCALE_X]);
            realIconHeight = Math.round(realIconHeight * v[Matrix.MSCALE_Y]);
        }
        return new int[]{realIconWidth, realIconHeight};
    }
    /**
     * Width-only form of getRealIconWidthHeight, with the same symbol and matrix rules.
     */
    @Deprecated
    public int getRealIconSize() {
        int realIconWidth = mIconWidth;
        if (VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon) && !isUseCustomIconSize()) {
            int[] whResult = VToolbarUtils.getDrawableWidthHeight(mIcon);
            realIconWidth = whResult[0];
        }
        Matrix matrix = mIconMatrix;
        if(matrix != null && mCollapsingItem.lerpEnabled) {
            float v[] = new float[9];
            matrix.getValues(v);
            realIconWidth = Math.round(realIconWidth * v[Matrix.MSCALE_X]);
        }
        return realIconWidth;
    }

    /**
     * Order of precedence: a custom size, then the fixed icon-with-background size, then the lerp
     * start width while lerping, then the land-style or default size, chosen by isOriginSize.
     */
    public int getRealIconSizeLimited(boolean isOriginSize) {
        int realIconWidth = 0;
        {
            if(isUseCustomIconSize()) {
                realIconWidth = mCustomIconSize;
            } else {
                if(VToolbarUtils.isUIModeIconNeedBg(mCurMenuViewUIMode)) {
                    return mIconSizeNeedBg;
                }
                if(mCollapsingItem.lerpEnabled) {
                    float[] iconStartWHValue = mCollapsingItem.iconStartWidthHeight;
                    realIconWidth = Math.round(iconStartWHValue[0]);
                } else {
                    boolean isLand = isOriginSize;
                    if (isLand) {
                        realIconWidth = mIconSizeLandstyle;
                    } else {
                        realIconWidth = mIconSize;
                    }
                }
            }
        }
        return realIconWidth;
    }

    public CollapsingItem getCollapsingItem() {
        return mCollapsingItem;
    }

    /**
     * The toolbar helper fills the start and end sizes for the mode. Text modes set their lerp
     * values, with background modes using the raw start values. Background modes then disable
     * lerping with mode 1, and all other modes enable it with mode 4. newHashCode is stored in
     * collapseState.
     */
    @Override
    public CollapsingItem getCollapsingItem(float collapsedState, int newHashCode) {//要使用缩放，平移,要基于原本大小,然后再收缩
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_widthHeight(mVToolbar, mCurMenuViewUIMode, mCollapsingItem);
        if(VToolbarUtils.isUIModeTxt(mCurMenuViewUIMode)) {
            if(VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
                mCollapsingItem.applyLerpValues(mCollapsingItem.textStartValues, mCollapsingItem.textEndValues);
            } else {
                float[] textStartValues = mCollapsingItem.getLerpTextStartValues();
                mCollapsingItem.applyLerpValues(textStartValues, mCollapsingItem.textEndValues);
            }
        }
        if(VToolbarUtils.isUIModeNeedBg(mCurMenuViewUIMode)) {
            mCollapsingItem.lerpEnabled = false;
            mCollapsingItem.mode = 1;
        } else {
            mCollapsingItem.lerpEnabled = true;
            mCollapsingItem.mode = 4;
        }
        mCollapsingItem.collapseState = newHashCode;
        return mCollapsingItem;
    }
    /**
     * Colours are refreshed at once so the new rule applies without waiting for another colour
     * event.
     */
    public void setCustomMenuTintFolllowSystemColor(boolean isCustomMenuTextColorFolllowSystemColor) {
       this.isCustomMenuTextColorFolllowSystemColor = isCustomMenuTextColorFolllowSystemColor;
        VToolbarUtils.refreshSystemColor(mContext, getVToolBar(), this);
    }
    /**
     * Runs after init so mVToolbar is resolved. The symbol font size is set only under the
     * condition onConfigurationChanged uses, and the item starts in mode 1.
     */
    private void initCollapsedItem() {
        mCollapsingItem.view = this;
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_iconSize(mVToolbar, mCollapsingItem);
        boolean isSymbolApplyToSystem = VRomVersionUtils.isDomesticStyle16(mContext) && !VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        if(isSymbolApplyToSystem) {
            VToolbarUtils.romMergeExpandedCollapsed_menuItemView_symbolFontSize(mVToolbar, mCollapsingItem);
        }
        VToolbarUtils.romMergeExpandedCollapsed_menuItemView_textSize(mVToolbar, mCollapsingItem);
        mCollapsingItem.mode = 1;
    }

    /**
     * The text layout is wrapped in a CollapsingLayout that shares mCollapsingItem with this view.
     */
    @Override
    public CollapsingLayout createWrapperLayout(Layout layout, BoringLayout.Metrics hintBoring, BoringLayout.Metrics metrics) {
        return new CollapsingLayout(layout, this, mCollapsingItem);
    }
    /**
     * Only a TextView whose current layout is a CollapsingLayout is prepared; other views are
     * ignored.
     */
    @Override
    public void collapsingPrepare(View view) {
        if(view instanceof TextView) {
            TextView textView = (TextView) view;
            Layout layout = textView.getLayout();
            if(layout instanceof CollapsingLayout) {
                CollapsingLayout collapsingLayout = (CollapsingLayout) layout;
                collapsingLayout.prepareCollapse();
            }
        }
    }

    /**
     * Paints the mode background, then the icon, and calls super.draw last, so the text lies on
     * top. getScrollX() is added so that the rects, kept in unscrolled view coordinates, stay in
     * place however the view is scrolled.
     */
    @Override
    public void draw(Canvas mCanvas) {
        VReflectionUtils.setCanvasNightMode(mCanvas, 0);
        int iconToCanvasLeftOffset = getScrollX();

        if(mUIModeBackground != null) {
            // The saved count lets restoreToCount drop the translation and the optional matrix
            // even if an inner drawable leaves extra saves.
            int draw_save_count = mCanvas.getSaveCount();
            mCanvas.save();
            int left = mUIModeBg_canvasRect.left+iconToCanvasLeftOffset;
            int top = mUIModeBg_canvasRect.top;
            mCanvas.translate(left, top);
            if(mUIbgMatrix != null && mCollapsingItem.lerpEnabled) {
                mCanvas.concat(mUIbgMatrix);
            }
            mUIModeBackground.draw(mCanvas);
            mCanvas.translate(-left, -top);
            mCanvas.restoreToCount(draw_save_count);
        }

        // An icon with zero width or height is not drawn.
        if(mIcon != null && mIconWidth != 0 && mIconHeight != 0) {
            final int draw_save_count2 = mCanvas.getSaveCount();
            mCanvas.save();
            int left = mIcon_canvasRect.left+iconToCanvasLeftOffset;
            int top = mIcon_canvasRect.top;
            mCanvas.translate(left, top);
            // Symbol icons are re-centred on their current bounds at the size they report for
            // themselves and are not matrix-scaled, because they resize through font size; other
            // icons take the collapse matrix while lerping is enabled.
            if(VToolbarSymbolBaseUtils.isSymbolDrawable(mIcon)) {
                Rect bounds = mIcon.getBounds();
                int[] symbolWidthHeight = VToolbarUtils.getDrawableWidthHeight(mIcon);
                bounds.left = bounds.centerX() - symbolWidthHeight[0] / 2;
                bounds.top = bounds.centerY() - symbolWidthHeight[1] / 2;
                bounds.right = bounds.left + symbolWidthHeight[0];
                bounds.bottom = bounds.top + symbolWidthHeight[1];
                mIcon.setBounds(bounds);
            } else {
                if(mIconMatrix != null && mCollapsingItem.lerpEnabled) {
                    mCanvas.concat(mIconMatrix);
                }
            }
            mIcon.draw(mCanvas);
            mCanvas.translate(-left, -top);
            mCanvas.restoreToCount(draw_save_count2);
        }

        super.draw(mCanvas);
    }

}
