/*
 * Lazily creates one shared instance whose constructor reads device capabilities once. A
 * system-effect type and a device type go into static fields, and a space-system level goes into
 * the instance. Each read is wrapped on its own, so a failure logs and keeps that field's default
 * without stopping the others. isSystemEffectEnabled is independent and queries the ROM version
 * and a property on each call.
 */
package app.util;

import android.os.FtBuild;
import android.os.SystemProperties;
import android.util.FtFeature;

import app.util2.AppUtils;

public final class DeviceUtils {
    public static volatile DeviceUtils instance;

    /**
     * Static, but only written by the constructor, so these keep their defaults until getInstance
     * has first run.
     */
    public static String deviceType = "phone";
    public static int systemEffectType = 0;

    public int spaceLevel = -1;

    public DeviceUtils() {
        // System effect type
        try {
            if (FtFeature.isFeatureSupport("vivo.software.systemeffect")) {
                // A non-numeric attribute throws NumberFormatException, which is caught and leaves
                // the previous value.
                systemEffectType = Integer.parseInt(
                    FtFeature.getFeatureAttribute("vivo.software.systemeffect", "system_effect_type", "0")
                );
                AppUtils.logInfo("DeviceUtils", "system effect type = " + systemEffectType);
            }
        } catch (Exception e) {
            AppUtils.logError("DeviceUtils", "system effect type error = " + e.getMessage());
        }

        // Device type
        try {
            deviceType = (String) ReflectHdrUtils.getSystemProperty("ro.vivo.device.type", "phone");
            AppUtils.logInfo("DeviceUtils", "deviceType = " + deviceType);
        } catch (Exception e) {
            AppUtils.logError("DeviceUtils", "deviceType e : " + e.getMessage());
        }

        // Space system level
        try {
            if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
                this.spaceLevel = Integer.parseInt(
                    FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "-1")
                );
            }
        } catch (Exception e) {
            AppUtils.logError("DeviceUtils", "system space type error = " + e.getMessage());
        }
    }

    public static DeviceUtils getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field makes the constructed instance visible to
            // other threads.
            synchronized (DeviceUtils.class) {
                if (instance == null) {
                    instance = new DeviceUtils();
                }
            }
        }
        return instance;
    }



    public static boolean isSystemEffectEnabled() {
        float version = FtBuild.getRomVersion();
        // The threshold is 7.0 overseas and 16.0 otherwise, so version 15.0 fails domestically but
        // passes overseas. The property counts as true when unset.
        return (version >= (FtBuild.isOverSeas() ? 7.0f : 16.0f)) &&
               SystemProperties.getBoolean("persist.debug.systemeffect.switch", true);
    }
}
