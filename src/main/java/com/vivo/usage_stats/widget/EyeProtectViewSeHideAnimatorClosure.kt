/*
 * Animation listener that sets the stored visibility on the view only when the animation ends, so
 * a hide animation plays fully first. A null view is ignored.
 */
package com.vivo.usage_stats.widget

import android.view.View
import android.view.animation.Animation

class EyeProtectViewSeHideAnimatorClosure(view: View?, visibility: Int) : Animation.AnimationListener {
    private val view: View?
    private val visibility: Int

    init {
        this.view = view
        this.visibility = visibility
    }

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        view?.visibility = visibility
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
