/*
 * Android JobService entry point that hands system job starts and stops to SmartJobScheduler. As a
 * JobScheduleService, it reports completion back to the system using the JobParameters stored as
 * the status tag.
 */
package com.vivo.vcodeimpl.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import scheduling.JobScheduleService;

/**
 * 使用系统 JobService
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@androidx.annotation.Keep
public class VCodeJobService extends JobService implements JobScheduleService {
    private static final String TAG = "VCodeJobService";

    @Override
    public boolean notifyJobFinished(JobStatus status, boolean needsToReschedule) {
        LogUtil.i(TAG, "notifyJobFinished:" + status.getJobId());
        Job job = status.getJob();
        // instanceof is false for null, so a missing or foreign tag returns false without calling
        // jobFinished.
        if (!(status.getTag() instanceof JobParameters)) {
            return false;
        }
        JobParameters jobParameters = (JobParameters) status.getTag();
        if (jobParameters != null) {
            jobFinished(jobParameters, needsToReschedule);
            return true;
        } else {
            LogUtil.w(TAG, hashCode() + ", jobParameters is not found when notifyJobFinished:" + job.getJobId());
            return false;
        }

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Without an initialized tracker and context, returning false tells the system that no
        // work is running for this job.
        if (TrackerConfigImpl.getInstance() == null
                || TrackerConfigImpl.getInstance().getContext() == null) {
            return false;
        }
        int jobId = params.getJobId();
        // The result goes straight back to the system: true means the work goes on until
        // jobFinished is called for these params.
        return SmartJobScheduler.getInstance().handleJobStart(jobId, this, params);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        int jobId = params.getJobId();
        // Under the JobService contract, returning true asks the system to reschedule the job.
        return SmartJobScheduler.getInstance().handleJobStop(jobId);
    }
}
