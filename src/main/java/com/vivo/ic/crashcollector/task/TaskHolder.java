/*
 * Holds one shared AppInfoHolder whose collectorInfo the config request reads.
 */
package com.vivo.ic.crashcollector.task;

public abstract class TaskHolder {
    public static final AppInfoHolder instance = new AppInfoHolder();
}
