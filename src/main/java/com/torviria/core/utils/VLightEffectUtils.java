/*
 * Answers light-effect questions: a process-wide on/off flag combined with a system check, a read
 * of a blur setting, a once-only reflective probe for an ambient light feature, and a split of a
 * rectangle's outline into eight fractional stops. The probe keeps its answer in static fields, so
 * only the first call does reflection. calculatePositions builds on calculateNormalizedAngles,
 * turning each corner angle's share into cumulative positions from 0 to 1.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;

public class VLightEffectUtils {
    private static final String TAG = "VLightEffectUtils";
    private static final String NEW_AMBIENT_LIGHT_FEATURE = "vivo.software.torviria.diffused.light";
    private static final String NEW_AMBIENT_LIGHT_VERSION = "6";
    private static boolean isHasInitSupportAmbientLight = false;
    private static boolean isSupportAmbientLight = false;
    /**
     * Defaults to true, so the effect depends only on the system check until
     * setGlobalLightEffectEnabled(false) is called.
     */
    private static boolean sGlobalLightEffectEnabled = true;
    private static Method isFeatureSupportMethod;
    private static Method sMethodGetFeatureAttribute;

    /**
     * 设置光效开关
     */
    public static void setGlobalLightEffectEnabled(final boolean enabled) {
        sGlobalLightEffectEnabled = enabled;
    }

    public static boolean getGlobalLightEffectEnabled(Context context) {
        // Both must hold; with the flag false the system check is skipped by short-circuit
        // evaluation.
        return sGlobalLightEffectEnabled && isSystemLightEffectSwitchOpened(context);
    }

    /**
     * 获取系统开关值
     */
    public static int getSystemBlurSwitchByConfig(Context context) {
        // Returns 0 when the setting is absent, because of the default argument.
        return Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0);
    }

    /**
     * 系统开关是否打开
     */
    public static boolean isSystemLightEffectSwitchOpened(Context context) {
        return VBlurUtils.isSystemSupportBlur(context);
    }

    /**
     * 检查系统是否支持新版本环境光能力
     */
    public static boolean isSupportNewAmbientLight() {
        if (isHasInitSupportAmbientLight) {
            return isSupportAmbientLight;
        } else {
            // The flag is set before probing, so a probe that throws is not retried and later
            // calls return the cached false.
            isHasInitSupportAmbientLight = true;
        }
        try {
            Class<?> ftFeatureClass = Class.forName("android.util.FtFeature");
            if (isFeatureSupportMethod == null) {
                isFeatureSupportMethod = ftFeatureClass.getDeclaredMethod("isFeatureSupport", String.class);
                isFeatureSupportMethod.setAccessible(true);
            }
            // Static method, hence the null receiver; a null or false result leaves
            // isSupportVersion false.
            Boolean isSupportFeature = (Boolean) (isFeatureSupportMethod.invoke(null, NEW_AMBIENT_LIGHT_FEATURE));
            boolean isSupportVersion = false;
            if (isSupportFeature != null && isSupportFeature) {
                if (sMethodGetFeatureAttribute == null) {
                    sMethodGetFeatureAttribute = ftFeatureClass.getDeclaredMethod("getFeatureAttribute", String.class, String.class, String.class);
                    sMethodGetFeatureAttribute.setAccessible(true);
                }
                // Asks for the version attribute with "1" as the third argument; support needs the
                // result to match NEW_AMBIENT_LIGHT_VERSION exactly.
                String version = (String) sMethodGetFeatureAttribute.invoke(ftFeatureClass, NEW_AMBIENT_LIGHT_FEATURE, "version", "1");
                isSupportVersion = VStringUtils.equals(NEW_AMBIENT_LIGHT_VERSION, version);
            }
            isSupportAmbientLight = isSupportVersion;
        } catch (Exception e) {
            VLogUtils.e(TAG, "isFeatureSupport failed");
            isSupportAmbientLight = false;
        }
        return isSupportAmbientLight;
    }

    public static float[] calculatePositions(float width, float height) {
        float[] normalizedAngles = calculateNormalizedAngles(width, height);
        // Nine stops bound eight segments: index 0 is 0 and each later index adds one normalized
        // angle to the running total.
        float[] positions = new float[9];
        positions[0] = 0;
        float total = 0;
        for (int i = 0; i < normalizedAngles.length; i++) {
            total = total + normalizedAngles[i];
            positions[i + 1] = total;
        }
        // Forces the last stop to exactly 1, dropping float rounding in the running sum. Example
        // for width 2 and height 1: stops 0, 0.0738, 0.25, 0.4262, 0.5, 0.5738, 0.75, 0.9262, 1.
        positions[8] = 1;
        return positions;
    }

    // Each of the eight corner angles divided by their sum
    private static float[] calculateNormalizedAngles(float width, float height) {
        // For positive sizes the two angles add to 90 degrees, so the eight sum to 360 and the
        // stops at indexes 2, 4 and 6 land on 0.25, 0.5 and 0.75. A zero width gives 90 and 0;
        // both zero gives NaN throughout.
        float angleLong = (float) Math.toDegrees(Math.atan(height / width));
        float angleShort = (float) Math.toDegrees(Math.atan(width / height));

        float[] angles = new float[]{angleLong, angleShort, angleShort, angleLong, angleLong, angleShort, angleShort, angleLong};

        float sum = 0;
        for (float angle : angles) {
            sum += angle;
        }

        float[] normalizedAngles = new float[angles.length];
        for (int i = 0; i < angles.length; i++) {
            normalizedAngles[i] = angles[i] / sum;
        }

        return normalizedAngles;
    }

}
