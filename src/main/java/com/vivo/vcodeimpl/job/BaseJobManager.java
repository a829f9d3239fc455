/*
 * Turns a scheduled JobStatus into a call of its job's JobCallback and picks the thread by the
 * job's CallbackPolicy. It also declares the lifecycle and scheduling operations that concrete
 * managers implement. onJobScheduledByPolicy runs the callback either on the caller's thread or on
 * IoThreadPool. Its return value tells the caller whether the job stays open until
 * SmartJobScheduler.finishJob is called for its id. Every callback call goes through
 * invokeOnJobScheduled, which records the calling thread on the status and reports failures to
 * SmartJobScheduler.onJobError before rethrowing.
 */
package com.vivo.vcodeimpl.job;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.IoThreadPool;
import com.vivo.vcodeimpl.job.SmartJobScheduler.JobCallback;

import java.util.Locale;

/**
 * 任务管理，负责管理任务实际调度
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseJobManager {
    private final Context context;

    public final Context getContext() {
        return context;
    }

    /**
     * 触发任务
     *
     * @param status 任务状态
     * @return 是否异步（若为异步，需要在任务完成后调用 {@link SmartJobScheduler#finishJob(int)}）
     */
    public boolean onJobScheduledByPolicy(final JobStatus status) {
        Job job = status.getJob();
        // Returns false without doing anything when the status has no job. It does the same when
        // the job has no in-memory callback, as with a job rebuilt from JobInfo, whose callback is
        // always null.
        if (job == null) {
            return false;
        }
        JobCallback callback = job.getScheduledCallback();
        if (callback == null) {
            return false;
        }

        switch (job.getCallbackPolicy()) {
            case Sync://调用线程同步回调
                // Sync returns invokeOnJobScheduled's result, which is false after a normal
                // return, so the job counts as done as soon as this call returns.
                return invokeOnJobScheduled(status, job, callback);
            case CustomAsyncThread://自定义同进程线程
            case CustomAsyncProcess://自定义单独进程
                // The callback runs right here on the calling thread, but true is returned below,
                // so the job stays open until finishJob is called for its id.
                invokeOnJobScheduled(status, job, callback);
                break;
            case BuiltInAsyncThread://通用同进程线程
                LogUtil.d("JobManager",String.format(Locale.CHINA,
                        "callOnJobScheduledByPolicy:job#%d, %s, BuiltInAsyncThread",
                        job.getJobId(),
                        job.getJobName()
                ));
                // The pool thread calls the callback and then calls finishJob itself, so the
                // caller gets true and must not finish the job a second time.
                IoThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("JobManager",String.format(Locale.CHINA,
                                    "callOnJobScheduledByPolicy:job#%d, %s, runInBackground",
                                    job.getJobId(),
                                    job.getJobName()
                            ));
                            dispatchOnJobScheduled(BaseJobManager.this, status, job, callback);
                            SmartJobScheduler.getInstance().finishJob(status.getJobId());
                        }
                    });
                break;
            case BuiltInAsyncProcess://通用单独进程
                SmartJobScheduler.getInstance().finishJob(status.getJobId());
                return false;
            default:
                return false;
        }
        return true;
    }

    /**
     * Static entry point that the anonymous Runnable above uses to reach the owning manager's
     * private invokeOnJobScheduled.
     */
    public static boolean dispatchOnJobScheduled(BaseJobManager manager, JobStatus status, Job job, JobCallback callback) {
        return manager.invokeOnJobScheduled(status, job, callback);
    }

    private boolean invokeOnJobScheduled(JobStatus jobStatus, Job job, JobCallback jobCallback) {
        boolean callFinish = false;
        try {
            // Stores the current thread and process name before the callback runs, so they show
            // where the callback actually executed, such as the pool thread for
            // BuiltInAsyncThread.
            jobStatus.recordCallerThread();
            jobCallback.execute(getContext(), job);
            LogUtil.d("JobManager", "Call onJobScheduled: " + job.getJobName());
        } catch (Throwable e) {
            LogUtil.e("JobManager", String.format(Locale.CHINA, "Error occurs when start job#%d",
                    job.getJobId()), e);
            // The scheduler learns of the error before the exception is rethrown wrapped in a
            // RuntimeException, so a Sync caller sees the failure too.
            SmartJobScheduler.getInstance().onJobError(jobStatus, e);
            throw new RuntimeException(String.format("Error occurs when calling onJobScheduled(): #%d, %s",
                    job.getJobId(), job.getJobName()), e);
        }
        return callFinish;
    }

    public BaseJobManager(Context context) {
        this.context = context;
        // init() and startup() run from this constructor before any subclass field initializer or
        // constructor body. Their implementations therefore must not rely on subclass fields set
        // there.
        init();
        startup();
    }

    public abstract void init();

    public abstract void startup();

    public abstract void shutdown();

    public abstract boolean scheduleJob(JobStatus status);

    public abstract boolean stopJob(JobStatus status);

    public abstract boolean rescheduleJob(JobStatus status);

    public abstract boolean cancelJob(int jobId);
}
