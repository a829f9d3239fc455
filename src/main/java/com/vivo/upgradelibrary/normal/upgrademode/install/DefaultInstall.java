/*
 * Default install mode: it adds nothing to NormalInstaller and only passes the context and update
 * info to its constructor.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.content.Context;

import com.vivo.upgradelibrary.common.install.base.NormalInstaller;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * 功能：默认的安装方式
 */

public final class DefaultInstall extends NormalInstaller {
	public DefaultInstall(final Context context, final AppUpdateInfo info) {
		super(context, info);
	}
}
