package lib.seckey.core.utils;

import vivo.util.VLog;

/**
 * Stand-in (key SDK, not served): the SDK's log levels.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        VLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e(tag, msg);
    }
}
