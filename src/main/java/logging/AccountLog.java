/*
 * Static wrappers over android.util.Log that pass the message through String.valueOf, so a null
 * message is logged as "null". Most short and prefixed names (d, i, e, logInfo, logError,
 * exception) delegate to debug, info or error at the same level.
 */
package logging;

import android.util.Log;

/**
 * Log of the account client: every tag gets the "AccountSDK-" prefix. Callers import it as
 * logging.AccountLog (also log.AccountLog and logger.AccountLog, which point here).
 */
public final class AccountLog {
    /**
     * The tag that reaches Log is this prefix plus the caller's tag, so "Login" is logged under
     * "AccountSDK-Login".
     */
    private static final String PREFIX = "AccountSDK-";

    private AccountLog() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Unlike d(tag, msg), this calls Log.d directly so that the throwable's stack trace is
     * appended.
     */
    public static void d(String tag, String msg, Throwable e) {
        Log.d(PREFIX + tag, String.valueOf(msg), e);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(PREFIX + tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Logs an empty message at error level, with the throwable's stack trace.
     */
    public static void exception(String tag, Throwable e) {
        error(tag, "", e);
    }

    public static void exception(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }
}
