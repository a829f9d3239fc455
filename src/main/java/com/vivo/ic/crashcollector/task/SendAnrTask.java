/*
 * Sends the ANR records gathered by the ANR loader and then releases the loader. While the loader
 * reports loading, it reads the stored ANR list and removes duplicates. Offline, it saves the
 * records back split by crash type. Online, it resets the shared statistics and reports each
 * record with a callback that shares those statistics, the list and the helper. It then triggers
 * the ANR upload and clears the loader from the task holder.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.crash.anr.AnrLoader;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.utils.AnrSendCallback;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashStatistics;
import com.vivo.ic.crashcollector.utils.LogUtils;
import com.vivo.ic.crashcollector.upload.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendAnrTask implements ITask {
    @Override
    public void execute() {
        AppInfoHolder appInfoHolder = TaskHolder.instance;
        AnrLoader loader = appInfoHolder.anrLoader;
        if (loader != null){
            if (loader.mIsLoading){
                CrashStatistics statistics = appInfoHolder.crashStatistics;
                CollectorInfoHelper collectorInfoHelper = appInfoHolder.infoHelper;
                if (statistics != null && collectorInfoHelper != null) {
                    // The stored ANR list is read from the crash directory with flag true. When
                    // the result is null or empty after duplicate removal, the task only logs.
                    List<CollectorInfo> objectListFromFile = CollectorInfoHelper.readObjectList(new File(CrashCollectorUtil.getCrashDirectory() + File.separator + "vivo.anrcrash"), true);
                    CollectorInfoHelper collector = appInfoHolder.infoHelper;
                    if (collector != null) {
                        List<CollectorInfo> collectorInfoList = CrashCollectorUtil.removeDuplicates(objectListFromFile);
                        if (collectorInfoList == null || collectorInfoList.size() <= 0) {
                            LogUtils.log("SendHelper", "list is null, no anr to send");
                        } else {
                            LogUtils.log("SendHelper", "sendAnrToServer");
                            // Without a network the records are kept rather than sent: type 2
                            // records are saved with flag false and all others with flag true.
                            if (!CrashCollectorUtil.isNetworkConnected()) {
                                List<CollectorInfo> upanr = new ArrayList<CollectorInfo>();
                                List<CollectorInfo> anrNative = new ArrayList<CollectorInfo>();
                                for (CollectorInfo info : collectorInfoList) {
                                    // crash type 2 is a native ANR
                                    if (info.crashType == 2) {
                                        anrNative.add(info);
                                    } else {
                                        upanr.add(info);
                                    }
                                }
                                CollectorInfoHelper.saveCrashList(anrNative, false);
                                CollectorInfoHelper.saveCrashList(upanr, true);
                            } else {
                                // The counters are reset before any request, so callbacks from
                                // this round start from zero retries and an empty pending list.
                                statistics.retryCount = 0;
                                statistics.pendingFiles = new ArrayList<>();
                                for (int i = 0; i < collectorInfoList.size(); i++) {
                                    // A failure while reporting one record is logged, and the loop
                                    // goes on to the next record.
                                    try {
                                        HttpRequest.reportCollectorInfo(collectorInfoList.get(i), new AnrSendCallback(statistics, collectorInfoList, collector));
                                    } catch (Exception e) {
                                        LogUtils.log("SendHelper", "CrashCollector sendAnrToServer error ");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (loader.mIsLoading){
                UploadManager.getInstance().upload("ANR");
            }
            // The loader is cleared even when it was not loading, so this task acts at most once
            // per loader.
            TaskHolder.instance.anrLoader = null;
        }
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
