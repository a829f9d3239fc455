/*
 * Posted by finish to the main-looper handler, it marks the package's download state complete (60)
 * and then tells the callback, if one is set, that the download was cancelled.
 */
package com.vivo.upgradelibrary.common.download;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;

final class CancelRunnable implements Runnable {
    final BaseDownload download;

    public CancelRunnable(BaseDownload download) {
        this.download = download;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger.debug("BaseDownload", "callback download cancel");
        // The state is written before the callback runs, so the callback sees the completed state.
        DownloadStateStore.getInstance().setState(this.download.packageName, BaseDownload.STATE_COMPLETE);
        if (BaseDownload.getCallback(this.download) != null) {
            BaseDownload.getCallback(this.download).onDownloadCancel();
        }
    }
}
