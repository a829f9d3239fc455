/*
 * Runnable that delivers one install outcome to an OnInstallListener; InstallManager posts it to a
 * main-thread handler, so the listener runs on the UI thread.
 */
package com.vivo.upgradelibrary.common.install;

import com.vivo.upgrade.library.callback.OnInstallListener;

final class InstallCallbackTask implements Runnable {
    final InstallManager manager;

    final OnInstallListener listener;

    final String packageName;

    final boolean result;

    public InstallCallbackTask(InstallManager installManager, OnInstallListener onInstallListener, String str, boolean z) {
        this.manager = installManager;
        this.listener = onInstallListener;
        this.packageName = str;
        this.result = z;
    }

    @Override
    public final void run() {
        // notifyResult creates this task only for a non-null listener, so the call here has a
        // listener to reach.
        this.listener.onInstall(this.packageName, this.result);
    }
}
