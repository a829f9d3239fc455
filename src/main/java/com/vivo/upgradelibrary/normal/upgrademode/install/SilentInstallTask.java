/*
 * Carries a SilentInstall and its request onto an executor thread and runs the install there; the
 * boolean result of runSilentInstall is discarded.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import com.vivo.upgradelibrary.common.install.InstallRequest;

/**
 * 利用线程池异步安装的任务的实现
 */
final class SilentInstallTask implements Runnable {
	final SilentInstall target;
	final InstallRequest info;

	public SilentInstallTask(final SilentInstall silentInstall, final InstallRequest request) {
		target = silentInstall;
		info = request;
	}

	@Override
	public final void run() {
		SilentInstall.runSilentInstall(target, info);
	}
}
