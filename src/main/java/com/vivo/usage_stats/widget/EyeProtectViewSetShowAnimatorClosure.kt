/*
 * Animation listener that makes the view VISIBLE when the animation starts, so a show animation is
 * seen from its first frame.
 */
package com.vivo.usage_stats.widget

import android.view.View
import android.view.animation.Animation

class EyeProtectViewSetShowAnimatorClosure(view: View?) : Animation.AnimationListener {
    private val view: View?

    init {
        this.view = view
    }

    override fun onAnimationStart(animation: Animation) {
        view?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
