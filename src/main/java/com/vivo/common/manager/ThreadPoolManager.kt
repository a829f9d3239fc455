/*
 * Runs background work on two shared executors and posts work to the main thread. A bounded CPU
 * pool takes start and submit calls. Tasks it rejects are moved to the scheduled executor, which
 * also runs delayed and network tasks. DefaultThreadFactory names the threads for both pools and
 * sets their priority. ThreadPoolProxy separately creates a cached pool and a scheduled pool on
 * demand, and creates either again once it has been shut down.
 */
package com.vivo.common.manager

import android.annotation.SuppressLint
import android.os.SystemClock
import com.vivo.common.CommonOperation
import com.vivo.common.thread.CustomScheduledThreadPoolExecutor
import com.vivo.common.thread.CustomThreadPoolExecutor
import com.vivo.common.util.FCLogUtil
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ThreadPoolManager private constructor() {

    private val cpuCount = Runtime.getRuntime().availableProcessors()

    private val corePoolSize = (cpuCount - 1).coerceAtMost(4).coerceAtLeast(2)


    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

    private var CPU_KEEP_ALIVE = 0 // 工作线程存活时间
    private var IO_KEEP_ALIVE = 0    // IO线程空闲⾃动回收时间

    /**
     * For example, 8 processors give the scheduled executor 17 core threads.
     */
    private val IO_CORE_POOL_SIZE = CPU_COUNT * 2 + 1
    private val IO_MAXIMUM_POOL_SIZE = 128

    // At least the core's five: a maximum below the core is refused (on 3 or fewer processors).
    private val CPU_MAXIMUM_POOL_SIZE = (CPU_COUNT + 1).coerceAtLeast(5)   // 设置线程池最⼤数量
    private val CPU_CORE_POOL_SIZE = CPU_MAXIMUM_POOL_SIZE.coerceAtLeast(5)

    val maxPoolSize = cpuCount * 2 + 1

    /**
     * The lambda reads scheduledExecutorService only when it is invoked, and the field below has
     * been initialised by then. If that executor also refuses the task, the error is logged and
     * not rethrown.
     */
    private val rejectedHandler = RejectedExecutionHandler { r, executor ->
        FCLogUtil.w(TAG, "Task rejected: ${r.javaClass.simpleName}")
        // Fallback to the scheduled executor when task is rejected
        try {
            scheduledExecutorService.execute(r)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "Failed to execute rejected task", e)
        }
    }

    /**
     * With 8 processors there are 9 core threads, 9 maximum threads and room for 64 queued tasks.
     * A task that arrives with all threads busy and the queue full goes to rejectedHandler.
     */
    val CPU_EXECUTOR = CustomThreadPoolExecutor(
        CPU_CORE_POOL_SIZE, CPU_MAXIMUM_POOL_SIZE.toInt(),
        CPU_KEEP_ALIVE.toLong(), TimeUnit.SECONDS,
        LinkedBlockingQueue(CPU_COUNT * 8),
        DefaultThreadFactory("FC_CPU", Thread.NORM_PRIORITY),
        rejectedHandler
    )

    @SuppressLint("SecDev_Quality_DR_22")
    val scheduledExecutorService: ScheduledExecutorService = CustomScheduledThreadPoolExecutor(
        IO_CORE_POOL_SIZE, DefaultThreadFactory(
            "FC_SCE", 1.coerceAtLeast(2)
        )
    )

    /**
     * 在主线程执行任务
     */
    fun runOnMainThread(runnable: Runnable) {
        CommonOperation.mMainHandler.post(runnable)
    }

    fun runOnMainThreadDelay(runnable: Runnable, millis: Long, tag: Any? = null) {
        // The run time is measured on the uptime clock, which stops during deep sleep. tag is
        // passed along as the post's token.
        CommonOperation.mMainHandler.postAtTime(runnable, tag, SystemClock.uptimeMillis() + millis)
    }

    fun start(runnable: Runnable?): Future<*> {
        return CPU_EXECUTOR.submit(runnable)
    }

    fun submit(runnable: Runnable?): Future<*> {
        return CPU_EXECUTOR.submit(runnable)
    }

    fun submitDelay(runnable: Runnable?, millis: Long): ScheduledFuture<*> {
      return  scheduledExecutorService.schedule(runnable, millis, TimeUnit.MILLISECONDS)
    }

    fun submitNetWorkTask(runnable: Runnable) {
        // The Future is discarded, so the caller cannot cancel this task or wait for it.
        scheduledExecutorService.submit(runnable)
    }


    companion object {
        private const val TAG = "ThreadPoolManager"

        @Volatile
        private var sInstance: ThreadPoolManager = ThreadPoolManager()

        fun cancelFuture(future: Future<*>) {
            if (isFutureRunning(future)) {
                // cancel(true) allows a task that is already executing to be interrupted.
                future.cancel(true)
            }
        }

        /**
         * Also returns true for a task still waiting in a queue, since only completion or
         * cancellation makes it false. Null gives false.
         */
        fun isFutureRunning(future: Future<*>?): Boolean {
            return (future != null && !future.isDone && !future.isCancelled)
        }


        @JvmStatic
        fun instance(): ThreadPoolManager {
            return sInstance
        }
    }


    class DefaultThreadFactory(private val namePrefix: String, private val priority: Int) : ThreadFactory {

        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)

        init {

            val s = System.getSecurityManager()

            // The group is fixed when the factory is built. It is the security manager's group if
            // one is installed, otherwise the group of the creating thread.
            this.group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup!!

        }


        @SuppressLint(value = ["SecDev_Quality_DR_15", "SecDev_Perf_05"])
        override fun newThread(r: Runnable): Thread {

            // Threads are named prefix1, prefix2 and so on, e.g. FC_CPU1. A stack size of 0 leaves
            // the size to the platform.
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)

            // A new thread inherits daemon status and priority from its creator, so both are reset
            // here.
            if (t.isDaemon) t.isDaemon = false

            if (t.priority != priority) t.priority = priority

            return t

        }

    }


    class ThreadPoolProxy(
        private val mCorePoolSize: Int,
        private val mMaximumPoolSize: Int,
        private val mKeepAliveTime: Long
    ) {

        private var mPool: ThreadPoolExecutor? = null
        private var mCachePool: ThreadPoolExecutor? = null
        private var mScheduledPool: ScheduledThreadPoolExecutor? = null


        fun initCachePool(): ThreadPoolExecutor? {

            // The pool is built on the first call or after shutdown, otherwise the same pool is
            // returned. Each task goes to an idle thread or a new one, and idle threads exit after
            // 30 seconds.
            if (mCachePool == null || mCachePool!!.isShutdown) {

                val threadFactory = DefaultThreadFactory("FC-PCA-", 2)

                val synchronousQueue = SynchronousQueue<Runnable>()

                mCachePool = ThreadPoolExecutor(
                    0, Int.MAX_VALUE, 30, TimeUnit.SECONDS,
                    synchronousQueue, threadFactory)

            }

            return mCachePool

        }

        @SuppressLint(value = ["SecDev_Quality_DR_22"])
        fun initScheduledPool(): ScheduledThreadPoolExecutor {

            if (mScheduledPool == null || mScheduledPool!!.isShutdown) {

                val threadFactory = DefaultThreadFactory("FCS-", 2)

                // Threads are named FCS-1, FCS-2 and so on and run at priority 2.
                mScheduledPool = ScheduledThreadPoolExecutor(mCorePoolSize, threadFactory)

            }

            return mScheduledPool!!

        }

    }

}
