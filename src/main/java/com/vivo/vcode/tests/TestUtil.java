/*
 * Reports test and debug switches, each read once from a system property and then cached for the
 * life of the process. The property getters create their AtomicBoolean on first call and set it
 * true only when the value is exactly "yes" (default "no"), so later property changes are not
 * seen. isDebugMode reads no property at all and stays false until setLogDebug forces both the
 * debug and log-sensitive flags to true. isExceptionTestModeVerbose adds a log line and a toast
 * when the exception switch is off, and ExceptionRunnable throws on purpose when run.
 */
package com.vivo.vcode.tests;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class TestUtil {
    private static final String TAG = RuleUtil.genTag("TestUtil");
    /**
     * Each flag is null until its getter or setLogDebug first runs; null means it has not been
     * initialised yet.
     */
    private static AtomicBoolean isTestMode;
    private static AtomicBoolean isDebugMode;
    private static AtomicBoolean isExceptionTestMode;
    private static AtomicBoolean isLogSensitiveTestMode;
    private static AtomicBoolean isInnerTestMode;
    private static final String PROP_VCODE_TEST = "persist.vcode.test";
    private static final String PROP_VCODE_TEST_EXCEPTION = "persist.vcode.test.excep";
    private static final String PROP_VCODE_TEST_LOG_SENSITIVE = "persist.vcode.test.logsensi";
    private static final String PROP_VCODE_INNER_TEST = "persist.vcode.inner.test";
    private static final String ACTION_PREFIX = "com.vivo.vcode.intent.action";
    public static final String ACTION_CRASH_CORE_THREAD = ACTION_PREFIX + ".CRASH_CORE_THREAD";
    public static final String ACTION_CRASH_NEW_THREAD = ACTION_PREFIX + ".CRASH_NEW_THREAD";
    public static final String ACTION_TEST_LOG_SENSITIVE = ACTION_PREFIX + ".TEST_LOG_SENSITIVE";


    public static boolean isTestMode() {
        if (isTestMode == null) {
            isTestMode = new AtomicBoolean();
            isTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_TEST, "no")));
        }
        return isTestMode.get();
    }

    /**
     * No property backs this flag, so it returns false unless setLogDebug ran earlier in the
     * process.
     */
    public static synchronized boolean isDebugMode() {
        if (isDebugMode == null) {
            isDebugMode = new AtomicBoolean(false);
        }
        return isDebugMode.get();
    }
    
    public static boolean isExceptionTestMode() {
        if (isExceptionTestMode == null) {
            isExceptionTestMode = new AtomicBoolean();
            isExceptionTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_TEST_EXCEPTION, "no")));
        }
        return isExceptionTestMode.get();
    }

    /**
     * for the test mode，verbose
     *
     * @param context context
     * @return true when can test
     */
    public static boolean isExceptionTestModeVerbose(Context context) {
        // A null context skips both the check and the toast and returns false, even when the
        // property is "yes".
        boolean canTestException = false;
        if (context != null) {
            canTestException = isExceptionTestMode();
            if (!canTestException) {
                LogUtil.i(TAG, "setprop persist.vcode.test.excep yes if need test exception event");
                Toast.makeText(context, "need to setprop yes:persist.vcode.test.excep", Toast.LENGTH_LONG).show();
            }

        }
        return canTestException;
    }

    public static boolean isInnerTestMode() {
        if (isInnerTestMode == null) {
            isInnerTestMode = new AtomicBoolean();
            isInnerTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_INNER_TEST, "no")));
        }
        return isInnerTestMode.get();
    }

    public static synchronized boolean isLogSensitiveTestMode() {
        if (isLogSensitiveTestMode == null) {
            isLogSensitiveTestMode = new AtomicBoolean();
            isLogSensitiveTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_TEST_LOG_SENSITIVE, "no")));
        }
        return isLogSensitiveTestMode.get();
    }

    /**
     * Overrides whatever the property said. If isLogSensitiveTestMode already cached false, the
     * flag becomes true here. If it had not run yet, the flag is created here and the property is
     * never read.
     */
    public static synchronized void setLogDebug() {
        if (isDebugMode == null) {
            isDebugMode = new AtomicBoolean();
        }
        if (isLogSensitiveTestMode == null) {
            isLogSensitiveTestMode = new AtomicBoolean();
        }
        isLogSensitiveTestMode.set(true);
        isDebugMode.set(true);
    }

    /**
     * Exception Runnable
     */
    @Keep
    public static class ExceptionRunnable implements Runnable {
        private final String mReason;
        public ExceptionRunnable(String reason) {
            mReason = reason;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "ExceptionRunnable run: " + mReason);
            // Throws every time it runs, after logging the reason, and the reason is carried into
            // the message: reason "x" gives "Exception Test:x".
            throw new RuntimeException("Exception Test:" + mReason);
        }
    }


}
