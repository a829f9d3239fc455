/*
 * Ties a ViewPager2 fake drag to an animator's lifetime. Repeat and cancel do nothing, because
 * Android's Animator still calls onAnimationEnd after a cancel, and that call releases the drag.
 */
package com.vivo.usage_stats.view

import android.animation.Animator

import androidx.viewpager2.widget.ViewPager2

// TimeManagerDetailActivitySetCurrentItemClosure2 : 动画开始时开始模拟拖动 ViewPager2，动画结束时结束模拟拖动
class TimeManagerDetailActivitySetCurrentItemClosure2(private val pager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * beginFakeDrag returns false if the pager is already being dragged, and that result is
     * ignored here.
     */
    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }
}
