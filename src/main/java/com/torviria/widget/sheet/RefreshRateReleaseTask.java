/*
 * Releases the refresh-rate request with the given handle when run, doing the same work as
 * RefreshRateReleaseRunnable.
 */
package com.torviria.widget.sheet;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * 释放刷新率任务
 */
public final class RefreshRateReleaseTask implements Runnable {
    private final long mRequestId;

    public RefreshRateReleaseTask(long requestId) {
        mRequestId = requestId;
    }

    @Override
    public void run() {
        RefreshRateRequester.release(mRequestId);
    }
}
