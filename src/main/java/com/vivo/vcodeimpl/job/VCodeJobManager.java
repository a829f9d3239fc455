/*
 * A BaseJobManager backed by the Android JobScheduler: each Job becomes a JobInfo aimed at
 * VCodeJobService, carrying the job's constraints and extras plus smc_ keys that describe its
 * callback and timing. init() must run first to create the component and the scheduler; the
 * methods that use them return false or do nothing while they are null. startup() rebuilds
 * statuses for matching persisted jobs the system still holds, and the start and stop paths
 * resolve the job's callback to run or stop it.
 */
package com.vivo.vcodeimpl.job;

import app.shadow.SystemApiCompat;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.RequiresApi;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.List;
import java.util.Locale;

import scheduling.JobIdGenerator;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VCodeJobManager extends BaseJobManager {
    private ComponentName component;
    private JobScheduler jobScheduler;

    public VCodeJobManager(Context context) {
        super(context);
    }

    @Override
    public void init() {
        component =
                new ComponentName(getContext(), VCodeJobService.class);

        jobScheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        LogUtil.d("VCodeJobManager",
                String.format(Locale.CHINA, "onInit, %s, %s", component, jobScheduler));

    }

    @Override
    public void startup() {
        if (jobScheduler == null) {
            LogUtil.d("VCodeJobManager", "onRestore fail ,job scheduler error");
            return;
        }
        // Lists every pending job of this app; the loop below still filters by service package.
        List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
        if (jobInfoList == null || jobInfoList.size() == 0) {
            LogUtil.d("VCodeJobManager", "onRestore fail ,job scheduler error");
            return;
        }
        for (int i = 0; i < jobInfoList.size(); i++) {
            JobInfo jobInfo = jobInfoList.get(i);
            if (jobInfo.getService() != null
                    && getContext().getPackageName().equalsIgnoreCase(jobInfo.getService().getPackageName())) {
                int jobId = jobInfo.getId();
                ArrayMap<Integer, Integer> idMap = JobIdGenerator.idMap;
                // only persisted jobs with ids from this scheduler's range are restored
                if (jobId >= 7355608 && jobId < 7365608 && jobInfo.isPersisted()) {
                    // The job is rebuilt from its JobInfo and its callback resolved once and
                    // stored on it, so later lookups skip reflection; it is only recorded, not
                    // scheduled, since the system already holds it.
                    Job job = new Job(jobInfo);
                    job.setScheduledCallback(resolveCallback(job));
                    SmartJobScheduler.getInstance().putJobStatus(job);
                }
            }
        }
        LogUtil.d("VCodeJobManager",
                String.format("onRestore, %s, %s", component, jobScheduler));
    }

    @Override
    public void shutdown() {
        // Do nothing
    }

    @Override
    public boolean cancelJob(int jobId) {
        if (jobScheduler != null) {
            jobScheduler.cancel(jobId);
            LogUtil.i("VCodeJobManager", String.format(Locale.CHINA, "Job#%d is removed.", jobId));
            return true;
        }
        return false;
    }

    @Override
    public boolean rescheduleJob(JobStatus jobStatus) {
        Job job = jobStatus.getJob();
        if (job == null) {
            return false;
        }
        SmartJobScheduler.JobCallback callback = resolveCallback(job);
        if (callback != null) {
            try {
                return callback.stop(job);
            } catch (Throwable t) {
                LogUtil.e("VCodeJobManager", String.format(Locale.CHINA, "Error occurs when stop job#%d", job.getJobId()), t);
                SmartJobScheduler.getInstance().onJobError(jobStatus, t);
            }
        }

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean scheduleJob(JobStatus jobStatus) {
        Job job = jobStatus.getJob();
        if (job == null) {
            return false;
        }

        // Stays at failure when there is no scheduler or component, or when schedule throws.
        int schStatus = JobScheduler.RESULT_FAILURE;
        if (jobScheduler != null && component != null) {
            JobInfo.Builder builder = new JobInfo.Builder(job.getJobId(), component)
                    .setRequiresDeviceIdle(job.isRequireDeviceIdle())
                    .setRequiredNetworkType(job.getNetworkType())
                    .setRequiresCharging(job.isRequireCharging())
                    .setPersisted(job.isPersisted());

            // setRequiresBatteryNotLow exists only from API 26 on, so older devices skip both of
            // these constraints.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setRequiresBatteryNotLow(job.isRequireBatteryNotLow());
                SystemApiCompat.setStorageNotLowRequired(builder, job.isRequireStorageNotLow());
            }

            if (job.isPeriodic()) {
                // With shouldReschedule set, a periodic job is scheduled as a one-shot after its
                // initial delay; otherwise it gets a real periodic schedule. A non-periodic job
                // uses its interval as its start delay, so 60000 ms means no earlier than one
                // minute.
                if (!jobStatus.shouldReschedule) {
                    builder.setPeriodic(job.getIntervalMillis(), job.getFlexMillis());
                } else {
                    builder.setMinimumLatency(job.getInitialDelayMillis());
                }
            } else {
                builder.setMinimumLatency(job.getIntervalMillis());
            }

            // When the job has extras, the smc_ keys are written into that bundle.
            PersistableBundle bundle = job.getExtras() != null ? job.getExtras() : new PersistableBundle();
            bundle.putInt("smc_first_periodic_job", job.isPeriodic() ? 1 : 0);
            bundle.putString("smc_cb_class_name", job.getCallbackClassName());
            // The ordinal is stored, so reordering the policy enum changes how persisted jobs read
            // back.
            bundle.putInt("smc_callback_policy", job.getCallbackPolicy().ordinal());
            bundle.putLong("smc_initial_delay", job.getInitialDelayMillis());
            if (!TextUtils.isEmpty(job.getJobName())) {
                bundle.putString("smc_job_name", job.getJobName());
            }

            JobInfo jobInfo = builder
                    .setExtras(bundle)
                    .build();
            // Drops any pending job under this id before the replacement is scheduled.
            jobScheduler.cancel(job.getJobId());
            try {
                schStatus = jobScheduler.schedule(jobInfo);
            } catch (Exception e) {
                LogUtil.e("VCodeJobManager", " schedule error", e);
            }
        }

        LogUtil.d("VCodeJobManager", String.format(Locale.CHINA, "result: %d, addJob: %s", schStatus, job));
        return schStatus == JobScheduler.RESULT_SUCCESS;
    }

    /**
     * Prefers the callback object on the job; otherwise loads the class by name and instantiates
     * it with its no-arg constructor, but only if it implements JobCallback. Lookup and
     * instantiation failures are logged and give null. The result is not written back to the job,
     * so each call reflects again unless the caller stores it, as startup does.
     */
    private SmartJobScheduler.JobCallback resolveCallback(Job job) {
        SmartJobScheduler.JobCallback callback = job.getScheduledCallback();

        if (callback == null && !TextUtils.isEmpty(job.getCallbackClassName())) {
            LogUtil.d("VCodeJobManager", "getCallbackFromJob: reflecting from  " + job.getCallbackClassName());
            try {
                Class<?> arClazz = SmartJobScheduler.JobCallback.class;
                Class<?> clazz = Class.forName(job.getCallbackClassName());
                if (arClazz.isAssignableFrom(clazz)) {
                    callback = (SmartJobScheduler.JobCallback) clazz.newInstance();
                }
            } catch (ClassNotFoundException e) {
                String msg = "Reflecting class failed: ";
                LogUtil.e("VCodeJobManager", msg, e);
            } catch (IllegalAccessException | InstantiationException e) {
                LogUtil.e("VCodeJobManager", "Reflecting class failed:", e);
            }
        }

        return callback;
    }

    /**
     * Acts only on periodic jobs and reuses scheduleJob with the same status, which cancels the id
     * and registers it again.
     */
    private void scheduleNextPeriodic(JobStatus jobStatus) {
        Job job = jobStatus.getJob();
        if (job != null && job.isPeriodic()) {
            // Schedule for the next cycle
            LogUtil.i("VCodeJobManager", String.format(Locale.CHINA, "Schedule for the next non-first periodic job#%d", jobStatus.getJobId()));
            scheduleJob(jobStatus);
        }
    }

    @Override
    public boolean stopJob(JobStatus jobStatus) {
        boolean stopped = false;
        Job job = jobStatus.getJob();
        if (job == null) {
            return false;
        }
        LogUtil.d("VCodeJobManager", String.format("onStartJob: %s", job));

        SmartJobScheduler.JobCallback callback = resolveCallback(job);

        if (callback != null) {
            stopped = onJobScheduledByPolicy(jobStatus);
            // Clearing the flag before scheduleNextPeriodic sends scheduleJob down its setPeriodic
            // branch, so a periodic job first scheduled as a one-shot after its initial delay is
            // registered with its interval and flex from then on.
            if (jobStatus.shouldReschedule) {
                jobStatus.shouldReschedule = false;
                scheduleNextPeriodic(jobStatus);
            }
        }
        return stopped;
    }
}
