package com.vivo.common.util

import android.app.Activity
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.Display

/** The display's own density, before the user's display-size setting. */
object DensityUtils {

    fun getDefaultDisplayDensity(displayId: Int): Int = DisplayMetrics.DENSITY_DEVICE_STABLE

    /** Keeps the activity at the display's own density whatever the display-size setting. */
    fun disabledDisplayDpiChange(activity: Activity) {
        val resources = activity.resources
        val config = Configuration(resources.configuration)
        config.densityDpi = getDefaultDisplayDensity(Display.DEFAULT_DISPLAY)
        val metrics = resources.displayMetrics
        metrics.densityDpi = config.densityDpi
        metrics.density = config.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, metrics)
    }
}
