/*
 * Runnable that keeps one token and passes it to RefreshRateRequester.release when run, so the
 * release can be posted as a task.
 */
package com.torviria.widget.sheet;

import com.torviria.core.utils.RefreshRateRequester;

public final class BehaviorRefreshRateReleaser implements Runnable {
    public final long token;

    public BehaviorRefreshRateReleaser(long j) {
        this.token = j;
    }

    @Override
    public final void run() {
        RefreshRateRequester.release(this.token);
    }
}
