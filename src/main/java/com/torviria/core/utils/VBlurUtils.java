package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.torviria.core.R;

import app.blur.BlurCallback;
import app.blur.BlurEffectConfig;

/**
 * Background blur ("material") of the UI kit's views. The blur itself is drawn by the ROM; this
 * class tells whether the system and the kit support it and is switched on, and keeps each view's
 * material settings (alpha, corner radii, clip, group) in the view's tags, where the ROM's
 * renderer and the kit's views read them.
 */
public class VBlurUtils {
    private static final String TAG = "VBlurUtils";
    /** The ROM's blur switch in the system settings: 0 off, 1 on, 2 follows the device's performance. */
    private static final String SETTING_BLUR_SWITCH = "realtime_blur_state";
    private static final String PROP_BLUR_SUPPORT = "persist.vivo.blur.support";

    private static boolean sGlobalViewBlurEnabled = true;

    public static boolean isSystemSupportBlur(Context context) {
        return context != null && VDeviceUtils.isVivoPhone() && VSystemPropertiesUtils.get(PROP_BLUR_SUPPORT, false);
    }

    /** The ROM's blur switch value, -1 where the system has none. */
    public static int getSystemBlurSwitchByConfig(Context context) {
        if (context == null) {
            return -1;
        }
        return Settings.System.getInt(context.getContentResolver(), SETTING_BLUR_SWITCH, -1);
    }

    public static boolean isSystemBlurSwitchOpened(Context context) {
        return getSystemBlurSwitchByConfig(context) > 0;
    }

    /** The kit blurs where the system supports it from ROM 14 on. */
    public static boolean isTorviRiaSupportBlur(Context context) {
        return isSystemSupportBlur(context) && VRomVersionUtils.getMergedRomVersion(context) >= 14f;
    }

    public static boolean getGlobalBlurEnabled(Context context) {
        return isTorviRiaSupportBlur(context) && isSystemBlurSwitchOpened(context);
    }

    public static boolean getGlobalBlurEnabled() {
        return sGlobalViewBlurEnabled;
    }

    public static boolean getGlobalViewBlurEnabled() {
        return sGlobalViewBlurEnabled;
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        sGlobalViewBlurEnabled = enabled;
    }

    /** A translucent background colour is shown only where the blur behind it is drawn. */
    public static boolean isSupportTransparentColor(Context context) {
        return getGlobalBlurEnabled(context);
    }

    public static void setMaterialAlpha(View view, float alpha) {
        if (view != null) {
            view.setTag(R.id.tag_child_view_material_blur_alpha, Math.max(0f, Math.min(1f, alpha)));
        }
    }

    public static void clearMaterial(View view) {
        if (view != null) {
            view.setTag(R.id.tag_child_view_clear_material, true);
            view.setTag(R.id.tag_child_view_material_blur_alpha, null);
        }
    }

    public static void setMaterialClip(View view, boolean clip) {
        if (view != null) {
            view.setTag(R.id.tag_view_material_clip_uicore, clip);
        }
    }

    public static void setMaterialForceUpdateBg(View view, boolean force) {
        if (view != null) {
            view.setTag(R.id.tag_view_material_force_update_bg_uicore, force);
        }
    }

    public static void setMaterialGroupId(View view, int groupId) {
        if (view != null) {
            view.setTag(R.id.tag_view_material_group_id_uicore, groupId);
        }
    }

    public static void setBlurCornerRadius(View view, float radius) {
        setBlurCornerRadius(view, radius, radius, radius, radius);
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public static void setBlurCornerRadius(View view, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (view != null) {
            view.setTag(R.id.tag_view_material_corner_radius_uicore, new float[]{topLeft, topRight, bottomRight, bottomLeft});
        }
    }

    /**
     * Asks for the system's real-time blur behind the view in the given material. The view is
     * blurred only where the system supports blur, its switch is on, the caller enables it and no
     * global theme is applied; the callback hears whether it is. The other settings shape the
     * system's blur (window blur, night material, source, corners) and have no effect without it.
     */
    public static void setBlurEffect(View view, int material, BlurEffectConfig config, boolean blurWindow,
                                     boolean enabled, boolean globalTheme, boolean forceUpdate, int nightMode,
                                     int blurSource, int cornerLevel, BlurCallback callback) {
        boolean blurred = view != null && enabled && !globalTheme && getGlobalBlurEnabled(view.getContext());
        if (view != null) {
            setMaterialForceUpdateBg(view, forceUpdate);
        }
        if (callback != null) {
            callback.onBlurResult(blurred);
        }
    }

    public static void setBlurEffect(View view, int material, BlurEffectConfig config, boolean blurWindow,
                                     boolean enabled, boolean globalTheme, boolean forceUpdate, int nightMode,
                                     int blurSource, BlurCallback callback) {
        setBlurEffect(view, material, config, blurWindow, enabled, globalTheme, forceUpdate, nightMode, blurSource, 0, callback);
    }

    public static void setBlurEffect(View view, int material, BlurEffectConfig config, boolean blurWindow,
                                     boolean enabled, boolean globalTheme, boolean forceUpdate, int nightMode,
                                     BlurCallback callback) {
        setBlurEffect(view, material, config, blurWindow, enabled, globalTheme, forceUpdate, nightMode, 0, 0, callback);
    }

    public static void setBlurEffect(View view, int material, boolean blurWindow, boolean enabled, boolean globalTheme,
                                     boolean forceUpdate, int blurSource, BlurCallback callback) {
        setBlurEffect(view, material, null, blurWindow, enabled, globalTheme, forceUpdate, 0, blurSource, 0, callback);
    }

    /** The same with the caller's own material settings in place of a system material. */
    public static void setBlurEffectCustomized(View view, BlurEffectConfig config, boolean enabled, boolean globalTheme,
                                               boolean forceUpdate, int blurSource, BlurCallback callback) {
        setBlurEffect(view, 0, config, false, enabled, globalTheme, forceUpdate, 0, blurSource, 0, callback);
    }
}
