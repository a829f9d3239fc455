package push;

import vivo.util.VLog;

/** The push client's log. */
public final class ClientLogger {
    public static void log(String tag, String msg) {
        VLog.i(tag, msg);
    }
}
