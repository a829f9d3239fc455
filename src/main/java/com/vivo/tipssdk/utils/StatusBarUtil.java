package com.vivo.tipssdk.utils;

import android.app.Activity;
import android.view.Window;

/** The system bars of the tips SDK's pages. */
public final class StatusBarUtil {
    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }
}
