package com.vivo.ic.crashcollector.strategy;

/**
 * What the app chooses about crash reports: a package name to report under instead of its own,
 * and a callback that adds the app's text to a crash record.
 */
public class CrashStrategy {
    /** Gives the text the app adds to a crash record. */
    public interface OnCrashCallBack {
        String onCrashCallBack(String crashInfo, String errorLog, Thread thread);
    }

    private String customPkgName;
    private OnCrashCallBack onCrashCallBack;

    public String getCustomPkgName() {
        return customPkgName;
    }

    public CrashStrategy setCustomPkgName(String customPkgName) {
        this.customPkgName = customPkgName;
        return this;
    }

    public OnCrashCallBack getOnCrashCallBack() {
        return onCrashCallBack;
    }

    public CrashStrategy setOnCrashCallBack(OnCrashCallBack onCrashCallBack) {
        this.onCrashCallBack = onCrashCallBack;
        return this;
    }
}
