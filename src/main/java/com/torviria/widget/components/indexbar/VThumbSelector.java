/*
 * Draws a vertical index bar: header icons, a column of text entries and footer icons, with a
 * rounded highlight behind the selected row. Touches, hovers and accessibility scroll actions are
 * turned into selections and reported to a SlideListener. Sizes and colors live in the shared
 * thumbData object, which the constructor fills from XML attributes and the setters change later.
 * onMeasure picks full or simpled mode and fixes the size, then onDraw paints the highlight live
 * and the entries from a cached bitmap. The selection is a three-int array (shown row, data
 * position counting headers, index within its section), and every path that changes it goes
 * through updateCurrentPositions, which invalidates only when something changed.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import app.indexbar.ThumbConfiguration2;
import app.indexbar.TextLayoutUtils;
import app.dimen.DimenValues;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the view extends ImageView, onDraw calls super.onDraw first, so any drawable set on the
 * view is painted underneath the highlight and the entry bitmap.
 */
public class VThumbSelector extends ImageView {
    /**
     * Reflective getter for a system property. It is static, so vibrate fills it on first use and
     * every instance then shares it.
     */
    public static Method systemPropertyGetMethod;
    /**
     * Cached rendering of all header icons, text entries and footer icons. onDraw rebuilds it when
     * it is missing, when its size no longer matches the content area, or when needsRedraw is set.
     */
    public Bitmap alphabetBitmap;
    /**
     * Canvas over alphabetBitmap. drawIcons draws into it, so it must exist before drawIcons is
     * called, which onDraw ensures by creating it first.
     */
    public Canvas bitmapCanvas;
    /**
     * Height of the last built bitmap. onDraw compares it with getMeasuredHeight to decide on a
     * rebuild.
     */
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * Source of resources, display metrics and system services. The constructor chooses it, with
     * an isolated color resource set when the global theme applies.
     */
    public final ContextBridge contextBridge;
    public String customRoleDescription;
    /**
     * Scale factor from getCurrentDensity. It is copied into thumbData.scale and used for the
     * default auto-switch height.
     */
    public float density;
    public boolean followColor;
    public boolean followSystemScaling;
    /**
     * 0 puts the column at the top, 2 at the bottom, and any other value (the constructor sets 1)
     * centers it; see calculateStartY.
     */
    public int gravity;
    /**
     * Tri-state: 0 means not yet read, 1 means haptic feedback is on, -1 means off. vibrate reads
     * it once and then reuses the cached value.
     */
    public int hapticFeedbackState;
    public boolean hovering = false;
    /**
     * Row under a hover pointer, or -1. It is used for the highlight only while hovering is true.
     */
    public int hoverPosition = -1;
    /**
     * Tri-state like hapticFeedbackState. 1 only when the system property read in vibrate equals
     * "1".
     */
    public int lraSupportState;
    /**
     * Orientation and portrait flag as last seen. onConfigurationChanged compares them with the
     * new configuration to decide on a relayout.
     */
    public int orientation;
    public boolean portrait;
    public Vibrator vibrator;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True from DOWN or MOVE until UP or CANCEL. While it is set, touches outside the column are
     * still handled and setActivePosition is ignored.
     */
    public boolean touching = false;
    /**
     * Slot 0 is the row in the shown column, slot 1 the data position (headers, then contents,
     * then footers), slot 2 the index inside that section. -1 means none. The array is replaced as
     * a whole, never edited in place.
     */
    public int[] currentPositions = {-1, -1, -1};
    /**
     * Stays false until the first successful onDraw. Color updates invalidate only after that.
     */
    public boolean hasDrawn = false;
    public final ThumbConfiguration2 thumbData;
    /**
     * The mode actually in use, set by onMeasure from forceSimpledMode, enableAutoSwitch and the
     * available height.
     */
    public boolean simpledMode = false;
    /**
     * Threshold in pixels from XML or setAutoSwitchHeight. 0 means getAutoSwitchHeight falls back
     * to a density-based default.
     */
    public int autoSwitchHeight;
    public boolean enableAutoSwitch;
    public boolean forceSimpledMode;
    /**
     * Lazily resolved threshold read by getAutoSwitchHeight. Setting it back to 0 makes the next
     * read recompute it.
     */
    public int cachedAutoSwitchHeight;
    /**
     * Set by a measure, a configuration change, a gravity change or a text color change so the
     * next onDraw rebuilds the letter bitmap even when its size is unchanged.
     */
    public boolean needsRedraw;
    /**
     * May be null. Every call site checks it before notifying.
     */
    public SlideListener slideListener;

    public interface OnSimpleChangedListener {
    }

    /**
     * onSlideStart fires on DOWN and onSlide on MOVE or an accessibility scroll, each only when
     * the selection changed. onSlideEnd fires on every UP or CANCEL. The position passed is the
     * data position, slot 1 of the selection.
     */
    public interface SlideListener {
        void onSlide(View view, int position);

        void onSlideEnd(View view);

        void onSlideStart(View view, int position);
    }

    /**
     * Called after each touch event that onTouchEvent handles, with the three selection values and
     * the vertical center of the touched row. The body is empty here, so a subclass can override
     * it to follow the finger.
     */
    public void onTouchPositionChanged(MotionEvent event, boolean isTouchInArea, int clickedPosition, int listPosition, int realPosition, float itemCenterY) {
    }

