/*
 * Toolbar callback for blur scroll results. Each changed top alpha sets the toolbar's blur alpha
 * when its blur succeeded, and otherwise the title divider alpha. Bottom values are ignored.
 */
package com.vivo.common.util

import com.torviria.widget.toolbar.VToolbar
import app.blur.BlurScrollCallback

class BlurUtilsSetVSmartTitleViewBlurOnScrollCalculatedListenerClosure(private val vToolBar: VToolbar?) : BlurScrollCallback {
    //记录上次的状态，如本次与上次相同就不做状态改变
    var mLastTopPercent: Float = 0f

    override fun onScrollBottomCalculated(alphaF: Float) {
    }

    override fun onScrollTopCalculated(alphaF: Float) {
        FCLogUtil.d("BlurUtils", "setVSmartTitleViewBlur == onScrollTopCalculated == $alphaF")
        // Equal values, including an initial 0f, leave the toolbar unchanged.
        if (mLastTopPercent != alphaF) {
            if (vToolBar?.isBlurSuccess() == true) {
                vToolBar.setVToolbarBlureAlpha(alphaF)
            } else {
                vToolBar?.setTitleDividerAlpha(alphaF)
            }
            mLastTopPercent = alphaF
        }
    }

}
