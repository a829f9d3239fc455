/*
 * Keeps one process-wide registry of download tasks keyed by package name, and guards every access
 * to it with the singleton's monitor. addTask registers a task, calls postPrepare and hands the
 * task to DownloadExecutor. A second task for the same package is dropped, unless the existing one
 * is waiting to retry; then the old one is cancelled and replaced. Network callbacks use
 * resumeTask to resubmit a waiting task, and removeTask drops an entry.
 */
package com.vivo.upgradelibrary.common.download;

import android.util.ArrayMap;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;

import java.util.Map;

/**
 * 用于管理升级过程中的下载任务
 */
public final class DownloadManager {

    /**
     * 存储下载任务
     */
    private Map<String, BaseDownload> tasks = new ArrayMap<String, BaseDownload>();

    private DownloadManager() {}

    public static DownloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized final boolean hasTasks() {
        return tasks != null && tasks.size() > 0;
    }

    public synchronized final void removeTask(String packageName) {
        if (tasks == null || tasks.size() <= 0){
            return;
        }

        tasks.remove(packageName);
    }

    /**
     * 取消该包名下的下载任务
     */
    public synchronized final boolean retryTask(String packageName) {
        if(tasks == null || tasks.size() <= 0){
            return false;
        }
        BaseDownload downloadTask = tasks.get(packageName);
        if (downloadTask == null) {
            return false;
        }
        downloadTask.cancel(true);
        return true;
    }

    public synchronized final void addTask(String packageName, BaseDownload task) {
        if (task == null) {
            return;
        }
        if(tasks != null && tasks.size() > 0) {
            BaseDownload downloadTask = tasks.get(packageName);
            if (downloadTask != null) {
                if (downloadTask instanceof DownloadTask && ((DownloadTask) downloadTask).isRetrying()) {
                    downloadTask.cancel(false);
                } else {
                    return;
                }
            }
        }

        // The Wi-Fi state at the moment the task is added sets the resumable flag, which
        // resumeTask later reads through connectAndDownload.
        if (task instanceof DownloadTask) {
            ((DownloadTask) task).setResumable(NetworkUtils2.isWifiConnected(ModuleBridgeManager.getInstance().getContext()));
        }

        // put also replaces any retrying task cancelled above, so the map holds at most one task
        // per package.
        tasks.put(packageName, task);

        task.postPrepare();
        DownloadExecutor.submit(task);
    }

    public synchronized final void resumeTask(String packageName, boolean forceResume) {
        if(tasks == null || tasks.size() <= 0){
            return;
        }

        BaseDownload baseDownload = tasks.get(packageName);
        // A task is resubmitted only if it is waiting to retry and not currently running. A
        // non-forced resume, as from onMobileConnected, also needs the resumable flag, so a task
        // added off Wi-Fi keeps waiting until a forced resume.
        if(baseDownload instanceof DownloadTask && ((DownloadTask) baseDownload).isRetrying()) {
            if(((DownloadTask) baseDownload).isPaused()) {
                return;
            }

            boolean pause = ((DownloadTask) baseDownload).connectAndDownload();
            if (!pause && !forceResume) {
                return;
            }

            Logger.debug("DownloadManager", "execute continue download task!");
            baseDownload.postPrepare();
            DownloadExecutor.submit(baseDownload);
        } else {
            Logger.debug("DownloadManager", "download task is not waiting to retry");
        }

    }

    public synchronized final boolean isDownloading(String packageName) {
        if(tasks == null || tasks.size() <= 0){
            return false;
        }
        BaseDownload baseDownload = tasks.get(packageName);
        if (baseDownload != null && baseDownload instanceof DownloadTask) {
            // Returns the task's in-progress flag, which is true from startDownload until
            // handleResult; any other task type counts as not downloading.
            return ((DownloadTask) baseDownload).isPaused();
        }

        return false;
    }

    public static final class InstanceHolder{

        private static DownloadManager instance = new DownloadManager();

        public static DownloadManager getInstance() {
            return instance;
        }
    }

}
