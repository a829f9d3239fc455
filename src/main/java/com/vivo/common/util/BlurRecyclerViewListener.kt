/*
 * Blurs a top VBlurLinearLayout and a bottom navigation bar as a VRecyclerView scrolls, using one
 * RecyclerViewScrollBlur. onScrolled recalculates through applyScroll, and calculateNestedScroll
 * gives outside code a path through applyNestedScroll. Bottom blur is applied only while
 * mNotIsHidden is false.
 */
package com.vivo.common.util

import androidx.recyclerview.widget.RecyclerView
import app.blur.BlurScrollCallback
import app.blur.RecyclerViewScrollBlur
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.navigation.VBottomNavigationView
import com.torviria.widget.recyclerview.VRecyclerView

class BlurRecyclerViewListener(
    var vBottomNavigationView: VBottomNavigationView?,
    var topView: VBlurLinearLayout?,
    private var vRecyclerView: VRecyclerView?,
    private var marginTop: Int,
    private var marginBottom: Int
) : RecyclerView.OnScrollListener() {
    private val TAG = "BlurRecyclerViewListener"
    private var vRecycleViewScrollBlur: RecyclerViewScrollBlur = RecyclerViewScrollBlur()

    private val scrollCalculatedListener = object : BlurScrollCallback {
        var mLastTopPercent = 0f//记录自定义blur值
        override fun onScrollBottomCalculated(alphaF: Float) {
            FCLogUtil.d(TAG, "onScrollBottomCalculated p0 = $alphaF")
            if (BlurUtils.mNotIsHidden.not()) BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView,alphaF)//未隐藏时模糊底部导航
        }

        override fun onScrollTopCalculated(alphaF: Float) {
            // A changed alpha updates the blur, divider and material alpha and is stored as the
            // last value.
            if (mLastTopPercent != alphaF){
                FCLogUtil.d(TAG, "setNotCustomVSmartTitleViewBlur == onScrollTopCalculated = $alphaF")
                topView?.setBlurAlpha(alphaF)
                topView?.setDividerAlpha(alphaF)
                VBlurUtils.setMaterialAlpha(topView, alphaF)
                mLastTopPercent = alphaF
            }
            // These lines run on every call, so blur and material alpha are set again even when
            // the value matched mLastTopPercent, while the divider alpha is not.
            FCLogUtil.d(TAG, "setNotCustomVSmartTitleViewBlur == onScrollTopCalculated = $alphaF")
            topView?.setBlurAlpha(alphaF)
            VBlurUtils.setMaterialAlpha(topView, alphaF)
        }
    }

    /**
     * Unlike calculateScroll, this passes no margins, only the given scrollY.
     */
    fun calculateNestedScroll(scrollY:Float) {
        vRecycleViewScrollBlur.applyNestedScroll(
            vRecyclerView,
            topView,
            vBottomNavigationView,
            scrollY,
            scrollCalculatedListener
        )
    }

    fun calculateScroll(){
        vRecycleViewScrollBlur.applyScroll(
            vRecyclerView,
            marginTop,
            topView,
            vBottomNavigationView,
            scrollCalculatedListener
        )
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Every scroll event triggers a full recalculation, whatever dx and dy are.
        super.onScrolled(recyclerView, dx, dy)
        calculateScroll()
    }
}
