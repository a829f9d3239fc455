/*
 * Posted by postPrepare, it gives the callback the share of the file already in the temp file:
 * temp length divided by total size, or 0 when there is no temp file.
 */
package com.vivo.upgradelibrary.common.download;

import java.io.File;

final class PrepareRunnable implements Runnable {
    final BaseDownload download;

    public PrepareRunnable(BaseDownload download) {
        this.download = download;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (BaseDownload.getCallback(this.download) != null) {
            DownloadCallback callback = BaseDownload.getCallback(this.download);
            File file = this.download.tempFile;
            callback.prepareDownload(file == null ? 0.0f : ((float) file.length()) / ((float) BaseDownload.getTotalSize(this.download)));
        }
    }
}
