/*
 * Adds a ListItemMaskView child at construction and drives it from touch events. A down event
 * calls the mask's press animation. Up, cancel or outside calls its single-up animation. Normal
 * RelativeLayout touch handling then runs.
 */
package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class AnimRelativeLayout : RelativeLayout {
    private var maskView: ListItemMaskView? = null


    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        maskView = ListItemMaskView(context)
        addView(maskView)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (null != maskView) {
            // A mask with zero width or height takes this layout's measured size before animating,
            // so it spans the whole item.
            if (maskView!!.width == 0 || maskView!!.height == 0) {
                val params = maskView!!.layoutParams
                params.width = measuredWidth
                params.height = measuredHeight
                maskView!!.layoutParams = params
            }
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> maskView?.startMaskViewPressAnimation()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> maskView?.startMaskViewSingleUpAnimation()
        }

        return super.onTouchEvent(event)
    }
}
