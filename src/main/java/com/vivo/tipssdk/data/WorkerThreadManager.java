package com.vivo.tipssdk.data;

import android.os.Handler;
import android.os.HandlerThread;

/** The tips SDK's one worker thread: pages post their file reads and loads to its handler. */
public final class WorkerThreadManager {
    public final Handler handler;
    /** Set once the thread's looper has quit; nothing may be posted after that. */
    public volatile boolean hasExited;

    private static final class Holder {
        static final WorkerThreadManager INSTANCE = new WorkerThreadManager();
    }

    public static WorkerThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    private WorkerThreadManager() {
        HandlerThread thread = new HandlerThread("tips_sdk_worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
