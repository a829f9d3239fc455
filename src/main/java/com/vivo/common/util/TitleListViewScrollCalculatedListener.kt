package com.vivo.common.util

import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.search.VSearchView
import app.blur.BlurScrollCallback

class TitleListViewScrollCalculatedListener(
    private val topView: VBlurLinearLayout?,
    private val searchView: VSearchView?,
    private val listener: ((Float) -> Unit)?,
) : BlurScrollCallback {
    //记录上次的状态，如本次与上次相同就不做状态改变
    var mLastTopPercent: Float = 0f

    override fun onScrollBottomCalculated(alphaF: Float) {
    }

    override fun onScrollTopCalculated(alphaF: Float) {
        if (mLastTopPercent != alphaF) {
            FCLogUtil.d("BlurUtils", "setTitleListViewBlur == onScrollTopCalculated$alphaF")

            if (topView != null) {

                // Proceeds if searchView or its a is null; when a.i() is true the alpha is dropped
                // and mLastTopPercent stays unchanged, so the value retries later.
                if (searchView?.isSearching == true) {
                    return
                }

                topView.setBlurAlpha(alphaF)
                // Material alpha is pinned to full while blur and divider follow the scroll.
                VBlurUtils.setMaterialAlpha(topView, 1.0f)

                topView.setDividerAlpha(alphaF)
                listener?.invoke(alphaF)
                mLastTopPercent = alphaF
            }
        }
    }

}
