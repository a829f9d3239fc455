/*
 * Singleton wrapper that forwards Installable calls to an AppStoreImpl, or returns false or does
 * nothing when there is none. The static initializer runs when the class loads. On devices with
 * app store support it touches the three store interface classes, and if any fails to load, the
 * caught Throwable leaves hasAppStoreTool false. getInstance triggers that initializer before
 * InstanceHolder builds the instance. So appStoreImpl stays null for the whole process when the
 * classes are missing or the device lacks support.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.appstore;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.appstore.installserver.IApkInstallInterface;
import com.vivo.appstore.installserver.IApkInstallStatusCallback;
import com.vivo.upgradelibrary.common.install.Installable;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

public final class AppStoreInstallUtils implements Installable {
    private static boolean hasAppStoreTool;
    /**
     * Assigned only in the constructor, so every null check below means store support was
     * unavailable at load time.
     */
    private volatile AppStoreImpl appStoreImpl;

    private AppStoreInstallUtils() {
        if (hasAppStoreTool) {
            appStoreImpl = new AppStoreImpl();
        }
    }
    public static AppStoreInstallUtils getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public boolean isCompatible() {
        return appStoreImpl != null && appStoreImpl.isCompatible();
    }

    @Override
    public void setReady(boolean z) {
        if (appStoreImpl != null) {
            appStoreImpl.setReady(z);
        }
    }

    @Override
    public void prepare() {
        if (appStoreImpl != null) {
            appStoreImpl.prepare();
        }
    }

    @Override
    public boolean isReady() {
        return appStoreImpl != null && appStoreImpl.isReady();
    }

    public boolean installApk(String str) {
        // True means the bind started with installOnBind set; installation begins once the store
        // reports registration.
        return appStoreImpl != null && appStoreImpl.bindAppStoreService(str, true);
    }

    public static final class InstanceHolder {
        private static AppStoreInstallUtils instance = new AppStoreInstallUtils();

        public static AppStoreInstallUtils get() {
            return instance;
        }
    }

    static {
        if (DeviceUtils.isAppStoreSupported()) {
            try {
                // The simple-name checks force each class to load; a missing class throws an error
                // that lands in the Throwable catch.
                if (!ApkInfo.class.getSimpleName().equals("")) {
                    Logger.debug("AppStoreInstallUtils", "com.vivo.appstore.installserver.ApkInfo ok ");
                }
                if (!IApkInstallInterface.class.getSimpleName().equals("")) {
                    Logger.debug("AppStoreInstallUtils", "com.vivo.appstore.installserver.IApkInstallInterface ok ");
                }
                if (!IApkInstallStatusCallback.class.getSimpleName().equals("")) {
                    Logger.debug("AppStoreInstallUtils", "com.vivo.appstore.installserver.IApkInstallStatusCallback ok ");
                }
                // Reached only when all three classes loaded without error.
                hasAppStoreTool = true;
            } catch (Throwable e) {
                hasAppStoreTool = false;
                Logger.error("AppStoreInstallUtils", "mHasAppStoreTool error " + e);
            }
        }
        Logger.info("AppStoreInstallUtils", "mHasAppStoreTool is " + hasAppStoreTool);
    }
}
