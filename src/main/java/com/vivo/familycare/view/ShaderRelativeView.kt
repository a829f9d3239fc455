/*
 * Wraps the layout's background in a ShaderViewBgDrawable and, after every layout, passes it the
 * bounds of the child R.id.shaderView as a rectangle. setSweepEndAngle forwards an angle to the
 * same drawable and redraws.
 */
package com.vivo.familycare.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.vivo.familycare.R
import com.vivo.mine.ui.view.ShaderViewBgDrawable

class ShaderRelativeView : RelativeLayout {
    private val TAG = "ShaderRelativeView"
    private var background: ShaderViewBgDrawable? = null

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView(context, attrs, defStyleAttr)
    }

    @SuppressLint("NewApi")
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Wraps whatever background the super constructor applied, for example one given in XML
        // attributes.
        val shaderDrawable = ShaderViewBgDrawable(getBackground())
        background = shaderDrawable
        setBackground(shaderDrawable)
    }

    @SuppressLint("NewApi")
    fun initialBackgroundHoleArea() {
        // If no child has this id, nothing changes. left, top, right and bottom are relative to
        // the child's own parent, so they match this layout only for a direct child.
        findViewById<View>(R.id.shaderView)?.let {
            val childRect = RectF(
                    it.left.toFloat(), it.top.toFloat(), it.right.toFloat(),
                    it.bottom.toFloat()
            )
            background?.setRectF(childRect)
            postInvalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputed on every layout so the rectangle follows the child when it moves or resizes.
        initialBackgroundHoleArea()
    }

    fun setFilterBackground() {
        // Wraps the background as it is now and applies the rectangle right away instead of
        // waiting for the next layout.
        val shaderDrawable = ShaderViewBgDrawable(getBackground())
        background = shaderDrawable
        setBackground(shaderDrawable)
        initialBackgroundHoleArea()
    }

    fun setSweepEndAngle(endAngle: Float) {
        background?.setSweepEndAngle(endAngle)
        postInvalidate()
    }
}
