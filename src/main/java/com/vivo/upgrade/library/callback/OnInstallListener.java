package com.vivo.upgrade.library.callback;

/**
 * Told whether installing the downloaded package succeeded.
 */
public interface OnInstallListener {
    void onInstall(String packageName, boolean result);
}
