package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.ResultCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the answers to one batch of ANR records; those that failed are kept, and once every
 * record of the batch has answered they are saved again for a later try, as the task does when
 * there is no network (native ANRs, crash type 2, apart from the others).
 */
public final class AnrSendCallback implements ResultCallback {
    public final CrashStatistics stats;
    public final List<CollectorInfo> batch;
    public final CollectorInfoHelper helper;

    public AnrSendCallback(CrashStatistics stats, List<CollectorInfo> batch, CollectorInfoHelper helper) {
        this.stats = stats;
        this.batch = batch;
        this.helper = helper;
    }

    @Override
    public final void onResult(CollectorInfo collectorInfo, boolean success) {
        synchronized (stats) {
            stats.retryCount++;
            if (!success) {
                stats.pendingFiles.add(collectorInfo);
            }
            if (stats.retryCount < batch.size() || stats.pendingFiles.isEmpty()) {
                return;
            }
            List<CollectorInfo> anrNative = new ArrayList<>();
            List<CollectorInfo> others = new ArrayList<>();
            for (Object o : stats.pendingFiles) {
                CollectorInfo info = (CollectorInfo) o;
                if (info.crashType == 2) {
                    anrNative.add(info);
                } else {
                    others.add(info);
                }
            }
            CollectorInfoHelper.saveCrashList(anrNative, false);
            CollectorInfoHelper.saveCrashList(others, true);
        }
    }
}
