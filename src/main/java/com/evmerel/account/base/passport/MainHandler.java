/*
 * Lazily creates one Handler on the main looper using double-checked locking; volatile makes the
 * published instance visible to other threads.
 */
package com.evmerel.account.base.passport;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static volatile Handler handler;

    public static Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        synchronized (MainHandler.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }
}
