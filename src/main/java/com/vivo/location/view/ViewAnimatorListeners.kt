package com.vivo.location.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Hides the view once its fade-out has ended. */
class DismissViewAnimatorListener(private val view: View?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view?.visibility = View.GONE
    }
}

/** Shows the view as its fade-in starts. */
class ShowViewAnimatorListener(private val view: View?) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view?.visibility = View.VISIBLE
    }
}
