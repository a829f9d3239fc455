/*
 * Callback contract for the start, each update and end of a view animation.
 */
package com.vivo.notification.Animator

import android.view.View

/**
 * @RESPONSIBLE :动画监听器
 */
interface OnAnimationListener{
    fun onAnimatorStart(view: View?)
    fun onAnimatorUpdate(view: View?)
    fun onAnimatorEnd(view: View?)
}
