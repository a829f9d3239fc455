/*
 * Draws a one-day timeline in which each TimeSection becomes a filled rectangle spanning the full
 * view height. Its horizontal position comes from where its start and end fall within today.
 * Construction reads the colour and margins from AreaTimeView attributes, builds the paints and
 * records today's midnight once. updateData replaces the stored sections and requests a redraw.
 * onDraw recomputes the drawable width from the measured size, draws dashed guide lines, and then
 * draws the sections over them.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.vivo.common.bean.TimeSection
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import java.util.Calendar
import java.util.Date

class TimeManagerUsageAreaChart: View {
    private var mHeight = 0
    private var mWidth = 0
    private var mMarginStart = 0
    private var mMarginEnd = 0
    private var mCanDrawWidth= 0
    private var mLineWidth = 0
    private var mTextSize = 0
    private var textHeight = 0f
    private var mBackgroundGridIntervalNum = 0
    private var mBackgroundGridInterval = 0
    private var mBlueColumnImg: Drawable? = null
    private var mBackgroundLinePaint: Paint? = null
    private var mBackgroundTextPaint: TextPaint? = null
    private var mAreaViewPaint: Paint? = null
    private var mAreaViewColor: Int? = null
    //单位s
    private var mOneDayTimes = 24 * 60 * 60F
    //0点毫秒值
    private var mTodayStartValue : Long = 0L
    private var mTimeList : MutableList<TimeSection> = mutableListOf()

    private var mContext: Context? = null

    companion object {
        private const val TAG = "HoursUsageChart"
        private const val MSG_SHOW_TIPS = 1
        private const val MSG_UPDATE_COLOMN = 2
        const val BACKGROUND_TEXT_SIZE = 6
        const val OVER_HEIGHT_MAX = 8
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // mContext must be set first, because init and initData dereference it with !!, so a null
        // context throws here. initData runs after init and replaces the interval count read from
        // attributes with 4.
        mContext = context
        init(attrs, defStyleAttr)
        initData()
    }

    /**
     * Converts each section's milliseconds since midnight to seconds, divides by 86400 and
     * multiplies by the drawable width, then adds the start margin. For example, with width 400
     * and margin 30, a section from 06:00 to 12:00 spans x 130 to 230. Times outside today fall
     * beyond the margins and are not clamped.
     */
    private fun drawAreaView(canvas: Canvas) {
        for (i in 0 until mTimeList.size) {
            val time = mTimeList[i]
            val startOffset = (time.start - mTodayStartValue ) / 1000 / mOneDayTimes * mCanDrawWidth
            val offsetX = startOffset + mMarginStart
            val endOffset = (time.end - mTodayStartValue ) / 1000 / mOneDayTimes * mCanDrawWidth
            val endOffsetX = endOffset + mMarginStart
            canvas.drawRect(offsetX, 0f, endOffsetX,mHeight.toFloat(), mAreaViewPaint!!)
        }
    }

    /**
     * The three lines sit at quarters of the full view width, independent of the margins and of
     * mBackgroundGridIntervalNum. Each call also switches the view to a software layer.
     */
    private fun drawBackground(canvas: Canvas) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val width = width.toFloat()
        val heightBottom = height.toFloat()
        canvas.drawLine(width /4, 0f, width / 4, heightBottom, mBackgroundLinePaint)
        canvas.drawLine(width / 4 * 2, 0f, width /4 *2, heightBottom, mBackgroundLinePaint)
        canvas.drawLine(width / 4 * 3, 0f, width /4 * 3, heightBottom, mBackgroundLinePaint)
    }

    /**
     * Returns local midnight of the current day in epoch milliseconds, using the default calendar
     * and time zone.
     */
    private fun getTodayZeroTime(): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        return calendar.timeInMillis
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val typedArray =
            mContext!!.obtainStyledAttributes(attrs, R.styleable.AreaTimeView)
        mBackgroundGridIntervalNum = typedArray.getInt(
            R.styleable.AreaTimeView_time_interval_num, 4)
        mAreaViewColor = typedArray.getColor(R.styleable.AreaTimeView_time_area_color, Color.parseColor("#579CF8"))
        // The margin defaults of 30 are pixels, used when the attribute is unset.
        mMarginStart = typedArray.getDimensionPixelOffset(R.styleable.AreaTimeView_time_marginstart, 30)
        mMarginEnd = typedArray.getDimensionPixelOffset(R.styleable.AreaTimeView_time_marginend, 30)
        typedArray.recycle()
    }

    /**
     * A null list clears the chart. Otherwise the elements are copied into mTimeList, so later
     * changes to the caller's list have no effect until the next call.
     */
    fun updateData(timeList: List<TimeSection>?) {
        mTimeList.clear()
        if (timeList != null) {
            mTimeList.addAll(timeList)
        }
        invalidate()
    }

    private fun initData() {
        FCLogUtil.d(TAG, "initData")
        // Midnight is fixed here, so all sections are placed against the day on which the view was
        // built.
        mTodayStartValue = getTodayZeroTime()
        mBlueColumnImg = if (CommonUtil.isCardEnable) mContext?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.time_manager_chart_normal_rom15_0
            )
        } else {
            mContext?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.time_manager_chart_normal
                )
            }
        }

        mTextSize = TimeManagerUtils.dip2px(mContext!!, BACKGROUND_TEXT_SIZE.toFloat())
        mBackgroundGridIntervalNum = 4
        mBackgroundLinePaint = Paint()
        mBackgroundLinePaint!!.color = mContext?.let {
            ContextCompat.getColor(
                it,
                if (CommonUtil.isCardEnable) R.color.time_manager_chart_inner_grid_rom15_0 else R.color.time_manager_chart_inner_grid
            )
        }!!
        mLineWidth = TimeManagerUtils.dip2px(mContext!!, 0.5f)
        mBackgroundLinePaint!!.strokeWidth = mLineWidth.toFloat()
        mBackgroundTextPaint = TextPaint()
        mBackgroundTextPaint!!.color = mContext?.let { ContextCompat.getColor(it, R.color.time_manager_chart_grid) }!!
        mBackgroundTextPaint!!.textSize = mTextSize.toFloat()
        mBackgroundTextPaint?.textAlign = Paint.Align.LEFT
        val fm = mBackgroundTextPaint!!.fontMetrics
        // ascent is negative above the baseline, so negating it gives a positive text height.
        textHeight = -fm.ascent
        mBackgroundLinePaint!!.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)

        mAreaViewPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mAreaViewPaint!!.isDither = true
        mAreaViewPaint!!.color = mAreaViewColor!!
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This early return also prevents the division by the interval count below from dividing
        // by zero.
        if (mBackgroundGridIntervalNum == 0) {
            return
        }
        mHeight = measuredHeight
        mWidth = measuredWidth
        // For example, 460 px measured with 30 px margins leaves 400 px, which gives a grid
        // interval of 100 px.
        mCanDrawWidth = measuredWidth - mMarginStart - mMarginEnd
        mBackgroundGridInterval = mCanDrawWidth / mBackgroundGridIntervalNum
        canvas.save()
        drawBackground(canvas)
        canvas.restore()

        // The sections are drawn after the guide lines, so they paint over them.
        drawAreaView(canvas)
    }
}
