/*
 * Lazily creates one shared cached thread pool and returns it to every caller. The volatile field
 * is checked once before and once inside the class lock, so at most one pool is built even when
 * threads race on first use.
 */
package com.evmerel.account.base;

import com.vivo.common.thread.OptimizedExecutors;

import java.util.concurrent.ExecutorService;

public final class ExecutorHelper {
    public static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        ExecutorService executorService = executor;
        if (executorService != null) {
            return executorService;
        }
        synchronized (ExecutorHelper.class) {
            if (executor == null) {
                executor = OptimizedExecutors.newCachedThreadPool();
            }
        }
        return executor;
    }
}
