/*
 * Add-animation listener that, when the animation starts, fully binds the row through
 * onBindItemData, showing it and, at position 0, setting its reference time.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.vivo.usage_stats.data.AppUsageInfo

class CommonUseAppListViewAddItemAnimatorClosure (val view:CommonUseAppItemView, private val appUsageInfo: AppUsageInfo, private val position: Int): AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        super.onAnimationStart(animation, isReverse)
        view.onBindItemData(appUsageInfo, position)
        view.visibility = View.VISIBLE
    }
}
