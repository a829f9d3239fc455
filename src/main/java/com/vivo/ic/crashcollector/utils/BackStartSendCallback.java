package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.crashcollector.http.ResultCallback;
import com.vivo.ic.crashcollector.model.CollectorInfo;

/**
 * Counts the background start records sent; one that fails joins the records kept for later.
 */
public final class BackStartSendCallback implements ResultCallback {
    public final CrashStatistics stats;

    public BackStartSendCallback(CrashStatistics stats) {
        this.stats = stats;
    }

    @Override
    public final void onResult(CollectorInfo collectorInfo, boolean success) {
        if (success) {
            stats.successCount++;
        } else {
            stats.tombstoneFiles.add(collectorInfo);
        }
    }
}
