/*
 * Toolbar callback for the title blur. Every call is logged, but only a changed top alpha is
 * applied: the toolbar blur alpha if its blur succeeded, otherwise the title divider alpha. Bottom
 * values are ignored.
 */
package com.vivo.common.util

import com.torviria.widget.toolbar.VToolbar
import app.blur.BlurScrollCallback

class TitleViewScrollCalculatedListener(private val vToolBar: VToolbar?) : BlurScrollCallback {
    //记录上次的状态，如本次与上次相同就不做状态改变
    var mLastTopPercent: Float = 0f

    override fun onScrollBottomCalculated(alphaF: Float) {

    }

    override fun onScrollTopCalculated(alphaF: Float) {
        FCLogUtil.d("BlurUtils", "setTitleViewBlur == onScrollTopCalculated == $alphaF")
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
