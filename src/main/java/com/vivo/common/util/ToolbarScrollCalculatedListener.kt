/*
 * Applies the top alpha from a ScrollBlurHelper to a toolbar, using blur alpha when blur succeeded
 * and divider alpha otherwise, and skips values equal to the last one applied.
 */
package com.vivo.common.util

import app.blur.BlurScrollCallback
import com.torviria.widget.toolbar.VToolbar

class ToolbarScrollCalculatedListener(private val vToolBar: VToolbar?) : BlurScrollCallback {
    /**
     * Starts at 0, so a first value of 0 is skipped.
     */
    var mLastTopPercent = 0f

    override fun onScrollTopCalculated(alphaF: Float) {
        FCLogUtil.d("BlurUtils", "setTitleViewBlur == onScrollTopCalculated == $alphaF")
        if (mLastTopPercent != alphaF) {
            if (vToolBar?.isBlurSuccess == true) {
                vToolBar.setVToolbarBlureAlpha(alphaF)
            } else {
                vToolBar?.setTitleDividerAlpha(alphaF)
            }
            mLastTopPercent = alphaF
        }
    }

    /**
     * Bottom values are ignored.
     */
    override fun onScrollBottomCalculated(alphaF: Float) {}
}
