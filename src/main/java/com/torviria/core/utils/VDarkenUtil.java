/*
 * Decides whether icons should be dimmed by reading two system settings: a night-mode flag under
 * one of two keys, chosen by VReflectionUtils.isOverSeas(), and a dimming-icon flag in secure
 * settings. Both must equal 1 for needsDarkenEffect to return true. The register methods watch the
 * same keys, so an observer hears about changes to exactly the values read here.
 */
package com.torviria.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

public class VDarkenUtil {
    private static final int DEFAULT_OFF = 0;
    private static final int DEFAULT_ON = 1;
    public static final String DIMMING_ICON_AT_DARKUI_MODE_KEY = "dimming_icon_at_darkui_mode";
    public static final String DOMESTIC_DARKEN_MODE_KEY = "vivo_nightmode_used";
    public static final String OVERSEA_DARKEN_MODE_KEY = "vos_nightmode_state";

    private static int getFirstAndroidVersion() {
        return SystemProperties.getInt("ro.product.first_api_level", Build.VERSION.SDK_INT);
    }

    /**
     * The dimming setting reads as off when absent, since this default is 0.
     */
    private static int getDimmingIconDefaultValue() {
        return DEFAULT_OFF;
    }

    /**
     * Returns false for a null context or any settings error. Each key has its own default for an
     * absent setting, 0 or -2, and neither equals 1, so a missing setting reads as not activated.
     */
    public static boolean getInvertedModeActivated(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (VReflectionUtils.isOverSeas()) {
                return Settings.System.getInt(context.getContentResolver(), OVERSEA_DARKEN_MODE_KEY, DEFAULT_OFF) == DEFAULT_ON;
            } else {
                return Settings.System.getInt(context.getContentResolver(), DOMESTIC_DARKEN_MODE_KEY, -2) == DEFAULT_ON;
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("VDarkenUtil", "getWindowBgDrawableGray" + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Unlike getInvertedModeActivated, this has no null check or catch, so the context must be
     * non-null.
     */
    public static boolean getDimmingIconActivated(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), DIMMING_ICON_AT_DARKUI_MODE_KEY, getDimmingIconDefaultValue()) == DEFAULT_ON;
    }

    /**
     * Both settings are always read, because the two calls run before the && test.
     */
    public static boolean needsDarkenEffect(Context context) {
        boolean invertedModeActivated = getInvertedModeActivated(context);
        boolean dimmingIconActivated = getDimmingIconActivated(context);
        return invertedModeActivated && dimmingIconActivated;
    }

    /**
     * Chooses the key the same way getInvertedModeActivated does; notifyForDescendants is false,
     * so only that exact setting URI is observed.
     */
    public static void registerNightModeContentObserver(Context context, ContentObserver contentObserver) {
        String key;
        if (VReflectionUtils.isOverSeas()) {
            key = OVERSEA_DARKEN_MODE_KEY;
        } else {
            key = DOMESTIC_DARKEN_MODE_KEY;
        }
        Uri uriFor = Settings.System.getUriFor(key);
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.registerContentObserver(uriFor, false, contentObserver);
    }

    public static void registerDimmingIconContentObserver(Context context, ContentObserver contentObserver) {
        Uri uriFor = Settings.Secure.getUriFor(DIMMING_ICON_AT_DARKUI_MODE_KEY);
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.registerContentObserver(uriFor, false, contentObserver);
    }

    /**
     * Removes the observer from every URI it was registered for, so one call undoes both register
     * methods.
     */
    public static void unregisterDarkenContentObserver(Context context, ContentObserver contentObserver) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(contentObserver);
    }
}
