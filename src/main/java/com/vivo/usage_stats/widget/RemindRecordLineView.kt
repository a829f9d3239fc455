/*
 * Draws a dashed vertical line down the view's left edge, shaded by a top-to-bottom gradient. The
 * gradient colours come from XML attributes and fall back to red and yellow. onSizeChanged builds
 * the path and shader for the current height, and onDraw strokes that path.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.vivo.common.util.CommonUtil
import com.vivo.usage_stats.R

class RemindRecordLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mPaint: Paint? = null
    private var mPath: Path? = null
    private var mStartColor = 0
    private var mEndColor = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RemindRecordLineView)
        mStartColor =
            array.getColor(R.styleable.RemindRecordLineView_startColor, DEFAULT_START_COLOR)
        mEndColor = array.getColor(R.styleable.RemindRecordLineView_endColor, DEFAULT_END_COLOR)
        array.recycle()
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint!!.isAntiAlias = true
        mPaint!!.style = Paint.Style.STROKE
        // Each dash is 2dp long with a 2dp gap, and the stroke is 3dp wide.
        val pathEffectSize = CommonUtil.dip2px(context, 2f)
        mPaint!!.strokeWidth = CommonUtil.dip2px(context, 3f).toFloat()
        val px5 = pathEffectSize.toFloat()
        mPaint!!.pathEffect = DashPathEffect(floatArrayOf(px5, px5), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(mPath!!, mPaint!!)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The path and gradient depend on the height, so they are rebuilt on each size change. The
        // line runs along x = 0 from the top edge to the bottom edge.
        mPath = Path()
        mPath!!.moveTo(0f, 0f)
        mPath!!.lineTo(0f, height.toFloat())
        // The gradient spans exactly the line's length, so REPEAT never tiles within the drawn
        // line.
        val shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(), mStartColor,
            mEndColor, Shader.TileMode.REPEAT
        )
        mPaint!!.setShader(shader)
    }

    /**
     * Only stores the colours; they are first used when onSizeChanged builds the next gradient.
     */
    fun updateColor(startColor: Int, endColor: Int) {
        mStartColor = startColor
        mEndColor = endColor
    }

    companion object {
        private val DEFAULT_START_COLOR = Color.parseColor("#FF0000")
        private val DEFAULT_END_COLOR = Color.parseColor("#FFFF00")
    }
}
