/*
 * Records a hot start on the shared CollectorInfo and reports it when an activity has been created
 * or the launch type is 1. The task is persisted, and it does nothing when no collector info is
 * set.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashStatistics;
import com.vivo.ic.crashcollector.utils.NoOpUploadCallback;

public class HotStartTask implements ITask {
    @Override
    public void execute() {
        CollectorInfo vivoInfo = TaskHolder.instance.collectorInfo;
        CrashStatistics crashStatistics = TaskHolder.instance.crashStatistics;
        if (vivoInfo == null) {
            return;
        }

        // Marks startWay 2 and refreshes launch time, rpk package name and tag id from the task
        // stack before reporting.
        if (LifecycleManager.getInstance().activityCreated || vivoInfo.launchType == 1) {
            vivoInfo.startWay = 2;
            vivoInfo.launchTime = System.currentTimeMillis();
            vivoInfo.rpkPkgName = CrashCollectorUtil.getRpkPackageName();
            vivoInfo.tagId = CrashCollectorUtil.getTaskStackList();
            // Reports only when crash statistics exist and the network is up; NoOpUploadCallback
            // is the callback passed for the result.
            if (crashStatistics != null && CrashCollectorUtil.isNetworkConnected()) {
                HttpRequest.reportCollectorInfo(vivoInfo, new NoOpUploadCallback());
            }
        }
    }

    @Override
    public boolean isPersistTask() {
        return true;
    }
}
