/*
 * Delivers one download result to an OnDownloadListener; NoUiUpgradeManager posts it to a
 * main-looper handler, so onApkDownload runs on the UI thread.
 */
package com.vivo.upgradelibrary.common.upgrade;

import com.vivo.upgrade.library.callback.OnDownloadListener;

final class DownloadResultTask implements Runnable {
    final NoUiUpgradeManager manager;
    final OnDownloadListener listener;
    final int resultCode;
    final String filePath;

    public DownloadResultTask(NoUiUpgradeManager upgradeManager, OnDownloadListener onDownloadListener, int code, String filePath) {
        this.manager = upgradeManager;
        this.listener = onDownloadListener;
        this.resultCode = code;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        // listener is non-null here because postDownloadResult returns early on a null listener.
        this.listener.onApkDownload(this.resultCode, this.filePath);
    }
}
