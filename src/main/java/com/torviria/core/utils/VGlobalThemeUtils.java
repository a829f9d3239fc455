/*
 * Decides whether an app should follow the system-wide theme, and resolves the resource ids that
 * theme supplies. Resource ids are looked up by name and cached under the name, type and package.
 * Whether the theme applies combines a one-time manifest metadata flag (overridable through
 * setAdaptedGlobalTheme), a reflective check on Resources when the context belongs to an activity,
 * and the theme_style system setting. Overseas builds and night mode always answer false.
 * isApplyGlobalTheme keeps its last answer in static fields and reuses it when called again within
 * 100 ms.
 */
package com.torviria.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 全局主题适配能力工具
 */

public class VGlobalThemeUtils {
    private static final String TAG = "VGlobalThemeUtils";
    /**
     * Id cache keyed by resource name, type and package joined without separators. It holds only
     * positive ids and is never cleared.
     */
    private static final HashMap<String, Integer> vivoIdMaps = new HashMap();
    public static final String THEME_STYLE = "theme_style";
    public static final String THEME_STYLE_WHOLE = "whole";
    public static final String GLOBAL_THEME_PRIMARY_3 = "title_btn_text_defualt_normal_light";
    public static final String GLOBAL_THEME_SECONDARY_1 = "text_menu_color";
    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_2 = "vigour_fast_scroll_thumb_light";
    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_3 = "vigour_alert_dialog_btn_del";
    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_4 = "vigour_tmbsel_text_color_dark";
    public static final String GLOBAL_THEME_SECONDARY_5 = "vigour_title_horizontal_line_color_light";
    public static final String GLOBAL_THEME_SECONDARY_6 = "vigour_tmbsel_text_color_light";
    public static final String GLOBAL_THEME_SECONDARY_7 = "vigour_searchview_search_line";
    @Deprecated
    public static final String GLOBAL_THEME_SECONDARY_8 = "vigour_divider_horizontal_light";
    public static final String GLOBAL_THEME_SECONDARY_9 = "vivo_window_statusbar_bg_color";
    /**
     * Set from manifest metadata on the first use of isAdaptedGlobalTheme, or by
     * setAdaptedGlobalTheme; isGlobalThemeInit marks either one as done.
     */
    private static boolean isAdaptedGlobalTheme = false;
    private static boolean isGlobalThemeInit = false;
    private static Method sGlobalThemeEnabled = null;
    /**
     * Null until the first isApplyGlobalTheme call, which fills isApplyGlobalTheme.
     */
    private static Boolean applyGlobalThemeInit = null;
    private static boolean isApplyGlobalTheme = false;
    private static final long MIN_CLICK_DELAY = 100;
    /**
     * Time of the last call that isFastCheck treated as slow; shared by every caller.
     */
    private static long lastClickTime = 0;

    /**
     * 对应色彩id
     *
     * @param originDId 原色彩id
     * @param isGlobal 是否使用全局主题
     * @param globalId 全局主题资源名
     * @return 找到全局主题资源时为其id，否则为原色彩id
     */
    public static int getGlobalIdentifier(Context context, int originDId, boolean isGlobal, String globalId) {
        return getGlobalIdentifier(context, originDId, isGlobal, globalId, "color", "vivo");
    }

    public static int getGlobalIdentifier(Context context, int originDId, boolean isGlobal, String globalId, String defType, String defPackage) {
        // Falls back to originDId when isGlobal is false or when the named resource resolves to 0.
        int globalDId = originDId;
        if (isGlobal) {
            int globalRId = getGlobalIdentifier(context, globalId, defType, defPackage);
            if (globalRId > 0) {
                globalDId = globalRId;
            }
        }
        return globalDId;
    }

