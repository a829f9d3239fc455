/*
 * Receives events from the store's install service on behalf of one AppStoreImpl. onRegisterJoin
 * marks the store usable and, when a path was stored with installOnBind set, starts the install.
 * The status and error callbacks only log, with error details queried back from the same remote
 * interface. After any error, the owner's prepare() unbinds the service.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.appstore;

import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.installserver.IApkInstallStatusCallback;
import com.vivo.upgradelibrary.common.logging.Logger;

final class StatusCallback extends IApkInstallStatusCallback.Stub {
    final AppStoreImpl owner;

    public StatusCallback(AppStoreImpl appStoreImpl) {
        owner = appStoreImpl;
    }

    @Override
    public void onRegisterJoin() {
        // Sets the preference flag to true, undoing any earlier bind failure.
        owner.setReady(true);
        if (TextUtils.isEmpty(AppStoreImpl.getApkPath(owner))) {
            Logger.debug("AppStoreImpl", "apkPath is null ");
        } else {
            Logger.debug("AppStoreImpl", "接收到已经注册成功的回调，可以启动安装 :" + AppStoreImpl.isInstallOnBind(owner));
            // A bind made by isReady stored installOnBind false, so it registers without
            // installing.
            if (AppStoreImpl.isInstallOnBind(owner)) {
                AppStoreImpl.startInstall(owner, AppStoreImpl.getApkPath(owner));
            }
        }
    }

    public void onInstallStatusChanged(String str, int i, int i2) {
        String str2;
        // Only codes 1000, 1001 and 1002 get labels, for example 1001 logs 安装中; any other code
        // logs a null label.
        if (i == 1000) {
            str2 = "安装前校验";
        } else if (i == 1001) {
            str2 = "安装中";
        } else if (i != 1002) {
            str2 = null;
        } else {
            str2 = "安装成功";
        }
        Logger.debug("AppStoreImpl", "apkpath: " + str + " source: " + i2 + "\n安装状态: " + str2);
    }

    public void onInstallError(String str, int i, int i2) {
        String str2;
        boolean isVerifyFailed;
        boolean isInstallFailed;
        // Without a remote interface, the message notes a possible disconnect and both flags stay
        // false.
        if (AppStoreImpl.getInstallInterface(owner) == null) {
            str2 = "远程服务可能已经断开连接";
            isVerifyFailed = false;
            isInstallFailed = false;
        } else {
            // Each remote query has its own try, so one failing call doesn't skip the others; a
            // failure gives fallback text or false.
            try {
                str2 = AppStoreImpl.getInstallInterface(owner).transformError(i);
            } catch (RemoteException e) {
                Logger.error("AppStoreImpl", "onInstallError Exception:" + e);
                str2 = "调用远程服务异常";
            }
            try {
                isVerifyFailed = AppStoreImpl.getInstallInterface(owner).isVerifyFailed(i);
            } catch (RemoteException e2) {
                Logger.error("AppStoreImpl", "onInstallError Exception:" + e2);
                isVerifyFailed = false;
            }
            try {
                isInstallFailed = AppStoreImpl.getInstallInterface(owner).isInstallFailed(i);
            } catch (RemoteException e3) {
                Logger.error("AppStoreImpl", "onInstallError Exception:" + e3);
                isInstallFailed = false;
            }
        }
        Logger.debug("AppStoreImpl", "apkpath: " + str + "\nsource: " + i2 + "\n错误码: " + str2 + "\n校验阶段失败: " + isVerifyFailed + "\n安装阶段失败: " + isInstallFailed);
        // Unbinding here means the next bindAppStoreService call starts from a fresh connection.
        owner.prepare();
    }
}
