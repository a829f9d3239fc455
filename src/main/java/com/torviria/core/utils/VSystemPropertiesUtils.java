/*
 * Reads system properties by calling the android.os.SystemProperties getters through reflection,
 * caching the class and each getter Method in static fields on first use. Each getter starts from
 * the caller's default and keeps it when the lookup or invocation throws anything, logging at
 * debug level. getFloat goes through the String getter and parses the result.
 */
package com.torviria.core.utils;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class VSystemPropertiesUtils {
    private static final String TAG = "SystemProperties";
    private static Class<?> sSystemProperties = null;
    private static Method sGet = null;
    private static Method sGetInt = null;
    private static Method sGetLong = null;
    private static Method sGetBoolean = null;
    private static Method setStrStr = null;

    @SuppressLint("PrivateApi")
    public static int get(String key, int def) {
        // Overloads are chosen by the default's type: get("k", 5) lands here and get("k", 5L) in
        // the long version.
        int ret = def;
        try {
            // Only this overload's Method is checked, and each overload reassigns the same class.
            // There is no locking, so first calls on several threads may repeat the lookup.
            if (sGetInt == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGetInt = sSystemProperties.getDeclaredMethod("getInt", new Class[]{String.class, int.class});
            }
            // The getters are static, so the receiver passed to invoke is ignored; the boxed
            // result is unboxed by the cast.
            ret = (int) sGetInt.invoke(sSystemProperties, new Object[]{key, def});
        } catch (Throwable e) {
            VLogUtils.d(TAG, "get(<int>), e = " + e);
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    public static long get(String key, long def) {
        long ret = def;
        try {
            if (sGetLong == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGetLong = sSystemProperties.getDeclaredMethod("getLong", new Class[]{String.class, long.class});
            }
            ret = (long) sGetLong.invoke(sSystemProperties, new Object[]{key, def});
        } catch (Throwable e) {
            VLogUtils.d(TAG, "get(<long>), e = " + e);
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    public static String get(String key, String def) {
        String ret = def;
        try {
            if (sGet == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGet = sSystemProperties.getDeclaredMethod("get", new Class[]{String.class, String.class});
            }
            ret = (String) sGet.invoke(sSystemProperties, new Object[]{key, def});
        } catch (Throwable e) {
            VLogUtils.d(TAG, "get(<String>), e = " + e);
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    public static boolean get(String key, boolean def) {
        boolean ret = def;
        try {
            if (sGetBoolean == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGetBoolean = sSystemProperties.getDeclaredMethod("getBoolean", new Class[]{String.class, boolean.class});
            }
            ret = (boolean) sGetBoolean.invoke(sSystemProperties, new Object[]{key, def});
        } catch (Throwable e) {
            VLogUtils.d(TAG, "get(<boolean>), e = " + e);
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    public static float getFloat(String key, float def) {
        float result = def;
        // The default travels as text, for example 1.5f as "1.5"; a value that does not parse,
        // such as "abc", leaves def in place.
        String value = get(key, Float.toString(def));
        if (value != null) {
            try {
                result = Float.parseFloat(value);
            } catch (Exception e) {
            }

        }

        return result;
    }
}
