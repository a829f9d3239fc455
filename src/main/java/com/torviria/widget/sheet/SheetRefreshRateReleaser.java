/*
 * Runnable that stores a token and releases it through RefreshRateRequester when run; its body
 * matches BehaviorRefreshRateReleaser.
 */
package com.torviria.widget.sheet;

import com.torviria.core.utils.RefreshRateRequester;

public final class SheetRefreshRateReleaser implements Runnable {
    public final long token;

    public SheetRefreshRateReleaser(long j) {
        this.token = j;
    }

    @Override
    public final void run() {
        RefreshRateRequester.release(this.token);
    }
}
