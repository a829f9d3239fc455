package app.logger;

import com.torviria.core.utils.VLogUtils;

/** Logging of the kit's physics (springs, over-scroll): debug lines only while debug logging is on. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        VLogUtils.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        VLogUtils.e(tag, msg);
    }
}
