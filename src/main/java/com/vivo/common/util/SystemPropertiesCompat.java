/*
 * Reads Android system properties through the hidden SystemProperties class, reached by
 * reflection. Each read first calls initReflection, which looks up the class and its methods into
 * static fields. The getters then invoke those cached methods statically. When a lookup or an
 * invocation failed, they log the error and fall back to an empty string or 0.
 */
package com.vivo.common.util;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemPropertiesCompat {

    /**
     * Reflective handles cached across calls; each stays null until initReflection resolves it.
     */
    public static Method getBooleanMethod;
    public static Method getIntMethod;
    public static Method getMethod;
    public static Class systemPropertiesClass;

    /**
     * Returns the property value as a String, or an empty string when the get method is
     * unavailable or the call threw; exceptions are logged, not rethrown.
     */
    public static String getProperty(String key) {
        initReflection();
        if (getMethod != null) {
            try {
                // A null receiver works because get is a static method.
                return (String) getMethod.invoke(null, key);
            } catch (IllegalAccessException illegalAccessException) {
                FCLogUtil.INSTANCE.e(
                        "SystemPropertiesCompat",
                        "IllegalAccessException: " + illegalAccessException.getMessage());
            } catch (InvocationTargetException invocationTargetException) {
                FCLogUtil.INSTANCE.e(
                        "SystemPropertiesCompat",
                        "InvocationTargetException: " + invocationTargetException.getMessage());
            }
        }
        return "";
    }

    public static int getIntProperty(String key) {
        initReflection();
        if (getIntMethod != null) {
            try {
                // Passes 0 as the default argument and unboxes the returned Integer; a missing
                // method or failed call also yields 0.
                return (Integer) getIntMethod.invoke(null, key, 0);
            } catch (IllegalAccessException illegalAccessException) {
                FCLogUtil.INSTANCE.e(
                        "SystemPropertiesCompat",
                        "IllegalAccessException: " + illegalAccessException.getMessage());
            } catch (InvocationTargetException invocationTargetException) {
                FCLogUtil.INSTANCE.e(
                        "SystemPropertiesCompat",
                        "InvocationTargetException: " + invocationTargetException.getMessage());
            }
        }
        return 0;
    }

    // Resolves the hidden android.os.SystemProperties methods once via reflection
    @SuppressLint({"PrivateApi"})
    public static void initReflection() {
        // Guarded by the class field alone. If Class.forName fails, the field stays null and every
        // later call retries. Once the class is found, a failing method lookup leaves the
        // remaining method fields null for good, because this block is never entered again.
        if (systemPropertiesClass == null) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                // Lookups run in order (getBoolean, get(String), get(String, String), getInt), and
                // the first missing one stops the rest.
                getBooleanMethod = systemPropertiesClass.getMethod(
                        "getBoolean",
                        String.class,
                        Boolean.TYPE);
                getMethod = systemPropertiesClass.getMethod(
                        "get",
                        String.class);
                systemPropertiesClass.getMethod(
                        "get",
                        String.class,
                        String.class);
                getIntMethod = systemPropertiesClass.getMethod(
                        "getInt",
                        String.class,
                        Integer.TYPE);
            } catch (ClassNotFoundException classNotFoundException) {
                FCLogUtil.INSTANCE.e(
                        "SystemPropertiesCompat",
                        "ClassNotFoundException: ",
                        classNotFoundException);
            } catch (NoSuchMethodException noSuchMethodException1) {
                FCLogUtil.INSTANCE.e(
                        "SystemPropertiesCompat",
                        "NoSuchMethodException: ",
                        noSuchMethodException1);
            }
        }
    }
    
}
