/*
 * Background task queued by InstallManager.installWithOptions that runs the DefaultInstall for one
 * request and posts the result to the listener.
 */
package com.vivo.upgradelibrary.common.install;

import com.vivo.upgrade.library.callback.OnInstallListener;

final class NormalInstallTask implements Runnable {
    final InstallManager manager;

    final OnInstallListener listener;

    final String packageName;

    final InstallRequest request;

    public NormalInstallTask(InstallManager installManager, OnInstallListener onInstallListener, String str, InstallRequest installRequest) {
        this.manager = installManager;
        this.listener = onInstallListener;
        this.packageName = str;
        this.request = installRequest;
    }

    @Override
    public final void run() {
        InstallManager installManager = this.manager;
        // Relies on installWithOptions having created normalInstaller before queueing this task;
        // no executor is passed to the installer.
        InstallManager.dispatchResult(installManager, this.listener, this.packageName,
                InstallManager.getNormalInstaller(installManager).install(this.request, null));
    }
}
