/*
 * A ThreadPoolExecutor whose execute and every submit overload hand the task straight to
 * ThreadPoolManager's CPU_EXECUTOR, so this instance's own queue and pool sizes are not used for
 * that work. Each of the four constructors runs init, so a positive keepAliveTime lets core
 * threads time out. shutdown, shutdownNow and terminated have empty or null bodies, so holders of
 * this instance cannot stop or wait out the pool through them.
 */
package com.vivo.common.thread

import com.vivo.common.manager.ThreadPoolManager

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 业务线程池，禁用shutdown()和shutdownNow()接口
 *
 */
internal class FCThreadPoolExecutor : ThreadPoolExecutor {
    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
        init(keepAliveTime)
    }

    override fun submit(task: Runnable?): Future<*> {
        // The Future comes from CPU_EXECUTOR, so the task never enters this pool's queue.
        return ThreadPoolManager.instance().CPU_EXECUTOR.submit(task)
    }

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?,
        handler: RejectedExecutionHandler?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler) {
        init(keepAliveTime)
    }

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> {
        return ThreadPoolManager.instance().CPU_EXECUTOR.submit(task, result)
    }

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?,
        threadFactory: ThreadFactory?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory) {
        init(keepAliveTime)
    }

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> {
        return ThreadPoolManager.instance().CPU_EXECUTOR.submit(task)
    }

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?,
        threadFactory: ThreadFactory?,
        handler: RejectedExecutionHandler?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler) {
        init(keepAliveTime)
    }

    private fun init(keepAliveTime: Long) {
        // This is the same guard the JDK needs: allowCoreThreadTimeOut(true) throws when
        // keepAliveTime is not positive.
        if (keepAliveTime > 0) {
            // 开启后，空闲超过keepAliveTime的核心线程也会被回收
            allowCoreThreadTimeOut(true)
        }
    }

    override fun execute(command: Runnable?) {
        // invokeAll and invokeAny, inherited from AbstractExecutorService, also land here because
        // they call execute.
        ThreadPoolManager.instance().CPU_EXECUTOR.execute(command)
    }

    /**
     * 禁用shutdown方法
     */
    override fun shutdown() {}

    /**
     * 禁用shutdownNow方法
     */
    override fun shutdownNow(): List<Runnable>? {
        // Nothing is drained or interrupted, and there is no task list, so Kotlin callers must
        // treat the result as nullable.
        return null
    }

    /**
     * Widened to public while keeping an empty body, so termination triggers no extra work.
     */
    public override fun terminated() {}
}
