/*
 * Listener that sets its view GONE once an animation ends, so the hidden view stops taking layout
 * space.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class CommonUseAppListViewDismissViewAnimatorClosure (private val view: View): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
    }
}
