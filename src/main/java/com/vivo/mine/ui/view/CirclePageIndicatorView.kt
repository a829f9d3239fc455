/*
 * Shows a row of square dots as a page indicator, with one dot drawn in the selected drawable and
 * the rest in the default one. initView rebuilds the children and has to run before
 * changePosition. changePosition moves the selected background from the tracked currentPosition
 * child to the new one.
 */
package com.vivo.mine.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.mine.R

class CirclePageIndicatorView @JvmOverloads constructor(mContext: Context, set: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(mContext, set, defStyleAttr) {

    private var itemDefaultBgResId = R.drawable.dots_shape_red
    private var itemSelectedBgResId = R.drawable.dots_shape_blue
    private var currentPosition = 0
    private var itemHeight: Int = 65
    private var itemMargin: Int = 10

    fun changePosition(position: Int) {
        // With zero or one child there is nothing to move.
        if (childCount <= 1) {
            return
        }
        getChildAt(currentPosition).setBackgroundResource(itemDefaultBgResId)
        // The position wraps by the child count: with 3 dots, position 4 selects index 1.
        currentPosition = position % childCount
        getChildAt(currentPosition).setBackgroundResource(itemSelectedBgResId)
    }

    fun createView(sideLength: Int, itemMargin: Int): TextView {
        val textView = TextView(context)
        // Width and height both use sideLength, so each dot is square; a margin of 0 or less keeps
        // the default margins.
        val layoutParams = LayoutParams(sideLength, sideLength)
        if (itemMargin > 0) {
            layoutParams.setMargins(itemMargin, 0, itemMargin, 0)
        }
        textView.layoutParams = layoutParams
        return textView
    }

    fun initView(count: Int, itemHeight: Int, itemMargin: Int) {
        orientation = HORIZONTAL// 设置线性布局
        gravity = Gravity.CENTER
        this.itemHeight = itemHeight
        this.itemMargin = itemMargin
        removeAllViews()
        // A zero count or size leaves the view empty, because the children were already removed.
        if (count == 0 || itemHeight == 0) {
            return
        }
        // The first dot starts selected; the loop then adds default dots after it.
        val createView = createView(itemHeight, itemMargin)
        createView.setBackgroundResource(itemSelectedBgResId)
        addView(createView)
        for (i in 1..count) {
            val createView = createView(itemHeight, itemMargin)
            createView.setBackgroundResource(itemDefaultBgResId)
            addView(createView)
        }
    }
}
