/*
 * Draws a press highlight over a list item: a clickable view filled with the pressed color and
 * kept fully transparent until one of its animation methods runs. Because onTouchEvent returns
 * false, touches are not consumed here.
 */
package com.vivo.common.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.vivo.common.R
import com.vivo.common.util.AnimationUtil

class ListItemMaskView : View {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    @SuppressLint("ResourceAsColor")
    private fun initView() {
        isClickable = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_pressed_color))
        alpha = 0F
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * AnimationUtil may return null, in which case nothing animates.
     */
    fun startMaskViewPressAnimation() {
        val animator: ObjectAnimator? = AnimationUtil.createListItemPressAnimation(this)
        animator?.start()
    }

    fun startMaskViewSingleUpAnimation() {
        val animator: ObjectAnimator? = AnimationUtil.createListItemSingleUpAnimation(this)
        animator?.start()
    }

}
