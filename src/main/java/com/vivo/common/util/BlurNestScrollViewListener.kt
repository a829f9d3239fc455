/*
 * Blurs a top VBlurLinearLayout and a bottom navigation bar as a NestedScrollView scrolls. Each
 * scroll change calls calculateScroll, and calculateNestedScroll lets outside code pass its own
 * distance. Both give one ScrollBlurHelper the same views, margins and callback. The callback
 * skips a top alpha equal to the last one and gates the bottom alpha on mHomeIsHidden and on the
 * constructor's view.
 */
package com.vivo.common.util

import android.view.View
import androidx.core.widget.NestedScrollView
import app.blur.BlurScrollCallback
import app.blur.ScrollBlurHelper
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.navigation.VBottomNavigationView

/**
 * view is only a constructor parameter; the callback captures it instead of it being kept as a
 * property.
 */
class BlurNestScrollViewListener(
    view: View?, var vBottomNavigationView: VBottomNavigationView?, var topView: VBlurLinearLayout?,
    private var netScrollView : NestedScrollView?,
    private var marginTop: Int,
    private var marginBottom: Int
) :
    View.OnScrollChangeListener {
    private val TAG = "BlurNestScrollViewListener"
    private var vNestScrollViewScrollBlur: ScrollBlurHelper = ScrollBlurHelper() //计算顶部与底部导航的高斯模糊

    private val scrollCalculatedListener = object : BlurScrollCallback {
        var mLastTopPercent = 0f//记录自定义blur值
        override fun onScrollBottomCalculated(alphaF: Float) {
            FCLogUtil.d(TAG, "onScrollBottomCalculated p0 = $alphaF")
            if (BlurUtils.mHomeIsHidden.not()) {
                view?.apply {
                    // Bottom blur needs three things: home not hidden, view laid out with a height
                    // above zero, and view visible. If any of these fails, the bar is left
                    // unchanged.
                    if (view.measuredHeight > 0) if (view.visibility == View.VISIBLE) BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView,alphaF)
                }
            }
        }

        override fun onScrollTopCalculated(alphaF: Float) {
            FCLogUtil.d(TAG, "onScrollTopCalculated = $alphaF")
            if (mLastTopPercent != alphaF){
                topView?.setBlurAlpha(alphaF)
                topView?.setDividerAlpha(alphaF)
                VBlurUtils.setMaterialAlpha(topView, alphaF)
                mLastTopPercent = alphaF
            }
        }
    }

    /**
     * scrollY goes to the helper's nested calculation as given, beside the same margins that
     * calculateScroll uses.
     */
    fun calculateNestedScroll(scrollY:Float) {
        vNestScrollViewScrollBlur.calculateNestedScroll(
            netScrollView,
            marginTop,
            marginBottom,
            topView,
            vBottomNavigationView,
            scrollY,
            scrollCalculatedListener
        )
    }

    fun calculateScroll(){
        vNestScrollViewScrollBlur.calculateScroll(
            netScrollView,
            marginTop,
            marginBottom,
            topView,
            vBottomNavigationView,
            scrollCalculatedListener
        )
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        calculateScroll()
    }
}
