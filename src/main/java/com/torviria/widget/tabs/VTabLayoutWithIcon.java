/*
 * Builds a tab bar that places a VTabLayout on the start side and up to three icon buttons in a
 * horizontal strip at the end, inside a RelativeLayout that draws its own background, blur
 * material and bottom divider. The constructor creates and lays out every child only when
 * attributes are supplied. Background colour goes through setBlurEnable, whose callback calls
 * setBackgroundColorResId unless a system blur background or a global theme takes over.
 * setDividerAlpha sets the paint that onDraw uses for the divider. Collapsing callbacks pass a
 * progress value to setCoordinatorOffsetChanged, which scales the icons between their expanded and
 * collapsed widths, and the icon visibility setters keep hover targets and the icon strip's
 * visibility in step.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SingleScene;

import app.blur.BlurCallback;

import tabs.listeners.IconTabAccessibilityDelegate;
import tabs.listeners.TabAccessibilityDelegate;

import view.pointer.PointerIconProvider;

import collapsing.CollapsingItem;
import collapsing.CollapsingListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements PointerIconProvider through applyPointerIcons and CollapsingListener through the
 * three collapsing callbacks below.
 */
public class VTabLayoutWithIcon extends RelativeLayout implements PointerIconProvider, CollapsingListener {
    private static final String TAG = "VTabLayoutWithIcon";
    public boolean applyGlobalTheme = false;
    public ImageView firstIcon;
    public float iconWidth;
    public float collapseIconWidth;
    public int firstIconPaddingEnd, firstIconPaddingEndLandscape;
    public LinearLayout rightIconsLayout;
    public HoverEffect hoverEffect;
    public int backgroundDrawableRes;
    public boolean collapsingTabLayout;
    public int orientation;
    public int titlePadding;
    public long timestamp = 0;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public VTabLayout tabLayout;
    public int uiMode;
    public int dividerColorRes;
    /**
     * Field initializers run after the RelativeLayout super constructor, so getContext() already
     * returns the context here; the constructor's final setBlurEnable call applies this value.
     */
    public boolean blurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();// 玻璃效果，是否进行模糊处理
    private final HashMap<Integer, Boolean> viewOriginalVisibilities = new HashMap<>();
    private final HashMap<Integer,Integer> systemBarOriginalHeightMap = new HashMap<>();
    private final HashMap<Integer,Integer> systemBarOriginalPaddingMap = new HashMap<>();
    /**
     * Keeps 10 when no attributes are given; with type 10 the tab layout wraps its content width
     * and the icons get separate expanded and collapsed widths.
     */
    public int tabLayoutType = 10;
    public int backgroundColorRes;
    public boolean systemBlurBackground;
    /**
     * Held in pixels; 0 or a value taller than the view means onDraw draws no divider.
     */
    public float dividerHeight = 0;
    public final boolean showDivider = true;
    public boolean embedToolBar = false;

    public final Paint dividerPaint;
    /**
     * One instance is reused and returned by every getCollapsingItem call.
     */
    public final CollapsingItem collapsingItem = new CollapsingItem();
    public final ContextBridge contextBridge;

