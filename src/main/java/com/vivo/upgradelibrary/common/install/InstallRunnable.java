/*
 * Background task queued by InstallManager.installSilently that picks an installer for one request
 * and sends the outcome to the listener. On overseas devices whose reporter is compatible, it
 * tries the AppStoreInstall first. In every other case, or when that attempt returns false, it
 * uses the SilentInstall. Both installers are created lazily and stored on InstallManager.
 */
package com.vivo.upgradelibrary.common.install;

import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstall;
import com.vivo.upgradelibrary.normal.upgrademode.install.SilentInstall;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * When the device is overseas and the reporter is compatible, the app store install is tried
 * first. A success is sent to the listener and the method then returns without running
 * SilentInstall.
 */
final class InstallRunnable implements Runnable {
    final InstallManager manager;

    final AppUpdateInfo updateInfo;

    final InstallRequest request;

    final OnInstallListener listener;

    final String packageName;

    public InstallRunnable(InstallManager installManager, AppUpdateInfo appUpdateInfo, InstallRequest installRequest, OnInstallListener onInstallListener, String str) {
        this.manager = installManager;
        this.updateInfo = appUpdateInfo;
        this.request = installRequest;
        this.listener = onInstallListener;
        this.packageName = str;
    }

    @Override
    public final void run() {
        // The reporter is used through the Installable interface only for its compatibility check.
        Installable installable = ModuleBridgeManager.getInstance().getReporter();
        if (DeviceUtils.isOverseas() && installable.isCompatible()) {
            // Created once with this request's update info, then kept for later requests.
            if (InstallManager.getSilentInstaller(this.manager) == null) {
                InstallManager.setSilentInstaller(this.manager,
                        new AppStoreInstall(ModuleBridgeManager.getInstance().getContext(), this.updateInfo));
            }
            // A false result falls through to the SilentInstall attempt below.
            if (InstallManager.getSilentInstaller(this.manager).install(this.request, null)) {
                InstallManager.dispatchResult(this.manager, this.listener, this.packageName, true);
                return;
            }
        }
        // Like the store installer, this is built from the first request's update info that
        // reaches it and then reused.
        if (InstallManager.getDefaultInstaller(this.manager) == null) {
            InstallManager.setDefaultInstaller(this.manager,
                    new SilentInstall(ModuleBridgeManager.getInstance().getContext(), this.updateInfo));
        }
        InstallManager installManager = this.manager;
        // The SilentInstall outcome is sent as is.
        InstallManager.dispatchResult(installManager, this.listener, this.packageName,
                InstallManager.getDefaultInstaller(installManager).install(this.request, null));
    }
}
