/*
 * Factory methods shaped like java.util.concurrent.Executors that never build a pool of their own.
 * The cached, fixed and single-thread variants all return ThreadPoolManager's CPU_EXECUTOR, and
 * both scheduled variants return its scheduledExecutorService. Sizes, queues and thread factories
 * passed in or created here are discarded, so callers get whatever shared object ThreadPoolManager
 * holds, used by everyone else too.
 */
package com.vivo.common.thread

import com.vivo.common.manager.ThreadPoolManager

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * 线程池管理类
 *
 */
object OptimizedExecutors {
    /**
     * 代替Executors.newCachedThreadPool，实际返回共享的CPU线程池
     *
     * @param threadFactory 线程创建工厂(未使用)
     * @return ExecutorService 业务线程池
     */
    @JvmStatic
    @JvmOverloads
    fun newCachedThreadPool(threadFactory: ThreadFactory? = null): ExecutorService {
        // The SynchronousQueue made here is dropped unused, as are the 0 to Int.MAX_VALUE bounds
        // and the 60 second keep-alive.
        return getOptimizedExecutorService(
                0, Int.MAX_VALUE, 60L,
                TimeUnit.SECONDS, SynchronousQueue(), threadFactory
        )
    }

    /**
     * 代替Executors.newFixedThreadPool，实际返回共享的CPU线程池
     *
     * @param nThreads      线程数目(未使用)
     * @param threadFactory 线程创建工厂(未使用)
     * @return ExecutorService 业务线程池
     */
    @JvmStatic
    @JvmOverloads
    fun newFixedThreadPool(nThreads: Int, threadFactory: ThreadFactory? = null): ExecutorService {
        // nThreads does not cap concurrency; the shared executor's own sizing decides it.
        return getOptimizedExecutorService(
                nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
                threadFactory
        )
    }

    /**
     * As with the other factories, corePoolSize and threadFactory have no effect on the returned
     * service.
     */
    @JvmStatic
    @JvmOverloads
    fun newScheduledThreadPool(corePoolSize: Int, threadFactory: ThreadFactory? = null): ScheduledExecutorService {
        return getOptimizedScheduledExecutorService(corePoolSize, threadFactory)
    }

    /**
     * 代替Executors.newSingleThreadExecutor，实际返回共享的CPU线程池
     *
     * @param threadFactory 线程创建工厂(未使用)
     * @return ExecutorService 业务线程池
     */
    @JvmStatic
    @JvmOverloads
    fun newSingleThreadExecutor(threadFactory: ThreadFactory? = null): ExecutorService {
        return getOptimizedExecutorService(
                1, 1,
                0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
                threadFactory
        )
    }

    /**
     * Tasks go to the shared scheduled service rather than a dedicated single thread.
     */
    @JvmStatic
    @JvmOverloads
    fun newSingleThreadScheduledExecutor(threadFactory: ThreadFactory? = null): ScheduledExecutorService {
        return getOptimizedScheduledExecutorService(1, threadFactory)
    }

    private fun getOptimizedExecutorService(
        corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long,
        unit: TimeUnit, workQueue: BlockingQueue<Runnable?>, threadFactory: ThreadFactory? = null
    ): ExecutorService {
        // Every argument is ignored; only the shared executor is returned.
        return ThreadPoolManager.instance().CPU_EXECUTOR
    }

    private fun getOptimizedScheduledExecutorService(threadSize: Int, threadFactory: ThreadFactory? = null):
        ScheduledExecutorService {
        // threadSize and threadFactory are ignored as well.
        return ThreadPoolManager.instance().scheduledExecutorService
    }
}
