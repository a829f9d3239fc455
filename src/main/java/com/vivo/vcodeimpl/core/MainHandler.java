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

    /**
     * Created lazily on the main looper; release sets it back to null so the next post creates a
     * new one.
     */
    private Handler handler;

    public MainHandler() {
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The null check outside the lock is only a shortcut; ensureHandler repeats it while
     * synchronized. A release running at the same time can still set the handler to null between
     * the two checks.
     */
    public void post(FutureTask<String> task) {
        if (handler == null) {
            ensureHandler();
        }
        if (handler != null) {
            handler.post(task);
        }
    }

    public synchronized void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
