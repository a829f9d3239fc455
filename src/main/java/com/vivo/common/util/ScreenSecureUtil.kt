package com.vivo.common.util

import android.app.Activity
import android.view.WindowManager

/** Keeps a screen that shows a password or an answer out of screenshots and recent apps. */
object ScreenSecureUtil {

    fun setWindowSecure(activity: Activity, secure: Boolean) {
        if (secure) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
