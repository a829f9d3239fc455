/*
 * Base for installers that check a downloaded APK against its SHA-256 and then install it,
 * recording progress and status for one package. installByHelper passes the checked file to
 * SafeInstaller. installSilently uses SilentPackageInstaller on Android P and newer, and a package
 * command on older releases, turning the command output into an integer result code. Both paths
 * set download progress to 80 once the file passes the check, and delete the file when it fails.
 * canInstall joins three overridable checks, and recordStatus reports the start of an install and
 * posts a status task to the main thread.
 */
package com.vivo.upgradelibrary.common.install;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.install.core.helper.SafeInstaller;
import com.vivo.upgradelibrary.common.install.core.helper.SilentPackageInstaller;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.DownloadStateStore;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.manager.PathManager;
import com.vivo.upgradelibrary.common.utils.ApkSafety;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;

public abstract class BaseInstaller {
    /**
     * Bound to the main looper in the constructor, so tasks posted by recordStatus run on the UI
     * thread whichever thread calls it.
     */
    private Handler handler;
    protected Context context;
    /**
     * Package whose progress and reports are recorded. It comes from updateInfo, or from
     * PackageInfoManager when updateInfo is null or has an empty package name.
     */
    protected String pkgName;
    protected AppUpdateInfo updateInfo;

    /**
     * Returns false without installing when the hash check fails. Otherwise the result is whatever
     * SafeInstaller.install returns, with the request's safety and silent flags passed through.
     */
    public final boolean installByHelper(InstallRequest installRequest) {
        // verifySha256 yields the path of the file behind the APK key when it matches the expected
        // hash for updateInfo, and null otherwise.
        String curFilePath = PathManager
                .getInstance().verifySha256(this.updateInfo, installRequest.getApkKey());
        if (curFilePath != null) {
            DownloadStateStore.getInstance().setProgress(this.pkgName, 80);
            return SafeInstaller.install(this.context, curFilePath, installRequest
                    .isCheckSafety(), installRequest.isSilentEnabled());
        } else {
            Logger.d("BaseInstall", "checkMd5 error before install");
            // A file that fails the check is removed, so a later attempt does not pick it up
            // again.
            PathManager.getInstance().deleteFile(installRequest.getApkKey());
            return false;
        }
    }

    /**
     * InstallManagerInstaller.install calls this just before installing; the status string goes to
     * the install report unchanged.
     */
    public final void recordStatus(String status, InstallRequest installRequest) {
        DeviceUtils.reportInstall(this.updateInfo, status, installRequest);
        // Tells the registered upgrade callback, on the calling thread, that this package's
        // install is starting; the status task is queued only after that.
        ModuleBridgeManager.getInstance().getUpgradeCallback().onInstallStart(this.pkgName, this.updateInfo);
        this.handler.post(new StatusReportTask(this));
    }

    /**
     * Hooks for subclasses; each returns true here, so canInstall is true unless a subclass
     * overrides one of them.
     */
    public boolean isReady() {
        return true;
    }

    public boolean isModeAllowed() {
        return true;
    }

    public boolean isCompatible() {
        return true;
    }

    /**
     * The checks run in this order and stop at the first false, so isReady and isCompatible are
     * not called when the mode is not allowed.
     */
    public final boolean canInstall() {
        return this.isModeAllowed() && this.isReady() && this.isCompatible();
    }

