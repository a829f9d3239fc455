/*
 * Static logging helpers that pass each call straight to android.util.Log with the same tag,
 * message and throwable. Each returns Log's result, the number of bytes written, and each level
 * keeps the overloads Log offers.
 */
package vivo.util;

import android.util.Log;

/**
 * The system's log helper that the vivo framework adds beside {@link android.util.Log}; it writes
 * to the same log buffer with the same levels.
 */
public final class VLog {
    /**
     * All members are static, so the class is never instantiated.
     */
    private VLog() {
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    /**
     * Logs only the throwable's stack trace, with no message.
     */
    public static int w(String tag, Throwable tr) {
        return Log.w(tag, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    /**
     * Log.wtf reports a failure that should never happen, and depending on system settings it may
     * end the process.
     */
    public static int wtf(String tag, String msg) {
        return Log.wtf(tag, msg);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return Log.wtf(tag, msg, tr);
    }
}
