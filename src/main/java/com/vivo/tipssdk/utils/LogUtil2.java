package com.vivo.tipssdk.utils;

import android.util.Log;

import app.logging.SystemCompatUtils;

/**
 * The tips SDK's log, gated by the level that TipsSdk.setDebugMode sets: verbose needs at least 1,
 * debug 2, info 3, warn 4 and error 5.
 */
public final class LogUtil2 {
    private static final String PREFIX = "_V_lib_tips_";

    public static void verbose(String tag, String msg) {
        SystemCompatUtils.verboseLog(tag, msg);
    }

    public static void debug(String tag, String msg) {
        SystemCompatUtils.debugLog(tag, msg);
    }

    public static void info(String tag, String msg) {
        SystemCompatUtils.infoLog(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (SystemCompatUtils.logLevel >= 3) {
            Log.i(PREFIX + tag, msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        if (SystemCompatUtils.logLevel >= 4) {
            Log.w(PREFIX + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        SystemCompatUtils.errorLog(tag, msg);
    }
}
