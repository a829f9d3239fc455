/*
 * Lazily creates one shared timer manager: a concurrent map of pending tasks keyed by message
 * what, and a handler bound to a dedicated HandlerThread.
 */
package app.timer;

import android.os.HandlerThread;

import java.util.concurrent.ConcurrentHashMap;

public final class TimerTaskManager {
    public ConcurrentHashMap<Integer, Converter> pendingTasks;
    public TimerHandler handler;

    public static final class SingletonHolder {
        public static final TimerTaskManager INSTANCE;

        static {
            // The holder class is initialised on the first access of INSTANCE, so the thread
            // starts only then, and once per class loader.
            TimerTaskManager manager = new TimerTaskManager();
            manager.pendingTasks = new ConcurrentHashMap<>();
            HandlerThread thread = new HandlerThread("request_timer_task\u2014\u2014thread");
            thread.start();
            manager.handler = new TimerHandler(manager, thread.getLooper());
            INSTANCE = manager;
        }
    }
}
