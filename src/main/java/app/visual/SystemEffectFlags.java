/*
 * Resolves system-effect debug switches from persisted system properties, gated by the inherited
 * sEnabled flag. When the flag is off, border and vibrancy report enabled and effect-params
 * debugging reports disabled. When it is on, each switch follows its property, using the default
 * shown.
 */
package app.visual;

import android.os.SystemProperties;

import app.util.SystemEffectDebug;

public final class SystemEffectFlags extends SystemEffectDebug {
    public static boolean isEffectParamsDebugEnabled() {
        return sEnabled && SystemProperties.getBoolean("persist.debug.systemeffect.effectparams", false);
    }

    public static boolean isBorderEnabled() {
        return !sEnabled || SystemProperties.getBoolean("persist.debug.systemeffect.border", true);
    }

    public static boolean isVibrancyEnabled() {
        return !sEnabled || SystemProperties.getBoolean("persist.debug.systemeffect.vibrancy", true);
    }
}
