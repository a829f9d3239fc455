package com.vivo.vcodeimpl.core;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The tracker's event thread: saves and uploads run one after another, in the order they are
 * handed in, on one thread that stops when idle.
 */
public final class VCodeThreadPool {
    private static final VCodeThreadPool INSTANCE = new VCodeThreadPool();

    private final ThreadPoolExecutor executor;

    private VCodeThreadPool() {
        executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                r -> new Thread(r, "VCodeThreadPool"));
        executor.allowCoreThreadTimeOut(true);
    }

    public static VCodeThreadPool getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Drops the work that has not started yet. */
    public void cancelPending() {
        executor.getQueue().clear();
    }
}
