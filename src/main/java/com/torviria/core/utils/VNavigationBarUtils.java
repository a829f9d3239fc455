/*
 * Reports navigation bar state and size from system settings, system properties and hidden
 * framework methods called by reflection. getGestureMode is the common input: height and
 * visibility both branch on its 0, 1, 2 or -1 result. Two values are cached in static fields after
 * the first computation, the bar's presence and the immersive bar height in dp, so later calls
 * skip reflection. Reflective and settings failures are caught and replaced with defaults such as
 * false, 0 or -1.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 导航条（虚拟按键栏）相关
 *
 */
public class VNavigationBarUtils {
    private static final String TAG = "NavigationBarUtils";

    /*手势导航开关*/
    public static final String NAVIGATION_GESTURE = "navigation_gesture_on";

    /**
     * 背景图底部任务栏是否显示
     */
    public static final String KEY_TASK_BAR_SHOW_FOR_OTHERS = "pref_task_bar_show_for_others";

    /**
     * 背景图底部任务栏是否显示
     */
    public static final String KEY_TASK_BAR_VISIBLE_FOR_OTHERS = "pref_task_bar_visible_for_others";

    /**
     * 背景图底部任务栏高度
     */
    public static final String KEY_TASK_BAR_HEIGHT_FOR_OTHERS = "pref_task_bar_height";

    /*手势导航开关关闭*/
    public static final int NAVIGATION_GESTURE_OFF = 0;

    /**
     * 手势导航开关打开：三段滑条
     */
    public static final int NAVIGATION_GESTURE_ON_THREE_SLICES = 1;

    /**
     * 手势导航开关打开：一段滑条
     */
    public static final int NAVIGATION_GESTURE_ON_ONE_SLICES = 2;

    /*手势导航开关不支持*/
    public static final int NAVIGATION_GESTURE_NOT_SUPPORT = -1;

    /**
     * Null means not yet computed; once set, the value is kept for the life of the process.
     */
    private static Integer navigationBarImmersiveHeightDp;
    private static Boolean isSupportNavigationBar;

