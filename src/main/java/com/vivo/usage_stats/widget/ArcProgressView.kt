package com.vivo.usage_stats.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.vivo.common.bean.DeviceRemainingTime
import com.vivo.usage_stats.R

/**
 * The ring of a device's remaining time: the arc is the share of the day's available time that is
 * left. It keeps, per device, the time it last showed, which the card counts on from.
 */
class ArcProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /** Scale of the ring to its default size. */
    var currentRatio = 1f
    private var mLastMaxAngle = 0f
    private var mCurrentNum = 0f
    private val mShownTimes = HashMap<String, Long>()
    private val mRect = RectF()
    private val mStroke = resources.getDimension(R.dimen.usage_arch_view_stroke)
    private val mTrackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = mStroke
        color = context.getColor(R.color.usage_arch_track_color)
    }
    private val mArcPaint = Paint(mTrackPaint).apply {
        strokeCap = Paint.Cap.ROUND
        color = context.getColor(R.color.usage_arch_progress_color)
    }

    /** The sweep, in degrees, the arc ends on. */
    fun setLastMaxAngle(angle: Float) {
        mLastMaxAngle = angle
        invalidate()
    }

    /** How far, 0 to 1, the arc has grown towards its sweep. */
    fun setCurrentNum(num: Float) {
        mCurrentNum = num
        invalidate()
    }

    fun getSweepAngle(): Float = mLastMaxAngle * mCurrentNum

    /**
     * The remaining time this ring last showed for the device, 0 before the first. Times are kept
     * under the child's account joined with the device id.
     */
    fun getTimeValue(device: DeviceRemainingTime): Long =
        mShownTimes.entries.firstOrNull { it.key.endsWith(device.deviceId) }?.value ?: 0L

    fun setTimeValue(key: String, time: Long) {
        mShownTimes[key] = time
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = mStroke / 2
        mRect.set(half, half, width - half, height - half)
        canvas.drawArc(mRect, -90f, 360f, false, mTrackPaint)
        canvas.drawArc(mRect, -90f, getSweepAngle(), false, mArcPaint)
    }
}
