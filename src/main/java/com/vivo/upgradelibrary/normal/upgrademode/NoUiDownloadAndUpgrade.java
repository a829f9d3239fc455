/*
 * Runs an upgrade with no dialogs and turns download events into OnDownloadListener calls. A
 * cancel reports code 9, a failure reports the download state's sub-code, and a success or an
 * already downloaded file reports code 0 with the file path, while progress is passed through.
 * Each callback is skipped when no listener is set.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgradelibrary.common.download.DownloadState;
import com.vivo.upgradelibrary.common.upgrade.BaseUpgrade;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

public class NoUiDownloadAndUpgrade extends BaseUpgrade {
    /**
     * Submits the download request, then, when update info is present, reports event "11" with the
     * version code, level, update mode and original level.
     */
    @Override
    public void download(boolean z) {
        submitRequest(z, tag);
        if (appUpdateInfo != null) {
            ModuleBridgeManager.getInstance().getUpgradeCallback().report(pkgName, "11", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), DeviceUtils.getUpdateMode(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), null);
        }
    }

    @Override
    public void prepareDownload(float f2) {
    }

    /**
     * Starts the download at once with false, whatever value is passed.
     */
    @Override
    public void prepareUpgrade(boolean z) {
        download(false);
    }

    @Override
    public void onDownloadCancel() {
        if (downloadListener != null) {
            downloadListener.onApkDownload(9, null);
        }
    }

    @Override
    public void onDownloadFailed(DownloadState downloadState) {
        if (downloadListener != null) {
            downloadListener.onApkDownload(downloadState.getSubCode(), null);
        }
    }

    @Override
    public void onDownloadSuccess(String str) {
        if (downloadListener != null) {
            downloadListener.onApkDownload(0, str);
        }
    }

    @Override
    public void onProgressUpdate(float f2, boolean z) {
        if (downloadListener != null) {
            downloadListener.onProgress(f2);
        }
    }

    /**
     * Runs the base handling first, then reports the existing file to the listener as a success
     * with code 0.
     */
    @Override
    public void dealDownloadFileExist(String str) {
        super.dealDownloadFileExist(str);
        if (downloadListener != null) {
            downloadListener.onApkDownload(0, str);
        }
    }

    public NoUiDownloadAndUpgrade(BaseUpgrade.Builder builder) {
        super(builder);
    }
}
