package logging;

import com.torviria.core.utils.VLogUtils;

/**
 * Log of the spring, fling and nested-scroll code. Debug and verbose lines are written only with
 * the kit's debug switch on (VLogUtils.sIsDebugOn); info and error lines always.
 */
public final class Logger {
    public static boolean debugEnabled = VLogUtils.sIsDebugOn;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            VLogUtils.d(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        VLogUtils.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        VLogUtils.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
