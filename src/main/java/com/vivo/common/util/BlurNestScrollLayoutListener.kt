/*
 * Drives the blur of a top bar and a bottom navigation bar from the scrolling of a
 * NestedScrollView inside a spring nested-scroll layout. Scroll changes and content translations
 * from the NestedScrollCallback each pass the same views, margins and callback object to one
 * ScrollBlurHelper, which hands computed alpha values to that callback. The callback applies the
 * bottom alpha only when the hidden flag picked by mType is false. It applies the top alpha only
 * when it differs from the last one it stored.
 */
package com.vivo.common.util

import android.view.View
import androidx.core.widget.NestedScrollView
import app.blur.BlurScrollCallback
import app.blur.ScrollBlurHelper
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VBlurUtils
import com.torviria.widget.navigation.VBottomNavigationView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import scroll.spring.NestedScrollCallback

/**
 * mType picks the hidden flag that gates bottom blur: 0 uses mGuardIsHidden, 1 uses mMineIsHidden
 * and 2 uses mHomeIsHidden.
 */
class BlurNestScrollLayoutListener (var mType:Int,var vBottomNavigationView: VBottomNavigationView?, var childTopView: View?, private var netScrollLayout : NestedScrollLayout?,
                                     private var nestedScrollView: NestedScrollView?,
                                     private var marginTop: Int,
                                     private var marginBottom: Int
) :
    NestedScrollCallback {
    private val TAG = "BlurNestScrollLayoutListener"
    private var vNestScrollViewScrollBlur: ScrollBlurHelper = ScrollBlurHelper() //计算顶部与底部导航的高斯模糊

    private var onScrollCalculatedListener = object : BlurScrollCallback {
        var mLastTopPercent = 0f//记录自定义blur值
        override fun onScrollBottomCalculated(alphaF: Float) {
            FCLogUtil.d(TAG, "onScrollBottomCalculated == $alphaF" + ",mType == $mType" + ",BlurUtils.mGuardIsHidden:" + BlurUtils.mGuardIsHidden + ",BlurUtils.mMineIsHidden:" + BlurUtils.mMineIsHidden + ",BlurUtils.mHomeIsHidden:" + BlurUtils.mHomeIsHidden)
            // Because && binds tighter than ||, each mType is paired with its own flag. For
            // example, mType 1 with mMineIsHidden false blurs the bar, while any mType other than
            // 0, 1 or 2 never does.
            if (mType == 0 && !BlurUtils.mGuardIsHidden || mType == 1 && !BlurUtils.mMineIsHidden || mType == 2 && !BlurUtils.mHomeIsHidden) {
                BlurUtils.setVBottomNavigationViewBlur(vBottomNavigationView,alphaF)
            }
        }

        override fun onScrollTopCalculated(alphaF: Float) {
            FCLogUtil.d(TAG, "onScrollTopCalculated == $alphaF")
            // mLastTopPercent starts at 0f, so a first call with 0f changes nothing.
            if (mLastTopPercent != alphaF) {
                if (childTopView is VToolbar) {
                    childTopView?.let {
                        // A toolbar whose blur succeeded takes the alpha as its blur; otherwise
                        // only its title divider fades.
                        if ((it as VToolbar).isBlurSuccess)
                            (childTopView as VToolbar)?.setVToolbarBlureAlpha(alphaF)
                        else (childTopView as VToolbar)?.setTitleDividerAlpha(alphaF)
                    }
                } else if (childTopView is VBlurLinearLayout) {
                    (childTopView as VBlurLinearLayout).setBlurAlpha(alphaF)
                    (childTopView as VBlurLinearLayout).setDividerAlpha(alphaF)
                    VBlurUtils.setMaterialAlpha(childTopView, alphaF)
                }
                mLastTopPercent = alphaF//记录自定义blur值
            }
        }

    }
    override fun OnScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        FCLogUtil.d(TAG, "OnScrollChange")
        calculateScroll()
    }

    /**
     * Uses the helper's nested variant, which takes the same arguments as calculateScroll plus the
     * content move distance.
     */
    override fun OnTransContent(mMoveDistance: Float) {
        FCLogUtil.d(TAG, "OnTransContent $mMoveDistance")
        vNestScrollViewScrollBlur.calculateNestedScroll(
            nestedScrollView,
            marginTop,
            marginBottom,
            childTopView,
            vBottomNavigationView,
            mMoveDistance,
            onScrollCalculatedListener
        )
    }

    fun calculateScroll(){
        vNestScrollViewScrollBlur.calculateScroll(
            nestedScrollView,
            marginTop,
            marginBottom,
            childTopView,
            vBottomNavigationView,
            onScrollCalculatedListener
        )
    }

    override fun OnFlingOverScrollStart() {

    }


    override fun OnFlingOverScrollEnd() {

    }

    override fun OnUserInterruptScroll() {

    }


}