    /**
     * Uses 0 as the default style attribute, so the styleable defaults come from the theme style
     * chosen in the three-argument constructor.
     */
    public VThumbSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styleable attributes into thumbData. Each dimension keeps a resource id when one
     * is usable, so it can be resolved again later; otherwise it caches the raw value, or falls
     * back to a default dimen when the value is 0.
     */
    public VThumbSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every list starts empty rather than null, so later iteration and size calls need no null
        // checks.
        ThumbConfiguration2 config = new ThumbConfiguration2();
        config.itemHeight = 0.0f;
        config.textHeight = 0.0f;
        config.marginResId = -1;
        config.headerIcons = new ArrayList<>();
        config.footerIcons = new ArrayList<>();
        config.alphabetList = new ArrayList<>();
        config.contents = new ArrayList<>();
        this.thumbData = config;
        this.followSystemScaling = false;
        this.gravity = 1;
        this.enableAutoSwitch = false;
        this.forceSimpledMode = false;
        this.slideListener = null;
        VLogUtils.i("vindexbar_6.1.0.1_VThumbSelector", "init ");
        VReflectionUtils.setNightMode(this, 0);
        int theme = R.style.Vigour_Widget_VThumbSelector;
        // Under a global theme, and not on the overseas build, the bridge loads an isolated color
        // resource set; otherwise it is the plain bridge for the ROM version.
        if (VGlobalThemeUtils.isApplyGlobalTheme(context) && !VRomVersionUtils.isAarOverSeas()) {
            this.contextBridge = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.global_theme_color_index_bar);
        } else {
            this.contextBridge = ResMapManager.byRomVer(context);
        }
        this.orientation = getResources().getConfiguration().orientation;
        this.portrait = VDisplayUtils.isScreenOrientationPortrait(this.contextBridge);
        // Must come after contextBridge is assigned, because getCurrentDensity reads display
        // metrics and the density mode through it.
        this.density = getCurrentDensity();
        TypedArray a2 = ResMapManager.obtainTypedArray(this.contextBridge, attrs, R.styleable.VThumbSelector, defStyle, theme);
        this.thumbData.context = this.contextBridge;
        this.thumbData.scale = this.density;
        this.thumbData.romVersion = VRomVersionUtils.getMergedRomVersion(this.contextBridge);
        // Text size: a usable resource id is kept in marginResId. Otherwise the dimension is
        // cached in marginCache, and a value of 0 (attribute absent) switches marginResId to the
        // default text-size dimen.
        int t_textSize = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorTextSize, -1);
        this.thumbData.marginResId = t_textSize;
        if (!VResUtils.isAvailableResId(t_textSize)) {
            float txtSize = a2.getDimension(R.styleable.VThumbSelector_thumbSelectorTextSize, 0.0f);
            this.thumbData.marginCache = txtSize;
            if (0.0f == txtSize) {
                this.thumbData.marginResId = R.dimen.vigour_tmbsel_new_text_size_rom16_0;
            }
        }
        int t_textColor = -1;
        // Newer ROMs and the overseas build default to one text color resource and older ROMs to
        // another. An explicit attribute wins in both branches.
        if (VRomVersionUtils.isAarOverSeas() || !VRomVersionUtils.isRomLessThanOS5_0(this.thumbData.romVersion)) {
            t_textColor = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorTextColor, R.color.torviria_vindexbar_text_color_rom15_0);
        } else {
            t_textColor = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorTextColor, R.color.torviria_vindexbar_text_color);
        }
        this.thumbData.textColorResId = t_textColor;
        // The active width, height and radius follow the same three-way resolution as the text
        // size: a resource id, else a cached raw dimension, else a default dimen when that
        // dimension is 0.
        int t_spacing = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorActiveWidth, -1);
        this.thumbData.spacingResId = t_spacing;
        if (!VResUtils.isAvailableResId(t_spacing)) {
            float val = a2.getDimension(R.styleable.VThumbSelector_thumbSelectorActiveWidth, 0.0f);
            this.thumbData.spacingCache = val;
            if (0.0f == val) {
                this.thumbData.spacingResId = R.dimen.vigour_tmbsel_active_width_rom16_0;
            }
        }
        int t_lineHeight = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorActiveHeight, -1);
        this.thumbData.lineHeightResId = t_lineHeight;
        if (!VResUtils.isAvailableResId(t_lineHeight)) {
            float val2 = a2.getDimension(R.styleable.VThumbSelector_thumbSelectorActiveHeight, 0.0f);
            this.thumbData.lineHeightCache = val2;
            if (0.0f == val2) {
                this.thumbData.lineHeightResId = R.dimen.vigour_tmbsel_active_height_rom16_0;
            }
        }
        int t_padding = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorActiveRadius, -1);
        this.thumbData.paddingResId = t_padding;
        if (!VResUtils.isAvailableResId(t_padding)) {
            float val3 = a2.getDimension(R.styleable.VThumbSelector_thumbSelectorActiveRadius, 0.0f);
            this.thumbData.paddingCache = val3;
            if (0.0f == val3) {
                this.thumbData.paddingResId = R.dimen.vigour_tmbsel_active_radius_rom16_0;
            }
        }
        int t_aciveColor = -1;
        // For newer ROMs or the overseas build, the default active color also depends on whether
        // the device is a pad. Older ROMs use a single default. An explicit attribute overrides
        // either default.
        if (!VRomVersionUtils.isRomLessThanOS5_0(this.thumbData.romVersion) || VRomVersionUtils.isAarOverSeas()) {
            if (VDeviceUtils.isPad()) {
                t_aciveColor = R.color.torviria_vindexbar_active_color_pad_rom15_0;
            } else {
                t_aciveColor = R.color.torviria_vindexbar_active_color_rom15_0;
            }
            t_aciveColor = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorActiveColor, t_aciveColor);
        } else {
            int t_aciveColor2 = R.color.torviria_vindexbar_active_color_rom14_0;
            t_aciveColor = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorActiveColor, t_aciveColor2);
        }
        this.thumbData.activeColorResId = t_aciveColor;
        // The selected (hover) color resource is whatever the active-color attribute references,
        // or a hover default when that attribute is not set.
        int t_selectColor = a2.getResourceId(R.styleable.VThumbSelector_thumbSelectorActiveColor, R.color.torviria_vindexbar_hover_color_rom14_0);
        this.thumbData.selectedColorResId = t_selectColor;
        // Defaults to the system-wide follow-color setting when the attribute is absent.
        this.followColor = a2.getBoolean(R.styleable.VThumbSelector_thumbSelectorFollowColor, VThemeIconUtils.getFollowSystemColor());
        // Truncated to whole pixels. The default 0 makes getAutoSwitchHeight use its density-based
        // value.
        this.autoSwitchHeight = (int) a2.getDimension(R.styleable.VThumbSelector_autoSwitchHeight, 0.0f);
        // Recycled only after every attribute has been read; the TypedArray must not be used past
        // this point.
        a2.recycle();
        // Focusable and clickable, so the view takes touch gestures and accessibility focus and
        // actions.
        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.1");
    }

    @Deprecated
    public List<Bitmap> getHeader() {
        return null;
    }

    /**
     * Always returns null; getFooterList returns the footer icons.
     */
    public List<Bitmap> getFooter() {
        return null;
    }

    /**
     * Returns slot 0, the shown row, which is -1 until something has been selected.
     */
    public int getCurrentActiveViewPosition() {
        if (this.currentPositions == null) {
            return -1;
        }
        return this.currentPositions[0];
    }

    @Deprecated
    public void setHeaderFooterIconW(float iconWidth) {
    }

    public void setHeaderFooterIconH(float iconHeight) {
    }

    @Deprecated
    public void setNeedUpdate(boolean update) {
        // Only true triggers a relayout; false is ignored.
        if (update) {
            requestLayout();
        }
    }

    /**
     * Relayouts only when setContents reports that the change needs one, so setting the same
     * content again costs nothing.
     */
    public void setAlphabetContent(List<VIndexBarContent> alphabetDataList) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            boolean needsLayout = tmb.setContents(alphabetDataList);
            if (needsLayout) {
                requestLayout();
            }
        }
    }

    /**
     * A null list is treated as empty. Each string is wrapped as a VIndexBarContent with the flag
     * false before being handed to setContents.
     */
    public void setAlphabet(List<String> list) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            List<String> alphabet = list == null ? new ArrayList<>() : list;
            ArrayList<VIndexBarContent> contents = new ArrayList<>();
            for (String text : alphabet) {
                contents.add(new VIndexBarContent(text, false));
            }
            if (tmb.setContents(contents)) {
                requestLayout();
            }
        }
    }

    /**
     * The column height in the current mode plus top and bottom padding. Without thumbData it is
     * just the padding.
     */
    public float getDrawHeight() {
        ThumbConfiguration2 tmb = this.thumbData;
        float totalHeight = tmb == null ? 0.0f : tmb.calculateListHeight(this.simpledMode);
        return totalHeight + getPaddingTop() + getPaddingBottom();
    }

    /**
     * A relayout happens only when the cached value differs. Passing 0 clears the cache, so the
     * next read falls back to the XML value or the default.
     */
    public void setAutoSwitchHeight(int height) {
        this.autoSwitchHeight = height;
        if (this.cachedAutoSwitchHeight != height) {
            this.cachedAutoSwitchHeight = height;
            requestLayout();
        }
    }

    /**
     * Resolved once and cached. With no XML or explicit value it becomes density times 1000; for
     * example density 3.0 gives 3000 px. setFollowSystemScaling clears the cache.
     */
    public int getAutoSwitchHeight() {
        if (this.cachedAutoSwitchHeight == 0) {
            if (this.autoSwitchHeight == 0) {
                this.cachedAutoSwitchHeight = (int) (this.density * 1000.0f);
            } else {
                this.cachedAutoSwitchHeight = this.autoSwitchHeight;
            }
        }
        return this.cachedAutoSwitchHeight;
    }

    /**
     * Relayouts only on a real change, since onMeasure is where the mode is decided.
     */
    public void setEnableAutoSwitchMode(boolean isEnable) {
        if (this.enableAutoSwitch != isEnable) {
            this.enableAutoSwitch = isEnable;
            requestLayout();
        }
    }

    @Deprecated
    public void setSimpledMode(boolean isSimpled) {
        setForceSimpledMode(isSimpled);
    }

    /**
     * Relayouts only when the new flag differs from the mode in use. For example, forcing on while
     * auto-switch already chose simpled mode just stores the flag, while turning force off from a
     * forced simpled mode requests layout.
     */
    public void setForceSimpledMode(boolean isSimpled) {
        if (this.forceSimpledMode != isSimpled) {
            this.forceSimpledMode = isSimpled;
            if (isSimpled != this.simpledMode) {
                requestLayout();
            }
        }
    }

    public void setOnSimpleChangedListener(OnSimpleChangedListener onSimpleChangedListener) {
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * Stores the flag and re-runs the theme color callbacks so the new choice takes effect at
     * once.
     */
    public void setFollowColor(boolean follow) {
        if (this.followColor != follow) {
            this.followColor = follow;
            updateSystemColors();
        }
    }

    /**
     * An empty or null value makes onInitializeAccessibilityNodeInfo use the default role
     * description string.
     */
    public void setCusRolDes(String customRoleDesc) {
        this.customRoleDescription = customRoleDesc;
    }

    /**
     * Gravity changes only where the column starts vertically (see calculateStartY), so
     * rebuilding the letter bitmap on the next draw is enough.
     */
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            this.needsRedraw = true;
            invalidate();
        }
    }

    /**
     * Top gravity starts at paddingTop and bottom gravity ends at the bottom padding, but
     * centering uses the full measured height and ignores padding. For example, height 1000 with a
     * list of 600 centers at 200; a list of 1100 gives -50, which the final clamp raises to 0.
     */
    public final float calculateStartY() {
        float startY;
        if (this.gravity == 0) {
            startY = getPaddingTop();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "calculateStartY GRAVITY_TOP startY=" + startY);
            }
        } else if (this.gravity == 2) {
            startY = (getMeasuredHeight() - getPaddingBottom()) - this.thumbData.calculateListHeight(this.simpledMode);
        } else {
            startY = (getMeasuredHeight() - this.thumbData.calculateListHeight(this.simpledMode)) / 2.0f;
        }
        return Math.max(0.0f, startY);
    }

    /**
     * Normally returns the bridge's display-metrics density. When system scaling is not followed
     * and DimenValues does not keep the app density, it uses the device's initial display density
     * instead, which may be 0 if that lookup fails.
     */
    public float getCurrentDensity() {
        float denstiy = this.contextBridge.getResources().getDisplayMetrics().density;
        if (!this.followSystemScaling && !DimenValues.keepsAppDensity(this.contextBridge)) {
            denstiy = getDefaultDisplayDensity();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "default density = ".concat(String.valueOf(denstiy)));
            }
        }
        return denstiy;
    }

    public float getCustomHeight() {
        ThumbConfiguration2 tmb = this.thumbData;
        return tmb != null ? tmb.itemHeightOverride : 0.0f;
    }

    /**
     * Reads the initial density of display 0 from the window manager service by reflection and
     * divides it by 160; for example 480 gives 3.0. Returns 0 when the service reports 0 or any
     * reflective step throws.
     */
    private float getDefaultDisplayDensity() {
        try {
            Class<?> wmsClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWM = wmsClass.getMethod("getWindowManagerService", new Class[0]);
            getWM.setAccessible(true);
            Object wm = getWM.invoke(wmsClass, new Object[0]);
            Method getDefault = wm.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            getDefault.setAccessible(true);
            int defaultDensity = ((Integer) getDefault.invoke(wm, 0)).intValue();
            if (defaultDensity == 0) {
                return 0.0f;
            }
            return defaultDensity / 160.0f;
        } catch (Exception e2) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("vindexbar_6.1.0.1_VThumbSelector", "getDefaultDisplayDensity," + e2);
            }
            return 0.0f;
        }
    }

    /**
     * Day-mode dynamic colors: the text gets neutral index 70 and the active highlight neutral
     * index 90. Only a text change sets needsRedraw, because text is baked into the bitmap while
     * the highlight is painted fresh on each draw.
     */
    public void updateDynamicColors() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            boolean isNeedInvalidate = false;
            int dynamicSelectedColor = VThemeIconUtils.getMyDynamicColorByType(this.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
            int dynamicHoverColor = VThemeIconUtils.getMyDynamicColorByType(this.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            if (tmb.textColor != dynamicSelectedColor) {
                tmb.textColor = dynamicSelectedColor;
                this.needsRedraw = true;
                isNeedInvalidate = true;
            }
            if (tmb.activeColor != dynamicHoverColor) {
                tmb.activeColor = dynamicHoverColor;
                isNeedInvalidate = true;
            }
            // Before the first draw nothing is invalidated; the first onDraw uses the new colors
            // anyway.
            if (this.hasDrawn && isNeedInvalidate) {
                invalidate();
            }
        }
    }

    /**
     * Night-mode variant: the same text color as day mode, but the highlight uses neutral index
     * 20.
     */
    public void updateDynamicColorsNightMode() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            boolean isNeedInvalidate = false;
            int dynamicDayModeSelectedColor = VThemeIconUtils.getMyDynamicColorByType(this.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
            int dynamicNightModeHoverColor = VThemeIconUtils.getMyDynamicColorByType(this.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
            if (tmb.textColor != dynamicDayModeSelectedColor) {
                tmb.textColor = dynamicDayModeSelectedColor;
                this.needsRedraw = true;
                isNeedInvalidate = true;
            }
            if (tmb.activeColor != dynamicNightModeHoverColor) {
                tmb.activeColor = dynamicNightModeHoverColor;
                isNeedInvalidate = true;
            }
            if (this.hasDrawn && isNeedInvalidate) {
                invalidate();
            }
        }
    }

    public void setThumbSystemColorNightModeRom14(int[] colors) {
    }

    public void setThumbSystemColorRom13AndLess(float deviceDefaultLightColor) {
    }

    public void setThumbSystemColorByDayModeRom14(int[] colors) {
    }

    /**
     * Zeroes every text, active and selected color field and its cache in thumbData. The bitmap is
     * marked for rebuild so the text picks up whatever color the getters now return.
     */
    public void resetColors() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            tmb.textColor = 0;
            tmb.textColorCache = 0;
            tmb.globalTextColor = 0;
            tmb.activeColor = 0;
            tmb.activeColorCache = 0;
            tmb.globalActiveColor = 0;
            tmb.selectedColor = 0;
            tmb.selectedColorCache = 0;
            this.needsRedraw = true;
            if (this.hasDrawn) {
                invalidate();
            }
        }
    }

    /**
     * Turns a data position (headers, then contents, then footers) into the three-slot selection.
     * For example, with 2 headers and 26 contents in full mode, position 5 gives [5, 5, 3].
     */
    public final int[] mapPositionToIndices(int clickPosition) {
        int[] result = new int[3];
        result[1] = clickPosition;
        ThumbConfiguration2 tmb = this.thumbData;
        if (clickPosition < tmb.getHeaderCount()) {
            result[0] = clickPosition;
            result[2] = clickPosition;
            return result;
        } else if (clickPosition >= tmb.getHeaderCount() + tmb.getContentCount()) {
            int footerIndex = clickPosition - (tmb.getHeaderCount() + tmb.getContentCount());
            int alphabetIndex = tmb.getHeaderCount() + tmb.getAlphabetListSize();
            result[0] = Math.max(footerIndex, 0) + alphabetIndex;
            result[2] = footerIndex;
            return result;
        } else {
            // In simpled mode the row is where the entry itself appears, or the "." placeholder
            // that hides it. If neither is found, slot 0 stays -1, so no highlight is drawn.
            if (this.simpledMode) {
                VIndexBarContent clickAlphabet = tmb.contents.get(clickPosition - tmb.getHeaderCount());
                int listIndex = -1;
                int index = 0;
                while (true) {
                    if (index >= tmb.getAlphabetListSize()) {
                        break;
                    }
                    VIndexBarContent listAlphabet = (VIndexBarContent) tmb.alphabetList.get(index);
                    boolean isEqual = clickAlphabet.equals(listAlphabet);
                    // a "." placeholder in simpled mode stands for the letters it hides
                    if (!isEqual && (!".".equals(listAlphabet.getContent()) || !listAlphabet.getPlacedContent().contains(clickAlphabet))) {
                        index++;
                    } else {
                        listIndex = index;
                        break;
                    }
                }
                result[0] = listIndex;
            } else {
                // In full mode the shown list matches the contents one to one, so the row equals
                // the data position.
                result[0] = clickPosition;
            }
            result[2] = clickPosition - tmb.getHeaderCount();
            return result;
        }
    }

    /**
     * Turns a y coordinate into a row index. Example: y 130, start 20 (which already holds
     * paddingTop), row height 25 gives (130-20)/25 = 4. The result is clamped to 0..totalCount-1,
     * so touches above or below the column select the first or last row.
     */
    public final int calculateTouchPosition(float eventY, float alphabetStartPos, float currentItemHeight) {
        // The int cast truncates toward zero, and the clamp below catches anything outside the row
        // range, including negatives from touches above the start.
        int rawPos = (int) ((eventY - alphabetStartPos) / currentItemHeight);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "calculateTouchPosition pos=" + rawPos + ",eventY=" + eventY + ",alphabetStartPos=" + alphabetStartPos + ",currentItemHeight=" + currentItemHeight);
        }
        int pos = Math.max(0, Math.min(this.thumbData.getTotalCount() - 1, rawPos));
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "calculateTouchPosition pos=" + pos);
        }
        return pos;
    }

    /**
     * Draws the icons into bitmapCanvas starting at row index and returns the next free row. Each
     * icon is tinted with the text color through SRC_IN and centered in a box no larger than the
     * row. Null or recycled icons are skipped and take no row.
     */
    public final int drawIcons(ArrayList list, float width, float itemHeight, float startY, int index) {
        ThumbConfiguration2 tmb = this.thumbData;
        PorterDuffColorFilter filter = new PorterDuffColorFilter(tmb.getTextColor(), PorterDuff.Mode.SRC_IN);
        Paint iconPaint = this.iconPaint;
        iconPaint.setColorFilter(filter);
        // The icon box is capped by the content width and the row height. For example, width 40
        // and an icon width of 60 give 40.
        float iconWidth = Math.min(width, tmb.getIconWidth());
        float iconHeight = Math.min(itemHeight, tmb.getIconHeight());
        float left = (width - iconWidth) / 2.0f;
        float topOffset = (itemHeight - iconHeight) / 2.0f;
        for (VIndexBarHeaderFooterIcon icon : (ArrayList<VIndexBarHeaderFooterIcon>) list) {
            if (icon != null && icon.getSmallIcon() != null && !icon.getSmallIcon().isRecycled()) {
                Bitmap smallIcon = icon.getSmallIcon();
                Rect src = new Rect(0, 0, smallIcon.getWidth(), smallIcon.getHeight());
                // Row top plus half the spare height. For example, index 2, row 50, start 20, icon
                // 30 gives 100 + 20 + 10 = 130.
                float top = index * itemHeight + startY + topOffset;
                Rect dst = new Rect((int) left, (int) top, (int) (left + iconWidth), (int) (top + iconHeight));
                this.bitmapCanvas.drawBitmap(smallIcon, src, dst, iconPaint);
                index++;
            }
        }
        return index;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        ThumbConfiguration2 tmb = this.thumbData;
        // With no entries, or with no content area, only super.onDraw runs and hasDrawn stays as
        // it was.
        if (tmb != null && tmb.getTotalCount() > 0) {
            float width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            float height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            if (!(width <= 0.0f) && !(height <= 0.0f)) {
                float alphabetStartPos = calculateStartY();
                float centerX = width / 2.0f + getPaddingLeft();
                float currentItemHeight = tmb.getItemHeight(this.simpledMode);
                int selectedPosition;
                Paint selectionPaint;
                int selectionColor;
                // An active hover takes precedence over the touch selection and uses activePaint
                // with the selected color; otherwise normalPaint with the active color highlights
                // slot 0.
                if (this.hovering && -1 != this.hoverPosition) {
                    selectedPosition = this.hoverPosition;
                    selectionPaint = this.activePaint;
                    selectionColor = tmb.getSelectedColor();
                } else {
                    selectedPosition = this.currentPositions[0];
                    selectionPaint = this.normalPaint;
                    selectionColor = tmb.getActiveColor();
                }
                selectionPaint.setColor(selectionColor);
                // The highlight is drawn directly on the view canvas each time, not into the
                // bitmap, so a selection change needs only an invalidate.
                if (selectedPosition >= 0) {
                    float activeWidth = Math.min(width, tmb.getSpacing());
                    float activeHeight = Math.min(currentItemHeight, tmb.getLineHeight());
                    float halfWidth = activeWidth / 2.0f;
                    // Centers the bar inside its row. For example, row 40, bar height 30, position
                    // 3 and start 100 give a top of 5 + 120 + 100 = 225 and a bottom of 255.
                    float top = (currentItemHeight - activeHeight) / 2.0f + (selectedPosition * currentItemHeight + alphabetStartPos);
                    // getPadding is used as both corner radii of the highlight.
                    canvas.drawRoundRect(new RectF(centerX - halfWidth, top, centerX + halfWidth, activeHeight + top), tmb.getPadding(), tmb.getPadding(), selectionPaint);
                }
                // letters and icons are drawn once into a cached bitmap and redrawn only when the size changes
                // or needsRedraw is set
                if (this.alphabetBitmap == null || this.bitmapWidth != width || this.bitmapHeight != getMeasuredHeight() || this.needsRedraw) {
                    ContextBridge bridge = this.contextBridge;
                    DisplayMetrics displayMetrics = bridge.getResources().getDisplayMetrics();
                    int newWidth = (int) width;
                    int newHeight = getMeasuredHeight();
                    // A new bitmap is created on every rebuild; it is as wide as the content area
                    // without padding, truncated to int, and as tall as the view, since rows are
                    // placed from the top of the view.
                    this.alphabetBitmap = Bitmap.createBitmap(displayMetrics, newWidth, newHeight, Bitmap.Config.ARGB_8888);
                    this.bitmapCanvas = new Canvas(this.alphabetBitmap);
                    VReflectionUtils.setCanvasNightMode(this.bitmapCanvas, 0);
                    this.bitmapWidth = newWidth;
                    this.bitmapHeight = newHeight;
                    this.needsRedraw = false;
                    Canvas bitmapCanvas = this.bitmapCanvas;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "createAlphabetBitmap width=" + width + ",height=" + height + ",startY=" + alphabetStartPos);
                    }
                    // Clears the new bitmap to fully transparent before anything is drawn into it.
                    bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // Headers take rows from 0, and the returned index is the first row for text.
                    int drawIndex = drawIcons(tmb.headerIcons, width, currentItemHeight, alphabetStartPos, 0);
                    Paint textPaint = this.textPaint;
                    if (textPaint != null) {
                        textPaint.setTextSize(tmb.getMargin());
                        textPaint.setColor(tmb.getTextColor());
                        textPaint.setTypeface(tmb.getTypeface());
                    }
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float textHeight = tmb.textHeight;
                    // Centers a textHeight box in the row, then subtracts the descent to reach the
                    // baseline. For example, row 40, textHeight 30 and descent 6 give 5 + 30 - 6 =
                    // 29.
                    float baselineOffset = (currentItemHeight - textHeight) / 2.0f + textHeight - Math.abs(fontMetrics.descent);
                    Rect textBounds = new Rect();
                    for (int index = 0; index < tmb.getAlphabetListSize(); index++) {
                        VIndexBarContent content = (VIndexBarContent) tmb.alphabetList.get(index);
                        String text;
                        // Null or empty entries draw as an empty string but still take a row.
                        if (content != null && !TextUtils.isEmpty(content.getContent())) {
                            text = content.getContent();
                        } else {
                            text = "";
                        }
                        float textWidth = textPaint.measureText(text);
                        float textX;
                        // Text wider than the content area starts at x 0 instead of being
                        // centered.
                        if (width <= textWidth) {
                            textX = 0.0f;
                        } else {
                            textX = (width - textWidth) / 2.0f;
                        }
                        float textY;
                        // A "." placeholder is raised by a quarter of the text height, so the dot
                        // sits nearer the row's middle.
                        if (".".equals(text)) {
                            textY = drawIndex * currentItemHeight + alphabetStartPos + baselineOffset - tmb.textHeight / 4.0f;
                        } else {
                            textY = drawIndex * currentItemHeight + alphabetStartPos + baselineOffset;
                            // On newer ROMs, text with complex script is re-centered by
                            // TextLayoutUtils; only the returned y (index 1) is used.
                            if (VRomVersionUtils.isGreaterThanVos6_0(bridge) && TextLayoutUtils.containsComplexScript(text)) {
                                textY = TextLayoutUtils.centerTextPosition(text, textPaint, textX, textY, textBounds)[1];
                            }
                        }
                        bitmapCanvas.drawText(text, textX, textY, textPaint);
                        drawIndex++;
                    }
                    // Footer icons continue right after the last text row.
                    drawIcons(tmb.footerIcons, width, currentItemHeight, alphabetStartPos, drawIndex);
                }
                // Drawn at paddingLeft and y 0, because row positions already include the start
                // offset, which in turn includes the top padding.
                canvas.drawBitmap(this.alphabetBitmap, getPaddingLeft(), 0.0f, null);
                this.hasDrawn = true;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visibility;
        // The first super call sets a measured size from the specs, so the current width and
        // height can be read. If either is 0, that size is kept and nothing else is measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        float currentWidth = getMeasuredWidth();
        float currentHeight = getMeasuredHeight();
        float maxContentWidth = 0.0f;
        if (currentWidth <= 0.0f || currentHeight <= 0.0f || this.textPaint == null || this.thumbData == null) {
            return;
        }
        // The paint is configured before measureItemHeight, because row heights are measured with
        // this paint's size and typeface.
        this.textPaint.setTextSize(this.thumbData.getMargin());
        this.textPaint.setColor(this.thumbData.getTextColor());
        this.textPaint.setTypeface(this.thumbData.getTypeface());
        this.thumbData.measureItemHeight(this.textPaint, this.simpledMode);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "onMeasure isForceSimpledMode=" + this.forceSimpledMode + ",enableAutoSwitch=" + this.enableAutoSwitch + ",autoSwitchHeight=" + getAutoSwitchHeight() + ",heightSize=" + currentHeight + ",内容高度=" + (this.thumbData.calculateFullListHeight() + getPaddingTop() + getPaddingBottom()));
        }
        // Simpled mode is forced, or auto-switch is on with a positive threshold and the height is
        // below the threshold or below the full column plus padding. For example, a threshold of
        // 3000 and a height of 2400 select simpled mode, as does a height of 3200 when the full
        // list needs 3500.
        boolean isSimpledMode = this.forceSimpledMode || (this.enableAutoSwitch && getAutoSwitchHeight() > 0 && ((currentHeight < ((float) getAutoSwitchHeight())) || currentHeight < this.thumbData.calculateFullListHeight() + ((float) getPaddingTop()) + ((float) getPaddingBottom())));
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "changeSimpledMode isSimpledMode=" + this.simpledMode + ",simpledMode=" + isSimpledMode);
        }
        if (this.simpledMode != isSimpledMode) {
            // Row heights are measured again for the new mode before they are used below.
            this.thumbData.measureItemHeight(this.textPaint, isSimpledMode);
        }
        if (isSimpledMode) {
            // Rows that fit, capped by getMaxHeight. For example, 900 / 60 gives 15. A row height
            // of 0 gives 0, which avoids dividing by zero.
            float sizeByCalc = Math.min(currentHeight, getMaxHeight());
            float itemHeightSimple = this.thumbData.getItemHeight(true);
            int maxShowNum = 0.0f == itemHeightSimple ? 0 : (int) (sizeByCalc / itemHeightSimple);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "changeSimpledMode maxShowNum=" + maxShowNum + ",MIN_SIMPLE_NUM=3");
            }
            this.thumbData.changeAlphabetListModel(maxShowNum, true);
            // Fewer than 4 rows hides the bar (INVISIBLE) but keeps its space; otherwise it is
            // VISIBLE.
            visibility = maxShowNum < 4 ? View.INVISIBLE : View.VISIBLE;
        } else {
            // Full mode passes 0 rows with false, so the shown list is rebuilt without the simpled
            // limit.
            this.thumbData.changeAlphabetListModel(0, false);
            visibility = View.VISIBLE;
        }
        setVisibility(visibility);
        if (this.simpledMode != isSimpledMode) {
            this.simpledMode = isSimpledMode;
        }
        // The shown list, row height or text may have changed, so the letter bitmap is rebuilt.
        this.needsRedraw = true;
        // Remaps the stored data position into the new shown list, so the highlight stays on the
        // same entry after a mode change.
        if (this.currentPositions != null && this.currentPositions.length > 1 && this.currentPositions[1] >= 0) {
            int[] newPositions = mapPositionToIndices(this.currentPositions[1]);
            updateCurrentPositions(newPositions);
        }
        // Only for a non-exact width does the bar widen to fit its widest entry or the highlight
        // width plus horizontal padding.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            for (VIndexBarContent alphabet : (ArrayList<VIndexBarContent>) this.thumbData.alphabetList) {
                int measure = (int) this.textPaint.measureText((alphabet == null || TextUtils.isEmpty(alphabet.getContent())) ? "" : alphabet.getContent());
                maxContentWidth = Math.max(maxContentWidth, measure);
            }
            // The width is at least the widest entry or the active width, whichever is larger,
            // plus the horizontal padding. For example, text of 24, active width 30 and padding 8
            // + 8 give 46 unless the current width is already larger.
            currentWidth = Math.max(currentWidth, Math.max(maxContentWidth, this.thumbData.getSpacing()) + (getPaddingRight() + getPaddingLeft()));
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            // Without an exact height, the column plus vertical padding is clamped between
            // getMinimumHeight and getMaxHeight.
            float desiredHeight = this.thumbData.calculateListHeight(this.simpledMode) + getPaddingTop() + getPaddingBottom();
            if (desiredHeight > getMaxHeight()) {
                currentHeight = getMaxHeight();
            } else if (desiredHeight < getMinimumHeight()) {
                currentHeight = getMinimumHeight();
            } else {
                currentHeight = desiredHeight;
            }
        }
        int measureWidth = (int) currentWidth;
        int measureHeight = (int) currentHeight;
        // The final size is passed back as exact specs, so the ImageView records exactly these
        // dimensions.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the start of the column to start plus the column height, edges
        // included.
        float alphabetStartPos = calculateStartY();
        boolean isTouchInArea = !(event.getY() < alphabetStartPos) && !(event.getY() > this.thumbData.calculateListHeight(this.simpledMode) + alphabetStartPos);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "onTouchEvent mIsTouching=" + this.touching + ",isTouchInArea=" + isTouchInArea);
        }
        // A touch that starts outside the column is not consumed. Once touching, later events
        // outside still count and are clamped to the first or last row.
        if (!this.touching && !isTouchInArea) {
            return false;
        }
        if (!isAccessibilityFocused()) {
            // Sent so accessibility focus follows the touch.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        float currentItemHeight = this.thumbData.getItemHeight(this.simpledMode);
        // With a zero row height or no entries, the event is not consumed.
        if (!(currentItemHeight <= 0.0f) && this.thumbData.getTotalCount() > 0) {
            float eventY = event.getY();
            int[] clickPositions = new int[3];
            int listPosition = calculateTouchPosition(eventY, alphabetStartPos, currentItemHeight);
            clickPositions[0] = listPosition;
            // Header rows use the same number in all three slots.
            if (listPosition < this.thumbData.getHeaderCount()) {
                clickPositions[1] = listPosition;
                clickPositions[2] = listPosition;
            } else if (listPosition >= this.thumbData.getHeaderCount() + this.thumbData.getAlphabetListSize()) {
                // Data positions for footers come after every header and content entry.
                int footerIndex = listPosition - (this.thumbData.getHeaderCount() + this.thumbData.getAlphabetListSize());
                if (footerIndex < 0) {
                    clickPositions[1] = -1;
                } else {
                    clickPositions[1] = this.thumbData.getContentCount() + this.thumbData.getHeaderCount() + footerIndex;
                }
                clickPositions[2] = footerIndex;
            } else if (this.simpledMode) {
                int contentIndex = listPosition - this.thumbData.getHeaderCount();
                // The index is clamped to the shown list, so a bad row can never index past it.
                int index = Math.max(0, Math.min(this.thumbData.getAlphabetListSize() - 1, contentIndex));
                VIndexBarContent clickAlphabet = (VIndexBarContent) this.thumbData.alphabetList.get(index);
                if (clickAlphabet.isPlaceHolder()) {
                    // pick the hidden letter by where inside the placeholder item the touch fell
                    VIndexBarContent placedAlphabet = null;
                    if (clickAlphabet.getPlacedContent() != null && !clickAlphabet.getPlacedContent().isEmpty()) {
                        int placedSize = clickAlphabet.getPlacedContent().size();
                        // Splits the row evenly among the hidden entries. For example, row 60 with
                        // 3 hidden gives 20 each; a touch 25 px into the row gives 1 with a
                        // remainder of 5, so it becomes 2 and picks entry 1. Exactly 20 px has no
                        // remainder and picks entry 0.
                        float placedItemHeight = currentItemHeight / placedSize;
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "calculateTouchPosition currentItemHeight=" + currentItemHeight + ",placedSize=" + placedSize);
                        }
                        float tapExtraHeight = (eventY - alphabetStartPos) % currentItemHeight;
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "calculateTouchPosition eventY=" + eventY + ",alphabetStartPos=" + alphabetStartPos);
                        }
                        int placedContentPos = (int) (tapExtraHeight / placedItemHeight);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "calculateTouchPosition placedContentPos=" + placedContentPos + ",splitHeight=" + placedItemHeight + ",spaceHeight=" + tapExtraHeight);
                        }
                        if (0.0f < tapExtraHeight % placedItemHeight) {
                            placedContentPos++;
                        }
                        placedAlphabet = (VIndexBarContent) clickAlphabet.getPlacedContent().get(Math.max(placedContentPos - 1, 0));
                    }
                    clickAlphabet = placedAlphabet;
                }
                // Searches the full content list for the chosen entry. If it is missing (or the
                // placeholder had nothing hidden), the data position is -1 and the section index
                // is whatever indexOf returned.
                int realPosition = this.thumbData.contents.indexOf(clickAlphabet);
                clickPositions[1] = (clickAlphabet == null || realPosition < 0) ? -1 : this.thumbData.getHeaderCount() + realPosition;
                clickPositions[2] = realPosition;
            } else {
                // In full mode, rows past the headers map straight to data positions.
                clickPositions[1] = listPosition;
                clickPositions[2] = listPosition - this.thumbData.getHeaderCount();
            }
            // Center of the touched row in view coordinates, passed to onTouchPositionChanged.
            float itemCenterY = (currentItemHeight / 2.0f) + (clickPositions[0] * currentItemHeight + alphabetStartPos);
            int action = event.getAction();
            switch (action) {
                // The start callback and vibration happen only when the selection actually
                // changed.
                case MotionEvent.ACTION_DOWN:
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "onTouchEvent DOWN click.pos：" + clickPositions[0] + ",data.list.pos：" + clickPositions[1] + ",real.pos：" + clickPositions[2]);
                    }
                    this.touching = true;
                    if (updateCurrentPositions(clickPositions)) {
                        vibrate();
                        if (this.slideListener != null) {
                            this.slideListener.onSlideStart(this, clickPositions[1]);
                            break;
                        }
                    }
                    break;
                // The gesture ends here: the final position updates the selection, and onSlideEnd is
                // called whether or not it changed.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "onTouchEvent UP|CANCEL");
                    }
                    // touching is cleared before the update, so setActivePosition works again
                    // right after the gesture.
                    this.touching = false;
                    updateCurrentPositions(clickPositions);
                    if (this.slideListener != null) {
                        this.slideListener.onSlideEnd(this);
                        break;
                    }
                    break;
                // announceSlide updates the selection, vibrates and notifies, but only on a change.
                case MotionEvent.ACTION_MOVE:
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "onTouchEvent MOVE click.pos：" + clickPositions[0] + ",data.list.pos：" + clickPositions[1] + ",real.pos：" + clickPositions[2]);
                    }
                    this.touching = true;
                    announceSlide(clickPositions);
                    onTouchPositionChanged(event, isTouchInArea, clickPositions[0], clickPositions[1], clickPositions[2], itemCenterY);
                    return true;
            }
            // Reached for DOWN, UP, CANCEL and any other action; MOVE returns earlier after
            // calling the same hook.
            onTouchPositionChanged(event, isTouchInArea, clickPositions[0], clickPositions[1], clickPositions[2], itemCenterY);
            return true;
        }
        return false;
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // While touch exploration is on, hover is left to the default handling so accessibility
        // services can use it.
        AccessibilityManager am = (AccessibilityManager) this.contextBridge.getSystemService("accessibility");
        if (am != null && am.isEnabled() && am.isTouchExplorationEnabled()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "In talkback mode, custom hover events are not executed");
            }
            return super.dispatchHoverEvent(event);
        }
        float alphabetStartPos = calculateStartY();
        // The same hit test as onTouchEvent, applied to the hover pointer.
        boolean isHoverInArea = !(event.getY() < alphabetStartPos) && !(event.getY() > this.thumbData.calculateListHeight(this.simpledMode) + alphabetStartPos);
        if (isHoverInArea) {
            float currentItemHeight = this.thumbData.getItemHeight(this.simpledMode);
            if (!(currentItemHeight <= 0.0f) && this.thumbData.getTotalCount() > 0) {
                int position = calculateTouchPosition(event.getY(), alphabetStartPos, currentItemHeight);
                int action = event.getAction();
                switch (action) {
                    // HOVER_MOVE and HOVER_ENTER mark the hovered row; HOVER_EXIT clears it.
                    // Hovering outside the column also clears it.
                    case MotionEvent.ACTION_HOVER_MOVE:
                    case MotionEvent.ACTION_HOVER_ENTER:
                        setHoverPosition(position);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        setHoverPosition(-1);
                        break;
                }
                return super.dispatchHoverEvent(event);
            }
        }
        // Hovers outside the column, or with no rows, clear any hover highlight.
        setHoverPosition(-1);
        return super.dispatchHoverEvent(event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // Exposed as a scrollable SeekBar with scroll and long-click actions. The content
        // description is the selected entry, and the role description is the custom one or a
        // default string.
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(getSelectedDescription(null));
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", TextUtils.isEmpty(this.customRoleDescription) ? getResources().getString(R.string.torviria_vindex_role_description_rom13_5) : this.customRoleDescription);
        info.setScrollable(true);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
    }

    /**
     * Falls back to the current selection when given null. A section index below 0 gives an empty
     * description; otherwise the data position is looked up, and "#" is replaced by a localized
     * string. Entries that are not text, such as icons, give "".
     */
    public final CharSequence getSelectedDescription(int[] clickableData) {
        if (clickableData == null) {
            clickableData = this.currentPositions;
        }
        if (clickableData != null && clickableData.length > 2 && clickableData[2] >= 0) {
            int position = clickableData[1];
            Object content = this.thumbData.getThumbItem(position)[0];
            if (content != null && (content instanceof CharSequence)) {
                if ("#".equals((CharSequence) content)) {
                    return VResUtils.getString(this.contextBridge, R.string.torviria_vindex_selected_special_symbols);
                }
                return (CharSequence) content;
            }
            return "";
        }
        return "";
    }

    /**
     * hovering is updated on every call, but a redraw is requested only when the row actually
     * changed.
     */
    public final void setHoverPosition(int position) {
        this.hovering = -1 != position;
        if (this.hoverPosition != position) {
            this.hoverPosition = position;
            invalidate();
        }
    }

    /**
     * Does nothing unless the selection changed. Otherwise it announces the new entry when touch
     * exploration is on, then vibrates and calls onSlide with the data position.
     */
    public final void announceSlide(int[] clickPositions) {
        if (!updateCurrentPositions(clickPositions)) {
            return;
        }
        // When not important for accessibility no announcement is made, but
        // vibration and the listener still run.
        if (getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO) {
            AccessibilityManager am = (AccessibilityManager) this.contextBridge.getSystemService("accessibility");
            if (am != null && am.isEnabled() && am.isTouchExplorationEnabled()) {
                // The selected entry is passed as the format argument of the announcement string.
                Object[] objArr = {getSelectedDescription(clickPositions)};
                ContextBridge bridge = this.contextBridge;
                try {
                    ((AccessibilityManager) bridge.getSystemService("accessibility")).interrupt();
                    announceForAccessibility(VResUtils.getString(bridge, R.string.torviria_vindex_selected, objArr));
                } catch (Exception e2) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.e("vindexbar_6.1.0.1_VThumbSelector", "accessibilityAction exception = " + e2);
                    }
                }
            }
        }
        vibrate();
        if (this.slideListener != null) {
            this.slideListener.onSlide(this, clickPositions[1]);
        }
    }

    /**
     * Counts as changed when slot 0 or slot 1 is non-negative and differs from the stored value.
     * For example, [3, 3, 1] to [3, 4, 2] changes via slot 1, while [-1, -1, -1] changes nothing.
     * The passed array itself is stored, so callers hand over a fresh array.
     */
    public final boolean updateCurrentPositions(int[] clickPositions) {
        boolean isChanged = false;
        boolean isValidFirst = clickPositions.length > 1 && clickPositions[0] >= 0 && this.currentPositions[0] != clickPositions[0];
        boolean isValidSecond = clickPositions.length > 1 && clickPositions[1] >= 0 && this.currentPositions[1] != clickPositions[1];
        if (isValidFirst || isValidSecond) {
            isChanged = true;
        }
        if (isChanged) {
            this.currentPositions = clickPositions;
            invalidate();
        }
        return isChanged;
    }

    /**
     * Vibrates only when a vibrator exists, a system property reads "1" and haptic feedback is
     * enabled. Both checks are made once per instance and cached, so later setting changes are not
     * seen by this view.
     */
    public final void vibrate() {
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) this.contextBridge.getSystemService("vibrator");
        }
        if (this.lraSupportState == 0) {
            String lvalue = "0";
            try {
                if (systemPropertyGetMethod == null) {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    Method method = systemProperties.getMethod("get", String.class, String.class);
                    systemPropertyGetMethod = method;
                }
                // Any failure in the lookup leaves "0", so the state becomes -1 and vibration
                // stays off.
                lvalue = (String) systemPropertyGetMethod.invoke(null, "persist.vivo.support.lra", "0");
            } catch (Exception e2) {
            }
            this.lraSupportState = "1".equals(lvalue) ? 1 : -1;
        }
        if (this.hapticFeedbackState == 0) {
            // A missing setting counts as enabled, since the default passed is 1.
            this.hapticFeedbackState = Settings.System.getInt(this.contextBridge.getContentResolver(), "haptic_feedback_enabled", 1) != 0 ? 1 : -1;
        }
        if (this.vibrator != null && 1 == this.lraSupportState && 1 == this.hapticFeedbackState) {
            Class<?> vibratorClass = this.vibrator.getClass();
            try {
                // vendor-specific haptic call, looked up by reflection
                Method vibratorProMethod = vibratorClass.getDeclaredMethod("vibratorPro", Integer.TYPE, Long.TYPE, Integer.TYPE);
                if (vibratorProMethod != null) {
                    vibratorProMethod.invoke(this.vibrator, 112, -1, -1);
                }
            } catch (Exception e3) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("vindexbar_6.1.0.1_VThumbSelector", "vibrate exception = " + e3);
                }
            }
        }
    }

    /**
     * Ignored while a finger is down, so the user's drag wins over programmatic updates. Negative
     * positions are ignored too, so the highlight cannot be cleared this way.
     */
    public void setActivePosition(int position) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbSelector", "setActivePosition=" + position + ", mIsTouching=" + this.touching);
        }
        if (!this.touching && position >= 0) {
            updateCurrentPositions(mapPositionToIndices(position));
        }
    }

    @Deprecated
    public void setActivePostion(int position) {
        setActivePosition(position);
    }

    /**
     * Returns -1 when there is no thumbData; otherwise the resolved active color.
     */
    public int getActiveColor() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1;
        }
        return tmb.getActiveColor();
    }

    /**
     * Color, radius and icon setters only invalidate (a text color also rebuilds the letter
     * bitmap). Width, text size and typeface setters request layout because they change measured
     * size or row height.
     */
    public void setActiveColor(int reference) {
        // Stores the value both as the custom active color and as the current one. Only a change
        // to the current value redraws, since the highlight is painted fresh on each draw.
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customActiveColor != reference) {
                tmb.customActiveColor = reference;
            }
            if (tmb.activeColor != reference) {
                tmb.activeColor = reference;
                invalidate();
            }
        }
    }

    public float getActiveHeight() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getLineHeight();
    }

    /**
     * Changes only the highlight's height, which onDraw caps at the row height, so a redraw
     * suffices.
     */
    public void setActiveHeight(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customLineHeight != reference) {
                tmb.customLineHeight = reference;
            }
            if (tmb.lineHeight != reference) {
                tmb.lineHeight = reference;
                invalidate();
            }
        }
    }

    /**
     * Density variant: the value is multiplied by thumbData.scale before being stored. For
     * example, 10 with scale 3.0 gives 30 px.
     */
    public void setActiveHeightDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.customLineHeight != ref) {
                tmb.customLineHeight = ref;
            }
            if (tmb.lineHeight != ref) {
                tmb.lineHeight = ref;
                invalidate();
            }
        }
    }

    public float getActiveWidth() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getSpacing();
    }

    /**
     * The active width takes part in the width computed by onMeasure, so a change requests layout.
     */
    public void setActiveWidth(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customSpacing != reference) {
                tmb.customSpacing = reference;
            }
            if (tmb.spacing != reference) {
                tmb.spacing = reference;
                requestLayout();
            }
        }
    }

    public void setActiveWidthDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.customSpacing != ref) {
                tmb.customSpacing = ref;
            }
            if (tmb.spacing != ref) {
                tmb.spacing = ref;
                requestLayout();
            }
        }
    }

    /**
     * The radius is used for both corners of the highlight.
     */
    public void setActiveRadius(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customPadding != reference) {
                tmb.customPadding = reference;
            }
            if (tmb.padding != reference) {
                tmb.padding = reference;
                invalidate();
            }
        }
    }

    public void setActiveRadiusDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.customPadding != ref) {
                tmb.customPadding = ref;
            }
            if (tmb.padding != ref) {
                tmb.padding = ref;
                invalidate();
            }
        }
    }

    public float getActiveRadius() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getPadding();
    }

    public float getItemHeight() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getItemHeight(this.simpledMode);
    }

    /**
     * Sets the override and the current row height, then always requests layout, even when the
     * value is unchanged.
     */
    public void setItemHeight(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.itemHeightOverride != reference) {
                tmb.itemHeightOverride = reference;
            }
            if (tmb.itemHeight != reference) {
                tmb.itemHeight = reference;
            }
            requestLayout();
        }
    }

    /**
     * Same as setItemHeight after scaling; for example, 20 with scale 2.5 gives 50 px.
     */
    public void setItemHeightDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.itemHeightOverride != ref) {
                tmb.itemHeightOverride = ref;
            }
            if (tmb.itemHeight != ref) {
                tmb.itemHeight = ref;
            }
            requestLayout();
        }
    }

    @Deprecated
    public List<VIndexBarContent> getAlphabet() {
        return getShowAlphabetList();
    }

    public List<VIndexBarHeaderFooterIcon> getHeaderList() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return null;
        }
        return tmb.headerIcons;
    }

    public List<VIndexBarHeaderFooterIcon> getFooterList() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return null;
        }
        return tmb.footerIcons;
    }

    /**
     * Headers plus contents plus footers; for example, 2 + 26 + 1 gives 29.
     * performAccessibilityAction uses it to clamp scroll positions.
     */
    public int getOriginDataListCount() {
        ThumbConfiguration2 tmb = this.thumbData;
        int count = 0;
        if (tmb != null) {
            int headerCount = tmb.getHeaderCount();
            int dataCount = tmb.getContentCount() + headerCount;
            ArrayList<?> footers = tmb.footerIcons;
            if (footers != null) {
                count = footers.size();
            }
            count += dataCount;
        }
        return count;
    }

    public float getHFIconWidth() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getIconWidth();
    }

    /**
     * Changes the icon box width used by drawIcons when the bitmap is next built.
     */
    public void setHFIconWidth(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customIconWidth != reference) {
                tmb.customIconWidth = reference;
            }
            if (tmb.iconWidth != reference) {
                tmb.iconWidth = reference;
                invalidate();
            }
        }
    }

    public void setHFIconWidthDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.customIconWidth != ref) {
                tmb.customIconWidth = ref;
            }
            if (tmb.iconWidth != ref) {
                tmb.iconWidth = ref;
                invalidate();
            }
        }
    }

    public float getHFIconHeight() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getIconHeight();
    }

    public void setHFIconHeight(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customIconHeight != reference) {
                tmb.customIconHeight = reference;
            }
            if (tmb.iconHeight != reference) {
                tmb.iconHeight = reference;
                invalidate();
            }
        }
    }

    public void setHFIconHeightDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.customIconHeight != ref) {
                tmb.customIconHeight = ref;
            }
            if (tmb.iconHeight != ref) {
                tmb.iconHeight = ref;
                invalidate();
            }
        }
    }

    /**
     * Recomputes the density and always clears the cached auto-switch height. If the scale
     * changed, it zeroes the row heights and, for each size that has a resource id, its value and
     * cache, so they can be resolved again at the new density; sizes with an id of -1 keep their
     * values.
     */
    public void setFollowSystemScaling(boolean followSystemScaling) {
        this.followSystemScaling = followSystemScaling;
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float density = getCurrentDensity();
            this.density = density;
            boolean isNeedResetSize = false;
            this.cachedAutoSwitchHeight = 0;
            if (tmb.scale != density) {
                tmb.scale = density;
                isNeedResetSize = true;
            }
            if (isNeedResetSize) {
                // drop sizes derived from the old density so they are resolved again
                tmb.itemHeight = 0.0f;
                tmb.fullItemHeight = 0.0f;
                if (-1 != tmb.marginResId) {
                    tmb.marginCache = 0.0f;
                    tmb.margin = 0.0f;
                }
                if (-1 != tmb.spacingResId) {
                    tmb.spacingCache = 0.0f;
                    tmb.spacing = 0.0f;
                }
                if (-1 != tmb.lineHeightResId) {
                    tmb.lineHeightCache = 0.0f;
                    tmb.lineHeight = 0.0f;
                }
                if (-1 != tmb.paddingResId) {
                    tmb.paddingCache = 0.0f;
                    tmb.padding = 0.0f;
                }
                // Icon size caches are cleared regardless of any resource id.
                tmb.iconWidthCache = 0.0f;
                tmb.iconHeightCache = 0.0f;
                requestLayout();
            }
        }
    }

    @Deprecated
    public List<VIndexBarContent> getAlphabetBackup() {
        return getOriginAlphabetList();
    }

    /**
     * The list currently shown, which in simpled mode may contain "." placeholders. The live list
     * is returned, not a copy.
     */
    public List<VIndexBarContent> getShowAlphabetList() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return null;
        }
        return tmb.alphabetList;
    }

    /**
     * The full content list that setContents was given, without placeholders.
     */
    public List<VIndexBarContent> getOriginAlphabetList() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return null;
        }
        return tmb.contents;
    }

    public float getTextSize() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1.0f;
        }
        return tmb.getMargin();
    }

    /**
     * Text size changes row heights and widths, so layout is requested rather than just a redraw.
     */
    public void setTextSize(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customMargin != reference) {
                tmb.customMargin = reference;
            }
            if (tmb.margin != reference) {
                tmb.margin = reference;
                requestLayout();
            }
        }
    }

    public void setTextSizeDensity(float reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            float ref = reference * tmb.scale;
            if (tmb.customMargin != ref) {
                tmb.customMargin = ref;
            }
            if (tmb.margin != ref) {
                tmb.margin = ref;
                requestLayout();
            }
        }
    }

    public int getTextColor() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1;
        }
        return tmb.getTextColor();
    }

    /**
     * Text is baked into the bitmap, so a color change also sets needsRedraw before invalidating.
     */
    public void setTextColor(int reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customTextColor != reference) {
                tmb.customTextColor = reference;
            }
            if (tmb.textColor != reference) {
                tmb.textColor = reference;
                this.needsRedraw = true;
                invalidate();
            }
        }
    }

    public Typeface getTypeFace() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return null;
        }
        return tmb.getTypeface();
    }

    /**
     * Compared by reference, so an equal but different Typeface instance still triggers a
     * relayout.
     */
    public void setTypeface(Typeface typeface) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customTypeface != typeface) {
                tmb.customTypeface = typeface;
            }
            if (tmb.typeface != typeface) {
                tmb.typeface = typeface;
                requestLayout();
            }
        }
    }

    public int getHoverColor() {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb == null) {
            return -1;
        }
        return tmb.getSelectedColor();
    }

    /**
     * The selected color is used for the highlight only while a hover is active.
     */
    public void setHoverColor(int reference) {
        ThumbConfiguration2 tmb = this.thumbData;
        if (tmb != null) {
            if (tmb.customSelectedColor != reference) {
                tmb.customSelectedColor = reference;
            }
            if (tmb.selectedColor != reference) {
                tmb.selectedColor = reference;
                invalidate();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // System colors are refreshed each time the view is attached.
        super.onAttachedToWindow();
        updateSystemColors();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Colors are refreshed on every configuration change. Layout and a bitmap rebuild happen
        // only when the orientation or the portrait flag changed.
        super.onConfigurationChanged(newConfig);
        updateSystemColors();
        boolean currentPortait = VDisplayUtils.isScreenOrientationPortrait(this.contextBridge);
        if (this.orientation != newConfig.orientation || this.portrait != currentPortait) {
            this.orientation = newConfig.orientation;
            this.portrait = currentPortait;
            this.needsRedraw = true;
            requestLayout();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // On DOWN the parent is asked not to intercept, so a scrolling parent doesn't steal the
        // slide. On UP that request is released.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Hands VThemeIconUtils a set of callbacks that route to this view's dynamic, day, night,
     * legacy and default color methods; which ones run is decided there.
     */
    public final void updateSystemColors() {
        VThemeIconUtils.setSystemColorOS4(getContext(), this.followColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public final void setMyDynamicColor() {
                VThumbSelector.this.updateDynamicColors();
            }

            @Override
            public final void setMyDynamicColorNightMode() {
                VThumbSelector.this.updateDynamicColorsNightMode();
            }

            @Override
            public final void setSystemColorByDayModeRom14(int[] colors) {
                VThumbSelector.this.setThumbSystemColorByDayModeRom14(colors);
            }

            @Override
            public final void setSystemColorNightModeRom14(int[] colors) {
                VThumbSelector.this.setThumbSystemColorNightModeRom14(colors);
            }

            @Override
            public final void setSystemColorRom13AndLess(float deviceDefaultLightColor) {
                VThumbSelector.this.setThumbSystemColorRom13AndLess(deviceDefaultLightColor);
            }

            @Override
            public final void setViewDefaultColor() {
                VThumbSelector.this.resetColors();
            }
        });
    }

    /**
     * Returns false when disabled. Scroll actions move the data position and fire the same update,
     * announcement, vibration and listener path as a slide; every action still reaches super.
     */
    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        if (!isEnabled()) {
            return false;
        }
        switch (action) {
            // ACTION_SCROLL_FORWARD moves up one data position; ACTION_SCROLL_BACKWARD moves down
            // one. The position is clamped to the data list and then mapped and announced like a
            // slide.
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                // For example, with position 5 backward gives 6 and forward gives 4. From -1,
                // forward clamps to 0; with 29 entries the largest position is 28.
                int pos = Math.min(Math.max(this.currentPositions[1] + (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD ? 1 : -1), 0), getOriginDataListCount() - 1);
                announceSlide(mapPositionToIndices(pos));
                break;
        }
        return super.performAccessibilityAction(action, arguments);
    }
}
