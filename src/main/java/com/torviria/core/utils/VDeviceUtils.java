/*
 * Answers device questions for the app: build flavor, device form factor, RAM tier, screen size
 * and view position, multi-window state and a reflective screen feature flag. Most answers come
 * from platform services or from hidden platform classes reached by reflection. Several answers
 * are cached in static fields on first call, so later calls skip the lookup. The form-factor
 * checks isPad, isFold and isFlip all go through checkDevices and share one cached device type.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Size;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VDeviceUtils {

    public static String FLAVOR_OVERSEAS = "EX";
    public static String FLAVOR_DEMESTIC = "Demestic";
    private static Method isRamLessFeatureSupportMethod;
    private static boolean isRamLessFeatureSupportInit;
    private static boolean isRamLessScreen;
    /**
     * Null until the first isAarOverSeas() call, then holds its cached answer.
     */
    private static Boolean isOverseas;
    /**
     * Cached device type: null means not yet looked up, and "unknown" means the lookup found
     * nothing, which makes every form-factor check return false.
     */
    private static String devicesType;
    /**
     * -1 marks the RAM size as not yet computed; both getRamSize and getRamSizeArd13 write this
     * field.
     */
    private static int sRamSize = -1;
    private static final String MULTI_LANDSCAPE = "multi-landscape";

    /**
     * 判断当前是否为海外版本
     *
     * @return true 海外版本
     */
    public static boolean isAarOverSeas() {
        // Computed once and cached, so changing FLAVOR_OVERSEAS after the first call does not
        // change what later calls return.
        if (isOverseas == null){
            isOverseas = isAarOverSeas("Demestic");
        }
        return isOverseas;
    }

    /**
     * 根据flavor判断当前是否为海外版本
     *
     * @param flavor flavor
     * @return true 海外版本
     */
    public static boolean isAarOverSeas(final String flavor) {
        // Only a flavor equal to FLAVOR_OVERSEAS gives true.
        return VStringUtils.equalNoNull(FLAVOR_OVERSEAS, flavor);
    }

    private static boolean checkDevices(String checkType) {
        // The "unknown" sentinel returns before the reflective lookup, so a failed lookup is not
        // retried.
        if (VStringUtils.equalNoNull(devicesType, "unknown")) {
            return false;
        }
        if (VStringUtils.isEmpty(devicesType)) {
            String type = "unknown";
            // Static no-argument call on a hidden platform class through reflection; a null result
            // leaves the type as "unknown".
            Object obj = VReflectionUtils.invokeStaticMethod("android.util.FtDeviceInfo", "getDeviceType", new Class[]{}, new Object[]{});
            if (obj != null) {
                type = String.valueOf(obj);
            }
            devicesType = type;
        }
        // Exact string match: for example, a cached "foldable" makes only isFold() true.
        return VStringUtils.equalNoNull(checkType, devicesType);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取View在窗口中的坐标
     */
    public static void getLocationInWindow(View view, @Size(2)int[] result) {
        if (view == null) {
            return;
        }
        // result needs room for two ints; a null view leaves result untouched, so it keeps
        // whatever values the caller put there.
        view.getLocationInWindow(result);
    }

    /**
     * 获取View相对屏幕的坐标
     */
    public static void getLocationOnScreen(View view, @Size(2)int[] result) {
        if (view == null) {
            return;
        }
        // As with getLocationInWindow, a null view leaves the caller's array unchanged.
        view.getLocationOnScreen(result);
    }

    public static int getRamSize(Context context) {
        if (sRamSize != -1) {
            return sRamSize;
        } else {
            // Reads a system property first; if that lookup yields -1, the size is estimated from
            // total memory instead.
            sRamSize = VSystemPropertiesUtils.get("sys.vivo.project.ramsize", -1);
            if (sRamSize == -1) {
                sRamSize = getRamSizeArd13(context);
            }
        }
        return sRamSize;
    }

    public static int getRamSizeArd13(Context context) {
        // Uses the total memory reported by the system, which is rounded up to a tier below.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // Converts bytes to GiB in float; the divisor 1073741824 still fits in an int.
        float availableMemGB = (float) memInfo.totalMem / (float) (1024 * 1024 * 1024);
        // Rounds up to the nearest tier: for example, 5.6 gives 6, 7.4 gives 8, and exactly 4.0
        // gives 4.
        if (availableMemGB <= 2.0f) {
            // Each branch also overwrites the shared cache, so calling this method directly
            // replaces any value getRamSize stored.
            sRamSize = 2;
        } else if (availableMemGB <= 3.0f) {
            sRamSize = 3;
        } else if (availableMemGB <= 4.0f) {
            sRamSize = 4;
        } else if (availableMemGB <= 6.0f) {
            sRamSize = 6;
        } else if (availableMemGB <= 8.0f) {
            sRamSize = 8;
        } else if (availableMemGB <= 12.0f) {
            sRamSize = 12;
        } else if (availableMemGB <= 16.0f) {
            sRamSize = 16;
        } else {
            // Above 16 it truncates and adds one: for example, 23.4 gives 24 and exactly 24.0
            // gives 25.
            sRamSize = (int) availableMemGB + 1;
        }
        return sRamSize;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the app-usable area, so this height can be smaller than
        // getScreenHeightReal by the system bar area.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenHeightReal(Context context) {// 获取屏幕原始尺寸高度，包括虚拟功能键高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static Rect getScreenWidhtHeightReal(Context context) {// 获取屏幕原始尺寸宽高，包括虚拟功能键高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        // The Rect is anchored at the origin, so width() and height() give the full real size.
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static boolean isAarOverSeasMergeRom(final float romVersion) {
        // Both conditions must hold, and the bound is inclusive: ROM version 6.0 qualifies and 6.1
        // does not.
        return VReflectionUtils.isOverSeas() && romVersion <= 6f;
    }

    /**
     * Indicates whether the activity is in multi-window mode.
     *
     * @param activity The activity to query.
     * @return isInMultiWindowMode
     * @deprecated android N 以上可使用{@link Activity#isInMultiWindowMode()}
     */
    @Deprecated
    public static boolean isActivityInMultiWindowMode(Activity activity) {
        if (!isActivityValid(activity)) {
            return false;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        // Detects the mode by searching the configuration's toString text for the
        // "multi-landscape" marker, so the result depends on how that text is formatted.
        String configurationStr = "" + configuration;
        return configurationStr.contains(MULTI_LANDSCAPE);
    }

    /**
     * Indicates whether the activity is valid.
     *
     * @param activity The activity to query.
     * @return isActivityValid
     */
    public static boolean isActivityValid(Activity activity) {
        return VViewUtils.isActivityValid(activity);
    }

    public static boolean isCommonPhone() {
        // All three checks read the same cached type, so this costs at most one reflective lookup.
        return !isPad() && !isFold() && !isFlip();
    }

    public static boolean isFlip() {
        return checkDevices("flip");
    }

    public static boolean isFlipFold(Context context) {
        if (!isFlip()) {
            return false;
        }
        boolean result = false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // True only when the context's default display has id 1; the flip check runs first, so
        // other devices skip the window manager call.
        result = (wm.getDefaultDisplay().getDisplayId() == 1 ? true : false);
        return result;
    }

    public static boolean isFold() {
        return checkDevices("foldable");
    }

    public static boolean isFoldSecondaryScreen(Context context) {
        try {
            if (!isFold()) {
                return false;
            }
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
            // Reads the hidden mDisplayInfo field of the default display, then its uniqueId, both
            // through reflection.
            Field field = display.getClass().getDeclaredField("mDisplayInfo");
            field.setAccessible(true);
            Object mDisplayInfo = field.get(display);
            Class mDisplayInfoCls = Class.forName("android.view.DisplayInfo");
            Field fieldUniqueId = mDisplayInfoCls.getDeclaredField("uniqueId");
            fieldUniqueId.setAccessible(true);
            String uniqueId = (String) fieldUniqueId.get(mDisplayInfo);
            boolean isSecond = ("local:secondary".equals(uniqueId));
            // Returns false when uniqueId equals "local:secondary" and true for any other id,
            // including null; any reflection failure falls through to false.
            return !isSecond;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * @return isAndroid N and activity in multi-window mode return true
     */
    @Deprecated
    public static boolean isInMultiWindowMode(Activity activity) {
        if (!isActivityValid(activity)) {
            return false;
        }
        // Relies on the platform Activity.isInMultiWindowMode call, available from API 24.
        return activity.isInMultiWindowMode();
    }

    public static boolean isPad() {
        return checkDevices("tablet");
    }

    public static boolean isRamLessScreen() {
        // Only a successful lookup sets the init flag, so a failure is retried on every call.
        if (isRamLessFeatureSupportInit) {
            return isRamLessScreen;
        }
        try {
            Class cls = Class.forName("android.util.FtFeature");
            // The Method is cached separately, so a retry after a failed invoke skips the method
            // lookup.
            if (isRamLessFeatureSupportMethod == null) {
                isRamLessFeatureSupportMethod = cls.getDeclaredMethod("isFeatureSupport", String.class);
                isRamLessFeatureSupportMethod.setAccessible(true);
            }
            Object obj = isRamLessFeatureSupportMethod.invoke(null, "vivo.software.ramless.char");
            // A null result throws on unboxing; the catch then logs it and returns false.
            isRamLessScreen = (Boolean) obj;
            isRamLessFeatureSupportInit = true;
            return isRamLessScreen;
        } catch (Exception e) {
            VLogUtils.e("isFeatureSupport failed: " + e.toString());
        }
        return false;
    }

    public static boolean isVivoPhone() {
        // Lowercases the brand and then matches it exactly against three names.
        String brand = getBrand().toLowerCase();
        return "vivo".equals(brand) || "iqoo".equals(brand) || "jovi".equals(brand);
    }
}
