package app.imageloader;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

/** System properties through the hidden SystemProperties class. */
public final class ReflectUtil {

    /** The property's value, or "" where it is unset or can't be read. */
    public static String getSystemProperty(String key) {
        Object value = getSystemPropertyOr("", key);
        return value == null ? "" : value.toString();
    }

    /** The property's value, or defaultValue where it is unset or can't be read. */
    public static Object getSystemPropertyOr(String defaultValue, String key) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    /** Keeps the system's night-mode colouring off the view (a page icon that draws its own). */
    public static void setViewNightMode(android.view.View view) {
        com.torviria.core.utils.VReflectionUtils.setNightMode(view, 0);
    }

    /** The web page's forced dark mode (0 off, 2 on), from Android 10 on. */
    public static void setForceDark(android.webkit.WebSettings settings, int mode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            settings.setForceDark(mode);
        }
    }
}