    /**
     * 根据全局主题标识获取色彩id
     *
     * @param context
     * @param resName
     * @param defType
     * @param defPackage
     * @return 为0代表获取失败，否则为对应的id
     */
    public static int getGlobalIdentifier(Context context, String resName, String defType, String defPackage) {
        int id = 0;
        if (context == null || TextUtils.isEmpty(resName)) {
            return id;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(resName).append(defType).append(defPackage);
        // Only cache hits skip getIdentifier; a name that resolves to 0 is looked up again on
        // every call.
        boolean containsKey = vivoIdMaps.containsKey(builder.toString());
        if (containsKey) {
            id = vivoIdMaps.get(builder.toString());
        } else {
            id = context.getResources().getIdentifier(resName, defType, defPackage);
            if (id > 0) {
                vivoIdMaps.put(builder.toString(), id);
            }
        }
        builder.setLength(0);
        return id;
    }

    private static boolean checkGlobalThemeEnabled(Context context) {
        boolean isGlobalThemeEnabled = true;
        try {
            Resources resources = context.getResources();
            if (sGlobalThemeEnabled == null) {
                sGlobalThemeEnabled = Resources.class.getDeclaredMethod("getGlobalThemeEnabled");
                sGlobalThemeEnabled.setAccessible(true);
            }
            // Stays true when the hidden method is absent or throws, so only an explicit false
            // disables the theme.
            isGlobalThemeEnabled = (boolean) sGlobalThemeEnabled.invoke(resources);
            VLogUtils.d(TAG, "checkGlobalThemeEnabled sGlobalThemeEnabled = " + isGlobalThemeEnabled);
        } catch (Exception e) {
        }
        return isGlobalThemeEnabled;
    }

    private static boolean getApplyGlobalTheme(Context context) {
        boolean result = false;
        // Apps that never declared support return before any setting is read.
        if (!isAdaptedGlobalTheme(context)) {
            return false;
        }
        VLogUtils.d(TAG, "isApplyGlobalTheme getActivityFromContext = " + VViewUtils.getActivityFromContext(context)
                + ",checkGlobalThemeEnabled=" + checkGlobalThemeEnabled(context));
        // The resources check applies only when the context resolves to an activity; other
        // contexts go straight to the setting.
        if (VViewUtils.getActivityFromContext(context) != null) {
            //资源未开启全局主题时，不支持全局主题
            if (!checkGlobalThemeEnabled(context)) {
                return result;
            }
        }
        boolean isPrivacyFileManager = VXSpaceUtils.isPrivacyFileManager(context);
        ContentResolver contentResolver = context.getContentResolver();
        String themeStyle = "";
        // For a private file-manager context, the setting is read for the main user id rather than
        // the calling user.
        if (isPrivacyFileManager) {
            themeStyle = Settings.System.getStringForUser(contentResolver, THEME_STYLE, VXSpaceUtils.MAIN_USER_ID);
        } else {
            themeStyle = Settings.System.getString(contentResolver, THEME_STYLE);
        }
        if (THEME_STYLE_WHOLE.equals(themeStyle)) {
            result = true;
        }
        return result;
    }

    public static boolean isAdaptedGlobalTheme(Context context) {
        // Only the first call reads the metadata. Later calls, and any call after
        // setAdaptedGlobalTheme, return the stored flag.
        if (isGlobalThemeInit) {//初始化过，直接返回赋值
            return isAdaptedGlobalTheme;
        }
        isGlobalThemeInit = true;
        try {
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                Object result = bundle.get("torviria.version.globaltheme");
                if (result != null) {
                    // A non-boolean value makes this cast throw, and the catch logs it, leaving
                    // the flag false. A false value leaves the flag unchanged.
                    boolean ret = (boolean) result;
                    if (ret) {
                        isAdaptedGlobalTheme = ret;
                    }
                }
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "isAdaptedGlobalTheme error = ", e);
        }
        VLogUtils.i("init isAdaptedGlobalTheme : "+isAdaptedGlobalTheme +" , : vcore_6.1.0.1");
        return isAdaptedGlobalTheme;
    }

    public static boolean isApplyGlobalTheme(Context context) {
        if (VReflectionUtils.isOverSeas() || VThemeIconUtils.isNightMode(context)){
            //国际化或夜间模式不适配全局主题
            return false;
        }
        // On the first call the value is computed here. Because lastClickTime starts at 0,
        // isFastCheck then reports a slow call, so the value is computed a second time.
        if (applyGlobalThemeInit == null){
            isApplyGlobalTheme = getApplyGlobalTheme(context);
            applyGlobalThemeInit = true;
        }
        // Later calls within 100 ms of the last recorded time reuse the cached answer.
        if (!isFastCheck()) {//快速调用状态下直接走缓存
            isApplyGlobalTheme = getApplyGlobalTheme(context);
        }
        return isApplyGlobalTheme;
    }

    public static boolean isApplyGlobalThemeDirect(Context context) {
        if (VReflectionUtils.isOverSeas() || VThemeIconUtils.isNightMode(context)){
            //国际化或夜间模式不适配全局主题
            return false;
        }
        // Runs the same checks as isApplyGlobalTheme, but without the cache or the timing.
        return getApplyGlobalTheme(context);
    }

     // 判断两次点击的时间间隔（单位：毫秒）
    public static boolean isFastCheck() {
        long currentTime = System.currentTimeMillis();
        long timeDifference = Math.abs(currentTime - lastClickTime);
        // Only slow calls move lastClickTime. With a stored time of 1000, calls at 1050 and 1090
        // count as fast, while one at 1101 counts as slow and becomes the new reference.
        if (timeDifference > MIN_CLICK_DELAY) {
            lastClickTime = currentTime;
            return false; // 非快速点击
        } else {
            return true; // 快速点击
        }
    }

    public static void setAdaptedGlobalTheme(boolean adaptedGlobalTheme) {
        isAdaptedGlobalTheme = adaptedGlobalTheme;
        // Marking initialization as done stops isAdaptedGlobalTheme from later replacing this
        // value with the manifest flag.
        isGlobalThemeInit = true;
    }
}
