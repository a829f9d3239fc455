package com.vivo.upgradelibrary.upmode.appdialog;

import java.util.List;

/**
 * The upgrade server's answer for one app: the state of the check, the new version, where to
 * download it (whole or as a patch), how the user is asked (level) and the silent-install rules.
 */
public class AppUpdateInfo {
    /** The patch that turns the installed version into the new one. */
    public static class PatchProperty {
        public int oldVersionCode;
        public int newVersionCode;
        public String oldSha;
        public String patchSha;
        public long patchSize;
    }

    /** When a silent install may run. */
    public static class SilentInstallConfig {
        /** One install window. */
        public static class InstallTime {
            public int insTiming;
            public int insExtra;
        }

        public String condition;
        public int regainCount;
        public int regainTime;
        public List<InstallTime> insTime;
    }

    /** 210 a new version, 200 none, 300 the server failed; other values are the check's errors. */
    public int stat;
    public String msg;
    /** The package name. */
    public String filename;
    public int vercode;
    public String vername;
    public String durl;
    public String patch;
    public PatchProperty patchProperties;
    public long size;
    public long patchSize;
    public int level;
    public int originalLevel;
    public String description;
    public int showSilentGuide;
    public int showAppstoreGuide;
    public boolean isInstallOptimal;
    public int appstoreUpdate;
    public int allowSiUpdate;
    public int silentUpgradeNetConfig;
    public SilentInstallConfig sic;
    public boolean userMode;
    public int modeFlag;
    private String sha256;
    private String patchSha256;
    private String thParam;
    private boolean jumpToStore;

    public String getPkgName() {
        return filename;
    }

    public void setPkgName(String pkgName) {
        this.filename = pkgName;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getPatchSha256() {
        return patchSha256;
    }

    public void setPatchSha256(String patchSha256) {
        this.patchSha256 = patchSha256;
    }

    public String getThParam() {
        return thParam;
    }

    public void setThParam(String thParam) {
        this.thParam = thParam;
    }

    public boolean isJumpToStore() {
        return jumpToStore;
    }

    public void setJumpToStore(boolean jumpToStore) {
        this.jumpToStore = jumpToStore;
    }

    /** The size to download: the patch's when there is one. */
    public long getRealSize() {
        return patchProperties != null && patchSize > 0 ? patchSize : size;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo{stat=" + stat + ", pkg=" + filename + ", vercode=" + vercode + ", vername=" + vername
                + ", level=" + level + ", durl=" + durl + ", size=" + size + ", patch=" + patch + "}";
    }
}
