/*
 * Null-tolerant helpers for a VToolbar's fit-system-height setting: the setter only applies it
 * when CommonUtil.isVivoPhone() is true, and the reader returns false for a null toolbar.
 */
package com.vivo.common.util

import com.torviria.widget.toolbar.VToolbar

/**
 * actionbarUtils
 */
object VToolbarUtils {

    fun fitSystemHeightByWindowInsets(vToolbar: VToolbar?, isFitsSystemHeightByWindowInsets: Boolean = false) {
        vToolbar?.let {
            if (CommonUtil.isVivoPhone()) {
                it.setFitSystemHeightByWindowInsets(isFitsSystemHeightByWindowInsets)
            }
        }
    }

    fun isFitsSystemHeightByWindowInsets(vToolbar: VToolbar?): Boolean {
        return vToolbar?.isFitsSystemHeightByWindowInsets ?: false
    }

}
