package app.push;

import android.util.Log;

/**
 * Log of the push message code.
 */
public final class PushLog {

    private PushLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
