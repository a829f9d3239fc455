/*
 * Drawable that draws innerDrawable, then erases a pie sector of it inside mRectF, sweeping
 * clockwise from the top by mEndAngle degrees. Drawing happens in an offscreen layer, so the CLEAR
 * arc removes only the inner drawable's pixels, not what lies beneath. setRectF must be called
 * before anything draws, and setSweepEndAngle sets the progress.
 */
package com.vivo.mine.ui.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.vivo.common.util.FCLogUtil

class ShaderViewBgDrawable(private var innerDrawable: Drawable) : GradientDrawable() {
    private var srcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        srcPaint.color = Color.WHITE
    }

    private var mRectF: RectF? = null     // 绘制区域
    private var mEndAngle = 0f          // 绘制进度
    /**
     * Android measures arc angles clockwise from three o'clock, so -90 starts the sweep at the
     * top.
     */
    private val mStartAngle = -90f      // 起始绘制位置
    private val TAG = "ShaderViewBgDrawable"

    override fun draw(canvas: Canvas) {
        // Nothing at all is drawn, not even innerDrawable, until setRectF has been called.
        if (mRectF == null) return
        innerDrawable.setBounds(bounds)
        val id = canvas.saveLayer(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            srcPaint,
            Canvas.ALL_SAVE_FLAG
        )
        innerDrawable.draw(canvas)
        srcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawArc(mRectF!!, mStartAngle, mEndAngle, true, srcPaint)
        // The saveLayer paint is applied again when the layer is restored, so its xfermode is
        // cleared first; otherwise the layer would be composited with CLEAR.
        srcPaint.xfermode = null
        canvas.restoreToCount(id)
        // After a full 360 sweep is drawn, the angle resets; with setSweepEndAngle(360f), the
        // first draw erases everything and the next shows the inner drawable whole.
        if (mEndAngle == 360f) {
            mEndAngle = 0f
        }
    }

    override fun getOpacity() = innerDrawable.opacity

    override fun setAlpha(alpha: Int) {
        innerDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        innerDrawable.colorFilter = colorFilter
    }

    /**
     * 设置当前绘制矩形区域
     */
    fun setRectF(rectF: RectF) {
        mRectF = rectF
    }

    /**
     * 设置当前绘制进度
     */
    fun setSweepEndAngle(endAngle: Float) {
        FCLogUtil.d(TAG, endAngle.toString())
        mEndAngle = endAngle
    }
}
