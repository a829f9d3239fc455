/*
 * Writes the collector's log lines through VLog. The log and d aliases go through debug, so they
 * are dropped unless DEBUG is on, while info, warn and error lines are always written. logInfo and
 * logError only forward to info, error and e.
 */
package com.vivo.ic.crashcollector.utils;

import vivo.util.VLog;

/**
 * The crash collector's log: every tag is prefixed with "CrashSDK "; debug lines are written only
 * while {@link #DEBUG} is on (the collector's debug mode).
 */
public final class LogUtils2 {
    private static final String PREFIX = "CrashSDK ";
    /**
     * Read on every debug call, so changing it takes effect from the next line.
     */
    public static boolean DEBUG = false;

    private LogUtils2() {
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null tag or message into "null", so VLog never gets null: a
            // null tag becomes "CrashSDK null".
            VLog.d(PREFIX.concat(String.valueOf(tag)), String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        VLog.i(PREFIX.concat(String.valueOf(tag)), String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable tr) {
        VLog.i(PREFIX.concat(String.valueOf(tag)), String.valueOf(msg), tr);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(PREFIX.concat(String.valueOf(tag)), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        VLog.e(PREFIX.concat(String.valueOf(tag)), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        VLog.e(PREFIX.concat(String.valueOf(tag)), String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
