package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.ColorUtils;

/**
 * System colour and corner ("fillet") theming of the UI kit. The ROM's theme service
 * (com.vivo.framework.themeicon.ThemeIconManager, looked up by name as it is only there on the
 * ROM) gives the system colour wheel, the primary colour and the fillet level; Android 12's
 * dynamic palette gives the "my dynamic" colours; app meta-data gives the theme colours.
 */
public class VThemeIconUtils {
    private static final String TAG = "VThemeIconUtils";
    private static final String THEME_MANAGER = "com.vivo.framework.themeicon.ThemeIconManager";
    private static final String META_THEME_MAIN_COLOR = "torviria.theme.main_color";

    public static final int MY_PRIMARY = 1;
    public static final int MY_NEUTRAL = 2;
    public static final int MY_NEUTRAL_VARIANT = 3;

    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_20 = 20;
    public static final int MY_INDEX_30 = 30;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_60 = 60;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;
    public static final int MY_INDEX_99 = 99;
    public static final int MY_INDEX_100 = 100;

    /** True once the app's meta-data names a theme main colour. */
    public static boolean themeMainColorSet = false;
    private static Bundle sMetaData;

    /** Radii in dp of fillet levels 0..3, per fillet style (100 controls, 102 buttons, 103 dialogs and sheets). */
    private static final int[] FILLET_CONTROL_DP = {4, 12, 17, 24};
    private static final int[] FILLET_DIALOG_DP = {8, 17, 24, 32};

    /**
     * Receives the colours a view should take: the ROM 14 colour wheel by day or by night, the
     * older ROMs' system colour, Android's dynamic palette, or the view's own defaults.
     */
    public interface ISystemColorRom14 {
        // Listeners that don't follow the system colours keep their default colours.
        default void setSystemColorByDayModeRom14(int[] colors) {
            setViewDefaultColor();
        }

        default void setSystemColorNightModeRom14(int[] colors) {
            setViewDefaultColor();
        }

        default void setSystemColorRom13AndLess(float romVersion) {
            setViewDefaultColor();
        }

        void setViewDefaultColor();

        default void setMyDynamicColor() {
            setViewDefaultColor();
        }

        default void setMyDynamicColorNightMode() {
            setViewDefaultColor();
        }
    }

    private static Object invokeManager(String method, Object defaultValue) {
        Object manager = VReflectionUtils.invokeStaticMethod(THEME_MANAGER, "getInstance", null, null, null);
        if (manager == null) {
            return defaultValue;
        }
        Object result = VReflectionUtils.invokeMethod(manager, method, null, null, defaultValue);
        return result == null ? defaultValue : result;
    }

    public static boolean isSystemColorModeEnable() {
        return (Boolean) invokeManager("isEnableSystemColorMode", Boolean.FALSE);
    }

    /** The ROM's colour wheel, or null where the ROM has no system colour. */
    public static int[] getSystemColorList() {
        if (!isSystemColorModeEnable()) {
            return null;
        }
        return (int[]) invokeManager("getSystemColorWheelIntArray", null);
    }

    public static int getSystemPrimaryColor() {
        return (Integer) invokeManager("getSystemPrimaryColor", -1);
    }

    public static int getSystemFillet() {
        return (Integer) invokeManager("getSystemFillet", -1);
    }

    public static int getSystemFilletLevel() {
        return (Integer) invokeManager("getSystemFilletLevel", -1);
    }

    public static boolean getFollowSystemColor() {
        return true;
    }

