/*
 * Animator listener that, when an animation ends, removes the view from layout and leaves it fully
 * transparent, ready for a later fade-in.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 隐藏view
 */
class AttentivenessTimeViewDissmisViewAnimatorClosure(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // 动画结束将视图隐藏
        view.visibility = View.GONE
        view.alpha = 0f
    }
}
