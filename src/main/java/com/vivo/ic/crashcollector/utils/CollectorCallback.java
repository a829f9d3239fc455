/*
 * Counts every upload result in the shared CrashStatistics and keeps the CollectorInfo of each
 * failed upload in failedInfos, which must already be assigned a list before a failure arrives.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.ResultCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

/**
 * 上报回调
 */
public final class CollectorCallback implements ResultCallback {
    public final CrashStatistics stats;

    public CollectorCallback(CrashStatistics statistics) {
        this.stats = statistics;
    }

    @Override
    public final void onResult(CollectorInfo result, boolean success) {
        stats.callbackCount++;
        if (!success) {
            stats.failedInfos.add(result);
        }
    }
}
