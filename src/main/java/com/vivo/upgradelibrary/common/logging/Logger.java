/*
 * Forwards log calls to VLog at debug, info, warn and error level, prefixing every tag with one
 * fixed string so all of the library's output can be filtered together.
 */
package com.vivo.upgradelibrary.common.logging;

import vivo.util.VLog;

/**
 * Wrapper of VLog that adds a common tag prefix.
 */
public final class Logger {
    /**
     * Prepended to each tag, e.g. tag "PathManager" is logged as "icupgrade_v: PathManager".
     */
    private static String TAG_PREFIX = "icupgrade_v: ";

    /**
     * Null messages become an empty string before reaching VLog; warn passes its message through
     * as given.
     */
    public static void debug(String tag, String message) {
        VLog.d(TAG_PREFIX + tag, message == null ? "" : message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        VLog.d(TAG_PREFIX + tag, message == null ? "" : message, throwable);
    }

    public static void info(String tag, String message) {
        VLog.i(TAG_PREFIX + tag, message == null ? "" : message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        VLog.w(TAG_PREFIX + tag, message, throwable);
    }

    public static void error(String tag, String message) {
        VLog.e(TAG_PREFIX + tag, message == null ? "" : message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        VLog.e(TAG_PREFIX + tag, message == null ? "" : message, throwable);
    }
}
