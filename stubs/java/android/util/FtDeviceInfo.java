package android.util;

import android.os.SystemProperties;

/**
 * Stand-in for the vivo framework's device-type query, which only vivo's ROM has. Read from the
 * system property the ROM sets ("phone", "tablet", "foldable", "flip"); unset, a plain phone.
 */
public class FtDeviceInfo {

    public static String getDeviceType() {
        return SystemProperties.get("ro.vivo.device.type", "phone");
    }
}
