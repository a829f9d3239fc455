package debug;

import com.torviria.core.utils.VLogUtils;

/** Debug logging of the grid views. */
public final class DebugLog {

    private DebugLog() {
    }

    /** Appends the value to the message and logs it under the tag when debug logging is on. */
    public static void appendAndLog(StringBuilder message, int value, String tag) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, message.append(value).toString());
        }
    }
}
