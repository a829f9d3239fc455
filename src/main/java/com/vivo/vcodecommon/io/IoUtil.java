package com.vivo.vcodecommon.io;

/**
 * Stream helpers of the tracker.
 */
public final class IoUtil {
    private IoUtil() {
    }

    /** Closes c, if any, ignoring what closing throws. */
    public static void closeQuietly(AutoCloseable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
            // nothing more to do with a stream that fails to close
        }
    }
}
