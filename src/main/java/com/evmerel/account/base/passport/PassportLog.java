/*
 * Static logging helpers that prefix every tag with "PassportSDK-" and write through VLog, falling
 * back to the platform Log when the VLog call throws.
 */
package com.evmerel.account.base.passport;

import android.util.Log;

import vivo.util.VLog;

public final class PassportLog {
    private static final String TAG_PREFIX = "PassportSDK-";
    private static final String TAG_PREFIX_EXCEPTION = "PassportSDK-Exception";

    public static void debug(String str, String str2) {
        try {
            VLog.d(TAG_PREFIX.concat(str), str2);
        } catch (Throwable unused) {
            Log.d(TAG_PREFIX.concat(str), str2);
        }
    }

    public static void debugWithException(String str, String str2, Exception exc) {
        try {
            VLog.d(TAG_PREFIX.concat(str), str2, exc);
        } catch (Throwable unused) {
            Log.d(TAG_PREFIX.concat(str), str2, exc);
        }
    }

    public static void errorWithThrowable(String str, String str2, Throwable th) {
        try {
            // The message also gets a prefix. For example, tag "ChangePassWordActivity" with
            // message "x" logs as tag "PassportSDK-ChangePassWordActivity" and message
            // "PassportSDK-Exceptionx".
            VLog.e(TAG_PREFIX.concat(str), TAG_PREFIX_EXCEPTION.concat(str2), th);
        } catch (Throwable unused) {
            Log.e(TAG_PREFIX.concat(str), TAG_PREFIX_EXCEPTION.concat(str2), th);
        }
    }

    public static void info(String str, String str2) {
        try {
            VLog.i(TAG_PREFIX.concat(str), str2);
        } catch (Throwable unused) {
            Log.i(TAG_PREFIX.concat(str), str2);
        }
    }

    public static void error(String str, String str2) {
        try {
            VLog.e(TAG_PREFIX.concat(str), str2);
        } catch (Throwable unused) {
            Log.e(TAG_PREFIX.concat(str), str2);
        }
    }
}
