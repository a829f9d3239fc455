package com.vivo.common.thread

import com.vivo.common.util.FCLogUtil

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

/**
 * 自定义定时任务线程池
 *
 */
internal class CustomScheduledThreadPoolExecutor(corePoolSize: Int, threadFactory: ThreadFactory) :
    ScheduledThreadPoolExecutor(corePoolSize, threadFactory) {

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
        // Base hook runs first so the log line reflects the thread state at task start; tid is
        // read via Process.myTid() because this hook runs on t itself.
        super.beforeExecute(t, r)
        FCLogUtil.d(TAG, "thread name: ${t?.name}, tid: ${android.os.Process.myTid()}, Runnable: $r")
    }

    companion object {
        private const val TAG = "CustomScheduledThreadPoolExecutor"
    }
}
