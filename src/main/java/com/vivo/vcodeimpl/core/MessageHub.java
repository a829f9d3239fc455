package com.vivo.vcodeimpl.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracker's named message queues: each name gets a Handler on one of a few shared worker
 * threads (the number given when it registers), with the callback that handles its messages.
 * A name that is used before it registers gets a queue on thread 1 without a callback.
 */
public final class MessageHub {

    private static final String TAG = RuleUtil.genTag("MessageHub");

    private static final MessageHub INSTANCE = new MessageHub();

    private final Map<Integer, HandlerThread> threads = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();

    public static MessageHub getInstance() {
        return INSTANCE;
    }

    private HandlerThread thread(int index) {
        HandlerThread thread = threads.get(index);
        if (thread == null) {
            thread = new HandlerThread("VCodeMessageHub-" + index);
            thread.start();
            threads.put(index, thread);
        }
        return thread;
    }

    /** Sets up the queue of name on the given thread; a name that has one keeps it. */
    public synchronized Handler register(String name, int threadIndex, Handler.Callback callback) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            handler = new Handler(thread(threadIndex).getLooper(), callback);
            handlers.put(name, handler);
            LogUtil.d(TAG, "register " + name + " on thread " + threadIndex);
        }
        return handler;
    }

    public Handler registerHandler(String name, int threadIndex, Handler.Callback callback) {
        return register(name, threadIndex, callback);
    }

    private synchronized Handler handler(String name) {
        Handler handler = handlers.get(name);
        return handler != null ? handler : register(name, 1, null);
    }

    public Message obtainMessage(String name) {
        return handler(name).obtainMessage();
    }

    public Message obtainMessage(String name, int what) {
        return handler(name).obtainMessage(what);
    }

    public void sendMessage(String name, int what, Object obj) {
        Handler handler = handler(name);
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public void sendMessageDelayed(String name, Message msg, long delayMillis) {
        handler(name).sendMessageDelayed(msg, delayMillis);
    }

    public void sendMessageDelayed(String name, int what, long delayMillis) {
        handler(name).sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(String name, int what) {
        handler(name).removeMessages(what);
    }

    public void removeMessages(String name, int what, Object obj) {
        handler(name).removeMessages(what, obj);
    }

    public void post(String name, Runnable runnable) {
        handler(name).post(runnable);
    }

    public void post(String name, Runnable runnable, long delayMillis) {
        handler(name).postDelayed(runnable, delayMillis);
    }

    public void postDelayed(String name, Runnable runnable, long delayMillis) {
        handler(name).postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(String name, Runnable runnable) {
        if (runnable != null) {
            handler(name).removeCallbacks(runnable);
        }
    }

    /** Drops every message and runnable that waits on the queue of name. */
    public void removeAll(String name) {
        handler(name).removeCallbacksAndMessages(null);
    }

    public void removeRunnable(String name, Runnable runnable) {
        removeCallbacks(name, runnable);
    }
}
