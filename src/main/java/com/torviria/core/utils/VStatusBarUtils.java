package com.torviria.core.utils;

import android.content.Context;

/**
 * 状态栏相关
 */
public class VStatusBarUtils {

    /** The system's status bar height in pixels, or 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
