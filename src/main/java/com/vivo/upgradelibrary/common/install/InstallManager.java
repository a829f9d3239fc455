/*
 * Process-wide singleton that turns an install call for a package into an InstallRequest and runs
 * it on the shared ThreadPool executor. Update info is looked up in the AppRequestManager cache by
 * package; without it the listener gets false at once. installSilently queues an InstallRunnable,
 * while install and installWithOptions queue a NormalInstallTask. Outcomes reach the listener on
 * the main thread through notifyResult. The installers are created lazily and kept in fields that
 * the package's runnables reach through static accessors.
 */
package com.vivo.upgradelibrary.common.install;

import android.os.Handler;
import android.os.Looper;

import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.prefs.PrefsManager;
import com.vivo.upgradelibrary.common.task.query.AppRequestManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstall;
import com.vivo.upgradelibrary.normal.upgrademode.install.DefaultInstall;
import com.vivo.upgradelibrary.normal.upgrademode.install.SilentInstall;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

public final class InstallManager {
    /**
     * Created by installWithOptions on first use from that call's cached info, then reused for
     * every later call.
     */
    private DefaultInstall normalInstaller;
    private Handler mainHandler;
    /**
     * Holds the SilentInstall that InstallRunnable creates lazily and falls back to.
     */
    private SilentInstall defaultInstaller;
    /**
     * Holds the AppStoreInstall that InstallRunnable creates lazily and tries first on overseas
     * devices.
     */
    private AppStoreInstall silentInstaller;

    public static final class InstanceHolder {
        /**
         * Built when the holder class is first used, which creates the handler on the main looper.
         */
        private static InstallManager instance = new InstallManager();

        public static InstallManager getInstance() {
            return instance;
        }
    }

    private InstallManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static InstallManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * These static accessors let InstallRunnable and NormalInstallTask read and set the private
     * installer fields; the setters return the installer they store.
     */
    public static AppStoreInstall getSilentInstaller(InstallManager installManager) {
        return installManager.silentInstaller;
    }

    public static AppStoreInstall setSilentInstaller(InstallManager installManager, AppStoreInstall installer) {
        installManager.silentInstaller = installer;
        return installer;
    }

    public static DefaultInstall getNormalInstaller(InstallManager installManager) {
        return installManager.normalInstaller;
    }

    public static SilentInstall setDefaultInstaller(InstallManager installManager, SilentInstall installer) {
        installManager.defaultInstaller = installer;
        return installer;
    }

    public static SilentInstall getDefaultInstaller(InstallManager installManager) {
        return installManager.defaultInstaller;
    }

    /**
     * Gives the runnables access to the private notifyResult.
     */
    public static void dispatchResult(InstallManager installManager, OnInstallListener onInstallListener, String str, boolean z) {
        installManager.notifyResult(onInstallListener, str, z);
    }

    /**
     * str is the key for the cached update info and also builds the preference key names and the
     * APK key. silentEnabled is not set here, so it keeps the default that InstallRequest computes
     * from the system UID check.
     */
    public final void installSilently(String str, OnInstallListener onInstallListener, boolean z) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) AppRequestManager
                .getInstance().getAppInfoCache().get(str);
        if (appUpdateInfo != null) {
            // On overseas devices the cached info must have allowSiUpdate not equal to 0.
            // Elsewhere the install is queued whenever info exists.
            if (!DeviceUtils.isOverseas() || appUpdateInfo.allowSiUpdate != 0) {
                // The flag is written before the work is queued, so it stays true even if the
                // install later fails.
                PrefsManager.getPrefs().putBoolean("vivo_upgrade_have_click_installed", true);
                InstallRequest installRequest = new InstallRequest();
                installRequest.setInstallPath(str);
                String versionCodeKey = "vivo_upgrade_version_code_" + str;
                installRequest.setTargetVersionCodeKey("vivo_upgrade_target_version_code_" + str);
                installRequest.setVersionCodeKey(versionCodeKey);
                installRequest.setCheckSafety(z);
                installRequest.setApkKey(PathManager.getInstance().buildFilePath(str, false));
                ThreadPool.getExecutor().execute(new InstallRunnable(this, appUpdateInfo, installRequest, onInstallListener, str));
                return;
            }
            Logger.i("UpgradeManager", "oversea not allowed installSilent ,return");
            notifyResult(onInstallListener, str, false);
            return;
        }
        notifyResult(onInstallListener, str, false);
    }

    /**
     * With a null listener nothing is posted, and the outcome of that call goes nowhere.
     */
    private void notifyResult(OnInstallListener onInstallListener, String str, boolean z) {
        if (onInstallListener != null) {
            this.mainHandler.post(new InstallCallbackTask(this, onInstallListener, str, z));
        }
    }

    public final void install(String str, OnInstallListener onInstallListener, boolean z) {
        // Silent install is enabled only when the module's context runs under the system UID.
        installWithOptions(str, onInstallListener, z, SystemUtils.isSystemUid(ModuleBridgeManager.getInstance().getContext()));
    }

    public final void installWithOptions(String str, OnInstallListener onInstallListener, boolean z, boolean z2) {
        AppUpdateInfo cache = (AppUpdateInfo) AppRequestManager.getInstance().getAppInfoCache().get(str);
        if (cache == null) {
            notifyResult(onInstallListener, str, false);
            return;
        }
        if (this.normalInstaller == null) {
            this.normalInstaller = new DefaultInstall(ModuleBridgeManager.getInstance().getContext(), cache);
        }
        InstallRequest installRequest = new InstallRequest();
        installRequest.setInstallPath(str);
        String versionCodeKey = "vivo_upgrade_version_code_" + str;
        installRequest.setTargetVersionCodeKey("vivo_upgrade_target_version_code_" + str);
        installRequest.setVersionCodeKey(versionCodeKey);
        installRequest.setCheckSafety(z);
        installRequest.setApkKey(PathManager.getInstance().buildFilePath(str, false));
        // Replaces the default computed in InstallRequest with the caller's choice.
        installRequest.setSilentEnabled(z2);
        ThreadPool.getExecutor().execute(new NormalInstallTask(this, onInstallListener, str, installRequest));
    }
}
