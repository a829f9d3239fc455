/*
 * Lays out a rounded-corner sheet container whose corner radius, background color, shadow and blur
 * follow the system theme unless overridden. The constructor reads the global-theme flag, computes
 * the radius, sets a 150dp minimum height and, when a feature flag is on, builds a five-step grid
 * rule for the grid delegate. Most setters only store state that later calls read:
 * updateCornerRadius, getBlurParams and setBlurEnable all consult the same corner, blur-window and
 * blur-radius fields, so blur settings must be made before setBlurEnable. Theme callbacks lead
 * into setViewDefaultColor or the dynamic color, and setBackground records the drawable that
 * updateBackground reapplies.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.blur.BlurCallback;
import app.blur.BlurEffectConfig;
import app.blur.BlurCornerConfig;

import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointDetail;
import breakpoint.GridStyle;

import callback.DefaultBlurCallback;
import callback.NightModeBlurCallback;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.dimen.DimenValues;
import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.InsetsUtils;

import app.dimen.GridHost;
import gridrule.GridRule;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 背景颜色和圆角大小自适应跟随系统，同时继承自LinearLayout
 */
public class VCustomRoundRectLayout extends LinearLayout
        implements VThemeIconUtils.ISystemColorRom14, GridHost, BreakPointChangeListener {

    /**
     * When true, onLayout uses a plain 12dp elevation and skips the reflective light-source
     * shadow.
     */
    public boolean showBeforeShadow = false;
    public boolean shadowEnabled = true;
    public final GridDelegate gridContainer;
    public GridRuleListener gridRuleListener;
    public final Context context;
    public boolean followSystemRadius = true; // 是否自适应系统圆角
    public boolean followSystemColor = true; // 是否自适应系统颜色
    public Drawable backgroundDrawable;
    /**
     * -1 means no dynamic color; any other value makes setBackgroundColor ignore its argument
     * while followSystemColor is on.
     */
    public int dynamicColor = -1;
    /**
     * Last radius applied; updateCornerRadius compares against it to skip blur updates when
     * nothing changed.
     */
    public int cornerRadius; // 圆角大小
    public boolean cardStyle; // 是否是el1风格,用于确定色值
    public boolean applyGlobalTheme = false; // 是否应用全局主题
    /**
     * 模糊相关配置，只能通过方法设置
     */
    public boolean blurEnabled = false;
    public boolean blurWindow = false;
    public boolean blurAutoClipToOutline = false;

    /**
     * Each "Set" flag lets setBlurEnable and getBlurParams tell a value never set apart from an
     * explicit false or 0.
     */
    public boolean blurNightModeSet = false;
    public boolean blurNightMode = false;
    public boolean blurContentTypeSet = false;
    public int blurContentType = 0;
    public BlurEffectConfig blurParams;
    /**
     * -1 means unset for both blurType and blurRadius; a set blurRadius replaces every other blur
     * corner radius.
     */
    public int blurType = -1;
    public int blurRadius = -1; // 模糊半径
    /**
     * -1 means the radius is derived from the system; any other value wins in updateCornerRadius
     * and getSystemRadius.
     */
    public int customCornerRadius = -1; //自定义应用的圆角

    /**
     * Receives every break point change that onBreakPointChange forwards.
     */
    public interface GridRuleListener {
        void onRuleChanged(BreakPointChange breakPointChange);
    }

    public void setGridRuleListener(GridRuleListener gridRuleListener) {
        this.gridRuleListener = gridRuleListener;
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        InsetsUtils.updateNavigationHeight(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        int minHeight = VPixelUtils.dp2Px(context, 150);
        // Runs before gridContainer exists; it touches only radius and blur fields, and since
        // blurWindow is still false here, any blur corner it sets ends at 0.
        updateCornerRadius();
        setMinimumHeight(minHeight);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.2");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, true, "GridView");
        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr);
        // The grid rule is built only under this feature flag; otherwise the constructor gives the
        // grid delegate no rule.
        if (VFeatureUtils.isFeatureOffice6_0()) {
            // All five break points share thresholds 480, 920, 2400 and levels 2, 4, 8; they
            // differ in level (1, 2, 4, 8, 16), column count (2, 4, 8, 12, 12), design width and
            // margins, and the last two match in everything but level.
            GridRule gridRule = new GridRule();

            BreakPoint breakPoint1 = new BreakPoint();
            breakPoint1.level = 1;
            breakPoint1.defaultLevel = 2;
            breakPoint1.levels = new ArrayList<>();
            breakPoint1.widthThresholds = new ArrayList<>();
            breakPoint1.level = 1;
            breakPoint1.levels.add(2);
            breakPoint1.levels.add(4);
            breakPoint1.levels.add(8);
            breakPoint1.widthThresholds.add(480);
            breakPoint1.widthThresholds.add(920);
            breakPoint1.widthThresholds.add(2400);
            breakPoint1.designWidth = 200;
            breakPoint1.columnCount = 2;
            breakPoint1.margin = 8;
            breakPoint1.padding = 8;
            breakPoint1.gutter = 8;
            GridStyle gridStyle1 = new GridStyle();
            BreakPointDetail breakPointDetail1 = new BreakPointDetail();

            BreakPoint breakPoint2 = new BreakPoint();
            breakPoint2.level = 1;
            breakPoint2.defaultLevel = 2;
            breakPoint2.levels = new ArrayList<>();
            breakPoint2.widthThresholds = new ArrayList<>();
            breakPoint2.level = 2;
            breakPoint2.levels.add(2);
            breakPoint2.levels.add(4);
            breakPoint2.levels.add(8);
            breakPoint2.widthThresholds.add(480);
            breakPoint2.widthThresholds.add(920);
            breakPoint2.widthThresholds.add(2400);
            breakPoint2.designWidth = 524;
            breakPoint2.columnCount = 4;
            breakPoint2.margin = DimenValues.MediumWidthLevel.margin;
            breakPoint2.padding = DimenValues.MediumWidthLevel.padding;
            breakPoint2.gutter = 8;
            GridStyle gridStyle2 = new GridStyle();
            BreakPointDetail breakPointDetail2 = new BreakPointDetail();

            BreakPoint breakPoint3 = new BreakPoint();
            breakPoint3.level = 1;
            breakPoint3.defaultLevel = 2;
            breakPoint3.levels = new ArrayList<>();
            breakPoint3.widthThresholds = new ArrayList<>();
            breakPoint3.level = 4;
            breakPoint3.levels.add(2);
            breakPoint3.levels.add(4);
            breakPoint3.levels.add(8);
            breakPoint3.widthThresholds.add(480);
            breakPoint3.widthThresholds.add(920);
            breakPoint3.widthThresholds.add(2400);
            breakPoint3.designWidth = 920;
            breakPoint3.columnCount = 8;
            breakPoint3.margin = DimenValues.LargeWidthLevel.margin;
            breakPoint3.padding = DimenValues.LargeWidthLevel.padding;
            breakPoint3.gutter = 8;
            GridStyle gridStyle3 = new GridStyle();
            BreakPointDetail breakPointDetail3 = new BreakPointDetail();

            BreakPoint breakPoint4 = new BreakPoint();
            breakPoint4.level = 1;
            breakPoint4.defaultLevel = 2;
            breakPoint4.levels = new ArrayList<>();
            breakPoint4.widthThresholds = new ArrayList<>();
            breakPoint4.level = 8;
            breakPoint4.levels.add(2);
            breakPoint4.levels.add(4);
            breakPoint4.levels.add(8);
            breakPoint4.widthThresholds.add(480);
            breakPoint4.widthThresholds.add(920);
            breakPoint4.widthThresholds.add(2400);
            breakPoint4.designWidth = 2400;
            breakPoint4.columnCount = 12;
            breakPoint4.margin = DimenValues.ExtraLargeWidthLevel.margin;
            breakPoint4.padding = DimenValues.ExtraLargeWidthLevel.padding;
            breakPoint4.gutter = 8;
            GridStyle gridStyle4 = new GridStyle();
            BreakPointDetail breakPointDetail4 = new BreakPointDetail();

            BreakPoint breakPoint5 = new BreakPoint();
            breakPoint5.level = 1;
            breakPoint5.defaultLevel = 2;
            breakPoint5.levels = new ArrayList<>();
            breakPoint5.widthThresholds = new ArrayList<>();
            breakPoint5.level = 16;
            breakPoint5.levels.add(2);
            breakPoint5.levels.add(4);
            breakPoint5.levels.add(8);
            breakPoint5.widthThresholds.add(480);
            breakPoint5.widthThresholds.add(920);
            breakPoint5.widthThresholds.add(2400);
            breakPoint5.designWidth = 2400;
            breakPoint5.columnCount = 12;
            breakPoint5.margin = DimenValues.ExtraLargeWidthLevel.margin;
            breakPoint5.padding = DimenValues.ExtraLargeWidthLevel.padding;
            breakPoint5.gutter = 8;
            GridStyle gridStyle5 = new GridStyle();
            BreakPointDetail breakPointDetail5 = new BreakPointDetail();

            // Each addAndNext call appends the filled change and returns a fresh one, so the list
            // ends up holding change1 through change5 in that order.
            BreakPointChange change1 = new BreakPointChange();
            change1.breakPoint = breakPoint1;
            change1.gridConfig = gridStyle1;
            change1.spanInfo = breakPointDetail1;
            ArrayList<BreakPointChange> changes = gridRule.breakPointChanges;
            BreakPointChange change2 = addAndNext(changes, change1);
            change2.breakPoint = breakPoint2;
            change2.gridConfig = gridStyle2;
            change2.spanInfo = breakPointDetail2;
            BreakPointChange change3 = addAndNext(changes, change2);
            change3.breakPoint = breakPoint3;
            change3.gridConfig = gridStyle3;
            change3.spanInfo = breakPointDetail3;
            BreakPointChange change4 = addAndNext(changes, change3);
            change4.breakPoint = breakPoint4;
            change4.gridConfig = gridStyle4;
            change4.spanInfo = breakPointDetail4;
            BreakPointChange change5 = addAndNext(changes, change4);
            change5.breakPoint = breakPoint5;
            change5.gridConfig = gridStyle5;
            change5.spanInfo = breakPointDetail5;
            // The last change has no successor, so it is appended directly instead of through
            // addAndNext.
            changes.add(change5);
            initGridRule(gridRule);
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }


    @Override
    public GridContainer getGridContainer() {
        return gridContainer;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public final void onBreakPointChange(BreakPointChange breakPointChange) {
        // Logs the new level; without a listener the change goes no further.
        VLogUtils.i("VCustomRoundRectLayout", "onBreakPointChange v GridOp" + breakPointChange.breakPoint.level);
        if (null != gridRuleListener) {
            gridRuleListener.onRuleChanged(breakPointChange);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid delegate sees configuration changes only under the same feature flag that built
        // the rule.
        if (VFeatureUtils.isFeatureOffice6_0()) {
            gridContainer.onConfigurationChanged(newConfig);
        }
        InsetsUtils.updateNavigationHeight(getContext());
        // Recomputed so the radius follows any change in the system fillet setting; it stays put
        // if customCornerRadius is set.
        updateCornerRadius();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Acts only when the size differs from the last layout; both fields start at 0, so the
        // first non-empty layout applies the elevation, while a layout that stays 0 by 0 never
        // does.
        if (lastHeight != b - t || lastWidth != r - l) {
            this.lastHeight = b - t;
            this.lastWidth = r - l;
            if (shadowEnabled) {
                if (showBeforeShadow) {
                    setElevation(VPixelUtils.dp2Px(this.context, 12));
                } else {
                    // On ROM 14 and above, the light-source methods are looked up on View by
                    // reflection; if either lookup or call throws, the catch falls back to the
                    // 12dp elevation.
                    if (VRomVersionUtils.getCurrentRomVersion() >= 14.0f) {
                        try {
                            Method setLightSourceGeometry = View.class.getMethod("setLightSourceGeometry", float.class,
                                float.class, float.class, float.class);
                            Method setLightSourceAlpha = View.class.getMethod("setLightSourceAlpha", float.class,
                                float.class);
                            setElevation(138.0f);
                            setLightSourceGeometry.setAccessible(true); //保护模式下
                            setLightSourceGeometry.invoke(this, 0f, 1200f, 10000f, 5650f);
                            setLightSourceAlpha.setAccessible(true); //保护模式下
                            setLightSourceAlpha.invoke(this, 0f, 0.28f);
                            // Redraws so the new light-source settings show.
                            invalidate();
                        } catch (Exception exception) {
                            setElevation(VPixelUtils.dp2Px(this.context, 12));
                        }
                    } else {
                        setElevation(VPixelUtils.dp2Px(this.context, 12));
                    }
                }
            } else {
                setElevation(0);
            }
        }
    }

    /**
     * 是否启用阴影效果，默认开启
     */
    public void setShadowEffect(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setShowBeforeShadow(boolean showBeforeShadow) {
        this.showBeforeShadow = showBeforeShadow;
    }

    public int lastHeight;
    public int lastWidth;

    /**
     * 更新圆角
     */
    public final void updateCornerRadius() {
        // A custom radius short-circuits all system lookups; only -1 leads to computing one.
        int newRadius = customCornerRadius;
        if (newRadius == -1) {
            // From ROM 15 the theme utility decides; below it the level-1 dimension is the
            // default, and only with followSystemRadius on ROM 14 are fillet levels 0 to 3 mapped,
            // any other level keeping level 1.
            if (VRomVersionUtils.getMergedRomVersion(context) >= 15) {
                newRadius = VThemeIconUtils.getFilletByStyle(context, 103, followSystemRadius);
            } else {
                newRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                if (followSystemRadius && VRomVersionUtils.getMergedRomVersion(getContext()) >= 14) {
                    switch (VThemeIconUtils.getSystemFilletLevel()) {
                        case 0:
                            newRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0);
                            break;
                        case 1:
                            newRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                            break;
                        case 2:
                            newRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2);
                            break;
                        case 3:
                            newRadius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3);
                            break;
                    }
                }
            }
        }
        // An unchanged radius skips every blur call; for example, a first call that yields 0 while
        // cornerRadius is still 0 applies nothing.
        if (cornerRadius != newRadius) {
            cornerRadius = newRadius;
            if (blurAutoClipToOutline) {
                // 使用系统的clip，圆角在outline处理
                VBlurUtils.setBlurCornerRadius(this, newRadius);
            } else {
                // Without outline clipping, only the first two corners get the radius and the
                // other two stay 0.
                VBlurUtils.setBlurCornerRadius(this, newRadius, newRadius, 0, 0);
            }
            // 更新圆角
            if (!blurWindow) {
                // Later calls override earlier ones: a non-window blur ends at 0 and a set
                // blurRadius overrides both; for example, blurWindow false and blurRadius 24 leave
                // 24.
                VBlurUtils.setBlurCornerRadius(this, 0f);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }


    public void setFollowSystemRadius(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
        // Unlike setCornerRadius, this recomputes right away.
        updateCornerRadius();
    }

    public void setCornerRadius(int radius) {
        // Only stored; the blur corners change at the next updateCornerRadius, such as from
        // setFollowSystemRadius or a configuration change, though getSystemRadius returns it at
        // once.
        this.customCornerRadius = radius;
    }

    /**
     * 是否开启模糊
     */
    public void setBlurEnable(boolean blur) {
        this.blurEnabled = blur;
        if (!this.blurWindow) {
            // Goes through the overridden setBackground, so the transparent drawable is also what
            // updateBackground later reapplies.
            setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // Parameters are built now from the current fields, so window, radius, type, content type
        // and clip settings must be set before this call.
        BlurEffectConfig blurParams = getBlurParams();
        // Night mode is passed as 1 or 0 with the night-mode callback only if setBlurNightMode was
        // called; otherwise 0 with the default callback.
        if (blurNightModeSet) {
            VBlurUtils.setBlurEffect(this, 4, blurParams,
                this.blurWindow, this.blurEnabled, this.applyGlobalTheme, false, blurNightMode ? 1 : 0,
                1, 12, new NightModeBlurCallback(this));
        } else {
            VBlurUtils.setBlurEffect(this, 4, blurParams,
                this.blurWindow, this.blurEnabled, this.applyGlobalTheme, false, 0,
                1, 12, new DefaultBlurCallback(this));
        }
    }

    public void setBlurAutoClipToOutline(boolean autoClipToOutline) {
        this.blurAutoClipToOutline = autoClipToOutline;
    }

    /**
     * 只有在模糊开启时才会切换
     */
    public final void updateBlurClip(boolean autoClipToOutline) {
        // A no-op unless blur is on and the flag actually changes; unlike
        // setBlurAutoClipToOutline, it also switches the material clip and reapplies the corners.
        if (blurEnabled && this.blurAutoClipToOutline != autoClipToOutline) {
            this.blurAutoClipToOutline = autoClipToOutline;
            if (blurAutoClipToOutline) {
                // 使用系统的clip，圆角在outline处理
                VBlurUtils.setMaterialClip(this, true);
                VBlurUtils.setBlurCornerRadius(this, cornerRadius);
            } else {
                VBlurUtils.setMaterialClip(this, false);
                VBlurUtils.setBlurCornerRadius(this, cornerRadius, cornerRadius, 0, 0);
            }
            // 更新圆角
            if (!blurWindow) {
                // Same override order as in updateCornerRadius: non-window blur ends at 0, a set
                // blurRadius wins.
                VBlurUtils.setBlurCornerRadius(this, 0f);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }

    /**
     * Custom parameters are returned as given; otherwise a new config is built on each call from
     * the current fields.
     */
    private BlurEffectConfig getBlurParams() {
        BlurEffectConfig blurParams = this.blurParams;
        if (blurParams == null) {
            blurParams = new BlurEffectConfig();

            BlurCornerConfig cornerConfigWindow;
            if (this.blurAutoClipToOutline) {
                blurParams.cornerEnabled = true;
                blurParams.clipToOutline = true;
                cornerConfigWindow = new BlurCornerConfig(cornerRadius);
            } else {
                blurParams.cornerEnabled = true;
                blurParams.clipToOutline = false;
                cornerConfigWindow = new BlurCornerConfig(cornerRadius, cornerRadius);
            }
            // 窗口模糊
            if (!blurWindow) {
                cornerConfigWindow = new BlurCornerConfig(0f);
            }
            // For example, blurAutoClipToOutline false, blurWindow true, cornerRadius 30 and
            // blurRadius -1 give BlurCornerConfig(30, 30); blurRadius 24 would give
            // BlurCornerConfig(24).
            blurParams.cornerConfig = blurRadius != -1 ? new BlurCornerConfig(blurRadius) : cornerConfigWindow;
            if (blurType != -1) {
                blurParams.blurType = blurType;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBlurUtils", "setBlurType");
                }
            }
            if (blurContentTypeSet) {
                blurParams.setContentType(blurContentType);
            }
            // The config itself paints no color.
            blurParams.backgroundColor = Color.TRANSPARENT;
        }
        return blurParams;
    }

    public void setUseCustomBlurParams(BlurEffectConfig blurParams) {
        this.blurParams = blurParams;
    }

    public void setBlurContentType(int blurContentType) {
        // The flag is what makes a content type of 0 still get applied.
        blurContentTypeSet = true;
        this.blurContentType = blurContentType;
    }

    public void setBlurNightMode(boolean nightMode) {
        blurNightModeSet = true;
        blurNightMode = nightMode;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    /**
     * 窗口模糊，开启毛玻璃效果
     */
    public void setBlurWindow(boolean blurWindow) {
        this.blurWindow = blurWindow;
    }

    /**
     * 设置模糊半径
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * 更新色值
     */
    public final void updateBackground() {
        // When following the system, the theme utility gets this layout as the callback target;
        // otherwise the last recorded drawable is restored.
        if (followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, this);
        } else {
            setBackground(backgroundDrawable);
        }
    }

    /**
     * EL1风格，用于确定背景色值
     */
    public void setBackgroundCardStyle(boolean card) {
        this.cardStyle = card;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        // Recorded so updateBackground can reapply it once followSystemColor is off.
        this.backgroundDrawable = background;
    }

    @Override
    public void setBackgroundColor(int color) {
        // A stored dynamic color overrides the argument; after setMyDynamicColor, for example,
        // setBackgroundColor with red still paints the dynamic color while following the system.
        if (dynamicColor != -1 && followSystemColor) {
            super.setBackgroundColor(dynamicColor);
            backgroundDrawable = new ColorDrawable(dynamicColor);
        } else {
            super.setBackgroundColor(color);
            backgroundDrawable = new ColorDrawable(color);
        }
    }

    /**
     * 获取当前使用的圆角半径
     */
    public int getSystemRadius() {
        // A custom radius is returned in place of the cached corner radius, which stays untouched
        // so a later updateCornerRadius still sees the change.
        if (customCornerRadius != -1){
            return customCornerRadius;
        }
        return cornerRadius;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        // Every color callback except setMyDynamicColor falls back to the default resource color.
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        setViewDefaultColor();
    }

    @Override
    public final void setMyDynamicColor() {
        if (followSystemColor) {
            // Stored before setBackgroundColor, so the override branch there applies it.
            dynamicColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            setBackgroundColor(dynamicColor);
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float masterColor) {
        setViewDefaultColor();
    }

    @Override
    public final void setViewDefaultColor() {
        // Cleared first so setBackgroundColor uses the resource color instead of a previous
        // dynamic one.
        dynamicColor = -1;
        if (cardStyle) {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_card_color_rom14_0));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_color_rom14_0));
        }
    }


    /** Adds the change to the rule's list and hands back a new one for the next break point. */
    private static BreakPointChange addAndNext(ArrayList<BreakPointChange> changes, BreakPointChange change) {
        changes.add(change);
        return new BreakPointChange();
    }
}
