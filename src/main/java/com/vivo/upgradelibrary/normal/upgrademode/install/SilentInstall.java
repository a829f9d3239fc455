/*
 * Installs the update silently on devices that support it. installSilently checks the request,
 * canInstall and updateInfo, then records status "1". It then either runs installSilentNow at once
 * or queues a SilentInstallTask, which calls back through runSilentInstall. installSilentNow
 * delegates to installPackage and reports progress 90 whatever the outcome.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.install.BaseInstaller;
import com.vivo.upgradelibrary.common.install.InstallRequest;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 功能：静默安装
 */
public final class SilentInstall extends BaseInstaller {
	public SilentInstall(final Context context, final AppUpdateInfo info) {
		super(context, info);
	}

	@Override
	public boolean isCompatible() {
		// Compatibility is decided by the device's silent-install support check for this context.
		return DeviceUtils.isSilentInstallSupported(context);
	}

	/**
	 * 静默安装
	 * @param info 安装信息
	 * @param executor 安装的线程池
	 * @return 是否成功
	 */
	public boolean installSilently(final InstallRequest info, final ThreadPoolExecutor executor) {
		// Only the APK key is required here, unlike the store mode, which also needs the
		// version-code key.
		if (info == null || TextUtils.isEmpty(info.getApkKey())) {
			return false;
		}

		if (!canInstall()) {
			Logger.debug("SlientInstall", "can not use this mode!");
			return false;
		}
		if (updateInfo == null) {
			return false;
		}
		// Status "1" is recorded only after updateInfo is known to be non-null.
		recordStatus("1", info);

		if (executor == null) {
			return installSilentNow(info);
		}

		final SilentInstallTask silentInstallTask = new SilentInstallTask(this, info);
		executor.execute(silentInstallTask);
		// True means the task was queued, not that installation succeeded.
		return true;
	}

	/**
	 * 供异步安装任务调用
	 */
	public static boolean runSilentInstall(final SilentInstall silentInstall, final InstallRequest info) {
		return silentInstall.installSilentNow(info);
	}

	/**
	 * 直接安装
	 * @param info 安装信息
	 * @return 是否成功
	 */
	private boolean installSilentNow(final InstallRequest info) {
		final boolean status = installPackage(info);
		// Progress 90 is reported on success and failure alike.
		DownloadStateStore.getInstance().updateProgress(pkgName, 90);
		return status;
	}
}
