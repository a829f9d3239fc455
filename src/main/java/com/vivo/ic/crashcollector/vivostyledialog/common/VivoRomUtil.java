/*
 * Reads the ROM version and OS name of the device through reflection on platform build and
 * system-property classes. getOsVersion caches a parsed version in the public cachedVersion field,
 * which VivoThemeUtil also writes. When the reflective lookup yields nothing, getOsVersion falls
 * back to a system property, and getSystemProperty serves both that fallback and the display-id
 * check. Failures are printed and become empty strings or -1 rather than exceptions.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class VivoRomUtil {
    /**
     * Stays -1 until a positive version parses; any value above 0 short-circuits getOsVersion.
     */
    public static float cachedVersion = -1;

    public static float getOsVersion() {
        if (cachedVersion > 0.0f) {
            return cachedVersion;
        }

        String version = "";

        // The build-class lookup is tried only above API level 29; older releases go straight to
        // the system property.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                Class<?> FtBuild = Class.forName("android.os.FtBuild");
                Method getOsVersion = FtBuild.getMethod("getOsVersion");
                version = (String) getOsVersion.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(version)) {
            version = getSystemProperty("ro.vivo.os.version");
        }

        String buildDisplayId = getSystemProperty("ro.vivo.os.build.display.id");
        if (!TextUtils.isEmpty(version)) {
            //2.5.1的版本号比较特殊，version还是2.5，buildDisplayId才是2.5.1，这个需要手动处理一下
            if ("2.5".equals(version) && !TextUtils.isEmpty(buildDisplayId) &&
                    buildDisplayId.endsWith("2.5.1")) {
                // Returned without caching, so every call on such a ROM repeats the lookups.
                return 2.51f;
            }
            try {
                // A version such as "3.0" caches 3.0f; text that fails to parse leaves -1, which
                // callers read as an unknown ROM.
                cachedVersion = Float.parseFloat(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cachedVersion;
    }


    /**
     * 获取系统属性
     *
     * @param key 属性名
     *
     * @return String
     */
    public static String getSystemProperty(String key) {
        Class<?> systemPropertiesClass = null;
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (systemPropertiesClass == null) {
            return "";
        }
        String value = "";
        try {
            Method getSystemProperty = systemPropertiesClass.getDeclaredMethod("get", String.class,
                    String.class);
            value = (String) getSystemProperty.invoke(null, key, null);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isNotVos() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String osName = "";
            try {
                Class<?> FtBuild = Class.forName("android.os.FtBuild");
                Method getOsName = FtBuild.getMethod("getOsName");
                osName = (String) getOsName.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Below API 29, or when the name lookup fails and leaves "", the device counts as not
            // vos.
            return !"vos".equals(osName);
        }
        return true;
    }

}
