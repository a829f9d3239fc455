/*
 * Delivers a final failure in four steps. It records state 60 for the package unless the code is
 * RETRYABLE_ERROR, removes the task from DownloadManager so a new one can be added, reports the
 * result, and then calls onDownloadFailed.
 */
package com.vivo.upgradelibrary.common.download;

import com.vivo.upgradelibrary.common.manager.DownloadStateStore;

final class FailureCallbackTask implements Runnable {

    final BaseDownload task;
    final DownloadState state;

    public FailureCallbackTask(BaseDownload downloadTask, DownloadState downloadState) {
        task = downloadTask;
        state = downloadState;
    }

    @Override
    public final void run() {
        if (state == null || state.getCode() != DownloadState.RETRYABLE_ERROR) {
            DownloadStateStore.getInstance().setState(task.packageName, 60);
        }
        DownloadManager.InstanceHolder.getInstance().removeTask(task.packageName);

        task.reportResult(state);
        if (BaseDownload.getCallback(task) != null) {
            BaseDownload.getCallback(task).onDownloadFailed(state);
        }
    }

}
