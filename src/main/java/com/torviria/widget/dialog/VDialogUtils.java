/*
 * Holds process-wide dialog settings and the device and window checks used when dialogs are built
 * and laid out. Flags such as night mode, selection type, force dark and leak checking are plain
 * static setters and getters shared by every caller in the process, while the global theme and
 * model checks cache their first result behind a paired init flag. The corner radius and compat
 * style helpers choose resources by the merged ROM version and the system fillet settings. The
 * window and display checks read hidden framework members through reflection, keep looked-up
 * Method and Field objects in static fields, and return false or -1 when a lookup or call fails.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VDialogUtils {

    private static final String TAG = "VDialogUtils";

    /**
     * Each init flag marks its paired value as computed, so the expensive lookup runs once until
     * the flag is cleared.
     */
    private static boolean isApplyGlobalThemeInit = false;
    private static boolean isApplyGlobalTheme = false;
    /**
     * -1 is the value before any setter call; it is stored and returned without being checked.
     */
    private static int sNightMode = -1;
    private static int sSelectionType = -1;
    private static boolean isForceDarkAllowed = true;
    private static boolean isForceDarkAllowedSet = false;
    private static boolean leakToolCheckEnabled = true;
    private static boolean autoUpdateNightMode = false;
    /**
     * Default is 150dp converted to pixels once, at class load.
     */
    private static int sContentMinScrollHeight = VResUtils.dp2Px(150);
    /**
     * Shared caches for reflected members; sIsEmbeddingMethod is filled by both canBeBreak and
     * isSplitLayout, which pick it by SDK level.
     */
    private static Method sIsEmbeddingMethod = null;
    private static Method sGetWindowingMode = null;
    private static Method sInSplitScreenMode = null;
    private static Field sWindowConfiguration = null;
    private static boolean isSpecialModel = false;
    private static boolean isModelInit = false;
    private static boolean isFullScreenDialogStyle = false;


    //判断是否运行在海外os上
    public static boolean isOverseas() {
        return false;
    }

    //判断是否是vos6
    public static boolean isVos6(Context context) {
        // When isOverseas is true, any device failing the VDeviceUtils.isVivoPhone check counts as
        // vos6, and other devices need a merged ROM version above 5.0 and the OS name "vos",
        // ignoring case.
        if (!isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        boolean result = false;
        if ((VRomVersionUtils.getMergedRomVersion(context) > 5.0f) && "vos".equalsIgnoreCase(VRomVersionUtils.getCurrentOsName())) {
            result = true;
        }
        return result;
    }

    //判断是否是特殊机型
    public static boolean isSpecialModel() {
        // A cached answer is reused only after a lookup has finished; if the property read or
        // split throws, isModelInit stays false and the next call tries again.
        if (isModelInit) {
            return isSpecialModel;
        }
        try {
            String space = VSystemPropertiesUtils.get("ro.vivo.product.version", "");
            // Only the token before the first underscore is compared, so text after it cannot
            // match.
            String spec = space.split("_")[0];
            if (spec.contains("2236")) {
                isSpecialModel = true;
            }
            isModelInit = true;
        } catch (Exception e) {
            isSpecialModel = false;
        }
        return isSpecialModel;
    }

    public static void resetApplyGlobalTheme() {
        // Only the init flag is cleared, so the next isApplyGlobalTheme call reads the theme state
        // again from its context.
        isApplyGlobalThemeInit = false;
    }

    public static boolean isApplyGlobalTheme(Context context) {
        // The context is read only on the first call after start or reset; later calls return the
        // cached answer whatever context they pass.
        if (!isApplyGlobalThemeInit) {
            isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
            isApplyGlobalThemeInit = true;
        }
        return isApplyGlobalTheme;
    }

    public static void setForceDarkAllowed(boolean isForce) {
        // The separate set flag lets callers tell an explicit choice from the default true.
        isForceDarkAllowedSet = true;
        isForceDarkAllowed = isForce;
    }

    public static boolean isForceDarkAllowedSet() {
        return isForceDarkAllowedSet;
    }

    public static boolean getForceDarkAllowed() {
        return isForceDarkAllowed;
    }

    public static boolean isLeakToolCheckEnable() {
        return leakToolCheckEnabled;
    }

    public static void setLeakToolCheckEnable(boolean enable) {
        leakToolCheckEnabled = enable;
    }

    public static void setDialogNightMode(int mode) {
        sNightMode = mode;
    }

    public static int getDialogNightMode() {
        return sNightMode;
    }

    public static void setAutoUpdateNightMode(boolean is) {
        autoUpdateNightMode = is;
    }

    public static boolean isAutoUpdateNightMode() {
        return autoUpdateNightMode;
    }

    public static void setSelectionType(int selectionType) {
        sSelectionType = selectionType;
    }

    public static int getSelectionType() {
        return sSelectionType;
    }

    public static void setViewSpringEffect(View view, boolean useSpringEffect) {
        try {
            // The public method is looked up on the runtime class, so views without
            // setSpringEffect(boolean) are only logged and left unchanged.
            view.getClass().getMethod("setSpringEffect", boolean.class).invoke(view, useSpringEffect);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    public static void setViewEdgeEffect(View view, boolean useEdgeEffect) {
        try {
            view.getClass().getMethod("setEdgeEffect", boolean.class).invoke(view, useEdgeEffect);
        } catch (Exception e) {
            VLogUtils.d("VDialogUtils reflect error: " + e.getMessage());
        }
    }

    public static int getContentMinScrollHeight() {
        return sContentMinScrollHeight;
    }

    public static void setsContentMinScrollHeight(int contentMinScrollHeightDp) {
        sContentMinScrollHeight = contentMinScrollHeightDp;
    }

    public static int getDockSide(Context context) {
        try {
            // Falls back to -1 both when the global setting is absent and when reading it throws.
            return Settings.Global.getInt(context.getContentResolver(), "multiwindow_dock_side", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getDialogCornerRadius(Context context, int defaultLevel) {
        // This ROM 13.5 dimension stays the result when no branch below replaces it, for example
        // on ROM below 13 or when the system fillet is not followed.
        int roundedRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
        if (!isOverseas()) {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 15f) {
                // 103: 弹窗的圆角类型
                roundedRadius = VThemeIconUtils.getFilletByStyle(context, 103, VThemeIconUtils.getFollowSystemFillet());
            } else if (VThemeIconUtils.getFollowSystemFillet()) {
                // On ROM 14 a known system fillet level is capped by defaultLevel; an unknown
                // level (-1) uses the level 2 radius.
                if (VRomVersionUtils.getMergedRomVersion(context) >= 14f) {
                    int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                    if (systemFilletLevel != -1) {
                        roundedRadius = getCornerRadiusOS4(context, systemFilletLevel, defaultLevel);
                    } else {
                        roundedRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                    }
                } else if (VRomVersionUtils.getMergedRomVersion(context) >= 13f) {
                    int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                    // On ROM 13.x only fillet level 0 uses the system fillet value, and a -1 value
                    // falls back to the ROM 13.5 dimension.
                    if (systemFilletLevel == 0) {
                        int systemFillet = VThemeIconUtils.getSystemFillet();
                        if (systemFillet == -1) {
                            systemFillet = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
                        }
                        roundedRadius = systemFillet;
                    } else {
                        roundedRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
                    }
                }
            }
        } else if (VRomVersionUtils.getMergedRomVersion(context) >= 6f) {
            roundedRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        }
        return roundedRadius;
    }

    // 圆角等级高于defaultLevel时逐级降低
    private static int getCornerRadiusOS4(Context context, int filletLevel, int defaultLevel) {
        // Level 0 returns the level 1 radius at once, and any level outside 0 to 3 returns the
        // level 2 radius. Levels 1 to 3 step down one at a time until the level is at most
        // defaultLevel. For example, filletLevel 3 with defaultLevel 1 calls again with 2 and then
        // with 1, and returns the level 2 radius.
        int radius;
        switch (filletLevel) {
            case 0:
                return context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_1_rom14_0);
            case 1:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                break;
            case 2:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_3_rom14_0);
                break;
            case 3:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_4_rom14_0);
                break;
            default:
                return context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        }
        if (filletLevel <= defaultLevel) {
            return radius;
        }
        return getCornerRadiusOS4(context, filletLevel - 1, defaultLevel);
    }


    /**
     * 获取圆角风格值
     */
    public static int getStyleResourceId(Context context, AttributeSet attrs, int [] customStyable, int defStyleAttr, int defStyleRes){
        // The TypedArray is recycled once the style id is read.
        TypedArray a = context.obtainStyledAttributes(attrs, customStyable, defStyleAttr, defStyleRes);
        // The index comes from the VCustomTextView styleable, so the customStyable array must hold
        // its customStyle attribute at that same position; the TypedArray is recycled before
        // returning.
        int styleId = a.getResourceId(R.styleable.VCustomTextView_customStyle, R.style.VTextAppearance_Vigour_MainItem);
        a.recycle();
        return styleId;
    }

    public static int getCompatStyle(Context context, AttributeSet attrs, int [] customStyable, int defStyleAttr, int defStyleRes) {
        // A ROM-specific variant of the resolved style is used when one exists, otherwise the
        // resolved style itself.
        int styleId = getStyleResourceId(context, attrs, customStyable, defStyleAttr, defStyleRes);
        String resName = context.getResources().getResourceEntryName(styleId);
        float rom = VRomVersionUtils.getMergedRomVersion(context);
        int rResult = findRomVersion(context, resName, rom);
        if (rResult == 0) {
            return styleId;
        }
        return rResult;
    }

    private static int findRomVersion(Context context, String customStyle, float rom) {
        // Walks down from rom in 0.5 steps and stops at the first style that exists. For example,
        // rom 14.0 tries "Name.Rom14_0", then "Name.Rom13_5", then "Name.Rom13_0". Below 13 the
        // loop never runs, and 0 means no variant was found.
        int result = 0;
        while (rom >= 13) {
            String name;
            name = customStyle + ".Rom" + String.valueOf(rom).replace(".", "_"); //查找对应rom版本的圆角风格
            result = context.getResources().getIdentifier(name, "style", context.getPackageName());
            // The decrement runs before the break check, but the decremented rom is local and
            // never returned.
            rom = rom - 0.5f;

            if (result != 0) {
                break;
            }
        }
        return result;
    }

    public static boolean isTalkBackOpen(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // True only when accessibility is on and touch exploration is on as well; a missing
        // manager gives false.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static boolean isInFreeFormMode(Context context) {
        try {
            // Reads the hidden windowConfiguration object from the current Configuration and calls
            // its getWindowingMode; any reflection failure is logged and gives false.
            Field declaredField = Configuration.class.getField("windowConfiguration");
            declaredField.setAccessible(true);
            Object windowConfiguration = declaredField.get(context.getResources().getConfiguration());
            int windRs = (int) windowConfiguration.getClass().getMethod("getWindowingMode").invoke(windowConfiguration);
            VLogUtils.i(TAG, "isWindowInFreeFormByTaskInfo, windowingMode: " + windRs);
            // 自由窗口模式的值随系统版本不同
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Up to and including UPSIDE_DOWN_CAKE, free form is mode 5; later releases use
                // 106.
                if (windRs == 5) {
                    return true;
                }
            } else {
                if (windRs == 106) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            VLogUtils.e(TAG, "Reflect failed, " + e);
            return false;
        }
    }

    // 判断是否是分屏
    public static boolean isSplitLayout(Context context) {
        // A foldable device in free form is never treated as split, whatever its windowing mode.
        if (VDeviceUtils.isFold() && isInFreeFormMode(context)) {
            return false;
        } else {
            boolean splitLayout = false;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Before TIRAMISU, the answer comes from Activity.canBeBreak on the context,
                    // so a context that is not an Activity makes invoke throw and the result stays
                    // false.
                    splitLayout = canBeBreak(context);
                } else {
                    Class configClass = Class.forName("android.content.res.Configuration");
                    if (sWindowConfiguration == null) {
                        sWindowConfiguration = configClass.getField("windowConfiguration");
                    }
                    Object windowRo = sWindowConfiguration.get(context.getResources().getConfiguration());
                    Class windowClass = windowRo.getClass();
                    if (sIsEmbeddingMethod == null) {
                        sIsEmbeddingMethod = windowClass.getDeclaredMethod("isEmbedding");
                        sIsEmbeddingMethod.setAccessible(true);
                    }
                    if (sGetWindowingMode == null) {
                        sGetWindowingMode = windowClass.getDeclaredMethod("getWindowingMode");
                        sGetWindowingMode.setAccessible(true);
                    }

                    // 窗口模式 1: 全屏, 6: 多窗口
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // On TIRAMISU the window must be embedding and in a windowing mode other
                        // than 1 or 6.
                        splitLayout = (boolean) sIsEmbeddingMethod.invoke(windowRo)
                                && ((int) sGetWindowingMode.invoke(windowRo) != 1 &&
                                (int) sGetWindowingMode.invoke(windowRo) != 6);
                    } else {
                        boolean fallback;
                        try {
                            // If inSplitScreenMode cannot be found, the TIRAMISU rule is computed
                            // in advance as the fallback result.
                            if (sInSplitScreenMode == null) {
                                sInSplitScreenMode = windowClass.getDeclaredMethod("inSplitScreenMode");
                                sInSplitScreenMode.setAccessible(true);
                            }
                            fallback = false;
                        } catch (Exception e) {
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.e(TAG, "inSplitScreenMode error: ", e);
                            }
                            fallback = (boolean) sIsEmbeddingMethod.invoke(windowRo)
                                    && ((int) sGetWindowingMode.invoke(windowRo) != 1 &&
                                    (int) sGetWindowingMode.invoke(windowRo) != 6);
                        }
                        try {
                            // From UPSIDE_DOWN_CAKE, mode 6 is rejected only while
                            // inSplitScreenMode is true. For example, embedding in mode 6 gives
                            // false while in split screen and true otherwise. If
                            // sInSplitScreenMode is still null, invoke throws and the fallback is
                            // used.
                            splitLayout = (boolean) sIsEmbeddingMethod.invoke(windowRo)
                                    && (int) sGetWindowingMode.invoke(windowRo) != 1
                                    && (!(boolean) sInSplitScreenMode.invoke(windowRo)
                                    || (int) sGetWindowingMode.invoke(windowRo) != 6);
                        } catch (Exception e) {
                            splitLayout = fallback;
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.e(TAG, "isSplitLayout error: ", e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure outside the inner handlers leaves splitLayout false.
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e(TAG, "isSplitLayout error: ", e);
                }
            }
            return splitLayout;
        }
    }

    // 判断是否是折叠屏幕 副屏
    public static boolean isFlipOutsideScreen(Context context) {
        boolean result;
        // Needs API level R or later and a flip device; the first display returned must have
        // display id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                if (VDeviceUtils.isFlip() && dm.getDisplays(null)[0].getDisplayId() == 1) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 判断当前活动是否是fold的副屏
     */
    public static boolean isFoldSecondaryScreen(Context activity) {
        try {
            // Reads the hidden mDisplayInfo of the default display and its uniqueId. The result is
            // true for a foldable whose id differs from "local:secondary", and false on that id,
            // on other devices, or when reflection fails.
            if (!VDeviceUtils.isFold()) {
                return false;
            }

            DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            Display curDisplay = dm.getDisplay(Display.DEFAULT_DISPLAY);

            Field field = curDisplay.getClass().getDeclaredField("mDisplayInfo");
            field.setAccessible(true);

            Object object = field.get(curDisplay);
            field = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
            field.setAccessible(true);

            String uniqueId = (String) field.get(object);
            if ("local:secondary".equals(uniqueId)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }


    // 通过反射调用Activity.canBeBreak
    private static boolean canBeBreak(Context context) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The Method is looked up on Activity but cached in the field that isSplitLayout uses for
        // isEmbedding; the SDK branch in isSplitLayout decides which of the two is stored in a
        // process.
        if (sIsEmbeddingMethod == null) {
            sIsEmbeddingMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
            sIsEmbeddingMethod.setAccessible(true);
        }
        // invoke throws when the context is not an Activity, and the caller catches it.
        return (boolean) sIsEmbeddingMethod.invoke(context);
    }

    //是否有输入的view
    public static boolean hasInputView(View view) {
        // Depth-first search that checks the view itself, then its children from last to first,
        // and stops at the first view that reports being a text editor.
        if (view == null) return false;
        boolean result = view.onCheckIsTextEditor();
        if(result) return true;
        if(view instanceof ViewGroup ){
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i = viewGroup.getChildCount(); i > 0; --i) {
                View v = viewGroup.getChildAt(i - 1);
                result = hasInputView(v);
                if(result){
                    return true;
                }
            }
        }
        return false;
    }
    //设置全面屏标志
    public static void setFullScreenDialogStyle(){
        // Only sets the flag; nothing in this class clears it again.
        isFullScreenDialogStyle = true;

    }
    //判断是否为全面屏样式弹窗
    public static boolean isFullScreenDialogStyle(){

        return isFullScreenDialogStyle;
    }


}