    /**
     * Returns true only when the result code is 1. Any other code is reported through
     * DeviceUtils.reportInstallResult before returning false. A failed hash check returns false
     * with no report and deletes the file.
     */
    public final boolean installSilently(InstallRequest installRequest) {
        int result = -1;

        String curFilePath = PathManager
                .getInstance().verifySha256(this.updateInfo, installRequest.getApkKey());
        if (curFilePath != null) {
            DownloadStateStore.getInstance().setProgress(this.pkgName, 80);
            int i;
            // Android P (API 28) and newer use SilentPackageInstaller with this app's own package
            // name; older releases run an install command instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                result = SilentPackageInstaller.install(this.context, curFilePath, this
                        .context.getPackageName(), installRequest.isCheckSafety());
            } else {
                Context ctx = this.context;
                boolean checkSafety = installRequest.isCheckSafety();
                // An empty path gives -3 without touching the file system.
                if (curFilePath.length() != 0) {
                    // With checkSafety false the ApkSafety check is skipped; an APK it rejects
                    // gives -2.
                    if (!checkSafety || ApkSafety.isSafe(ctx, curFilePath)) {
                        File file = new File(curFilePath);
                        // A missing, empty or non-regular file gives -3.
                        if (file.length() > 0L && file.exists() && file.isFile()) {
                            PackageCommand.CommandResult commandResult = PackageCommand.installSilent(ctx, curFilePath);
                            String successMsg = commandResult.successMsg;
                            // Success is judged only from the success output, in either
                            // capitalisation. For example, output containing "Success" gives 1
                            // even when error output is also present.
                            if (successMsg != null && (successMsg.contains("Success") || commandResult.successMsg.contains("success"))) {
                                result = 1;
                            } else {
                                Logger.i("Upgrade.PackageUtils",
                                        "commandResult = " + commandResult);
                                Logger.e("Upgrade.PackageUtils",
                                        "installSilent successMsg:" + commandResult.successMsg
                                                + ", ErrorMsg:" + commandResult.errorMsg);
                                // Map the package manager's error message to an install error code
                                String errorMsg = commandResult.errorMsg;
                                // Tests run top to bottom and the first substring found decides.
                                // For example, an error containing INSTALL_FAILED_OLDER_SDK gives
                                // -12, and a null or unrecognised message gives -1000000.
                                if (errorMsg == null) {
                                    result = -1000000;
                                } else if (errorMsg.contains("INSTALL_FAILED_ALREADY_EXISTS")) {
                                    result = -1;
                                } else if (errorMsg.contains("INSTALL_FAILED_INVALID_APK")) {
                                    result = -2;
                                } else if (errorMsg.contains("INSTALL_FAILED_INVALID_URI")) {
                                    result = -3;
                                } else if (errorMsg.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                                    result = -4;
                                } else if (errorMsg.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
                                    result = -5;
                                } else if (errorMsg.contains("INSTALL_FAILED_NO_SHARED_USER")) {
                                    result = -6;
                                } else if (errorMsg.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
                                    result = -7;
                                } else if (errorMsg.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
                                    result = -8;
                                } else if (errorMsg.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
                                    result = -9;
                                } else if (errorMsg.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")) {
                                    result = -10;
                                } else if (errorMsg.contains("INSTALL_FAILED_DEXOPT")) {
                                    result = -11;
                                } else if (errorMsg.contains("INSTALL_FAILED_OLDER_SDK")) {
                                    result = -12;
                                } else if (errorMsg.contains("INSTALL_FAILED_CONFLICTING_PROVIDER")) {
                                    result = -13;
                                } else if (errorMsg.contains("INSTALL_FAILED_NEWER_SDK")) {
                                    result = -14;
                                } else if (errorMsg.contains("INSTALL_FAILED_TEST_ONLY")) {
                                    result = -15;
                                } else if (errorMsg.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE")) {
                                    result = -16;
                                } else if (errorMsg.contains("INSTALL_FAILED_MISSING_FEATURE")) {
                                    result = -17;
                                } else if (errorMsg.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
                                    result = -18;
                                } else if (errorMsg.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION")) {
                                    result = -19;
                                } else if (errorMsg.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE")) {
                                    result = -20;
                                } else if (errorMsg.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT")) {
                                    result = -21;
                                } else if (errorMsg.contains("INSTALL_FAILED_VERIFICATION_FAILURE")) {
                                    result = -22;
                                } else if (errorMsg.contains("INSTALL_FAILED_PACKAGE_CHANGED")) {
                                    result = -23;
                                } else if (errorMsg.contains("INSTALL_FAILED_UID_CHANGED")) {
                                    result = -24;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_NOT_APK")) {
                                    result = -100;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST")) {
                                    result = -101;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION")) {
                                    result = -102;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES")) {
                                    result = -103;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")) {
                                    result = -104;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING")) {
                                    result = -105;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")) {
                                    result = -106;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID")) {
                                    result = -107;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")) {
                                    result = -108;
                                } else if (errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY")) {
                                    result = -109;
                                } else if (errorMsg.contains("INSTALL_FAILED_INTERNAL_ERROR")) {
                                    result = -110;
                                } else {
                                    result = -1000000;
                                }
                            }
                        } else {
                            // This is the same code as the empty-path case and the
                            // INSTALL_FAILED_INVALID_URI message, so the number alone does not
                            // tell these cases apart.
                            result = -3;
                        }
                    } else {
                        Logger.d("Upgrade.PackageUtils", "installSilent apk is not safe!!");
                        // -2 is also the code for an INSTALL_FAILED_INVALID_APK message.
                        result = -2;
                    }
                } else {
                    result = -3;
                }
            }

            Logger.d("BaseInstall",
                    "slient result:" + result);
            // Only 1 counts as success, on both paths, so any other value from
            // SilentPackageInstaller is reported as a failure.
            if (1 == result) {
                return true;
            } else {
                DeviceUtils.reportInstallResult(this.pkgName, this.updateInfo, result);
                return false;
            }
        } else {
            Logger.d("BaseInstall", "checkMd5 error before install");
            PathManager.getInstance().deleteFile(installRequest.getApkKey());
            return false;
        }
    }

    public BaseInstaller(Context context, AppUpdateInfo updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.handler = new Handler(Looper.getMainLooper());
        // A null updateInfo is accepted here, and the package name then falls back to
        // PackageInfoManager.
        if (this.updateInfo == null || TextUtils.isEmpty(this.updateInfo.getPkgName())) {
            this.pkgName = PackageInfoManager.getInstance().getPackageName();
        } else {
            this.pkgName = this.updateInfo.getPkgName();
        }
    }
}
