/*
 * Runs on AppStoreImpl's single thread and hands one APK to the store's remote
 * installApkWithSilent call. A path already in the download directory is passed unchanged.
 * Otherwise, on Android 9 and lower with mounted, writable external storage, the APK is copied to
 * the default download directory under the update's filename. The copy is skipped when a file
 * there already matches the expected SHA-256, and the path in that directory is what gets sent. If
 * the event dispatcher or its update info is missing, the task returns without installing. Remote
 * and other exceptions are only logged.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.appstore;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;

/**
 * 商店安装任务
 */
final class InstallTask implements Runnable {
    final AppStoreImpl owner;
    final String apkPath;
    final ApkInfo apkInfo;

    public InstallTask(AppStoreImpl appStoreImpl, String str, ApkInfo apkInfo) {
        owner = appStoreImpl;
        apkPath = str;
        this.apkInfo = apkInfo;
    }

    @Override
    public final void run() {
        try {
            Logger.debug("AppStoreImpl", "apkpath is :" + apkPath);
            // Paths already inside the download directory need no copying.
            if (!PathManager.getInstance().isInDownloadDir(apkPath)) {
                // 不在下载目录时，Android 9 及以下先复制到默认下载目录再安装
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && PathManager.getInstance().isExternalStorageMounted() && DeviceUtils.canWriteStorage()) {
                    if (ModuleBridgeManager.getInstance().getEventDispatcher() != null && ModuleBridgeManager.getInstance().getEventDispatcher().getAppupdateInfo() != null) {
                        AppUpdateInfo updateInfo = ModuleBridgeManager.getInstance().getEventDispatcher().getAppupdateInfo();
                        String destPath = PathManager.getInstance().getDefaultDownloadDir() + updateInfo.filename;
                        File targetFile = new File(destPath);
                        String sha256 = ModuleBridgeManager.getInstance().getEncryptionProvider().computeSha256(destPath);
                        // The copy is skipped when the target exists and its hash equals
                        // updateInfo's; a missing target, an empty hash or a mismatch forces a
                        // fresh copy.
                        if (!targetFile.exists() || TextUtils.isEmpty(sha256) || !sha256.equals(updateInfo.getSha256())) {
                            PathManager.copyFile(new File(apkPath), targetFile);
                        }
                        apkInfo.setApkPath(destPath);
                    } else {
                        return;
                    }
                }
            } else {
                apkInfo.setApkPath(apkPath);
            }
            // The second argument requests a silent install; a RemoteException is caught and
            // logged below.
            AppStoreImpl.getInstallInterface(owner).installApkWithSilent(apkInfo, true, 0);
        } catch (RemoteException e) {
            Logger.error("AppStoreImpl", "onStartInstall RemoteException Exception:" + e);
        } catch (Exception e2) {
            Logger.error("AppStoreImpl", "onStartInstall Exception Exception:" + e2);
        }
    }
}
