/*
 * Holds default icon entries keyed by icon type and rom version, in a map whose key and value are
 * the same object. The synchronized put replaces any entry with an equal key and returns the
 * previous one, or null if there was none. The static lookup delegates to the
 * VToolbarDefaultIconUtils singleton.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VToolbarDefaultIconBaseUtils {

    protected final Map<VToolbarDefaultIconInfo, VToolbarDefaultIconInfo> defaultIconMaps = new HashMap<>();


    public synchronized VToolbarDefaultIconInfo putDefaultIconInfos(int iconType, float romversion, int iconResId) {
        VToolbarDefaultIconInfo key = new VToolbarDefaultIconInfo(iconType, romversion, iconResId);
        return defaultIconMaps.put(key, key);
    }

    public static int getInternalResourceStatic(int iconType, Context context, float romversion) {
        return VToolbarDefaultIconUtils.get().getDefaultIconInfos(iconType, context, romversion);
    }
}
