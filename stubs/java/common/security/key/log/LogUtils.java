package common.security.key.log;

import vivo.util.VLog;

/**
 * Stand-in (key SDK, not served): the SDK's debug log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        VLog.d(tag, msg);
    }
}
