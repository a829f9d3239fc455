package scheduling;

import com.vivo.vcodeimpl.job.JobStatus;

/** The service that runs the tracker's jobs and is told when one has finished. */
public interface JobScheduleService {
    boolean notifyJobFinished(JobStatus status, boolean needsToReschedule);
}
