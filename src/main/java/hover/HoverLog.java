/*
 * Gates debug and error logging on a system property read once at class load, and prefixes each
 * message with the class and method taken from the call stack.
 */
package hover;

import vivo.util.VLog;

public final class HoverLog {
    /**
     * Public and mutable, so callers can test it before building costly log strings, as
     * updateHotSpot does.
     */
    public static boolean enabled = false;

    // Debug logging is switched on by the system property "com.torviria.debug" = 1.
    static {
        boolean debug = false;
        try {
            // SystemProperties is reached by reflection; any failure there leaves logging off.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            if (((Integer) cls.getDeclaredMethod("getInt", String.class, Integer.TYPE).invoke(cls, "com.torviria.debug", 0)).intValue() == 1) {
                debug = true;
            }
        } catch (Exception ignored) {
        }
        enabled = debug;
    }

    public static void logDebug(String message) {
        if (enabled) {
            // Element 3 of the current stack trace supplies the class and method shown, so
            // wrapping these calls in another helper shifts which frame is named.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            VLog.d("HoverEffectDebug", stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> " + message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            VLog.e("HoverEffectDebug", stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> " + message);
        }
    }

    /**
     * Unlike the other two, this logs whatever the value of enabled.
     */
    public static void logInfo(String message) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        VLog.i("HoverEffectDebug", stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> " + message);
    }
}
