/*
 * Supplies a new PathInterpolator with control points (0.33, 0) and (0.67, 1) on each call.
 */
package com.vivo.app_manager.adapter

import android.view.animation.PathInterpolator

internal object AlwaysAllowAppSetAdapterMInterpolatorClosure2 : Function0<PathInterpolator> {
    override fun invoke(): PathInterpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
}
