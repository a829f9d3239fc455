/*
 * Listener that makes its view visible but fully transparent as an animation starts, so only later
 * alpha changes show it.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class CommonUseAppListViewShowViewAnimatorClosure (val view: View): AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
        view.alpha = 0f
    }
}
