/*
 * Runs background I/O work on one bounded thread pool that every caller reaches through the single
 * holder instance. The executor is built once in the static initializer, and execute simply hands
 * tasks to it. Each thread gets a name made of a fixed prefix plus a counter, and
 * getThreadNamePrefix returns that prefix so other code can tell whether it is already running on
 * this pool.
 */
package com.vivo.vcodeimpl.core;

import com.vivo.common.thread.FCThreadPoolExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IoThreadPool {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount;
    private static final int maxThreads = corePoolSize * 2;
    private static final int maxPoolSize = maxThreads;
    /**
     * The queue capacity equals maxPoolSize. With 4 processors that gives 4 core threads, up to 8
     * threads in all, and at most 8 waiting tasks.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(maxPoolSize);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // The counter starts at 1, so the first thread is named "VCodeIOThreadPool#1".
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "VCodeIOThreadPool#" + this.threadCounter.getAndIncrement());
            thread.setPriority(5);
            return thread;
        }
    };
    private static final Executor executor;

    private IoThreadPool() {
    }

    static {
        // DiscardPolicy drops a task silently, with no exception to the caller, once all threads
        // are busy and the queue is full. With 4 processors that happens on the 17th task in
        // flight.
        ThreadPoolExecutor threadPool = new FCThreadPoolExecutor(corePoolSize, maxPoolSize, 20L, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        // Core threads also exit after 20 seconds idle, so an idle pool can shrink to zero
        // threads.
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
    }

    public static IoThreadPool getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    public String getThreadNamePrefix() {
        return "VCodeIOThreadPool#";
    }

    public static class InstanceHolder {
        private static final IoThreadPool INSTANCE = new IoThreadPool();

        public static IoThreadPool getInstance() {
            return INSTANCE;
        }
    }
}
