/*
 * Animator listener that makes the view visible when the animation starts, but fully transparent,
 * so the animation fades it in from zero.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 显示view
 */
class AttentivenessTimeViewShowViewAnimatorClosure(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // 动画开始时将视图显示出来
        view.visibility = View.VISIBLE
        // 设置起始的透明度
        view.alpha = 0f
    }
}
