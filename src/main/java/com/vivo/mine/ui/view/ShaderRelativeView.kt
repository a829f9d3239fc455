/*
 * A RelativeLayout that wraps its own background in ShaderViewBgDrawable. After each layout pass
 * it gives that drawable the bounds of the child mProgressHoldView as a hole rectangle.
 * setSweepEndAngle forwards an angle to the same drawable and requests a redraw. If the layout had
 * no background at construction, the wrapper stays null and these calls do nothing.
 */
package com.vivo.mine.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.vivo.mine.R

class ShaderRelativeView : RelativeLayout {

    private val TAG = "ShaderRelativeView"

    private var background: ShaderViewBgDrawable? = null

    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
        initView(context,null,0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView(context,attrs,0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs
    ) {
        mContext = context
        initView(context,attrs,defStyleAttr)
    }

    @SuppressLint("NewApi")
    private fun initView(context: Context,attrs: AttributeSet?,defStyleAttr: Int){
        // The existing background is wrapped and the wrapper is installed as the view background.
        background = getBackground()?.let { bg ->
            ShaderViewBgDrawable(bg).also {
                setBackground(it)
            }
        }
    }

    @SuppressLint("NewApi")
    fun initialBackgroundHoleArea() {
        val view = findViewById<View>(R.id.mProgressHoldView)
        if (view != null) {
            // Child bounds are relative to this layout. A child at left 20, top 30, sized 100x40,
            // gives RectF(20, 30, 120, 70).
            val hole =
                RectF(
                    view!!.left.toFloat(),
                    view!!.top.toFloat(),
                    view!!.right.toFloat(),
                    view!!.bottom.toFloat()
                )
            // 挖孔
            background?.setRectF(hole)
            postInvalidate()
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This runs after the children are placed, so the hole follows the child's current
        // position on every layout.
        initialBackgroundHoleArea()
    }

    fun setSweepEndAngle(sweepEndAngle: Float) {
        background?.setSweepEndAngle(sweepEndAngle)
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate()
    }

}