    public static boolean getFollowSystemFillet() {
        return true;
    }

    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A black system colour: the wheel's main colour (index 2) is a dark grey. */
    public static boolean isBlackSystemColor(int[] colors) {
        if (colors == null || colors.length < 3) {
            return false;
        }
        int c = colors[2];
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) < 8 && Math.max(r, Math.max(g, b)) < 0x40;
    }

    /** The colour under a 20% white overlay, as a coloured element shows on a dark background. */
    public static int overlayColorWhite(int color) {
        return ColorUtils.compositeColors(0x33FFFFFF, color);
    }

    /** The night counterpart of a day colour: same hue and saturation, lightness mirrored. */
    public static int changeToNightModeColor(int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[2] = 1f - hsl[2];
        return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), Color.alpha(color));
    }

    public static boolean isMyDynamicColorEnable(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * A tone of Android's dynamic palette: type MY_PRIMARY (accent 1), MY_NEUTRAL (neutral 1) or
     * MY_NEUTRAL_VARIANT (neutral 2), index the tone (100 white ... 10 near black).
     */
    public static int getMyDynamicColorByType(Context context, int type, int index) {
        String palette = type == MY_NEUTRAL ? "system_neutral1_" : type == MY_NEUTRAL_VARIANT ? "system_neutral2_" : "system_accent1_";
        int shade = (100 - index) * 10;
        int id = context.getResources().getIdentifier(palette + shade, "color", "android");
        if (id == 0) {
            VLogUtils.e(TAG, "no dynamic color " + palette + shade);
            return 0;
        }
        return context.getResources().getColor(id, null);
    }

    /**
     * Hands the colours to the view: the ROM 14 wheel when the ROM has system colours, the ROM
     * version on older ROMs with system colour, else Android's dynamic palette, else the view's
     * defaults. A view that does not follow the system colour always takes its defaults.
     */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 listener) {
        if (listener == null) {
            return;
        }
        if (!followSystemColor || context == null) {
            listener.setViewDefaultColor();
            return;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        int[] colors = getSystemColorList();
        if (colors != null && romVersion >= 14f) {
            if (isNightMode(context)) {
                listener.setSystemColorNightModeRom14(colors);
            } else {
                listener.setSystemColorByDayModeRom14(colors);
            }
        } else if (colors != null) {
            listener.setSystemColorRom13AndLess(romVersion);
        } else if (isMyDynamicColorEnable(context)) {
            if (isNightMode(context)) {
                listener.setMyDynamicColorNightMode();
            } else {
                listener.setMyDynamicColor();
            }
        } else {
            listener.setViewDefaultColor();
        }
    }

    /** As {@link #setSystemColorOS4(Context, boolean, ISystemColorRom14)}; the material mode does not change the colours. */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 listener, int materialUIMode) {
        setSystemColorOS4(context, followSystemColor, listener);
    }

    /** The corner radius in px of a fillet style, at the system's level when followed. */
    public static int getFilletByStyle(Context context, int style, boolean followSystemFillet) {
        return getFilletByStyle(context, style, followSystemFillet, 3);
    }

    public static int getFilletByStyle(Context context, int style, boolean followSystemFillet, int maxFilletLevel) {
        int[] table = style == 103 ? FILLET_DIALOG_DP : FILLET_CONTROL_DP;
        int level = style == 103 ? 2 : 1;
        if (followSystemFillet) {
            int systemLevel = getSystemFilletLevel();
            if (systemLevel >= 0 && systemLevel < table.length) {
                level = systemLevel;
            }
        }
        level = Math.max(0, Math.min(level, maxFilletLevel));
        return VPixelUtils.dp2Px(context, table[level]);
    }

    private static Bundle metaData(Context context) {
        if (sMetaData == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                sMetaData = info.metaData == null ? new Bundle() : info.metaData;
                themeMainColorSet = sMetaData.containsKey(META_THEME_MAIN_COLOR);
            } catch (Exception e) {
                VLogUtils.e(TAG, "metaData", e);
            }
        }
        return sMetaData;
    }

    private static int colorOf(Object value, int defaultColor) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Color.parseColor((String) value);
            } catch (IllegalArgumentException e) {
                VLogUtils.e(TAG, "bad color " + value);
            }
        }
        return defaultColor;
    }

    /** A theme colour the app names in its meta-data under key, else defaultColor. */
    public static int getThemeColor(Context context, String key, int defaultColor) {
        Bundle bundle = metaData(context);
        return bundle == null ? defaultColor : colorOf(bundle.get(key), defaultColor);
    }

    /** As above, with the meta-data read by an earlier call. */
    public static int getThemeColor(String key, int defaultColor) {
        return getThemeColor(null, key, defaultColor);
    }

    /** The app's theme main colour, or -1 where it names none. */
    public static int getThemeMainColor(Context context) {
        return getThemeColor(context, META_THEME_MAIN_COLOR, -1);
    }
}
