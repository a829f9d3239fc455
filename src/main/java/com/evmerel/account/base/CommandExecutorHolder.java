/*
 * Holds one static executor configured for at most one thread, which exits after 10 idle seconds.
 * When 20 tasks are already waiting, the oldest queued task is discarded.
 */
package com.evmerel.account.base;

import com.vivo.common.thread.FCThreadPoolExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CommandExecutorHolder {
    public static final ThreadPoolExecutor executor;

    static {
        executor = new FCThreadPoolExecutor(0, 1, 10l, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
    }
}
