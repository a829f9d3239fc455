package com.vivo.upgrade.library.callback;

/**
 * Told how the new version's download goes: its progress, then its result code and the file.
 */
public interface OnDownloadListener {
    void onProgress(float currentProgress);

    void onApkDownload(int code, String filePath);
}
