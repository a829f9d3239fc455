/*
 * Holds one found version as a mutable bean, filled through setters with no checks. A field that
 * is never set stays 0 or null. The int fields hold flags and codes, the long fields hold sizes,
 * and the three patch fields describe a patch next to the full package.
 */
package com.vivo.upgrade.library.data;

/**
 * The new version that an upgrade check found, as the check listener gets it.
 */
public class AppUpgradeInfo {
    /**
     * The meaning of each level value is not set here; this class only stores it.
     */
    private int level;
    private int allowSiUpdate;
    private String packageName;
    private int newVerCode;
    private String newVerName;
    /**
     * Stored as a long, so sizes past the int range still fit.
     */
    private long apkSize;
    private String updateContent;
    /**
     * patch, patchMd5 and patchSize are kept as separate fields; this class does not check them
     * against each other.
     */
    private String patch;
    private String patchMd5;
    private long patchSize;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAllowSiUpdate() {
        return allowSiUpdate;
    }

    public void setAllowSiUpdate(int allowSiUpdate) {
        this.allowSiUpdate = allowSiUpdate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getNewVerCode() {
        return newVerCode;
    }

    public void setNewVerCode(int newVerCode) {
        this.newVerCode = newVerCode;
    }

    public String getNewVerName() {
        return newVerName;
    }

    public void setNewVerName(String newVerName) {
        this.newVerName = newVerName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    @Override
    public String toString() {
        // Leaves out updateContent, patch, patchMd5 and allowSiUpdate; only the package, versions,
        // level and the two sizes are printed.
        return "AppUpgradeInfo{packageName=" + packageName + ", newVerCode=" + newVerCode
                + ", newVerName=" + newVerName + ", level=" + level + ", apkSize=" + apkSize
                + ", patchSize=" + patchSize + "}";
    }
}
