/*
 * Thin wrapper over android.util.Log that prefixes every tag. It turns a null message into the
 * text "null" through String.valueOf, because Log rejects a null message.
 */
package com.evmerel.account.base.passport.utils;

import android.util.Log;

/**
 * Log of the passport screens: every tag gets the "Passport-" prefix.
 */
public final class VPLog {
    /**
     * One prefix lets all passport logs be filtered together. For example, tag "Bind" logs as
     * "Passport-Bind".
     */
    private static final String PREFIX = "Passport-";

    private VPLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable e) {
        Log.d(PREFIX + tag, String.valueOf(msg), e);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(PREFIX + tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(PREFIX + tag, String.valueOf(msg), e);
    }
}
