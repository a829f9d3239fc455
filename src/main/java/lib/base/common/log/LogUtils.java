package lib.base.common.log;

import android.util.Log;

/**
 * The push SDK's log: tags are prefixed with "VMCS.".
 */
public final class LogUtils {
    private static final String PREFIX = "VMCS.";

    private LogUtils() {
    }

    public static String buildTag(String tag) {
        return PREFIX + tag;
    }

    public static void log(String tag, String msg) {
        Log.i(buildTag(tag), String.valueOf(msg));
    }
}
