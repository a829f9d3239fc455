/*
 * Names the system kind each OsAdapter reports: FOS, VOS or OTHER.
 */
package com.vivo.ic.crashcollector.factory;

public enum OsType {
    /**
     * FOS系统
     */
    FOS,

    /**
     * VOS手机
     */
    VOS,

    /**
     * 其他手机系统
     */
    OTHER
}
