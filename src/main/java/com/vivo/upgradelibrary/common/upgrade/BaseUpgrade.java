/*
 * Base for the upgrade flows: it holds settings copied from a Builder, receives download progress
 * and results, and offers empty hooks for subclasses. startUpgrade checks for a valid downloaded
 * file and either hands control to the subclass through prepareUpgrade or passes the file to
 * PathManager for checking. submitRequest queues a BaseDownload that reports back to this object,
 * keyed by package name in DownloadManager. State changes reach the app on the main thread through
 * StateCallbackTask.
 */
package com.vivo.upgradelibrary.common.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgradelibrary.common.download.BaseDownload;
import com.vivo.upgradelibrary.common.download.DownloadCallback;
import com.vivo.upgradelibrary.common.download.DownloadManager;
import com.vivo.upgradelibrary.common.download.DownloadTask;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.upmode.UpGradeState;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * Subclasses are built by UpgradeFactory through reflection, so each needs a constructor taking a
 * Builder.
 */
public abstract class BaseUpgrade implements BaseDownload.ProgressListener, DownloadCallback, UpgradeHost {

    public static final long DEFAULT_ANNOUNCE_TIME_INTERVAL = 1000 * 2;

    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_NORMAL_UPGRADE = 1;
    public static final int LEVEL_SLIENT_DOWNLOAD_AND_NOTIFY_UPGRADE = 2;
    public static final int LEVEL_FORCE_UPGRADE = 3;
    public static final int LEVEL_HAND_UPGRADE = 5;
    public static final int LEVEL_WIFI_FORCE_UPGRADE = 6;
    public static final int LEVEL_SLIENT_DOWNLOAD_AND_EXIT_UPGRADE = 7;
    public static final int LEVEL_SLIENT_DOWNLOAD_AND_SLIENT_UPGRADE = 8;
    public static final int LEVEL_SILENT_UPGRADE_IN_INTERNAL = 9;
    public static final int LEVEL_NO_UI = 100;

    protected String tag;
    protected String pkgName;
    /**
     * Bound to the main looper, so anything posted here, such as state callbacks, runs on the UI
     * thread whichever thread calls in.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected OnExitApplicationCallback exitApplicationCallback;
    protected Context context;
    protected AppUpdateInfo appUpdateInfo;
    protected OnDownloadListener downloadListener;

    private int upgradeLevel;
    private OnUpgradeButtonOnClickListener upgradeButtonListener;
    private UpgradeStateCallBack upgradeStateCallBack;

    public BaseUpgrade(Builder builder) {
        Logger.info("BaseUpgrade", "BaseUpgrade constructor");
        this.context = Builder.getContext(builder);
        this.appUpdateInfo = Builder.getAppUpdateInfo(builder);
        this.upgradeLevel = Builder.getMode(builder);
        this.upgradeButtonListener = Builder.getUpgradeButtonOnClickListener(builder);
        this.exitApplicationCallback = Builder.getExitApplicationCallback2(builder);
        this.upgradeStateCallBack = Builder.getUpgradeStateCallBack(builder);
        this.downloadListener = Builder.getDownloadListener(builder);
        this.tag = Builder.getTag(builder);
        // Prefer the package named in the update info; with no info or an empty name, fall back to
        // the host package from PackageInfoManager.
        if (appUpdateInfo != null && !TextUtils.isEmpty(appUpdateInfo.getPkgName())) {
            this.pkgName = this.appUpdateInfo.getPkgName();
        } else {
            this.pkgName = PackageInfoManager.getInstance().getPackageName();
        }
    }

    @Override
    public AppUpdateInfo getAppupdateInfo() {
        return appUpdateInfo;
    }

    /**
     * 检查更新等级
     */
    public int getUpgradeLevel() {
        return 0;
    }

    /**
     * 设置下载状态之后，升级UI处理回调
     */
    public void callBackUpgradeState(UpGradeState upGradeState) {
        // Nothing is posted when no state callback was supplied, so StateCallbackTask can call it
        // without a null check.
        if (upgradeStateCallBack != null) {
            handler.post(new StateCallbackTask(this, upGradeState));
        }
    }

    /**
     * 全量补丁下载接口
     */
    public void download(boolean continueDownload) {
    }

    /**
     * 下载之前检查网络的回调接口
     */
    public void dealNoneNetWorkBeforeDownload() {
    }

    /**
     * 但后台下载有补丁的接口
     */
    public void switchDownloadToBack() {

    }

    /**
     * 开始更新
     */
    public void startUpgrade() {
        // checkCanContinueUpgrade is true in this base, so only a subclass override can veto here;
        // a null appUpdateInfo also makes the call do nothing.
        if (checkCanContinueUpgrade() && appUpdateInfo != null) {
            // Status is set before either branch, so both the fresh-download path and the
            // existing-file path start from it.
            DownloadStateStore.getInstance().setStatus(pkgName, 70);
            // With no valid file, control passes to the subclass's prepareUpgrade with manualMode
            // false.
            if (!PathManager.getInstance().isDownloadedFileValid(pkgName)) {
                Logger.debug("BaseUpgrade", "startUpgrade,file do not exists");
                prepareUpgrade(false);
            } else {
                // A file exists, so PathManager verifies it against appUpdateInfo and reports to a
                // DownloadCheckListener that holds this upgrade.
                PathManager.getInstance().checkDownload(pkgName, appUpdateInfo, new DownloadCheckListener(this));
            }
        }
    }

