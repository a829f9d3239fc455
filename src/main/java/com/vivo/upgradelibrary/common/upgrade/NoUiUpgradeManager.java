/*
 * Starts an upgrade download for a package without UI and reports early failures to an
 * OnDownloadListener as numeric codes. startDownload runs its preconditions in a fixed order, each
 * failure ending the checks with one code, and when all pass it builds a BaseUpgrade through
 * UpgradeFactory and starts it. Results are posted to the main thread through DownloadResultTask.
 */
package com.vivo.upgradelibrary.common.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.task.query.AppRequestManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * No ui 升级模式管理
 */
public final class NoUiUpgradeManager {

    /**
     * 延后初始化
     */
    public static final class InstanceHolder {

        private static NoUiUpgradeManager instance = new NoUiUpgradeManager();

        public static NoUiUpgradeManager getInstance() {
            return instance;
        }
    }

    public static NoUiUpgradeManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Main-looper handler, so listener callbacks run on the UI thread even when startDownload is
     * called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private NoUiUpgradeManager() {
    }

    /**
     * 下载结果回调
     */
    private void postDownloadResult(OnDownloadListener listener, int resultCode, String filePath) {
        Logger.debug("NoUiUpgradeManager", "download result, code: " + resultCode + ", filePath:" + filePath);
        // A null listener still gets the log line, but nothing is posted.
        if (listener == null) {
            return;
        }
        handler.post(new DownloadResultTask(this, listener, resultCode, filePath));
    }

    /**
     * 启动下载
     */
    public final void startDownload(String pkgName, OnDownloadListener listener, boolean doAppFlash, boolean manualMode) {
        Logger.debug("NoUiUpgradeManager", "doDownloadProgress");
        int resultCode;
        // do-while(false) lets each failed check break to the single postDownloadResult after the
        // loop; paths that return never reach it.
        do {
            if (TextUtils.isEmpty(pkgName)) {
                resultCode = 1;
                break;
            }
            if (!NetworkUtils2.isNetworkConnected(ModuleBridgeManager.getInstance().getContext())) {
                resultCode = 2;
                break;
            }
            // Unavailable storage posts code 3 and returns at once.
            if (!DeviceUtils.isStorageAvailable()) {
                resultCode = 3;
                postDownloadResult(listener, resultCode, null);
                return;
            }
            if (PathManager.getInstance().isExternalPath() && !DeviceUtils.hasStoragePermission()) {
                resultCode = 3;
                postDownloadResult(listener, resultCode, null);
                return;
            }
            if (!PathManager.getInstance().isDownloadPathAvailable()) {
                resultCode = 10;
                break;
            }
            // Update info must already be in AppRequestManager's cache from an earlier query; a
            // valid name with network and storage but no cache entry gives code 4.
            AppUpdateInfo appInfo = AppRequestManager.getInstance().getAppInfoCache().get(pkgName);
            if (appInfo == null) {
                resultCode = 4;
                break;
            }
            if (!doAppFlash) {
                // This reset happens before the querying and status checks, so it applies even
                // when the call then ends with code 5 or 6.
                PathManager.getInstance().resetPatchToApk(appInfo);
            }
            if (AppRequestManager.getInstance().isQuerying()) {
                resultCode = 5;
                break;
            }
            // A status of 50 skips this block and posts code 6; any other status starts a new
            // upgrade.
            if (DownloadStateStore.getInstance().getStatus(pkgName) != 50) {
                // Clears the stopped flag that stopUpgrade sets, before the new upgrade starts.
                DownloadStateStore.getInstance().setStopped(pkgName, false);

                BaseUpgrade.Builder builder = new BaseUpgrade.Builder(ModuleBridgeManager.getInstance().getContext());
                builder.setDownloadListener(listener)
                        .setAppUpdateInfo(appInfo)
                        .setTag(manualMode ? "1" : "0");
                BaseUpgrade upgrade = UpgradeFactory.getInstance(ModuleBridgeManager.getInstance().getModuleMap())
                        .createUpgrade(builder);
                // Registered even when the factory returned null.
                ModuleBridgeManager.getInstance().setUpgradeCallback(upgrade);
                if (upgrade != null) {
                    upgrade.startUpgrade();
                }
                // No result is posted on this path; later outcomes come from the upgrade, which
                // received the listener through the Builder.
                return;
            }
            resultCode = 6;
        } while (false);
        postDownloadResult(listener, resultCode, null);
    }
}
