package com.vivo.vcodecommon.logcat;

import com.vivo.vcode.tests.TestUtil;

/** The tracker's log of values it must not show outside the sensitive-log test mode. */
public final class DebugLog {
    public static void log(String tag, String msg) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, msg);
        }
    }
}
