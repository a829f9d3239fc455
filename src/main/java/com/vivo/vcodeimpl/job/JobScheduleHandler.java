/*
 * Routes job-finished notifications through a MessageHub handler named "ScheduleHandler".
 * sendJobFinished packs the job id and reschedule flag into message 106, and the registered
 * callback looks up the JobStatus and finishes it. Finishing tells the attached
 * JobScheduleService, informs SmartJobScheduler, then clears the service and tag that attachStatus
 * set.
 */
package com.vivo.vcodeimpl.job;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.vivo.vcodeimpl.core.MessageHub;

import scheduling.JobScheduleService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobScheduleHandler  {
    /**
     * Unknown ids are ignored. detachStatus runs last because finish() needs the service
     * reference, and VCodeJobService reads the JobParameters from the tag.
     */
    private void finishJobById(int jobId, boolean needsToReschedule) {
        JobStatus status = SmartJobScheduler.getInstance().getJobStatus(jobId);
        if (status != null) {
            status.finish(needsToReschedule);
            SmartJobScheduler.getInstance().onJobFinished(status);
            detachStatus(status);
        }
    }

    public void detachStatus(JobStatus status) {
        status.setScheduleService(null);
        status.setTag(null);
    }

    public void attachStatus(JobStatus status, JobScheduleService service, Object tag) {
        status.setScheduleService(service);
        status.setTag(tag);
    }


    public JobScheduleHandler() {
        super();
        // 任务完成消息队列
        MessageHub.getInstance().registerHandler("ScheduleHandler", 2,
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Other message codes are consumed without action, since the callback
                        // returns true for every message.
                        if (msg.what == 106) {
                            Bundle data = msg.getData();
                            int jobId = data.getInt("job_id", -1);
                            boolean rescheduler = data.getBoolean("rescheduler", false);
                            JobScheduleHandler.dispatchJobFinished(JobScheduleHandler.this, jobId, rescheduler);
                        }
                        return true;
                    }
                });
    }

    public void sendJobFinished(int jobId, boolean rescheduler) {
        Message msg = MessageHub.getInstance().obtainMessage("ScheduleHandler", 106);
        // When the hub cannot supply a message, the notification is dropped silently.
        if(msg == null){
            return;
        }
        Bundle data = new Bundle();
        data.putInt("job_id", jobId);
        data.putBoolean("rescheduler", rescheduler);
        msg.setData(data);
        msg.sendToTarget();
    }

    public static void dispatchJobFinished(JobScheduleHandler handler, int jobId, boolean rescheduler) {
        handler.finishJobById(jobId, rescheduler);
    }
}
