/*
 * Executor task that InstallManagerInstaller.install queues to run its private install step off
 * the calling thread; the step's result is discarded.
 */
package com.vivo.upgradelibrary.common.install;

final class SilentInstallTask implements Runnable {
    final InstallManagerInstaller installer;

    final InstallRequest request;

    public SilentInstallTask(InstallManagerInstaller installManagerInstaller, InstallRequest installRequest) {
        this.installer = installManagerInstaller;
        this.request = installRequest;
    }

    @Override
    public final void run() {
        InstallManagerInstaller.runInstall(this.installer, this.request);
    }
}
