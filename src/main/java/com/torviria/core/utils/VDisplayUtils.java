/*
 * Reports display layout facts: which side of the screen a split window is docked to, layout
 * direction, screen rotation and portrait state, plus a fixed dimension scale-up. Docking reads
 * the window bounds from the hidden windowConfiguration of the current Configuration. It also
 * reads the logical size of the default display from its hidden DisplayInfo, both by reflection,
 * then compares the margins between them in getDockSide. The reflected Field and Method for the
 * window bounds are cached in static fields after first use.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class VDisplayUtils {
    private static final String TAG = "VDisplayUtils";
    public static Field windowConfigurationField;
    private static Method getWindowBounds;

    public static int getCurrentDockedSide(Context context) {
        // Stays -1 when the bounds are unavailable, when reflection fails (logged in the catch),
        // or when the window is centered on both axes.
        int dockSide = -1;
        try {
            Rect mAppBounds = getWindowConfigurationBounds(context.getResources().getConfiguration());
            if (mAppBounds != null) {
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
                // The logical display size comes from hidden DisplayInfo fields read by
                // reflection, so any missing field throws and the result stays -1.
                Field field = display.getClass().getDeclaredField("mDisplayInfo");
                field.setAccessible(true);
                Object mDisplayInfo = field.get(display);
                Class mDisplayInfoCls = Class.forName("android.view.DisplayInfo");
                Field fieldlogicalWidth = mDisplayInfoCls.getDeclaredField("logicalWidth");
                fieldlogicalWidth.setAccessible(true);
                Field fieldlogicalHeight = mDisplayInfoCls.getDeclaredField("logicalHeight");
                fieldlogicalHeight.setAccessible(true);
                int logicalWidth = fieldlogicalWidth.getInt(mDisplayInfo);
                int logicalHeight = fieldlogicalHeight.getInt(mDisplayInfo);
                Rect displayBounds = new Rect(0, 0, logicalWidth, logicalHeight);
                dockSide = getDockSide(mAppBounds, displayBounds);
                VLogUtils.d(TAG, "getCurrentDockedSide" + " displayBounds = " + displayBounds + " ,mAppBounds = " + mAppBounds + " ,dockSide = " + dockSide + ",logicalWidth:" + logicalWidth + ",logicalHeight:" + logicalHeight);
            }
        } catch (Exception e) {
            VLogUtils.d(TAG, "getCurrentDockedSide ERROR:"+e);
        }
        return dockSide;
    }

    public static boolean isRtl() {
        // Uses the default locale, which can differ from the layout direction in a context's
        // configuration; see isRtl(Context).
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(final Context context) {
        // A null context counts as left-to-right.
        if (null == context) {
            return false;
        } else {
            int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                return true;
            }
            return false;
        }
    }

    /**
     * 适配大字体模式，默认指定用10%进行扩充
     */
    public static int changeDimensByDensity(Context context, int dimen) {
        // The context is not read. For example, 15 becomes 16.5 and floors to 16; for negatives,
        // floor rounds away from zero, so -15 gives -17.
        return (int) Math.floor(dimen * 1.1F);
    }

    /**
     * Returns 1 when the left margin is smaller, 3 when it is larger, otherwise 2 or 4 by
     * comparing top and bottom margins, and -1 when all margins match. For example, on a 1080x2400
     * display, bounds (0,0,540,2400) give margins 0 and 540, so 1; bounds (0,0,1080,1200) tie
     * horizontally and have top 0 below bottom 1200, so 2.
     */
    private static int getDockSide(Rect mAppBounds, Rect displayBounds) {
        int dockSide = -1;
        // displayBounds.right - right is zero or positive for a window inside the display, so this
        // compares the left margin against the right margin.
        if ((mAppBounds.left - displayBounds.left < displayBounds.right - mAppBounds.right)) {
            dockSide = 1;
        } else if ((mAppBounds.left - displayBounds.left > displayBounds.right - mAppBounds.right)) {
            dockSide = 3;
        } else if ((mAppBounds.top - displayBounds.top < displayBounds.bottom - mAppBounds.bottom)) {
            dockSide = 2;
        } else if ((mAppBounds.top - displayBounds.top > displayBounds.bottom - mAppBounds.bottom)) {
            dockSide = 4;
        }
        return dockSide;
    }

    public static int getScreenRotation(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns one of the Surface.ROTATION_ constants, measured from the display's natural
        // orientation.
        return mWindowManager.getDefaultDisplay().getRotation();
    }

    private static Rect getWindowConfigurationBounds(Configuration conf) {
        Rect mAppBounds = null;
        try {
            if (windowConfigurationField == null) {
                // getField finds only public fields; the Field is cached after the first
                // successful lookup.
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(conf);
            if (getWindowBounds == null) {
                // The method is looked up on the runtime class of the first windowConfiguration
                // and reused for all later ones.
                getWindowBounds = windowConfiguration.getClass().getMethod("getBounds");

            }
            mAppBounds = (Rect) getWindowBounds.invoke(windowConfiguration);
            VLogUtils.d(TAG, "getWindowBounds success");
        } catch (Exception e) {
            VLogUtils.d(TAG, "getWindowBounds error");
        }
        // Null signals failure, which getCurrentDockedSide turns into -1.
        return mAppBounds;
    }

    /**
     * 判断当前屏幕是否处于竖屏方向
     *
     * @return  true竖屏，false横屏
     */
    public static boolean isScreenOrientationPortrait(final Context context) {
        int rotation = VDisplayUtils.getScreenRotation(context);
        // Because rotation is measured from the natural orientation, 0 and 180 degrees count as
        // portrait and 90 and 270 as landscape.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            return true;
        }
        return false;
    }
}
