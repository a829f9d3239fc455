/*
 * Releases one refresh-rate request by its handle when run, which lets a caller schedule the
 * release on a handler after a delay.
 */
package com.torviria.widget.sheet;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * 释放刷新率
 */
public final class RefreshRateReleaseRunnable implements Runnable {
    private final long requestId;

    public RefreshRateReleaseRunnable(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void run() {
        RefreshRateRequester.release(this.requestId);
    }
}
