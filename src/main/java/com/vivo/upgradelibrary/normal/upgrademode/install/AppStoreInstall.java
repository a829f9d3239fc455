/*
 * Installs a downloaded update by handing the APK to the app store's install service. install()
 * rejects requests missing either key and checks canInstall. It then records status "2" and, if
 * updateInfo is present, either installs at once when no executor is given or queues an
 * AppStoreInstallTask on the executor. installDownloaded checks the file's SHA-256 through
 * PathManager and reports progress 80. If the file lies outside the download directory and
 * external storage is accessible, it copies the file there. It then asks AppStoreInstallUtils to
 * bind the store and install. On a failed check it deletes the file and reports progress 90.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.install.BaseInstaller;
import com.vivo.upgradelibrary.common.install.InstallRequest;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.normal.upgrademode.install.appstore.AppStoreInstallUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 功能：使用商店安装方式
 */
public final class AppStoreInstall extends BaseInstaller {
    public AppStoreInstall(final Context context, final AppUpdateInfo info) {
        super(context, info);
    }

    @Override
    public boolean isModeAllowed() {
        // The mode needs mounted, writable external storage because installDownloaded may copy the
        // APK into the default download directory.
        return PathManager.getInstance().isExternalStorageMounted() && DeviceUtils.canWriteStorage();
    }

    @Override
    public boolean isReady() {
        // Readiness rests only on the device reporting app store support.
        return DeviceUtils.isAppStoreSupported();
    }

    /**
     * 调用商店安装
     * @param info 安装信息
     * @param executor 线程池
     * @return 是否成功
     */
    public boolean install(final InstallRequest info, final ThreadPoolExecutor executor) {
        // Both the APK key and the version-code key must be non-empty; otherwise it returns false
        // before any status is recorded.
        if (info == null || TextUtils.isEmpty(info.getApkKey()) || TextUtils.isEmpty(info.getVersionCodeKey())) {
            return false;
        }
        if (!canInstall()) {
            Logger.debug("AppStoreInstall", "can not use this mode!");
            return false;
        }
        // Status "2" is written before updateInfo is checked, so a null updateInfo still leaves
        // the status recorded but returns false.
        recordStatus("2", info);

        if (updateInfo == null) {
            return false;
        }

        // With no executor the result is the real outcome of installDownloaded; with one, true
        // only means the task was queued.
        if (executor == null) {
            return installDownloaded(info);
        }

        final AppStoreInstallTask appStoreInstallTask = new AppStoreInstallTask(this, info);
        executor.execute(appStoreInstallTask);
        return true;
    }

    /**
     * 供异步安装任务调用
     */
    public static boolean runAppStoreInstall(final AppStoreInstall installer, final InstallRequest info) {
        return installer.installDownloaded(info);
    }

    /**
     * 通过商店来安装
     * @param info 安装信息
     * @return 是否安装成功
     */
    private boolean installDownloaded(final InstallRequest info) {
        // verifySha256 yields the path of the verified APK, or null when verification fails.
        String apkPath = PathManager.getInstance().verifySha256(updateInfo, info.getApkKey());
        if (apkPath != null) {
            DownloadStateStore.getInstance().updateProgress(pkgName, 80);
            // The copy lands at the default download directory plus updateInfo.filename, and that
            // copy's path replaces the original.
            if (!PathManager.getInstance().isInDownloadDir(apkPath) && PathManager.getInstance().canAccessExternalStorage()) {
                File destApkFile = new File(apkPath);
                String destPath = PathManager.getInstance().getDefaultDownloadDir() + updateInfo.filename;
                File file = new File(destPath);
                PathManager.copyFile(destApkFile, file);
                apkPath = file.getAbsolutePath();
            }
            // True here only means the store service bind started with installOnBind set;
            // StatusCallback.onRegisterJoin starts the real install later.
            return AppStoreInstallUtils.getInstance().installApk(apkPath);
        } else {
            Logger.debug("AppStoreInstall", "checkMd5 error before install");
            PathManager.getInstance().deleteFile(info.getApkKey());
            DownloadStateStore.getInstance().updateProgress(pkgName, 90);
            return false;
        }
    }
}