    public OnUpgradeButtonOnClickListener getOnUpgradeButtonOnClickListener() {
        return upgradeButtonListener;
    }

    /**
     * 停止更新
     */
    public void stopUpgrade() {
        Logger.debug("BaseUpgrade", "stopUpgrade");
        // Marks the package as stopped in DownloadStateStore first, then goes through
        // cancelDownload, so a subclass override of cancelDownload still runs.
        DownloadStateStore.getInstance().setStopped(pkgName, true);
        cancelDownload();
    }

    /**
     * 取消文件下载
     */
    public void cancelDownload() {
        DownloadManager.getInstance().retryTask(pkgName);
    }

    /**
     * 当下载报文已经存在的时候按需处理
     */
    public void dealDownloadFileExist(String filePath) {
    }

    /**
     * 当下载安装报文已经存在的时候。
     *
     * @param filePath the file path
     */
    public void installWhenFileExist(String filePath) {
    }

    /**
     * 在下载之后是否调用安装的接口
     */
    public void installAfterDownload(String filePath) {
    }

    /**
     * 校验文件之后即将安装
     *
     * @param filePath the file path
     */
    public void installByorder(String filePath) {
    }

    public OnExitApplicationCallback getExitApplicationCallback() {
        return this.exitApplicationCallback;
    }

    public boolean checkCanContinueUpgrade() {
        return true;
    }

    public void setComplateModeDownload() {
        // Switches the update info from patch to full-package download via PathManager, as
        // NoUiUpgradeManager does when doAppFlash is false.
        PathManager.getInstance().resetPatchToApk(appUpdateInfo);
    }

    /**
     * errdownload becomes the download's cancel-requested flag and tag its manual mode;
     * NoUiUpgradeManager sets the Builder tag to "1" for manual and "0" otherwise.
     */
    public final void submitRequest(boolean errdownload, String tag) {
        // This object serves as both progress listener and result callback, so download events
        // come back to its ProgressListener and DownloadCallback methods.
        BaseDownload download = new BaseDownload.Builder(new DownloadTask())
                .setUpdateInfo(appUpdateInfo)
                .setProgressListener(this)
                .setCancelRequested(errdownload)
                .setCallback(this)
                .setSilent()
                .setManualMode(tag)
                .build();
        // Registered under pkgName, the same key cancelDownload and DownloadStateStore use.
        DownloadManager.getInstance().addTask(pkgName, download);
    }

    /**
     * Collects the settings that the BaseUpgrade constructor reads once through the static
     * getters; level starts at LEVEL_NO_UI, tag at an empty string and enabled at true.
     */
    public static class Builder {
        private Context context;
        private AppUpdateInfo appUpdateInfo;
        private int mode;
        private OnUpgradeButtonOnClickListener upgradeButtonListener;
        private OnExitApplicationCallback exitCallback;
        private UpgradeStateCallBack stateCallback;
        private OnDownloadListener downloadListener;
        private boolean enabled = true;
        private int level;
        private String tag = "";

        public Builder(Context context) {
            this.context = context;
            // No setter changes level, so UpgradeFactory looks up the class registered for
            // LEVEL_NO_UI (100) for every Builder.
            this.level = LEVEL_NO_UI;
        }

        /**
         * Sets app update info.
         *
         * @param appUpdateInfo the app update info
         * @return this builder
         */
        public final Builder setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
            this.appUpdateInfo = appUpdateInfo;
            return this;
        }

        /**
         * 设置下载监听
         */
        public final Builder setDownloadListener(OnDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public final int getLevel() {
            return this.level;
        }

        /**
         * Sets tag.
         *
         * @param tag the tag
         * @return this builder
         */
        public final Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Static accessors let BaseUpgrade read the private fields without instance getters on the
         * Builder.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static OnUpgradeButtonOnClickListener getUpgradeButtonOnClickListener(Builder builder) {
            return builder.upgradeButtonListener;
        }

        public static AppUpdateInfo getAppUpdateInfo(Builder builder) {
            return builder.appUpdateInfo;
        }

        public static UpgradeStateCallBack getUpgradeStateCallBack(Builder builder) {
            return builder.stateCallback;
        }

        /**
         * This Builder has no setter for mode, so the value copied into upgradeLevel stays at the
         * int default 0.
         */
        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static OnExitApplicationCallback getExitApplicationCallback2(Builder builder) {
            return builder.exitCallback;
        }

        public static OnDownloadListener getDownloadListener(Builder builder) {
            return builder.downloadListener;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }
    }

    /**
     * Static accessor used by StateCallbackTask, which shares the package but cannot reach the
     * private field.
     */
    public static UpgradeStateCallBack getUpgradeStateCallBack(BaseUpgrade upgrade) {
        return upgrade.upgradeStateCallBack;
    }
}
