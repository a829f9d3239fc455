/*
 * Exposes one static AppInfo2 instance, created at class load, for shared use.
 */
package com.vivo.ic.crashcollector.utils;

public abstract class AppInfoHolder {
    public static final AppInfo2 sharedInfo = new AppInfo2();
}
