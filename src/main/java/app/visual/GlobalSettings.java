/*
 * Reads global platform settings as float or int, returning the caller's default when the context
 * is null or the setting is absent.
 */
package app.visual;

import android.content.Context;
import android.provider.Settings;

public final class GlobalSettings {
    public static float getGlobalFloat(Context context, String name, float def) {
        if (context != null) {
            return Settings.Global.getFloat(context.getContentResolver(), name, def);
        }
        return def;
    }

    public static int getGlobalInt(Context context, String name, int def) {
        if (context != null) {
            return Settings.Global.getInt(context.getContentResolver(), name, def);
        }
        return def;
    }
}
