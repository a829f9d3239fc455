/*
 * Builds a display name for the device from vivo system properties, read through reflection,
 * falling back to Build.MODEL.
 */
package com.vivo.ic.crashcollector.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public abstract class DeviceNameUtil {

    public static String getDeviceName() {
        //优先取 ro.vivo.internet.name，其次 ro.vivo.market.name，最后取 Build.MODEL
        //名字不含 vivo 时加上 "vivo " 前缀
        String name;
        String internetName = getSystemProperty("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(internetName) || "unknown".equals(internetName)) {//ro.vivo.internet.name为空时，再取ro.vivo.market.name
            String marketName = getSystemProperty("ro.vivo.market.name", "unknown");
            if ("unknown".equals(marketName) || TextUtils.isEmpty(marketName)) {
                // Build.MODEL is used as is, without the "vivo " prefix.
                marketName = Build.MODEL;
            } else {
                if (!marketName.toLowerCase().contains("vivo")) {
                    marketName = "vivo ".concat(marketName);
                }
            }
            name = marketName;
        } else {
            // For example, an internet name "X100" becomes "vivo X100", while "VIVO X100" is kept
            // unchanged because the check ignores case.
            if (!internetName.toLowerCase().contains("vivo")) {
                internetName = "vivo ".concat(internetName);
            }
            name = internetName;
        }
        return name;
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection. A missing class or method, a
     * null result and an empty value all return defaultValue, so the callers' "unknown" check
     * covers both absent and empty properties.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String result = defaultValue;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            result = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null || result.length() == 0) {
            return defaultValue;
        }
        return result;
    }
}
