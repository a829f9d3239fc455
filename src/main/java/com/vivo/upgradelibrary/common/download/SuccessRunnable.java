/*
 * Posted by notifySuccess to the main-looper handler, it marks the package's state complete,
 * removes its task from DownloadManager and then passes the file path to the callback when one is
 * set.
 */
package com.vivo.upgradelibrary.common.download;

import com.vivo.upgradelibrary.common.manager.DownloadStateStore;

final class SuccessRunnable implements Runnable {
    final BaseDownload download;
    final String filePath;

    public SuccessRunnable(BaseDownload download, String apkFilePath) {
        this.download = download;
        this.filePath = apkFilePath;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadStateStore.getInstance().setState(this.download.packageName, BaseDownload.STATE_COMPLETE);
        // The task is removed before the callback runs, so hasTasks no longer counts this download
        // during onDownloadSuccess.
        DownloadManager.InstanceHolder.getInstance().removeTask(this.download.packageName);
        if (BaseDownload.getCallback(this.download) != null) {
            BaseDownload.getCallback(this.download).onDownloadSuccess(this.filePath);
        }
    }
}
