package com.vivo.common.util

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.CompoundButton

/**
 * The small animations of list items and radio buttons.
 */
object AnimationUtil {
    private const val PRESS_DURATION = 200L
    private const val UP_DURATION = 250L

    /** The press mask of a list item fades in. */
    fun createListItemPressAnimation(view: View?): ObjectAnimator? {
        view ?: return null
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f).setDuration(PRESS_DURATION)
    }

    /** The press mask of a list item fades out when the finger lifts. */
    fun createListItemSingleUpAnimation(view: View?): ObjectAnimator? {
        view ?: return null
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).setDuration(UP_DURATION)
    }

    /** The radio button turns on with its animated mark. */
    fun startRadioButtonOpenAnimation(context: Context, view: CompoundButton?) {
        startRadioAnimation(context, view, 1)
    }

    /** The radio button turns off with its animated mark. */
    fun startRadioButtonCloseAnimation(context: Context, view: CompoundButton?) {
        startRadioAnimation(context, view, 2)
    }

    private fun startRadioAnimation(context: Context, view: CompoundButton?, chooseId: Int) {
        view ?: return
        val drawable = SvgColorUtils.changeObjectAnimColor(context, chooseId) ?: return
        view.buttonDrawable = drawable
        drawable.start()
    }
}
