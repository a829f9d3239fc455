/*
 * A ThreadPoolExecutor that logs the worker's thread name, kernel thread id and task before each
 * task runs. It also lets idle core threads time out whenever the given keepAliveTime is positive.
 */
package com.vivo.common.thread

import com.vivo.common.util.FCLogUtil

import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CustomThreadPoolExecutor(
    corePoolSize: Int, maximumPoolSize: Int, keepAliveTime: Long, unit: TimeUnit?,
    workQueue: BlockingQueue<Runnable?>?, threadFactory: ThreadFactory?, handler: RejectedExecutionHandler?
) : ThreadPoolExecutor(
    corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
    threadFactory, handler
) {
    init {
        init(keepAliveTime)
    }

    private fun init(keepAliveTime: Long) {
        // The JDK rejects allowCoreThreadTimeOut(true) with IllegalArgumentException when the
        // keep-alive time is not above zero, so with keepAliveTime 0 the core threads simply stay
        // alive.
        if (keepAliveTime > 0) {
            // 开启后，空闲超过keepAliveTime的核心线程也会被回收
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * 官方文档——> 在给定线程中执行给定 Runnable 之前调用的方法。<br></br>
     * 此方法由将执行任务 r 的线程 t 调用，并且可用来重新初始化 ThreadLocals，或执行日志记录。<br></br>
     * 此实现不执行任何操作，但可在子类中自定义此方法。<br></br>
     * 注意：要正常地嵌套多个重写，子类通常应在此方法结束时调用 super.beforeExecute。
     *
     * @param t 将运行任务 r 的线程
     * @param r 将被执行的任务
     */
    public override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        // This runs on worker t itself, so myTid() is t's kernel thread id.
        FCLogUtil.d(TAG, "thread name: ${t?.name}, tid: ${android.os.Process.myTid()}, Runnable: $r")
    }

    companion object {
        private const val TAG = "CustomThreadPoolExecutor"
    }
}
