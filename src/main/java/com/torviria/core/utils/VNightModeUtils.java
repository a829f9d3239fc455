/*
 * Holds a process-wide night-mode flag, starting at -1, and applies it or an explicit flag to a
 * Canvas or View through VReflectionUtils; isNightMode instead reads the context's current
 * configuration.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.View;

/**
 * 夜间模式工具类
 *
 * @hide
 */
public class VNightModeUtils {
    private static final String TAG = "VNightModeUtils";
    /**
     * -1 until setNightMode(int) is called; the overloads without a flag pass this value through.
     */
    private static int sNightMode = -1;

    /**
     * 设置Canvas是否处于夜间模式，不可见 api
     */
    public static void setCanvasNightMode(Canvas canvas) {
        setCanvasNightMode(canvas, sNightMode);
    }

    /**
     * 设置全局默认夜间模式，不可见 api
     */
    public static void setNightMode(int flag) {
        sNightMode = flag;
    }

    /**
     * 设置Canvas是否处于夜间模式，不可见 api
     */
    public static void setCanvasNightMode(Canvas canvas, int flag) {
        VReflectionUtils.setCanvasNightMode(canvas, flag);
    }

    /**
     * 设置View是否处于夜间模式，不可见 api
     */
    public static void setNightMode(View view) {
        setNightMode(view, sNightMode);
    }

    /**
     * 设置View是否处于夜间模式，不可见 api
     */
    public static void setNightMode(View view, int flag) {
        VReflectionUtils.setNightMode(view, flag);
    }

    public static int getNightMode() {
        return sNightMode;
    }

    /**
     * 获取当前夜间模式
     */
    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        // Masks uiMode to its night bits and compares with UI_MODE_NIGHT_YES; for example uiMode
        // 0x21 masks to 0x20, so the result is true.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

}