    public VTabLayoutWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayoutWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contextBridge = ResMapManager.byRomVer(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
        boolean overSea = VRomVersionUtils.isOverSeas();
        // Without attributes no child is built and tabLayout, the icons and rightIconsLayout stay
        // null, so the icon and padding setters need the attribute path to have run.
        if (attrs != null) {
            // Reads the "style" attribute with no namespace and falls back to the title style when
            // it is absent.
            int resId = attrs.getAttributeResourceValue(null, "style", R.style.Vigour_Widget_VTabLayout_Title);
            orientation = contextBridge.getResources().getConfiguration().orientation;
            tabLayout = new VTabLayout(contextBridge, null, 0, resId);
            tabLayout.setId(R.id.vigour_tabLayout);
            // The container itself is skipped by accessibility; the tab layout is exposed and
            // placed before this view in traversal order.
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            tabLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            VViewUtils.setAccessibilityTraversalBefore(tabLayout, this);
            collapsingTabLayout = tabLayout.isCollapsingTabLayout;
            tabLayoutType = tabLayout.getTabLayoutType();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "initView isCollapsingTabLayout:" + collapsingTabLayout + ", mTabLayoutType:" + tabLayoutType);
            }
            RelativeLayout.LayoutParams tabLayoutParams;
            if (tabLayoutType == 10) {
                tabLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            // The tab layout's own colour, blur and background are switched off so only this
            // container's background and blur show behind the tabs.
            tabLayout.setBackgroundColorResId(0);
            tabLayout.setFollowSystemBackgroundColor(false);
            tabLayout.setBlurEnable(false);
            tabLayout.setBackground(null);
            backgroundDrawableRes = VRomVersionUtils.isAarOverSeas() ? R.drawable.torviria_vtablayout_background_solid_vos5_0 : R.drawable.torviria_vtablayout_background_solid_rom13_0;
            //分割线
            dividerHeight = VResUtils.getDimensionPixelSize(contextBridge, VRomVersionUtils.isOverSeas() ?
                    R.dimen.torviria_vtablayout_divider_height_vos5_0 : VDeviceUtils.isPad() ?
                    R.dimen.torviria_vtablayout_divider_height_pad_rom15_0 : R.dimen.torviria_vtablayout_divider_height_rom13_5);
            dividerColorRes = VGlobalThemeUtils.getGlobalIdentifier(contextBridge,
                    R.color.torviria_vtablayout_divider_color_rom13_0, applyGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
            addView(tabLayout, tabLayoutParams);
            uiMode = contextBridge.getResources().getConfiguration().uiMode;
            backgroundColorRes = tabLayout.cardStyleActive ? R.color.torviria_vtablayout_bg_card_color_rom13_0 :
                    R.color.torviria_vtablayout_bg_color_rom13_0;
            // Converts the dp height for the current orientation to pixels and then adds vertical
            // padding; for example, if dp2Px turns 52 dp into 156 px and the paddings are 6 and 6,
            // the result is 168 px.
            int tabLayoutHeight = VPixelUtils.dp2Px(orientation == Configuration.ORIENTATION_LANDSCAPE ? tabLayout.landscapeLayoutHeight : tabLayout.tabLayoutHeight);
            tabLayoutHeight += tabLayout.getPaddingTop() + tabLayout.getPaddingBottom();
            titlePadding = VResUtils.getDimensionPixelSize(contextBridge, VRomVersionUtils.isOverSeas() ?
                    R.dimen.torviria_vtablayout_title_tab_padding_start_end_vos7_0 :
                    R.dimen.torviria_vtablayout_title_tab_padding_start_end_rom16_0);
            int iconPaddingEndLandscape = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_icon_padding_start_end_landscape);
            int iconColor = VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
            // 类型10使用展开/收起两种图标宽度，其余类型使用固定宽度
            if (tabLayoutType == 10) {
                iconWidth = VResUtils.getDimensionPixelOffset(contextBridge, overSea ? R.dimen.torviria_vtablayout_expand_icon_width_vos7_0 : R.dimen.torviria_vtablayout_expand_icon_width_rom16_0);
                collapseIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, overSea ? R.dimen.torviria_vtablayout_collapse_icon_width_vos7_0 : R.dimen.torviria_vtablayout_collapse_icon_width_rom16_0);
            } else {
                // Both widths are the same for non-10 types, so setCoordinatorOffsetChanged always
                // computes a width of iconWidth and a scale of 1.
                iconWidth = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_vtablayout_sub_icon_width_rom16_0);
                collapseIconWidth = VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.torviria_vtablayout_sub_icon_width_rom16_0);
            }
            firstIconPaddingEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_first_icon_padding_end);
            firstIconPaddingEndLandscape = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_first_icon_padding_end_landscape);
            rightIconsLayout = new LinearLayout(contextBridge);
            rightIconsLayout.setVisibility(GONE);
            rightIconsLayout.setId(R.id.right_linear_layout);
            rightIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The icon strip is as tall as the tab layout, including its padding.
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tabLayoutHeight);
            if (VDeviceUtils.isPad()) {
                // Pads use the landscape end padding. The title padding is subtracted, so an end
                // padding of 24 px and a title padding of 16 px give an 8 px margin.
                layoutParams.rightMargin = firstIconPaddingEndLandscape - titlePadding;
            } else {
                layoutParams.rightMargin = firstIconPaddingEnd - titlePadding;
            }

            if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                rightIconsLayout.setGravity(Gravity.BOTTOM);
            } else {
                rightIconsLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
            // This rule references the strip by id before the strip is added; RelativeLayout
            // resolves it at layout time, so the tabs end where the icon strip begins.
            tabLayoutParams.addRule(RelativeLayout.START_OF, rightIconsLayout.getId());
            firstIcon = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(firstIcon);
            firstIcon.setScaleType(ImageView.ScaleType.CENTER);
            firstIcon.setId(R.id.vigour_first_icon);
            firstIcon.setVisibility(GONE);

            int mainViewHeight = tabLayoutHeight;
            // Only style 16 with type 10 gives the icons a dedicated main height; otherwise they
            // match the tab layout height.
            if (VRomVersionUtils.isDomesticStyle16(contextBridge) && tabLayoutType == 10) {
                mainViewHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            RelativeLayout.LayoutParams firstIconLayoutParams = new RelativeLayout.LayoutParams((int) iconWidth, mainViewHeight);

            firstIcon.setMaxWidth(mainViewHeight);

            secondIcon = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(secondIcon);
            secondIcon.setId(R.id.vigour_second_icon);
            secondIcon.setScaleType(ImageView.ScaleType.CENTER);
            secondIcon.setVisibility(GONE);

            RelativeLayout.LayoutParams secondIconLayoutParams = new RelativeLayout.LayoutParams((int) iconWidth, mainViewHeight);

            thirdIcon = new ImageView(contextBridge);
            VViewUtils.setClickAnimByTouchListener(thirdIcon);
            thirdIcon.setId(R.id.vigour_third_icon);
            thirdIcon.setScaleType(ImageView.ScaleType.CENTER);
            thirdIcon.setVisibility(GONE);
            RelativeLayout.LayoutParams thirdIconLayoutParams = new RelativeLayout.LayoutParams((int) iconWidth, mainViewHeight);
            // Children are added third, second, first, so in a left-to-right layout the first icon
            // sits at the end edge.
            rightIconsLayout.addView(thirdIcon, thirdIconLayoutParams);
            rightIconsLayout.addView(secondIcon, secondIconLayoutParams);
            rightIconsLayout.addView(firstIcon, firstIconLayoutParams);
            VViewUtils.setAccessibilityTraversalBefore(rightIconsLayout, this);
            firstIcon.setFocusable(true);
            secondIcon.setFocusable(true);
            thirdIcon.setFocusable(true);
            // Aligns the strip to the parent's end and lines up its bottom with the tab layout's
            // bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(ALIGN_BOTTOM, this.tabLayout.getId());
            addView(rightIconsLayout, layoutParams);
            firstIcon.setAccessibilityDelegate(new IconTabAccessibilityDelegate(this));
            secondIcon.setAccessibilityDelegate(new IconTabAccessibilityDelegate(this));
            thirdIcon.setAccessibilityDelegate(new IconTabAccessibilityDelegate(this));
            tabLayout.setAccessibilityDelegate(new TabAccessibilityDelegate(this, tabLayout));
            // hoverEffect is still null at this point; setHoverEffect passes the real instance to
            // the tab layout later.
            tabLayout.setHoverEffect(hoverEffect);
            // Called last so that the blur callback finds backgroundDrawableRes and
            // backgroundColorRes already set when it applies the background colour.
            setBlurEnable(blurEnabled);
        }
    }

    /**
     * These overrides only delegate to RelativeLayout; declaring them final keeps subclasses from
     * changing how children are attached.
     */
    @Override
    public final boolean addViewInLayout(View view, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(view, index, params);
    }

    @Override
    public final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
                                   boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public View getMaskView() {
        return null;
    }

    public ImageView getFirstIconView() {
        return firstIcon;
    }

    public ImageView getSecondIconView() {
        return secondIcon;
    }

    public ImageView getThirdIconView() {
        return thirdIcon;
    }

    public VTabLayout getVTabLayout() {
        return tabLayout;
    }

    @Override
    public final void applyPointerIcons(ArrayList pointerIconViews,
                                  ArrayList viewPointerWidth,
                                  ArrayList viewPointerHeight,
                                  View view) {
        VTabLayoutWithIcon iconLayout = (VTabLayoutWithIcon) view;

        // Tabs without a TabView are skipped, so the lists hold only the tabs that have one,
        // followed by all three icons whether or not they are visible.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            VTabLayoutInternal.TabView vTabView = tabLayout.getTabAt(i).tabView;
            if (vTabView != null) {
                addViewSize(pointerIconViews, viewPointerWidth, viewPointerHeight, vTabView);
            }
        }
        addViewSize(pointerIconViews, viewPointerWidth, viewPointerHeight, firstIcon);
        addViewSize(pointerIconViews, viewPointerWidth, viewPointerHeight, secondIcon);
        addViewSize(pointerIconViews, viewPointerWidth, viewPointerHeight, thirdIcon);
        PointerIconSetter.applyIcons(pointerIconViews, iconLayout);
    }

    /**
     * Appends the view, its width in dp and its height in dp to three parallel lists, so the same
     * index refers to the same view in each list.
     */
    public final void addViewSize(ArrayList views, ArrayList viewPointerWidth, ArrayList viewPointerHeight, View view) {
        VCollectionUtils.addItem(views, view);
        int[] widthHeight = VViewUtils.getViewWidthHeight(view);
        int pxToDp = VPixelUtils.px2dp(contextBridge, widthHeight[0]);
        int pyToDp = VPixelUtils.px2dp(contextBridge, widthHeight[1]);
        VCollectionUtils.addItem(viewPointerWidth, pxToDp);
        VCollectionUtils.addItem(viewPointerHeight, pyToDp);
    }

    /**
     * Takes no action before collapsing begins.
     */
    @Override
    public final void collapsingPrepare(View suidAnimView) {
    }

    @Override
    public final void collapsingOthers(float collapsingProgress, int heightOffset) {
        // Only the progress is used; heightOffset is ignored.
        setCoordinatorOffsetChanged(collapsingProgress);
    }

    @Override
    public final CollapsingItem getCollapsingItem(float collapsingProgress, int heightOffset) {
        // Marks the shared item as collapsing with this view as its target and returns the same
        // object each time.
        collapsingItem.doCollapsing = true;
        collapsingItem.collapsingView = this;
        return collapsingItem;
    }

    /**
     * Does anything only on pads and only when both a hover effect and a view are present.
     */
    public final void updateHoverTarget(ImageView view) {
        if (!VDeviceUtils.isPad()) {
            return;
        }
        if (hoverEffect == null || view == null) {
            return;
        }
        if (view.getVisibility() == VISIBLE) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Uses the measured size when there is one, otherwise a positive layout-param size,
            // otherwise 0; before the first layout a 48 px-wide param gives 48.
            int realTargetWidth = view.getWidth() > 0 ? view.getWidth() : (layoutParams.width > 0 ? layoutParams.width : 0);
            int realTargetHeight = view.getHeight() > 0 ? view.getHeight() : (layoutParams.height > 0 ? layoutParams.height : 0);
            // Converts pixels to dp with the system density; for example, 144 px at density 3.0
            // gives 48 dp.
            int targetWidthIndp = (int) Math.round(realTargetWidth / Resources.getSystem().getDisplayMetrics().density);
            int targetHeightIndp = (int) Math.round(realTargetHeight / Resources.getSystem().getDisplayMetrics().density);
            // A size that rounds below 1 dp registers no hover target.
            if (targetWidthIndp < 1 || targetHeightIndp < 1) {
                return;
            }

            int bound = 8;
            // Uses the smaller side as the corner radius, so a 48x40 dp icon gets radius 40, with
            // a fixed bound of 8.
            int cornerRadius = Math.min(targetWidthIndp, targetHeightIndp);

            hoverEffect.addHoverTarget(view, new SingleScene(), cornerRadius, cornerRadius, bound);
        } else {
            // A view that is not visible has its hover targets cleared instead.
            hoverEffect.clearTargetsByParent(view);
        }
        // Target positions are refreshed after both adding and clearing.
        hoverEffect.updateTargetsPosition(view);
    }

    /**
     * Hides the whole strip when none of the three icons counts as visible under
     * VViewUtils.isVisibility, so it takes no space next to the tabs.
     */
    public final void updateRightLayoutVisibility() {
        boolean firstVisible = VViewUtils.isVisibility(firstIcon);
        boolean secondVisible = VViewUtils.isVisibility(secondIcon);
        boolean thirdVisible = VViewUtils.isVisibility(thirdIcon);
        if (!firstVisible && !secondVisible && !thirdVisible) {
            VViewUtils.setVisibility(rightIconsLayout, GONE);
        } else {
            VViewUtils.setVisibility(rightIconsLayout, VISIBLE);
        }
    }

    /**
     * 设置背景的Drawable
     *
     * @param resId 颜色ID
     */
    public void setBackgroundColorResId(int resId) {
        // The id is stored before the early return so a later blur callback can still apply it.
        backgroundColorRes = resId;
        // With a global theme or the system blur background drawn, only the resource id is stored;
        // the blur callback applies it when no system blur background is used.
        if (applyGlobalTheme || blurEnabled && systemBlurBackground) {
            return;
        }
        int color = VResUtils.getColor(contextBridge, resId);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBackgroundColorResId color: #" + Integer.toHexString(color));
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "updateBackgroundDrawableColor: #" + Integer.toHexString(color));
        }
        // Reuses the current LayerDrawable when one is installed, otherwise loads a fresh one; the
        // layer with the background id must be a GradientDrawable for the cast to hold.
        Drawable backgroundDrawable = getBackground();
        LayerDrawable backgroundLayerDrawable = null;
        if (backgroundDrawable instanceof LayerDrawable) {
            backgroundLayerDrawable = (LayerDrawable) backgroundDrawable;
        } else {
            backgroundLayerDrawable = (LayerDrawable) VResUtils.getDrawable(contextBridge, backgroundDrawableRes);
        }
        GradientDrawable backgroundGradientDrawable = (GradientDrawable) backgroundLayerDrawable.findDrawableByLayerId(R.id.vtablayout_background_drawable);
        backgroundGradientDrawable.setColor(color);

        // Set in both branches, which installs the freshly loaded drawable when there was no
        // LayerDrawable before.
        setBackground(backgroundLayerDrawable);
    }

    public void setCardStyle(boolean cardStyleActive) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setCardStyle:" + cardStyleActive);
        }
        tabLayout.setCardStyle(cardStyleActive);
        // Reads the flag back from the tab layout instead of using the argument, so the colour
        // follows whatever state the tab layout ends up in.
        backgroundColorRes = tabLayout.cardStyleActive ? R.color.torviria_vtablayout_bg_card_color_rom13_0 :
                R.color.torviria_vtablayout_bg_color_rom13_0;
        setBackgroundColorResId(backgroundColorRes);
    }

    public void setCoordinatorOffsetChanged(float coordinatorOffsetChanged) {
        // Layouts that do not collapse ignore the offset and only log.
        if (!collapsingTabLayout) {
            VLogUtils.d(TAG, "setCoordinatorOffsetChanged isCollapsingTabLayout = false");
            return;
        }
        if (tabLayout != null) {
            // The tab layout gets the offset first; the icon scaling that follows may stop early
            // without affecting it.
            tabLayout.applyCoordinatorOffset(coordinatorOffsetChanged, false);
            if (firstIcon == null) {
                VLogUtils.e("IconAnimation", "ImageView is null. Aborting update.");
                return;
            }

            float startWidthF = collapseIconWidth ;
            float endWidthF = iconWidth;
            // Starts from iconWidth and moves by the width difference times the offset, then
            // clamps to the range. With iconWidth 48 and collapseIconWidth 36, an offset of -0.5
            // gives 48 + 12 × -0.5 = 42, an offset of -1 gives 36, and any positive offset is
            // clamped to 48.
            float targetWidthF = (float)(endWidthF + (endWidthF - startWidthF) * coordinatorOffsetChanged);
            if (targetWidthF < startWidthF) targetWidthF = startWidthF;
            else if (targetWidthF > endWidthF) targetWidthF = endWidthF;
            int targetWidth = (int) targetWidthF;
            Drawable drawable = firstIcon.getDrawable();
            if (drawable == null) {
                VLogUtils.w(TAG, "Drawable is null. Cannot update icon.");
                return;
            }
            // Falls back to the view's measured size when the drawable has no intrinsic size; if
            // both are missing, no scaling is applied.
            int baseIntrinsicWidth = drawable.getIntrinsicWidth();
            int baseIntrinsicHeight = drawable.getIntrinsicHeight();
            if (baseIntrinsicWidth <= 0 || baseIntrinsicHeight <= 0) {
                baseIntrinsicWidth = firstIcon.getWidth();
                baseIntrinsicHeight = firstIcon.getHeight();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "Intrinsic dimensions invalid, using view dimensions: " + baseIntrinsicWidth + "x" + baseIntrinsicHeight);
                }
            }
            if (baseIntrinsicWidth <= 0 || baseIntrinsicHeight <= 0) {
                VLogUtils.e(TAG, "Both intrinsic and view dimensions are invalid. Aborting update.");
                return;
            }
            // The scale is relative to the expanded width, so a target of 42 with iconWidth 48
            // gives 0.875, and 36 gives 0.75.
            float targetScale = targetWidth / iconWidth;
            // The pivot is the centre of the first icon's drawable (or view) size, and the same
            // pivot and scale are used for all three icons.
            float pivotX = baseIntrinsicWidth / 2.0f;
            float pivotY = baseIntrinsicHeight / 2.0f;
            if (firstIcon != null) {
                firstIcon.setPivotX(pivotX);
                firstIcon.setPivotY(pivotY);
                firstIcon.setScaleX(targetScale);
                firstIcon.setScaleY(targetScale);
            }

            if (secondIcon != null) {
                secondIcon.setPivotX(pivotX);
                secondIcon.setPivotY(pivotY);
                secondIcon.setScaleX(targetScale);
                secondIcon.setScaleY(targetScale);
            }
            if (thirdIcon != null) {
                thirdIcon.setPivotX(pivotX);
                thirdIcon.setPivotY(pivotY);
                thirdIcon.setScaleX(targetScale);
                thirdIcon.setScaleY(targetScale);
            }

            if (VLogUtils.sIsDebugOn)
            {
                VLogUtils.d(TAG, "Scaling: BaseW=" + baseIntrinsicWidth + ", TargetW=" + targetWidth + ", Scale=" + targetScale);
            }
        }
    }

    /**
     * 设置分割线透明度
     *
     * @param alpha float
     */
    public void setDividerAlpha(float alpha) {
        int color = VResUtils.getColor(contextBridge, dividerColorRes);
        if (!showDivider) {
            VLogUtils.d(TAG, "isShowDivider is false");
            return;
        }
        Drawable backgroundDrawable = getBackground();
        // Makes sure a LayerDrawable background is installed, loading one from
        // backgroundDrawableRes if needed, before the divider is repainted.
        LayerDrawable backgroundNewDrawable = (LayerDrawable) (backgroundDrawable instanceof LayerDrawable ? backgroundDrawable : VResUtils.getDrawable(contextBridge, backgroundDrawableRes));
        setBackground(backgroundNewDrawable);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setDividerAlpha:" + alpha + " dividerColor:" + Integer.toHexString(VViewUtils.colorPlusAlpha(color, alpha)) + " mDividerHeight:" + dividerHeight);
        }
        if (contextBridge != null) {
            // Combines the divider colour with the given alpha; invalidate makes onDraw repaint
            // the divider with the new paint colour.
            dividerPaint.setColor(VViewUtils.colorPlusAlpha(VResUtils.getColor(contextBridge,dividerColorRes),alpha));
            invalidate();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the stored orientation is updated; no size set up in the constructor is recomputed.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
        }
        // On a uiMode change, such as switching night mode, setBlurEnable runs again so the
        // callback re-resolves the background colour for the new mode.
        if (uiMode != newConfig.uiMode) {
            setBlurEnable(blurEnabled);
            int iconColor = VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
            int firstVisibility = firstIcon != null ? firstIcon.getVisibility() : GONE;
            int secondVisibility = secondIcon != null ? secondIcon.getVisibility() : GONE;
            int thirdVisibility = thirdIcon != null ? thirdIcon.getVisibility() : GONE;
            // Embedding is applied again because the blur callback may have set a coloured
            // background that embedding needs to clear.
            if (embedToolBar) {
                setEmbedToolBar(true);
            }
            // Stored last so that the comparison above runs against the previous mode.
            uiMode = newConfig.uiMode;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when the divider height is zero or negative, or taller than the view.
        if (!showDivider || dividerHeight <= 0 || !(dividerHeight <= getHeight())) {
            return;
        }
        // Fills a strip at the bottom edge; with a height of 100 and a divider of 2, it covers y
        // 98 to 100 across the full width.
        canvas.drawRect(0, getHeight() - dividerHeight, getWidth(), getHeight(), dividerPaint);
    }

    /**
     * 设置透明度，同时更新分割线透明度
     */
    public void setBlurAlpha(float blurAlpha) {
        // Applies the same alpha to the blur material and to the divider.
        VBlurUtils.setMaterialAlpha(VTabLayoutWithIcon.this,blurAlpha);
        setDividerAlpha(blurAlpha);
    }

    public void setBlurEnable(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        VBlurUtils.setBlurEffect(this, 2, false, blurEnabled, applyGlobalTheme, false, 1, new BlurCallback() {
            @Override
            public void onBlurResult(boolean useGoogleBlurBg) {
                // Stored before setBackgroundColorResId is called so its check for a system blur
                // background sees the new result.
                systemBlurBackground = useGoogleBlurBg;
                if (!useGoogleBlurBg) {
                    if (!applyGlobalTheme) {
                        setBackgroundColorResId(backgroundColorRes);
                    }
                }
            }
        });
    }

    /**
     * Another name for setBlurEnable with the same behaviour.
     */
    public void setBlurEnabled(boolean blurEnabled) {
        setBlurEnable(blurEnabled);
    }

    /**
     * Stored unchanged and used directly by onDraw as the divider's height in pixels.
     */
    public void setDividerHeight(float dividerDp) {
        this.dividerHeight = dividerDp;
    }

    public void setEmbedToolBar(boolean isEmbed) {
        embedToolBar = isEmbed;
        if (embedToolBar) {
            setBlurEnable(false);
            // Cleared after setBlurEnable(false), whose callback can install a coloured background
            // when it reports no system blur.
            setBackground(null);
            if (rightIconsLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) rightIconsLayout.getLayoutParams();
                if (layoutParams != null) {
                    // Embedded mode removes the strip's end margin so the icons reach the edge.
                    layoutParams.setMarginEnd(0);
                    rightIconsLayout.setLayoutParams(layoutParams);
                }
            }
        }
        // The flag is forwarded to the tab layout either way, and its divider alpha is set to 0
        // even when embedding is turned off.
        if (tabLayout != null) {
            tabLayout.setEmbedToolBar(embedToolBar);
            tabLayout.setDividerAlpha(0f);
        }
    }

    public void setFirstIconListener(OnClickListener onClickListener) {
        // Needs the icon built by the attribute path of the constructor.
        firstIcon.setOnClickListener(onClickListener);
    }

    public void setFirstIconVisible(int visible) {
        // Returns early when the visibility is unchanged, so hover targets and the strip are not
        // updated again.
        if (firstIcon.getVisibility() == visible) {
            return;
        }
        VViewUtils.setVisibility(firstIcon, visible);
        updateHoverTarget(firstIcon);
        updateRightLayoutVisibility();
    }

    /**
     * Passes the effect to the tab layout and then registers or clears the hover target of each
     * icon based on its current visibility.
     */
    public void setHoverEffect(HoverEffect hoverEffect) {
        this.hoverEffect = hoverEffect;
        if (tabLayout != null) {
            tabLayout.setHoverEffect(hoverEffect);
        }
        updateHoverTarget(firstIcon);
        updateHoverTarget(secondIcon);
        updateHoverTarget(thirdIcon);
    }

    public void setMaterialGroupId(int materialGroupId) {
        // Forced background update is switched off before the group id is set.
        VBlurUtils.setMaterialForceUpdateBg(this, false);
        VBlurUtils.setMaterialGroupId(this, materialGroupId);
    }

    public void setOnTabButtonClickListener(OnTabButtonClickListener l) {
    }

    public void setSecondIconListener(OnClickListener onClickListener) {
        secondIcon.setOnClickListener(onClickListener);
    }

    /**
     * Same flow as the first icon: skip when unchanged, then update the hover target and the
     * strip's visibility.
     */
    public void setSecondIconVisible(int visible) {
        if (secondIcon.getVisibility() == visible) {
            return;
        }
        VViewUtils.setVisibility(secondIcon, visible);
        updateHoverTarget(secondIcon);
        updateRightLayoutVisibility();
    }

    public void setTabLayoutPaddingBottom(int bottom) {
        // Changes only the bottom padding and keeps the start, top and end values as they are.
        tabLayout.setPadding(tabLayout.getPaddingStart(), tabLayout.getPaddingTop(), tabLayout.getPaddingEnd(), bottom);
    }

    public void setTabLayoutPaddingTop(int top) {
        // Changes only the top padding and keeps the start, end and bottom values as they are.
        tabLayout.setPadding(tabLayout.getPaddingStart(), top, tabLayout.getPaddingEnd(), tabLayout.getPaddingBottom());
    }

    public void setThirdIconIconListener(OnClickListener onClickListener) {
        thirdIcon.setOnClickListener(onClickListener);
    }

    public void setThirdIconVisible(int visible) {
        // Same flow as the other icons: skip when unchanged, then update the hover target and the
        // strip's visibility.
        if (thirdIcon.getVisibility() == visible) {
            return;
        }
        VViewUtils.setVisibility(thirdIcon, visible);
        updateHoverTarget(thirdIcon);
        updateRightLayoutVisibility();
    }

    public interface OnTabButtonClickListener {
    }
}
