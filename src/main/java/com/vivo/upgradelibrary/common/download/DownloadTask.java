/*
 * Runs one package's download and decides what happens after each attempt. Success is reported
 * with the final file path, a network error is retried at once up to five times, and a silent
 * download then waits for connectivity callbacks. A NetworkChangeMonitor with this task as its
 * listener reports mobile or Wi-Fi availability, and the task then asks DownloadManager to
 * resubmit it while the retrying flag is set. The in-progress flag runs from startDownload to
 * handleResult, and DownloadManager.isDownloading reports it.
 */
package com.vivo.upgradelibrary.common.download;

import android.os.Process;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务下载任务
 */
public final class DownloadTask extends BaseDownload implements NetworkChangeMonitor.NetworkChangeListener, Runnable {

    /**
     * mobile网路下重试次数
     */
    private int mobileRetryCount = 0;
    /**
     * wifi网路下重试次数
     */
    private AtomicInteger wifiRetryCount = new AtomicInteger(0);
    /**
     * 自动重试次数
     */
    private int retryCount;
    /**
     * 是否是重试状态
     */
    private AtomicBoolean retrying = new AtomicBoolean(false);
    /**
     * 是否可以继续下载
     */
    private AtomicBoolean resumable = new AtomicBoolean(false);
    /**
     * 下载进行中标记
     */
    private AtomicBoolean paused2 = new AtomicBoolean(false);

    @Override
    public final void notifyProgress(float progress) {
        // 更新进度
        mainHandler.post(new DownloadProgressTask(this, progress));
    }

    @Override
    public final void startDownload() {
        paused2.set(true);
        super.startDownload();
    }

    @Override
    public final void handleResult(DownloadState result) {
        // Cleared first so that DownloadManager no longer sees this task as running while the
        // result is handled.
        paused2.set(false);
        // The network monitor is kept only for network errors (code 2), because those may still
        // need connectivity callbacks.
        if (result.getCode() != 2) {
            stopNetworkMonitor();
        }
        switch (result.getCode()) {
            case 0:
                // download success
                if (apkFile != null) {
                    String file = apkFile.getAbsolutePath();
                    // A downloaded .patch file is reported under the path PathManager builds for
                    // the package, not under the patch's own path.
                    if (file != null && file.endsWith(".patch")) {
                        String path = PathManager.getInstance().buildFilePath(packageName, false);
                        notifySuccess(path);
                    } else {
                        notifySuccess(file);
                    }
                }
                retrying.set(false);
                break;
            case 2:
                // network error
                Logger.debug("DownloadTask", "download network failed and retrytimes is " + retryCount);
                // After 30 Wi-Fi resumes the error is final: the retry flag is cleared and the
                // result is posted.
                if (wifiRetryCount.get() >= 30) {
                    retrying.set(false);
                    postResult(result);
                    return;
                }
                // While retryCount is 0 to 4, run() is called again directly on the current
                // thread, so the sixth network error in a row is the first to reach the branches
                // below.
                if (retryCount < 5) {
                    retrying.set(false);
                    retryCount++;
                    run();
                } else if (silent) {
                    if (silent) {
                        if (state == null) {
                            state = new NetworkChangeMonitor(this);
                        }
                        state.register(ModuleBridgeManager.getInstance().getContext());
                    }
                    // Setting retrying lets resumeTask and addTask treat this task as waiting, and
                    // the monitor stays registered for later callbacks.
                    retrying.set(true);
                    postErrorDelayed(result);
                } else {
                    postResult(result);
                }
                break;
            case 5:
                retrying.set(false);
                finish(result);
                break;
            default:
                retrying.set(false);
                postResult(result);
                break;
        }
    }

    @Override
    public final void notifySuccess(String path) {
        retrying.get();
        ModuleBridgeManager.getInstance().getReporter().reportDownloadResult(packageName, updateInfo, true, "", "");

        super.notifySuccess(path);
    }

    public final void setResumable(boolean resumable) {
        this.resumable.set(resumable);
    }

    public final boolean connectAndDownload() {
        return resumable.get();
    }

    @Override
    public final boolean shouldStart() {
        Logger.debug("DownloadTask", "start download " + apkFile + " in thread " + Process.myTid());
        // Before the base check runs, an existing session is marked not ready; tryBindAppStore is
        // then called unless the device is restricted, and only when external storage is
        // accessible.
        if (session != null) {
            session.setReady(false);
            if (!DeviceUtils.isRestricted(ModuleBridgeManager.getInstance().getContext())) {
                if (PathManager.getInstance().canAccessExternalStorage()) {
                    session.tryBindAppStore();
                } else {
                    Logger.debug("DownloadTask", "tryBindAppStore no ExternalStorage");
                }
            }
        }
        return super.shouldStart();
    }

    private void stopNetworkMonitor() {
        if (state == null) {
            return;
        }
        state.unregister(ModuleBridgeManager.getInstance().getContext());
    }

    @Override
    public final void cancelDownload() {
        // Cancelling only calls session.prepare(); with no session it does nothing.
        if (session != null) {
            session.prepare();
        }
    }

    public final boolean isRetrying() {
        return retrying.get();
    }

    public final boolean isPaused() {
        return paused2.get();
    }

    @Override
    public final void onMobileConnected() {
        Logger.debug("DownloadTask","connect mobile and mobile retry times：" + mobileRetryCount);
        if (!silent) {
            return;
        }
        // Only the first three mobile callbacks (count 0 to 2) resubmit the task, each needing the
        // resumable flag; the fourth reports code 25 once, and later callbacks only increase the
        // counter.
        if (mobileRetryCount < 3) {
            DownloadManager.InstanceHolder.getInstance().resumeTask(packageName, false);
        }
        if (mobileRetryCount == 3) {
            reportResult(new DownloadState(25, 2, "Exception:" + exception));
        }
        mobileRetryCount++;

    }

    @Override
    public final void onWifiConnected() {
        Logger.debug("DownloadTask","connect wifi and wifi retry times：" + wifiRetryCount.get());
        if (!silent) {
            return;
        }
        int wifiCount = wifiRetryCount.get();
        // Wi-Fi callbacks force a resume up to 30 times. After that the monitor is removed, and if
        // the task is still marked running, handleResult gets code 24 with sub-code 2.
        if (wifiCount < 30) {
            Logger.debug("DownloadTask","continue download");
            DownloadManager.InstanceHolder.getInstance().resumeTask(packageName, true);
            wifiRetryCount.set(wifiCount + 1);
        } else {
            stopNetworkMonitor();
            if (DownloadManager.InstanceHolder.getInstance().isDownloading(packageName)) {
                handleResult(new DownloadState(24, 2, "Exception:" + exception));
            }
        }
    }
}
