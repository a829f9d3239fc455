/*
 * Installer that, once its checks pass, records an install start and then installs through the
 * hash-checked SafeInstaller path, either on the caller's thread or on a given executor. Progress
 * is set to 90 when the install attempt ends, whatever its outcome.
 */
package com.vivo.upgradelibrary.common.install;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.concurrent.ThreadPoolExecutor;

public class InstallManagerInstaller extends BaseInstaller {

    private boolean installAndReport(InstallRequest installRequest) {
        boolean installSuccess = installByHelper(installRequest);
        DownloadStateStore.getInstance().setProgress(this.pkgName, 90);
        return installSuccess;
    }

    // Lets the background install task run the private install step.
    public static boolean runInstall(InstallManagerInstaller installer, InstallRequest installRequest) {
        return installer.installAndReport(installRequest);
    }

    /**
     * Returns false for a null request, an empty APK key, a disallowed mode or null update info.
     * With a null executor the install runs here and its result is returned. Otherwise the work is
     * queued, and true only means it was queued.
     */
    public final boolean install(InstallRequest installRequest, ThreadPoolExecutor threadPoolExecutor) {
        if (installRequest == null) {
            return false;
        }
        if (TextUtils.isEmpty(installRequest.getApkKey())) {
            return false;
        }
        if (!canInstall()) {
            Logger.d("InstallManagerInstall", "can not use this mode!");
            return false;
        } else if (this.updateInfo == null) {
            return false;
        } else {
            recordStatus("3", installRequest);
            if (threadPoolExecutor == null) {
                return installAndReport(installRequest);
            }
            threadPoolExecutor.execute(new SilentInstallTask(this, installRequest));
            return true;
        }
    }

    public InstallManagerInstaller(Context context, AppUpdateInfo updateInfo) {
        super(context, updateInfo);
    }

    @Override
    public final boolean isModeAllowed() {
        // Apps not running under the system UID are always allowed; system UID apps are allowed
        // only when PathManager reports an external path.
        if (!SystemUtils.isSystemUid(this.context)) {
            return true;
        }
        return PathManager.getInstance().isExternalPath();
    }
}