    /**
     * 检测是否需要显示物理导航条
     */
    public static boolean isSupportNavigationBar(Context context) {
        // A null context returns false without caching, so a later call with a context still
        // probes.
        if (context == null) {
            return false;
        }
        if (isSupportNavigationBar != null) {
            return isSupportNavigationBar;
        }
        boolean hasNavigationBar = false;
        try {
            Object wms = VReflectionUtils.invokeStaticMethod("android.view.WindowManagerGlobal",
                    "getWindowManagerService", new Class[]{}, new Object[]{});
            // Up to API 28 the hidden method takes no arguments; later levels pass the default
            // display's id.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Object booleanObject = VReflectionUtils.invokeMethod(wms,
                        "hasNavigationBar", new Class[]{}, new Object[]{});
                hasNavigationBar = VStringUtils.safeUnboxBoolean(booleanObject, false);
            } else {
                int displayId = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getDisplayId();
                Object booleanObject = VReflectionUtils.invokeMethod(wms,
                        "hasNavigationBar", new Class[]{int.class}, new Object[]{displayId});
                hasNavigationBar = VStringUtils.safeUnboxBoolean(booleanObject, false);
            }
        } catch (Exception e) {
            // A failure is cached as false just like a real negative answer, so it is not retried.
            hasNavigationBar = false;
            VLogUtils.e(TAG + "-isSupportNavigationBar Exception:-" + e);
        }
        isSupportNavigationBar = hasNavigationBar;
        return hasNavigationBar;
    }

    /**
     * 获取导航条手势滑块(捷点) 高度 dp
     */
    public static int getNavigationBarImmersiveHeightBydp() {

        if (navigationBarImmersiveHeightDp != null) {
            return navigationBarImmersiveHeightDp;
        }

        boolean isSupport = false;
        Object isSupportObject = VReflectionUtils.invokeStaticMethod("android.util.FtFeature",
                "isFeatureSupport", new Class[]{String.class}, new Object[]{"vivo.software.immersive.v2"});
        isSupport = VStringUtils.safeUnboxBoolean(isSupportObject, false);

        // An unsupported feature gives 0 dp; otherwise the system property value, or 18 when
        // unset. The result is cached either way.
        navigationBarImmersiveHeightDp = (isSupport ? VSystemPropertiesUtils.get("persist.vivo.bottom.bar.portrait.size", 18) : 0);

        return navigationBarImmersiveHeightDp;
    }

    /**
     * 获取系统导航条手势模式 -1：异常
     */
    public static int getGestureMode(Context context) {
        if (context == null) {
            return -1;
        }
        int currentID = -1;
        try {
            // Throws when the setting is absent; the catch then tries the hidden per-user getter
            // with default -1 and user 0, and yields -1 if that call fails too.
            currentID = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_GESTURE);
        } catch (Exception ex) {
            currentID = VStringUtils.safeUnboxInteger(VReflectionUtils.invokeStaticMethod(
                    Settings.Secure.class.getName(),
                    "getIntForUser",
                    new Class[]{ContentResolver.class, String.class, int.class, int.class},
                    new Object[]{context.getContentResolver(), NAVIGATION_GESTURE, -1, 0}), -1);
        }
        return currentID;
    }

    /**
     * 获取导航条高度
     */
    public static int getNavigationBarHeightV2(Context context) {
        int gestureMode = getGestureMode(context);
        int height = 0;
        VResUtils.dp2Px(context, 1);

        // Mode 0 uses the framework's navigation_bar_height dimension; modes 1 and 2 use the
        // immersive height in dp converted to pixels; any other value, such as -1 from a null
        // context or a failed read, gives 0.
        if (gestureMode == NAVIGATION_GESTURE_OFF) {
            height = VResUtils.getDimensionPixelSize(context,
                    VResUtils.getIdentifier(context, "navigation_bar_height", "dimen", "android"));
        } else if (NAVIGATION_GESTURE_ON_THREE_SLICES == gestureMode ||
                NAVIGATION_GESTURE_ON_ONE_SLICES == gestureMode) {
            height = (int) VResUtils.dp2Px(context, getNavigationBarImmersiveHeightBydp());
        }
        StringBuffer sb = new StringBuffer();
        sb.append("gestureMode  = " + gestureMode + ";");
        // Logs at warn level on every call.
        VLogUtils.w(TAG, "getNavigationBarHeightV2: sb = " + sb);

        return height;
    }


    /**
     * 底部任务栏显示状态
     */
    public static boolean getLauncherTaskBarShow(Context context) {
        boolean isTaskbarShow;
        try {
            // Only a missing setting is caught, giving false; value 1 means shown and any other
            // value gives false.
            isTaskbarShow = Settings.System.getInt(context.getContentResolver(), KEY_TASK_BAR_SHOW_FOR_OTHERS) == 1;
        } catch (Settings.SettingNotFoundException e) {
            isTaskbarShow = false;
        }
        return isTaskbarShow;
    }

    /**
     * 底部任务栏是否显示
     */
    public static boolean getLauncherTaskBarVisible(Context context) {
        boolean isTaskbarVisible = false;
        try {
            isTaskbarVisible = Settings.System.getInt(context.getContentResolver(), KEY_TASK_BAR_VISIBLE_FOR_OTHERS) == 1;
        } catch (Throwable e) {
            // Any Throwable from the first read leads to a reflective per-user read with default 0
            // and user 0; if that fallback also fails, the result is false.
            isTaskbarVisible = VStringUtils.safeUnboxInteger(VReflectionUtils.invokeStaticMethod(
                    Settings.Secure.class.getName(),
                    "getIntForUser",
                    new Class[]{ContentResolver.class, String.class, int.class, int.class},
                    new Object[]{context.getContentResolver(), KEY_TASK_BAR_VISIBLE_FOR_OTHERS, 0, 0}
            ), 0) == 1;
        }
        return isTaskbarVisible;
    }

    public static int getLauncherTaskbarHeight(Context context) {
        int result = 0;
        try {
            // Returns the stored setting as it is, or 0 when it is absent or the read fails.
            result = Settings.System.getInt(context.getContentResolver(), KEY_TASK_BAR_HEIGHT_FOR_OTHERS);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * @return 获取当前设备物理导航栏高度（bar,手势条）
     */
    public static int getNavigationBarHeight(Activity activity) {
        return getNavigationBarHeightV2(activity);
    }

    /**
     * @return 获取当前设备物理导航栏是否显示（bar,手势条）
     */
    public static boolean isNavigationBarShow(Activity activity) {
        return isNavigationBarShowV2(activity);
    }

    public static boolean isNavigationBarShowV2(Context context) {
        boolean isNavigationBarShow = false;

        // Only mode 0 counts as shown; gesture modes 1 and 2 and the error value -1 give false.
        if (NAVIGATION_GESTURE_OFF == getGestureMode(context)) {
            isNavigationBarShow = true;
        }
        return isNavigationBarShow;
    }

}
