/*
 * Holds window helpers for activities: clearing the window background and letting content extend
 * into the display cutout.
 */
package com.vivo.familycare.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.vivo.common.util.DeviceUtil

object SystemUtils {
    private fun setStatusBarAndWindowForMainActivity(activity: Activity) {
        // Without a background drawable the window draws no fill behind its content views.
        activity.window.setBackgroundDrawable(null)
        // 将内容显示到刘海屏区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && DeviceUtil.isNexInnerScreenn(activity)) {
            activity.window.attributes.let {
                it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    fun setSystemColorForHomeFragment(activity: Activity, mContainer: View?, color: Int) {
    }
}
