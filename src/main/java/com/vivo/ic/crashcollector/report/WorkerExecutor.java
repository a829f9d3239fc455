/*
 * Provides one shared background thread for small tasks: a static initializer starts the
 * HandlerThread and binds a Handler to its looper, and post either runs a task inline or queues it
 * on that thread.
 */
package com.vivo.ic.crashcollector.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public abstract class WorkerExecutor {
    public static final HandlerThread runOnWorkerThread = new HandlerThread("worker_thread");
    public static final Handler workerHandler;

    static {
        runOnWorkerThread.start();
        Looper looper = runOnWorkerThread.getLooper();

        if (looper != null) {
            workerHandler = new Handler(looper);
        } else {
            // Without a looper the handler stays null, and post then drops every task sent from
            // other threads.
            workerHandler = null;
        }
    }

    public static void post(Runnable run) {
        runOnWorkerThread.setPriority(Thread.NORM_PRIORITY);
        if (runOnWorkerThread.getThreadId() == Process
                .myTid()) {
            run.run();
        } else {
            if (workerHandler != null) {
                workerHandler.postDelayed(run, 0);
            }
        }
    }

}
