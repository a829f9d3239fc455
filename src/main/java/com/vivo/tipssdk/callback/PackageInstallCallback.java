package com.vivo.tipssdk.callback;

/**
 * Notified with the package name once a package has been installed.
 */
public interface PackageInstallCallback {

    /**
     * @param pkg 包名
     */
    void packageInstall(String pkg);

}
