/*
 * Holds the one application Context that the other utilities fetch through getContext, so init
 * must run before any of them.
 */
package com.evmerel.account.base.utils;

import android.content.Context;

import logging.AccountLog;

/**
 * 初始化工具类
 *
 */
public class AccountBaseLib {

    public static final String VERSION = "TOBEREPLACED";
    private static Context sContext = null;

    public static Context getContext() {
        if (sContext == null) {
            throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
        }
        return sContext;
    }

    /**
     * Only the first init stores a context, and later calls with a different context are ignored.
     * Storing getApplicationContext means the kept reference is the application context even when
     * an Activity is passed.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new RuntimeException("AccountBaseLib init failed because context null !!!");
        }

        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Lets callers test for init without the exception that getContext would throw.
     */
    public static boolean isContextNull() {
        if (sContext == null) {
            AccountLog.debug("AccountBaseLib", "null of context");
            return true;
        }
        return false;
    }

}
