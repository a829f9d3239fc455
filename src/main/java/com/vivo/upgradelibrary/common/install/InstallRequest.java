/*
 * Carries the settings for one install attempt, filled in by InstallManager and read by the
 * installers. These are the APK key that PathManager checks and deletes, the preference key names
 * built from the package, and the safety-check and silent flags.
 */
package com.vivo.upgradelibrary.common.install;

import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.utils.SystemUtils;

public final class InstallRequest {
    private String apkKey;
    private boolean checkSafety;
    /**
     * InstallManager sets this to the package string it was called with.
     */
    private String installPath;
    private int lastResult = -1;
    /**
     * Computed once per request, at construction, from whether the module context runs under the
     * system UID. installWithOptions replaces it and installSilently keeps it.
     */
    private boolean silentEnabled = SystemUtils.isSystemUid(ModuleBridgeManager.getInstance().getContext());
    private String targetVersionCodeKey;
    private String versionCodeKey;

    public final boolean isSilentEnabled() {
        return this.silentEnabled;
    }

    public final String getTargetVersionCodeKey() {
        return this.targetVersionCodeKey;
    }

    public final String getVersionCodeKey() {
        return this.versionCodeKey;
    }

    public final void setApkKey(String apkKey) {
        this.apkKey = apkKey;
    }

    public final boolean isCheckSafety() {
        return this.checkSafety;
    }

    public final String getInstallPath() {
        return this.installPath;
    }

    public final String getApkKey() {
        return this.apkKey;
    }

    public final void setTargetVersionCodeKey(String targetVersionCodeKey) {
        this.targetVersionCodeKey = targetVersionCodeKey;
    }

    public final void setVersionCodeKey(String versionCodeKey) {
        this.versionCodeKey = versionCodeKey;
    }

    public final void setCheckSafety(boolean checkSafety) {
        this.checkSafety = checkSafety;
    }

    public final void setSilentEnabled(boolean silentEnabled) {
        this.silentEnabled = silentEnabled;
    }

    public final void setInstallPath(String installPath) {
        this.installPath = installPath;
    }
}
