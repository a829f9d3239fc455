/*
 * Runnable that passes one progress value to the download's listener, with false as the second
 * argument, and skips the call when no listener is set.
 */
package com.vivo.upgradelibrary.common.download;

final class ProgressUpdateTask implements Runnable {

    final BaseDownload task;
    final float progress;

    public ProgressUpdateTask(BaseDownload downloadTask, float downloadProgress) {
        task = downloadTask;
        progress = downloadProgress;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            task.listener.onProgressUpdate(progress, false);
        }
    }

}
