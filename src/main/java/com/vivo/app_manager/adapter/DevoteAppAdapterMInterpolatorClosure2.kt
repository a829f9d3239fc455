/*
 * Creates a new symmetric ease-in-out cubic PathInterpolator on every invocation.
 */
package com.vivo.app_manager.adapter

import android.view.animation.PathInterpolator

internal object DevoteAppAdapterMInterpolatorClosure2 : () -> PathInterpolator {
    override fun invoke(): PathInterpolator {
        return PathInterpolator(0.33f, 0f, 0.67f, 1f)
    }
}
