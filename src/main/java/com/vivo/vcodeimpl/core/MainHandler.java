/*
 * Posts FutureTasks to the main thread through a Handler on the main Looper that is created
 * lazily. release removes every pending callback and clears the handler, and the next post builds
 * a new one.
 */
package com.vivo.vcodeimpl.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.FutureTask;

public class MainHandler {
    public static MainHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final MainHandler INSTANCE = new MainHandler();

        public static MainHandler getInstance() {
            return INSTANCE;
        }
    }

    private volatile Handler handler;

    public MainHandler() {
    }

    public synchronized void release() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void post(FutureTask<String> task) {
        // The volatile field is read once into a local, so the null check and the post use the
        // same handler.
        Handler h = handler;
        if (h == null) {
            ensureHandler();
            h = handler;
        }
        // If release clears the handler between ensureHandler and the re-read, h stays null and
        // the task is not posted.
        if (h != null) {
            h.post(task);
        }
    }

    public synchronized void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
