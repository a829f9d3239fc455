/*
 * Sets the overseas flag on Device by calling its static setIsOverSea(boolean) reflectively; any
 * failure, such as the method being absent, is logged and ignored.
 */
package com.evmerel.account.base.utils;

import logging.AccountLog;

import com.evmerel.account.base.passport.utils.Device;

import java.lang.reflect.Method;

public class DeviceProxy {
    private static final String TAG = "DeviceProxy";

    public static void setIsOverSea(boolean isOverSea) {
        try {
            Class<?> class_Device = Device.class;
            Method m = class_Device.getMethod("setIsOverSea", boolean.class);
            m.invoke(null, isOverSea);
        } catch (Exception e) {
            AccountLog.error(TAG, "device proxy not import sdk");
        }
    }
}
