/*
 * Talks to the app store's install service through a bound Android service. bindAppStoreService
 * stores the APK path and whether to install once bound, unbinds any earlier connection, then
 * binds with BIND_AUTO_CREATE. The static accessors let helper classes such as StatusCallback read
 * and set its fields. When the store reports registration and installOnBind is set, startInstall
 * queues an InstallTask on a single-thread executor, so installs run one at a time off the
 * caller's thread. A preference flag records whether the store may be used: a bind exception
 * clears it and a registration callback sets it.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.appstore;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.appstore.installserver.IApkInstallInterface;
import com.vivo.appstore.installserver.IApkInstallStatusCallback;
import com.vivo.common.thread.OptimizedExecutors;
import com.vivo.upgradelibrary.common.install.Installable;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.prefs.PrefsManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

import java.util.concurrent.ExecutorService;

final class AppStoreImpl implements Installable {
    /**
     * Remote install interface, held only after setInstallInterface stores it; startInstall does
     * nothing while it is null.
     */
    private IApkInstallInterface installInterface;
    private String apkPath;
    private boolean installOnBind;
    private AvailabilityGuard guard = new AvailabilityGuard();
    /**
     * A single thread runs queued InstallTasks in submission order.
     */
    private ExecutorService executor = OptimizedExecutors.newSingleThreadExecutor();
    private ServiceConnection serviceConnection = new AppStoreServiceConnection(this);
    private final IApkInstallStatusCallback.Stub statusCallback = new StatusCallback(this);

    public static IApkInstallInterface setInstallInterface(AppStoreImpl impl, IApkInstallInterface value) {
        impl.installInterface = value;
        return value;
    }

    public static IApkInstallInterface getInstallInterface(AppStoreImpl impl) {
        return impl.installInterface;
    }

    public static IApkInstallStatusCallback.Stub getStatusCallback(AppStoreImpl impl) {
        return impl.statusCallback;
    }

    public static void startInstall(AppStoreImpl impl, String path) {
        Logger.info("AppStoreImpl", "onStartInstall");
        // The ApkInfo's path is filled in later by InstallTask.
        ApkInfo info = new ApkInfo();
        if (impl.installInterface == null) {
            Logger.debug("AppStoreImpl", "商店可能因异常被杀，需要退出后再进入这个页面，与商店重新建立连接");
            return;
        }
        impl.executor.execute(new InstallTask(impl, path, info));
    }

    public static boolean isInstallOnBind(AppStoreImpl impl) {
        return impl.installOnBind;
    }

    public static String getApkPath(AppStoreImpl impl) {
        return impl.apkPath;
    }

    @Override
    public boolean isCompatible() {
        // guard is assigned at construction, so the answer rests on the preference flag, which
        // defaults to true when never written.
        return guard != null && PrefsManager.getPrefs().getBoolean("vivo_upgrade_is_can_use_appstore", true);
    }

    @Override
    public void setReady(boolean value) {
        PrefsManager.getPrefs().putBoolean("vivo_upgrade_is_can_use_appstore", value);
    }

    @Override
    public void prepare() {
        if (!DeviceUtils.isAppStoreSupported()) {
            return;
        }
        try {
            // Unbinding first keeps repeated binds from stacking connections; when nothing is
            // bound, Android throws and the exception is only logged.
            ModuleBridgeManager.getInstance().getContext().unbindService(serviceConnection);
        } catch (Exception exception) {
            Logger.error("AppStoreImpl", "unbindAppStoreService Exception:" + exception);
        }
    }

    public boolean bindAppStoreService(String str, boolean z) {
        if (!DeviceUtils.isAppStoreSupported()) {
            return false;
        }
        // Stored before binding so StatusCallback can read them when the store registers.
        apkPath = str;
        installOnBind = z;
        Intent intent = new Intent();
        intent.setAction("com.vivo.appstore.action.INSTALL_SERVICE");
        intent.setPackage("com.vivo.appstore");
        try {
            prepare();
            // True means the bind request was accepted, not that the APK was installed.
            boolean result = ModuleBridgeManager.getInstance().getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Logger.debug("AppStoreImpl", "appstore is bind success:" + result);
            return result;
        } catch (Exception exception) {
            Logger.error("AppStoreImpl", "bindService failed : Exception:" + exception);
            // Clearing the flag makes isCompatible return false from now on.
            setReady(false);
            return false;
        }
    }

    @Override
    public boolean isReady() {
        // Binds with installOnBind false, so readiness checking triggers a connection but never an
        // install.
        return bindAppStoreService(PathManager.getInstance().getDownloadPath(), false);
    }

    public static final class AvailabilityGuard {
    }
}
