/*
 * Receives top-edge alpha values from a blur scroll calculation and forwards each changed value to
 * the supplied function. It applies the blur, material and divider alpha to the top layout only
 * while BlurUtils.mFragmentType equals this instance's type. Bottom values are ignored.
 */
package com.vivo.common.util

import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VBlurUtils
import app.blur.BlurScrollCallback

class BlurUtilsSetTimeCustomVSmartTitleViewBlurScrollCalculatedListenerClosure(
    private val type: Int,
    private val topView: VBlurLinearLayout?,
    private val function: (Float) -> Unit
) : BlurScrollCallback {
    //记录上次的状态，如本次与上次相同就不做状态改变
    var mLastTopPercent: Float = 0f

    override fun onScrollBottomCalculated(alphaF: Float) {

    }

    override fun onScrollTopCalculated(alphaF: Float) {
        FCLogUtil.d("BlurUtils", "setTimeCustomVSmartTitleViewBlur == onScrollTopCalculated = $alphaF")
        // Repeated values are skipped, so an initial 0f does nothing because the field already
        // starts at 0f.
        if (mLastTopPercent != alphaF){
            if (BlurUtils.mFragmentType == type) {
                topView?.setBlurAlpha(alphaF)
                VBlurUtils.setMaterialAlpha(topView, alphaF)
                topView?.setDividerAlpha(alphaF)
            }
            // The function runs even when the type check fails.
            function.invoke(alphaF)
            mLastTopPercent = alphaF
        }
    }

}
