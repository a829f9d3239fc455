/*
 * Holds the name, expected SHA-256, URL and transfer settings of one download; only the first
 * three have setters, so resumable stays false and the thread count keeps its initial value.
 */
package com.vivo.upgradelibrary.common.bean;

/**
 * 下载参数
 */
public final class DownloadParams {
    private String filename;
    private String sha256;
    private String url;
    private boolean resumable = false;
    /**
     * The processor count capped at six, e.g. 8 cores give 6 threads and 4 cores give 4.
     */
    private int threadCount = Math.min(Runtime.getRuntime().availableProcessors(), 6);

    public final String getFilename() {
        return filename;
    }

    public final String getSha256() {
        return sha256;
    }

    public final String getUrl() {
        return url;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }

    public final void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final boolean isResumable() {
        return resumable;
    }

    public final int getThreadCount() {
        return threadCount;
    }
}
