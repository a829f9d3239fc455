/*
 * Tallies results into a shared CrashStatistics: every onResult call raises successCount whatever
 * the flag says, and items whose flag is false are also added to logFiles.
 */
package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.ResultCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

public final class UploadCollectCallback implements ResultCallback {
    public final CrashStatistics stats;

    public UploadCollectCallback(CrashStatistics stats) {
        this.stats = stats;
    }

    @Override
    public final void onResult(CollectorInfo collectorInfo, boolean z) {
        CrashStatistics stats = this.stats;
        stats.successCount++;
        if (!z) {
            stats.logFiles.add(collectorInfo);
        }
    }
}
