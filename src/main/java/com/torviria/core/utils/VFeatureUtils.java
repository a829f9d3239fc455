/*
 * Reads platform feature flags and their attribute values through reflection on a hidden feature
 * class. From them it derives a common feature version and an icon redraw flag. getFeatureValue
 * performs the reflective lookup on every call, while the two derived values cache their results
 * in static fields behind init flags. Each init flag is set before its lookup runs, so a failed or
 * missing value stays at its default for the rest of the process.
 */
package com.torviria.core.utils;

import java.lang.reflect.Method;

/**
 * @Description : getFeatureValue 封装方法以及获取OriginUI特性及版本的工具类
 */
public class VFeatureUtils {
    private final static String TAG = "VFeatureUtils";
    private static boolean isHasInitSupportCommonFeature = false;
    /**
     * -1 means no version was read.
     */
    private static float sCommonFeatureVersion = -1;
    /**
     * Threshold compared inclusively in isFeatureOffice6_0.
     */
    private static final float FEATURE_OFFICE6_0 = 16.1f;
    private static final String ICON_REDRAW_FEATURE = "vivo.software.iconredraw";
    private static boolean sIsSupportIconReDrawFeature = false;
    private static final String ICON_REDRAW_FEATURE_ATTRIBUTE = "feature_darkicon";
    private static final String TORVIRIA_COMMON_FEATURE = "vivo.software.torviria.feature";
    private static final String TORVIRIA_COMMON_FEATURE_ATTRIBUTE = "feature_version";
    private static boolean isHasInitIconReDrawFeature = false;

    /**
     * 获取OriginUI公共特性版本，获取失败返回-1
     **/
    public static float getCommonFeatureVersion() {
        if (isHasInitSupportCommonFeature) {
            return sCommonFeatureVersion;
        }
        // Set before the lookup, so a failure is cached too and never retried.
        isHasInitSupportCommonFeature = true;
        try {
            Object obj = getFeatureValue(TORVIRIA_COMMON_FEATURE, TORVIRIA_COMMON_FEATURE_ATTRIBUTE);
            if (obj instanceof String) {
                // For example, "16.1" parses to 16.1f; non-numeric text throws, and the version
                // stays -1.
                sCommonFeatureVersion = Float.parseFloat((String) obj);
            }
        } catch (Exception e) {

        }
        return sCommonFeatureVersion;
    }

    public static Object getFeatureValue(final String feature, final String attribute) {
        try {
            Class cls = Class.forName("android.util.FtFeature");
            Method method = cls.getDeclaredMethod("isFeatureSupport", String.class);
            method.setAccessible(true);
            // A null or false support answer skips the attribute read, so null is returned.
            Boolean isSupport = (Boolean) method.invoke(null, feature);
            if (isSupport != null && isSupport) {
                Method declaredMethod = cls.getDeclaredMethod("getFeatureAttribute", String.class, String.class, String.class);
                declaredMethod.setAccessible(true);
                // "-1" is passed as the third argument to the attribute lookup; the result is
                // returned as is, and callers check for String before parsing.
                return declaredMethod.invoke(cls, feature, attribute, "-1");
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getFeatureValue failed "+feature);
            }
        }
        return null;
    }

    /**
     * 是否office6.0特性 是返回true，否则false
     **/
    public static boolean isFeatureOffice6_0() {
        // With the default of -1 this is false; a version of exactly 16.1 gives true.
        return getCommonFeatureVersion() >= FEATURE_OFFICE6_0;
    }

    public static boolean isSupportIconReDraw() {
        if (isHasInitIconReDrawFeature) {
            return sIsSupportIconReDrawFeature;
        }
        isHasInitIconReDrawFeature = true;
        try {
            Object obj = getFeatureValue(ICON_REDRAW_FEATURE, ICON_REDRAW_FEATURE_ATTRIBUTE);
            if (obj instanceof String) {
                // parseBoolean is true only for "true", ignoring case, so "-1" or any other text
                // gives false.
                sIsSupportIconReDrawFeature = Boolean.parseBoolean((String) obj);
            }
        } catch (Exception e) {

        }
        return sIsSupportIconReDrawFeature;
    }
}
