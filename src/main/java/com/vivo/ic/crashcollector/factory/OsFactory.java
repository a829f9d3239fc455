/*
 * Picks the OsAdapter for the running device from its manufacturer, creating it on first use and
 * keeping it in INSTANCE for later calls.
 */
package com.vivo.ic.crashcollector.factory;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;

/**
 * 手机系统识别工厂
 */
public abstract class OsFactory {

    public static OsAdapter INSTANCE;

    public static OsAdapter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = createOsAdapter();
        }
        return INSTANCE;
    }

    /**
     * An empty manufacturer gives OtherOsAdapter. A name containing bbk or starting with vivo,
     * after lowercasing, gives VivoPadAdapter when CrashCollectorUtil.getDeviceType returns
     * tablet, else VosAdapter. Any other name gives OtherOsAdapter; for example vivo on a phone
     * yields VosAdapter.
     */
    private static OsAdapter createOsAdapter() {
        String deviceManufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(deviceManufacturer)) {
            LogUtils2.warn("OsFactory", "Build.MANUFACTURER is null");
            return new OtherOsAdapter();
        } else if (deviceManufacturer.toLowerCase().contains("bbk")
                || deviceManufacturer.toLowerCase().startsWith("vivo")) {
            String deviceType = CrashCollectorUtil.getDeviceType();
            final String TYPE_TABLET = "tablet";
            if (TYPE_TABLET.equals(deviceType)) {
                return new VivoPadAdapter();
            } else {
                return new VosAdapter();
            }
        } else {
            return new OtherOsAdapter();
        }
    }
}
