/*
 * Animator listener that toggles a view's visibility around an alpha animation. Entering edit mode
 * shows the view at start and leaving hides it at end, so the fade plays while the view is
 * visible. Repeat and cancel do nothing.
 */
package com.vivo.notification.adapter

import android.animation.Animator
import android.view.View

class NotiAdapterSwitchEditModeAnimatorClosure3(
        private val isEdit: Boolean,
        private val alphaAnimatorView: View
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isEdit) {
            alphaAnimatorView.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
        if (isEdit) {
            alphaAnimatorView.visibility = View.VISIBLE
        }
    }
}
