/*
 * Animator listener for the second step of a dot pop-in: when the first animation ends, it grows
 * rim's scaleX to 1 over 250 ms with the dialog's second interpolator, copying scaleX into scaleY
 * each frame for uniform growth.
 */
package com.vivo.mine.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

/**
 * 提示气泡播放动画
 */
class SetTimeManagePasswordDialogStartDotTipAnimationClosure2(private val rim: ImageView, private val dialog: SetTimeManagePasswordDialog) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        rim.animate()
            .setDuration(250L)
            .scaleX(1f)
            .setInterpolator(dialog.mDotAppearSecondInterpolator)
            .setUpdateListener { rim.scaleY = rim.scaleX }
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Pins both scales to exactly 1, whatever the last update frame left.
                    rim.scaleX = 1f
                    rim.scaleY = 1f
                }
            })
            .start()
    }
}
