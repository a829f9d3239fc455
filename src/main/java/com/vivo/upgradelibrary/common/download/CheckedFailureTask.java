/*
 * Runnable that delivers a download failure to the task's callback only when DownloadManager still
 * holds tasks and reports this package as not downloading; in every other case it just logs.
 * Before calling onDownloadFailed it records state 60 for the package in the shared state store.
 */
package com.vivo.upgradelibrary.common.download;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;

final class CheckedFailureTask implements Runnable {

    final BaseDownload task;
    final DownloadState state;

    public CheckedFailureTask(BaseDownload downloadTask, DownloadState downloadState) {
        task = downloadTask;
        state = downloadState;
    }

    @Override
    public final void run() {
        if (DownloadManager.InstanceHolder.getInstance().hasTasks()
                && !DownloadManager.InstanceHolder.getInstance().isDownloading(task.packageName)) {
            DownloadStateStore.getInstance().setState(task.packageName, 60);
            if (BaseDownload.getCallback(task) != null) {
                BaseDownload.getCallback(task).onDownloadFailed(state);
            }
        } else {
            Logger.debug("BaseDownload", "not has download task or has downloading task,don't callback");
        }

    }

}
