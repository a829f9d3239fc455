/*
 * A mutable holder for one module's identity. Every field has a getter and a setter, and the full
 * constructor just copies its five arguments, so nothing is checked or defaulted.
 */
package com.vivo.vcode.bean;

/**
 * A module that reports through the tracker: its id, version, package name and type (how its id
 * was obtained, such as {@link #TYPE_NET} from the server).
 */
public class ModuleInfo {
    /**
     * The only type constant here. A ModuleInfo made with the empty constructor has type 0, which
     * differs from it.
     */
    public static final int TYPE_NET = 1;

    private String moduleId;
    /**
     * The version code is text here, unlike AppUpdateInfo's int vercode, so comparing codes
     * numerically needs parsing first.
     */
    private String versionCode;
    private String versionName;
    private String pkgName;
    private int type;

    /**
     * Leaves every String field null and type 0 until the setters run.
     */
    public ModuleInfo() {
    }

    public ModuleInfo(String moduleId, String versionCode, String versionName, String pkgName, int type) {
        this.moduleId = moduleId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.pkgName = pkgName;
        this.type = type;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ModuleInfo{moduleId=" + moduleId + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", pkgName=" + pkgName + ", type=" + type + "}";
    }
}
