package com.vivo.ic.crashcollector.utils;

/**
 * The upload side's names for the collector's log; it writes through {@link LogUtils2}.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        LogUtils2.log(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils2.info(tag, msg);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        LogUtils2.e(tag, msg, tr);
    }
}
