/*
 * Shares one Handler on the main looper; getInstance builds it on first use with double-checked
 * locking, and getHandler is an alias for it.
 */
package com.evmerel.account.base.passport.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Lazily created handler bound to the main looper.
 */
public class MainThreadHandler {
    public static Handler getInstance() {
        if (mHandler != null) {
            return mHandler;
        }
        synchronized (MainThreadHandler.class) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mHandler;
    }

    public static Handler getHandler() {
        return getInstance();
    }

    /**
     * volatile makes the fully built Handler visible to other threads.
     */
    public volatile static Handler mHandler = null;
}
