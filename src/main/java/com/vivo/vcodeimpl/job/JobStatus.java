/*
 * Tracks one Job's run through the states Pending, Started, Stopped, Finished and Error. It keeps
 * elapsedRealtime timestamps for run-time reporting, the thread and process that last invoked the
 * callback, and an opaque tag. A weak reference to the running JobScheduleService lets finish()
 * report completion to that service while it is still alive.
 */
package com.vivo.vcodeimpl.job;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;

import com.vivo.vcodecommon.ProcessUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

import scheduling.JobScheduleService;

/**
 * Job 的状态管理。
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobStatus {

    public enum JobStatusInfo {
        /**
         * waiting to be scheduled.
         */
        Pending,
        /**
         * job has started
         */
        Started,
        /**
         * job has been stopped
         */
        Stopped,
        /**
         * job is finished
         */
        Finished,
        /**
         * job stopped by threw exceptions
         */
        Error
    }

    private final Job job;
    private JobStatusInfo status;
    /**
     * 是否要重新调度；周期任务且首次延迟大于 0 时默认为 true
     */
    public boolean shouldReschedule = false;
    private Object tag;
    private long finishTimeMillis;
    private long stopTimeMillis;
    private long startTimeMillis;
    private String threadName;
    private String processName;
    /**
     * A weak reference does not keep the service reachable; once the referent is collected or
     * cleared, getScheduleService returns null and finish() reports nothing.
     */
    private WeakReference<JobScheduleService> scheduleServiceRef;

    public JobStatus(Job job) {
        this.job = job;
        this.status = JobStatusInfo.Pending;
        // Only periodic jobs with a positive initial delay start with shouldReschedule set.
        if (job.isPeriodic() && job.getInitialDelayMillis() > 0) {
            shouldReschedule = true;
        }
    }

    public Job getJob() {
        return job;
    }

    public JobScheduleService getScheduleService() {
        if (scheduleServiceRef != null) {
            return scheduleServiceRef.get();
        }
        return null;
    }

    public void setScheduleService(JobScheduleService scheduleService) {
        LogUtil.d("JobStatus", String.format(Locale.CHINA,
                "job#%d-%d, setScheduleService: %s", getJobId(), hashCode(), scheduleService));
        if (scheduleService != null) {
            scheduleServiceRef = new WeakReference<>(scheduleService);
        } else {
            // Clearing the existing reference, instead of replacing it, is enough to make
            // getScheduleService return null.
            if (scheduleServiceRef != null) {
                scheduleServiceRef.clear();
            }
        }
    }

    /**
     * Uses the monotonic elapsedRealtime clock, so wall-clock changes do not skew it. Only
     * Finished and Stopped yield a duration; Pending, Started and Error return 0, even though
     * markError sets stopTimeMillis.
     */
    public long getRunningTimeMillis() {
        long runningTimeMillis = 0;
        switch (status) {
            case Finished:
                runningTimeMillis = finishTimeMillis - startTimeMillis;
                break;
            case Stopped:
                runningTimeMillis = stopTimeMillis - startTimeMillis;
                break;
            default:
                break;
        }
        return runningTimeMillis;
    }

    public int getJobId() {
        return job.getJobId();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void markError() {
        this.status = JobStatusInfo.Error;
        stopTimeMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Returns the run time: a job started at 10000 and finished at 12500 gives 2500 ms.
     */
    public long markFinished() {
        finishTimeMillis = SystemClock.elapsedRealtime();
        status = JobStatusInfo.Finished;
        return getRunningTimeMillis();
    }

    public void recordCallerThread() {
        this.threadName = Thread.currentThread().getName();
        this.processName = ProcessUtil.myProcessName();
    }

    // 记录任务开始时间
    public void markStarted() {
        startTimeMillis = SystemClock.elapsedRealtime();
        status = JobStatusInfo.Started;
    }

    public void markStopped() {
        stopTimeMillis = SystemClock.elapsedRealtime();
        status = JobStatusInfo.Stopped;
    }

    /**
     * Changes no state of this status; with no live service the call only logs.
     */
    public void finish(boolean needsToReschedule) {
        JobScheduleService jobService = getScheduleService();
        LogUtil.d("JobStatus", String.format(Locale.CHINA,
                "notifyJobFinished: job#%d - %d, jobService=%s, needsToReschedule=%b",
                job.getJobId(), job.hashCode(), jobService, needsToReschedule));
        if (jobService != null) {
            jobService.notifyJobFinished(this, needsToReschedule);
        }
    }

}
