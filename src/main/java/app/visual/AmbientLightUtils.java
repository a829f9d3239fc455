/*
 * Reads two platform flags for visual effects: a system setting that marks real-time blur as on,
 * and a device feature whose level attribute must be "1" for vibrancy. Both return false when
 * their condition fails.
 */
package app.visual;

import android.content.Context;
import android.provider.Settings;
import android.util.FtFeature;

import app.util2.AppUtils;

public final class AmbientLightUtils {

    public static boolean isRealtimeBlurEnabled(Context context) {
        if (context == null) return false;
        // Only the stored value 1 counts as enabled; a missing setting falls back to 0.
        return Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) == 1;
    }

    public static boolean isVibrancySupported() {
        boolean z = false;
        if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
            // The level attribute defaults to "1", so a supported feature with no level attribute
            // counts as vibrancy-capable.
            String attribute = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "1");
            AppUtils.logDebug("AmbientLightUtils", "isSupportVibrancy: level = " + attribute);
            if (attribute.equals("1")) {
                z = true;
            }
        }
        return z;
    }
}
