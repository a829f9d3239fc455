/*
 * Sleeps the calling thread for the given milliseconds, logging sleep and wake-up only when a tag
 * is supplied.
 */
package com.vivo.vcodecommon;

import com.vivo.vcodecommon.logcat.LogUtil;

public final class DelayUtil {
    private static final String TAG = RuleUtil.genTag("TimeUnit");


    public static void delayMs(long ms) {
        delayMs(null, ms);
    }

    public static void delayMs(String tag, long ms) {
        if (tag != null) {
            LogUtil.i(tag, "sleep " + ms + "ms");
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            LogUtil.e(tag != null ? tag : TAG, "error: " + e.getMessage());
        }
        if (tag != null) {
            LogUtil.i(tag, "wakeup");
        }
    }

    private DelayUtil() {

    }
}
