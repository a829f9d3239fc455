/*
 * Shows a duration as hour and minute numbers with unit labels, and animates the numbers from the
 * last values shown to the new ones. setTimeShow is the entry point. It chooses which of the four
 * text views from the inflated layout appear, then starts setTimeNumAnimator if the values
 * changed. mLastHour and mLastMinute carry each call's values into the next. The two resize
 * methods scale the same base sizes, 30 for digits and 12 for units, by a ratio.
 */
package com.vivo.usage_stats.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.vivo.common.R
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.beGone
import com.vivo.common.util.beInvisible
import com.vivo.common.util.beVisible
import com.vivo.common.view.widget.FcTextView
import kotlin.properties.Delegates

class DigitalTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "FCP.DigitalTimeView"
    }
    /**
     * Delegates.notNull throws if a view is read before initView assigns it; init runs initView,
     * so every public method sees assigned views.
     */
    private var mHour: FcTextView by Delegates.notNull()
    private var mHourUnit: FcTextView by Delegates.notNull()
    private var mMinute: FcTextView by Delegates.notNull()
    private var mMinuteUnit: FcTextView by Delegates.notNull()
    private var timeSize = 30f
    private var timeUnitSize = 12f
    /**
     * -1 means nothing has been shown yet.
     */
    private var mLastHour = -1
    private var mLastMinute = -1

    init {
        initView()
    }

    /**
     * timeParams[0] is hours and timeParams[1] is minutes; any later entries are ignored. When
     * time is zero or less, "0" minutes is shown whatever timeParams holds.
     */
    fun setTimeShow(timeParams: Array<Int>, time: Long) {
        if (timeParams.size < 2) {
            FCLogUtil.d(TAG, "setTimeShow failed: timeParams size < 2")
            return
        }
        val hour = timeParams[0]
        val minute = timeParams[1]
        if (time > 0) {
            // Set only when hours are zero, so a zero minute count shows the less-than-a-minute
            // text instead of nothing.
            var existHourOrMoreHack = false
            if (hour > 0) {
                mHour.beVisible()
                mHourUnit.beVisible()
                mHour.text = hour.toString()
            } else {
                mHour.beGone()
                mHourUnit.beGone()
                existHourOrMoreHack = true
            }
            if (minute > 0) {
                mMinute.beVisible()
                mMinuteUnit.beVisible()
                mMinute.text = minute.toString()
                mMinuteUnit.text = mContext.getString(com.vivo.usage_stats.R.string.minute_text)
            } else if (existHourOrMoreHack) {    // neither hours nor minutes: show the less-than-a-minute text
                mMinute.beVisible()
                mMinuteUnit.beVisible()
                mMinute.text = context.getString(com.vivo.usage_stats.R.string.home_time_less_minute)
                mMinuteUnit.text = mContext.getString(com.vivo.usage_stats.R.string.minute_text)
            } else {
                // With hours but no minutes, for example 2h 0m, the minute number stays invisible
                // and keeps its space, while its unit is removed from the layout.
                mMinute.beInvisible()
                mMinuteUnit.beGone()
            }
            // Animates only on a change; the first call compares against -1 for both fields, so it
            // always animates, counting up from zero.
            if (hour != mLastHour || minute != mLastMinute) {
                // Example: going from 1h 20m to 2h 5m, hours count from 1 to 2 and minutes count
                // from 20 down to 5.
                setTimeNumAnimator(timeParams, maxOf(mLastHour, 0), maxOf(mLastMinute, 0))
            } else {
                FCLogUtil.d(TAG, "no animator, hour is $hour, minute is $minute")
            }
        } else {
            // No animation runs on this path.
            mHour.beGone()
            mHourUnit.beGone()
            mMinute.beVisible()
            mMinuteUnit.beVisible()
            mMinute.text = "0"
            mMinuteUnit.text = context.getString(com.vivo.usage_stats.R.string.minute_text)
        }
        // Stored on every path, including time <= 0, so the next call compares against what was
        // passed this time.
        mLastHour = hour
        mLastMinute = minute
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_digital_time_view, this)
        mHour = view.findViewById(R.id.tv_hour)
        mHourUnit = view.findViewById(R.id.tv_hour_unit)
        mMinute = view.findViewById(R.id.tv_minute)
        mMinuteUnit = view.findViewById(R.id.tv_minute_unit)
    }

    private fun setTimeNumAnimator(timeParams: Array<Int>, lastHour: Int, lastMinute: Int) {
        if (timeParams.size < 2) {
            FCLogUtil.d(TAG, "setTimeNumAnimator failed: timeParams size < 2")
            return
        }
        val hour = timeParams[0]
        val minute = timeParams[1]
        // Over 1000 ms the fraction goes from 0 to 1 along the path curve. Each frame shows last +
        // (delta * fraction).toInt(). For example, minutes 20 to 5 at fraction 0.5 gives 20 + (-7)
        // = 13, because toInt truncates toward zero.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1000
        animator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            val changeHour = hour - lastHour

            if (hour > 0) {
                mHour.text = (lastHour + (changeHour * value).toInt()).toString()
            }
            // A zero value is skipped, so the less-than-a-minute text, or the invisible number set
            // in setTimeShow, is not overwritten.
            if (minute > 0) {
                val minuteAnima = (lastMinute + ((minute - lastMinute) * value).toInt()).toString()
                mMinute.text = minuteAnima
                FCLogUtil.d(TAG, "time animator, minuteAnima is $minuteAnima")
            }
        }
        animator.start()
    }

    /**
     * For example, ratio 1.5 passes 45 for the numbers and 18 for the units, all at
     * FONT_GEARS_THREE.
     */
    fun resetFontSizeIfNeeded(ratio: Float) {
        context?.let {
            FontSizeLimitUtils.resetFontsizeIfneeded(it, mHour,
                FontSizeLimitUtils.FONT_GEARS_THREE, timeSize*ratio)
            FontSizeLimitUtils.resetFontsizeIfneeded(it, mMinute,
                FontSizeLimitUtils.FONT_GEARS_THREE, timeSize*ratio)
            FontSizeLimitUtils.resetFontsizeIfneeded(it, mHourUnit,
                FontSizeLimitUtils.FONT_GEARS_THREE, timeUnitSize*ratio)
            FontSizeLimitUtils.resetFontsizeIfneeded(it, mMinuteUnit,
                FontSizeLimitUtils.FONT_GEARS_THREE, timeUnitSize*ratio)
        }
    }

    /**
     * Uses the same scaled sizes as resetFontSizeIfNeeded, applied through setHomeWidgetTextSize.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        mHour.setHomeWidgetTextSize(timeSize*ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mMinute.setHomeWidgetTextSize(timeSize*ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mHourUnit.setHomeWidgetTextSize(timeUnitSize*ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mMinuteUnit.setHomeWidgetTextSize(timeUnitSize*ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
    }
}
