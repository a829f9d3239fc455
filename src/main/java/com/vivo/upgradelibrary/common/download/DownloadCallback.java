/*
 * Receives download events: preparation progress, the finished file's path, failure state and
 * cancellation.
 */
package com.vivo.upgradelibrary.common.download;

public interface DownloadCallback {

    void prepareDownload(float progress);

    void onDownloadSuccess(String path);

    void onDownloadFailed(DownloadState state);

    void onDownloadCancel();

}
