/*
 * Tallies results into a shared CrashStatistics by raising totalCount on each onResult call, and
 * keeps items whose flag is false in anrFiles.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.ResultCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

public final class RetryCollectCallback implements ResultCallback {
    public final CrashStatistics stats;

    public RetryCollectCallback(CrashStatistics stats) {
        this.stats = stats;
    }

    @Override
    public final void onResult(CollectorInfo collectorInfo, boolean z) {
        CrashStatistics stats = this.stats;
        stats.totalCount++;
        if (!z) {
            stats.anrFiles.add(collectorInfo);
        }
    }
}
