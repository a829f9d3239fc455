/*
 * Listener that sets its view's translationY to a fixed value when an animation ends; the view
 * must be non-null by then, or it throws.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class CommonUseAppListViewDissmisItemAnimatorClosure (private val view: View?, private val translationY: Float): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view!!.translationY = translationY
    }
}
