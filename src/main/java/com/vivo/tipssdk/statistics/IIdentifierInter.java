package com.vivo.tipssdk.statistics;

/**
 * call back to app to decide whether need to collect vcode
 */
public interface IIdentifierInter {
    /**
     * whether the vaid may be collected
     */
    boolean vaidSupport();

    /**
     * whether the imei may be collected
     */
    boolean imeiSupport();

    /**
     * whether the sn may be collected
     */
    boolean snSupport();
}
