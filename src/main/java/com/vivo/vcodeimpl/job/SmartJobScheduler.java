/*
 * Process-wide singleton that keeps a map from job id to JobStatus, routes each job to a
 * BaseJobManager chosen by its job type, and reports added, started, stopped, failed and finished
 * jobs to JobExecuteListeners. Callers run init() to register a manager, then addJob to schedule
 * work. The system side later calls handleJobStart and handleJobStop, which look up the stored
 * status, hand it to the manager and attach it to or detach it from a JobScheduleHandler. Adding,
 * removing and looking up statuses take the instance lock.
 */
package com.vivo.vcodeimpl.job;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.HashSet;

import scheduling.JobExecuteListener;
import scheduling.JobIdGenerator;
import scheduling.JobScheduleService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SmartJobScheduler {
    private SparseArray<JobStatus> jobStatuses;
    private final HashSet<JobExecuteListener> listeners = new HashSet<>(5);
    private JobScheduleHandler statusTracker;
    private Context context;
    private SparseArray<BaseJobManager> jobManagers;
    private boolean inited;
    /**
     * Built when the class loads, so TrackerConfigImpl must already hold a context by then, or the
     * constructor below leaves every field but listeners null.
     */
    private static final SmartJobScheduler INSTANCE = new SmartJobScheduler();

    /**
     * With no config or context, the maps and tracker stay null; putJobStatus and getJobManager
     * check for this and do nothing.
     */
    private SmartJobScheduler() {
        if (TrackerConfigImpl.getInstance() != null && TrackerConfigImpl.getInstance().getContext() != null) {
            context = TrackerConfigImpl.getInstance().getContext();
        } else {
            return;
        }
        jobStatuses = new SparseArray<>();
        jobManagers = new SparseArray<>();
        statusTracker = new JobScheduleHandler();
    }

    public static SmartJobScheduler getInstance() {
        return INSTANCE;
    }

    public void onJobFinished(JobStatus jobStatus) {
        jobStatus.markFinished();
        Job job = jobStatus.getJob();
        // Periodic jobs keep their status for the next run, while others are dropped; the system
        // job is cancelled too only when the job type is 2.
        if (job != null && !job.isPeriodic()) {
            removeJob(jobStatus.getJobId(), job.getJobType() == 2);
        }
        try {
            // A listener that throws ends the loop, so later listeners miss this event; the error
            // is only logged.
            for (JobExecuteListener listener : listeners) {
                listener.onJobFinished();
            }
        } catch (Exception e) {
            LogUtil.e("SmartScheduler", "onJobFinished Callback of OnJobExecuteListener is failed.", e);
        }
    }

    /**
     * Stores a fresh status without scheduling it or notifying listeners, and replaces any entry
     * with the same id; VCodeJobManager.startup uses it for jobs the system already holds.
     */
    public void putJobStatus(Job job) {
        synchronized (this) {
            if (jobStatuses != null) {
                jobStatuses.put(job.getJobId(), new JobStatus(job));
            }
        }
    }

    private void onJobStart(JobStatus jobStatus) {
        jobStatus.markStarted();
        try {
            for (JobExecuteListener listener : listeners) {
                listener.onJobStarted();
            }
        } catch (Exception e) {
            LogUtil.e("SmartScheduler", "onJobStart Callback of OnJobExecuteListener is failed.", e);
        }
    }

    private void onJobStopped(JobStatus jobStatus) {
        jobStatus.markStopped();
        if (listeners != null) {
            try {
                for (JobExecuteListener listener : listeners) {
                    listener.onJobStopped();
                }
            } catch (Exception e) {
                LogUtil.e("SmartScheduler", "onJobFinished Callback of OnJobExecuteListener is failed.", e);
            }
        }
    }

    /**
     * Handle job error because of calling from client.
     */
    public void onJobError(JobStatus jobStatus, Throwable error) {
        jobStatus.markError();
        try {
            for (JobExecuteListener listener : listeners) {
                listener.onJobFailed();
            }
        } catch (Exception e) {
            LogUtil.e("SmartScheduler", "onJobFinished Callback of OnJobExecuteListener is failed.", e);
        }
    }

    public boolean hasJob(int jobId) {
        synchronized (this) {
            return jobStatuses.indexOfKey(jobId) >= 0;
        }
    }

    /**
     * Returns false when the id is unknown, or when cancelling is asked for but no manager handles
     * the type; in that second case the status has already been removed.
     */
    public boolean removeJob(int jobId, boolean shouldCancelSystemJob) {
        synchronized (this) {
            // getJobOrNull takes this same lock again, which works because Java monitors are
            // reentrant.
            Job job = getJobOrNull(jobId);
            if (job != null && jobStatuses != null) {
                jobStatuses.remove(jobId);

                if (shouldCancelSystemJob) {
                    BaseJobManager jobManager = jobManagers.get(job.getJobType());
                    if (jobManager != null) {
                        jobManager.cancelJob(jobId);
                    } else {
                        LogUtil.e("SmartScheduler", "No JobManager to process job removing.");
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    public JobStatus getJobStatus(int jobId) {
        return jobStatuses.get(jobId);
    }

    private Job getJob(int jobId) {
        JobStatus jobStatus = jobStatuses.get(jobId);
        return jobStatus != null ? jobStatus.getJob() : null;
    }

    /**
     * Runs when the system starts job jobId. The status is marked started, attached to the tracker
     * with the service and extras, and handed to the manager's stopJob. A true result is returned
     * and leaves the job attached; a false result, or no manager, finishes the job and detaches it
     * at once.
     */
    public boolean handleJobStart(int jobId, JobScheduleService jobScheduleService, Object extras) {
        // Ids generated for another process are skipped and reported as not handled.
        if (!JobIdGenerator.isForCurrentProcess(jobId)) {
            LogUtil.w("SmartScheduler", "Skip to handleJobStart:" + jobId + ", it is not for this process.");
            return false;
        }
        boolean stopJobOnSystemSide = false;
        JobStatus jobStatus = getJobStatus(jobId);
        if (jobStatus == null || jobStatus.getJob() == null) {
            LogUtil.e("SmartScheduler", "Failed to handleJobStart:" + jobId + ", jobStatus is not found in the pending list.");
            return false;
        }
        Job job = jobStatus.getJob();
        onJobStart(jobStatus);
        BaseJobManager jobManager = getJobManager(job);
        if (jobManager != null) {
            statusTracker.attachStatus(jobStatus, jobScheduleService, extras);
            stopJobOnSystemSide = jobManager.stopJob(jobStatus);
        }
        if (!stopJobOnSystemSide) {
            onJobFinished(jobStatus);
            statusTracker.detachStatus(jobStatus);
        }
        return stopJobOnSystemSide;
    }

    /**
     * Schedules the job: any existing job with the same id is cancelled first, then the new
     * status is stored only if the system accepted it.
     */
    public boolean addJob(Job job) {
        // Rejects a null job, an id of zero or below, and a job without a callback before any
        // manager is touched.
        if (job == null || job.getJobId() <= 0 || !job.hasCallback()) {
            return false;
        }
        BaseJobManager jobManager = jobManagers.get(job.getJobType());
        if (jobManager == null) {
            LogUtil.e("SmartScheduler", "No JobManager to process job adding.");
            return false;
        }
        // Clears any stored status and system job under the same id; the result is ignored, so an
        // unknown id is fine.
        cancelJob(job.getJobId());
        JobStatus jobStatus = new JobStatus(job);
        boolean schedule = jobManager.scheduleJob(jobStatus);
        if (schedule) {
            // Listeners hear onJobAdded while the lock is held, and only once the manager accepted
            // the job; a rejected job leaves no status behind, even if an old one was cancelled
            // above.
            synchronized (this) {
                for (JobExecuteListener listener : listeners) {
                    listener.onJobAdded();
                }
                jobStatuses.put(job.getJobId(), jobStatus);
            }
        }
        return schedule;
    }

    public boolean handleJobStop(int jobId) {
        LogUtil.d("SmartScheduler", hashCode() + "-onStopJob:" + jobId);
        if (!JobIdGenerator.isForCurrentProcess(jobId)) {
            LogUtil.w("SmartScheduler", "Skip to handleJobStop:" + jobId + ", it is not for this process.");
            return false;
        }

        boolean reschedule = false;
        JobStatus jobStatus = getJobStatus(jobId);
        // For an unknown id nothing is notified and false is returned.
        if (jobStatus != null && jobStatus.getJob() != null) {
            Job job = jobStatus.getJob();
            BaseJobManager jobManager = getJobManager(job);
            if (jobManager != null) {
                // The manager's answer is what this method returns as the reschedule flag.
                reschedule = jobManager.rescheduleJob(jobStatus);
            }
            onJobStopped(jobStatus);
            statusTracker.detachStatus(jobStatus);
        }
        return reschedule;
    }

    /**
     * hasJob and getJob take the lock separately, so an entry removed in between makes getJob
     * return null rather than fail.
     */
    public Job getJobOrNull(int jobId) {
        if (!hasJob(jobId)) {
            return null;
        }
        synchronized (this) {
            return getJob(jobId);
        }
    }

    public void finishJob(int jobId) {
        notifyJobFinished(jobId, false);
    }

    public void notifyJobFinished(int jobId, boolean shouldReschedule) {
        LogUtil.d("SmartScheduler", "notifyJobFinished: " + jobId);
        // The tracker owns the attached statuses; this method does not touch the status map.
        statusTracker.sendJobFinished(jobId, shouldReschedule);
    }

    public BaseJobManager getJobManager(Job job) {
        return job != null && jobManagers != null ? jobManagers.get(job.getJobType()) : null;
    }

    /**
     * Does nothing while already inited; only job type 1 gets a manager here, so addJob rejects
     * every other type.
     */
    public synchronized void init() {
        if (inited) {
            LogUtil.w("SmartScheduler", "Inited, ignore!!");
            return;
        }

        // job type 1 is handled through the system JobScheduler
        this.jobManagers.put(1, new VCodeJobManager(context));

        inited = true;
    }

    public synchronized void shutdown() {
        if (!inited) {
            LogUtil.w("SmartScheduler", "Not inited yet!!");
            return;
        }

        // Clearing the flag lets init run again, which puts a new manager at type 1 in place of
        // the old one.
        inited = false;

        jobStatuses.clear();

        // Each manager is shut down but stays registered in the map.
        for (int i = 0; i < jobManagers.size(); i++) {
            BaseJobManager jobManager = jobManagers.valueAt(i);
            if (jobManager != null) {
                jobManager.shutdown();
            }
        }
    }

    public boolean cancelJob(int jobId) {
        return removeJob(jobId, true);
    }

    /**
     * Implemented by clients; VCodeJobManager uses the instance stored on the Job or creates one
     * from its class name with a no-arg constructor, and calls stop when the system stops the job.
     */
    public interface JobCallback {
        /**
         * Execute the job.
         *
         * @param context service context
         * @param job     job
         */
        void execute(Context context, Job job);

        /**
         * Stop the job.
         *
         * @param job job
         */
        boolean stop(Job job);
    }
}
