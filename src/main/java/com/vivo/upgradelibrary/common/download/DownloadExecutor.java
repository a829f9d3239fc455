/*
 * Holds one static scheduled pool shared by every submitted download; submit queues the runnable
 * and returns its Future.
 */
package com.vivo.upgradelibrary.common.download;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程下载管理工具
 */
public final class DownloadExecutor {

    private static final ScheduledThreadPoolExecutor executor;

    static {
        executor = new ScheduledThreadPoolExecutor(0);
        executor.setMaximumPoolSize(5);
        executor.setKeepAliveTime(60L, TimeUnit.SECONDS);
        // Lets idle threads, core ones included, exit after 60 seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    public static Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
