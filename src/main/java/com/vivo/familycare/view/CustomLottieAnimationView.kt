package com.vivo.familycare.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.vivo.common.util.FCLogUtil

/**
 * The Lottie view of a bottom-navigation tab. An icon animation that can't be loaded is logged
 * and the tab keeps its still icon, instead of failing the whole screen.
 */
class CustomLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    init {
        setFailureListener { FCLogUtil.e(TAG, "icon animation not loaded: ${it.message}") }
    }

    companion object {
        private const val TAG = "FC.CustomLottieAnimationView"
    }
}
