package com.vivo.vcode.fbe;

import android.content.Context;

/**
 * Keeps the context that the tracker works with, set once by TrackerConfig's init on the tracker
 * thread and read by everything that runs after it.
 */
public final class DirectBootCompat {
    private static volatile Context sGlobalContext;

    private DirectBootCompat() {
    }

    public static void appInit(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sGlobalContext = app != null ? app : context;
    }

    public static Context getGlobalContext() {
        return sGlobalContext;
    }
}
