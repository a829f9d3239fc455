/*
 * Shows one app's row in a most-used-apps list: its icon, its usage time split into hour and
 * minute fields, and a bar whose used part is scaled against a reference time. Each bind method
 * loads the icon, passes the hour/minute array from TimeManagerDateUtils to setTimeShow, and then
 * calls updateProgress. Each view holds its own reference time. onBindItemData sets it only at
 * position 0; other rows need setFirstAppUseTime before binding, or their bar weights stay
 * unchanged. The view starts invisible and becomes visible only when bound. resetViewSizeByRatio
 * and useAooListItemGears rescale the row by a ratio.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.utils.ViewRatioTool

import kotlin.math.max

class CommonUseAppItemView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "FC.CommonUseAppItemView"
    /**
     * Base icon edge in pixels, read once; resetViewSizeByRatio multiplies this fixed base, so
     * repeated calls never compound.
     */
    private val iconSize: Int
    private var mIconView: ImageView? = null
    private var mUsageHourTime: FcTextView? = null
    private var mUsageMinuteTime: FcTextView? = null
    private var mUsageHourUnit: FcTextView? = null
    private var mUsageMinUnit: FcTextView? = null
    /**
     * Horizontal line tag, scaled by the two scaleX animators around its left edge.
     */
    var mTagFirst: LinearLayout? = null
    private var mAppUseProgressView: View? = null
    private var mAppUnUseProgressView: View? = null
    /**
     * Denominator for the bar; 0 means no reference yet and makes updateProgress return without
     * touching the bar.
     */
    private var mFirstAppUseTime: Long = 0
    /**
     * Base size of the number text; resetViewSizeByRatio replaces it with 14 on pads or 15
     * otherwise.
     */
    private var itemTimeSize = 14f
    /**
     * Base size of the unit text; it is never reassigned.
     */
    private var itemTimeUintSize = 9f
    private var mRootLayout: ConstraintLayout? = null
    init {
        iconSize = resources.getDimensionPixelOffset(R.dimen.home_usage_time_icon_size)
        // Inflates with this FrameLayout as parent, so the findViewById lookups in initView must
        // run after this call.
        LayoutInflater.from(context).inflate(R.layout.common_use_app_item, this)

        // INVISIBLE keeps the row's layout space until a bind method shows it.
        visibility = View.INVISIBLE
        initView()
    }

    /**
     * Splits the bar between the used and unused views by LinearLayout weights. Example: useTime
     * 30 against a reference of 120 gives weights 0.25 and 0.75; useTime 5 gives 0.042, raised to
     * the 0.1 floor, leaving 0.9; a useTime above the reference gives a weight above 1 and an
     * unused weight of 0.
     */
    private fun updateProgress(useTime: Long) {
        FCLogUtil.d(TAG, "updateProgress useTime = $useTime mFirstAppUseTime = $mFirstAppUseTime")
        if (mFirstAppUseTime == 0L) {
            return
        }
        // A failure, such as layout params that are not LinearLayout params, is only logged, and
        // weights already set stay as they are.
        runCatching {
            var weightAppUseProgress = max(0.1f, useTime.toFloat() / mFirstAppUseTime)
            var weightAppUseUnProgress = max(0f, 1 - weightAppUseProgress)
            val layoutUse = mAppUseProgressView?.let { it.layoutParams as LinearLayout.LayoutParams }
            layoutUse?.let {
                it.weight = weightAppUseProgress
                // Assigning layoutParams again requests a layout so that the new weight takes
                // effect.
                mAppUseProgressView?.layoutParams = it
            }
            val layoutUnUse = mAppUnUseProgressView?.let { it.layoutParams as LinearLayout.LayoutParams }
            layoutUnUse?.let {
                it.weight = weightAppUseUnProgress
                mAppUnUseProgressView?.layoutParams = it
            }
        }.exceptionOrNull()?.let { throwable ->
            FCLogUtil.d(TAG, "updateProgress error: ${throwable.message}")
        }
    }

    /**
     * The reference is stored before updateProgress runs, so at position 0 the row is measured
     * against itself and its bar is full (weights 1 and 0).
     */
    fun onBindItemData(appUsageInfo: AppUsageInfo, position: Int) {
        FCLogUtil.d(TAG, "onBindItemData position = $position")
        visibility = View.VISIBLE
        TimeManagerUtils.loadAppIcon(appUsageInfo.appIcon, mIconView!!)
        setTimeShow(TimeManagerDateUtils.timeFormatOnlyDeal(appUsageInfo.values), appUsageInfo.values)
        if (position == 0) {//第一个展示，更新最大时间
            mFirstAppUseTime = appUsageInfo.values
        }
        updateProgress(appUsageInfo.values)
    }
    /**
     * Same steps as onBindItemData, but it never changes the reference time, even at position 0;
     * position is only logged.
     */
    fun updateItemData(appUsageInfo: AppUsageInfo, position: Int) {
        FCLogUtil.d(TAG, "updateItemData position $position")
        visibility = View.VISIBLE
        TimeManagerUtils.loadAppIcon(appUsageInfo.appIcon, mIconView!!)
        setTimeShow(TimeManagerDateUtils.timeFormatOnlyDeal(appUsageInfo.values), appUsageInfo.values)
        updateProgress(appUsageInfo.values)
    }
    /**
     * Same steps as updateItemData; position is only logged.
     */
    fun updateItemDataOnly(appUsageInfo: AppUsageInfo, position: Int) {
        FCLogUtil.d(TAG, "updateItemDataOnly position $position")
        visibility = View.VISIBLE
        TimeManagerUtils.loadAppIcon(appUsageInfo.appIcon, mIconView!!)
        setTimeShow(TimeManagerDateUtils.timeFormatOnlyDeal(appUsageInfo.values), appUsageInfo.values)
        updateProgress(appUsageInfo.values)
    }
    private fun initView() {
        mIconView = findViewById(R.id.app_icon)
        mTagFirst = findViewById(R.id.tag_first)
        mUsageHourTime = findViewById(R.id.usageHourTime)
        mUsageHourUnit = findViewById(R.id.usageHourUnit)
        mUsageMinuteTime = findViewById(R.id.usageMinuteTime)
        mUsageMinUnit = findViewById(R.id.usageMinUnit)

        mAppUseProgressView = findViewById<View>(R.id.app_use_progress)
        mAppUnUseProgressView = findViewById<View>(R.id.app_use_un_progress)
        mRootLayout = findViewById(R.id.comm_use_root_layout)
    }

    /**
     * 横线各种状态的变化动画
     */
    private fun setLineTagDismissAnimator() {
        // Shrinks the tag toward its left edge (pivot 0) after a 450 ms delay over 300 ms, then
        // sets it GONE so it frees its layout space.
        val animator = ObjectAnimator.ofFloat(mTagFirst, "scaleX", 1.0F, 0.0F)
        mTagFirst?.pivotX = 0F
        mTagFirst?.pivotY = 0F
        animator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mTagFirst?.visibility = View.GONE
            }
        })
        animator.startDelay = 450
        animator.setDuration(300).start()
    }
    private fun setLineTagShowAnimator() {
        // Mirror of the dismiss animation: scaleX grows from 0 to 1 with the same delay and curve,
        // and the tag becomes visible when the animation starts.
        val animator = ObjectAnimator.ofFloat(mTagFirst, "scaleX", 0.0F, 1.0F)
        mTagFirst?.pivotX = 0F
        mTagFirst?.pivotY = 0F
        animator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
                mTagFirst?.visibility = View.VISIBLE
            }
        })
        animator.startDelay = 450
        animator.setDuration(300).start()
    }
    /**
     * 自适应展示
     */
    private fun setTimeShow(timeParams: Array<Int>, time: Long) {
        // Reads index 0 as hours and index 1 as minutes, so the array needs at least two entries.
        // Cases: 2 h 5 min shows both fields; 2 h 0 min shows hours only; 0 h 0 min with time
        // above 0 shows the less-than-a-minute text. The hour unit's text is never set here.
        val hourInt = timeParams[0]
        val minInt = timeParams[1]
        // Stays true unless hours are shown, and decides whether a zero minute count hides the
        // minute fields or shows the less-than-a-minute text.
        var isOnlyShowMin = true
        if (time > 0) {
            if (hourInt > 0) {//都显示
                isOnlyShowMin = false
                mUsageHourTime?.visibility = View.VISIBLE
                mUsageHourUnit?.visibility = View.VISIBLE
                mUsageHourTime?.text = "$hourInt"
            } else {//只显示分钟
                mUsageHourTime?.visibility = View.GONE
                mUsageHourUnit?.visibility = View.GONE
            }
            if (minInt > 0) {
                mUsageMinuteTime?.visibility = View.VISIBLE
                mUsageMinUnit?.visibility = View.VISIBLE
                mUsageMinuteTime?.text = "$minInt"
                mUsageMinUnit?.text = context.getString(R.string.minute_text)
            } else {
                if (!isOnlyShowMin) {
                    mUsageMinuteTime?.visibility = View.GONE
                    mUsageMinUnit?.visibility = View.GONE
                } else {
                    mUsageMinuteTime?.visibility = View.VISIBLE
                    mUsageMinUnit?.visibility = View.VISIBLE
                    mUsageMinuteTime?.text = context.getString(R.string.home_time_less_minute)
                    mUsageMinUnit?.text = context.getString(R.string.minute_text)
                }
            }
        } else {
            // Zero or negative time always reads as 0 minutes with no hour fields.
            mUsageHourTime?.visibility = View.GONE
            mUsageHourUnit?.visibility = View.GONE
            mUsageMinuteTime?.visibility = View.VISIBLE
            mUsageMinUnit?.visibility = View.VISIBLE
            mUsageMinuteTime?.text = "0"
            mUsageMinUnit?.text = context.getString(R.string.minute_text)
        }

    }

    /**
     * Scales text, icon, dividers, tag height and top padding from fixed base sizes, so a later
     * call replaces the earlier scaling. Example: ratio 1.2 on a phone gives number text of 18 and
     * unit text of 10.8.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        itemTimeSize = if (DeviceUtil.isPad()) 14f else 15f
        mUsageMinUnit?.setHomeWidgetTextSize(itemTimeUintSize * ratio, FontSizeLimitUtils.FONT_GEARS_FOUR)
        mUsageMinuteTime?.setHomeWidgetTextSize(itemTimeSize * ratio, FontSizeLimitUtils.FONT_GEARS_FOUR)
        mUsageHourTime?.setHomeWidgetTextSize(itemTimeSize * ratio, FontSizeLimitUtils.FONT_GEARS_FOUR)
        mUsageHourUnit?.setHomeWidgetTextSize(itemTimeUintSize * ratio, FontSizeLimitUtils.FONT_GEARS_FOUR)

        mTagFirst?.let { with(ViewRatioTool) { it.setConstrainMarginRes(R.dimen.common_margin_20) } }

        // Copies the root's current constraints, overrides only these sizes and applies them back,
        // so all other constraints stay as inflated.
        var set = ConstraintSet()
        set.clone(mRootLayout)
        set.constrainHeight(R.id.app_icon, (iconSize * ratio).toInt())
        set.constrainWidth(R.id.app_icon, (iconSize * ratio).toInt())
        set.constrainWidth(R.id.rightDivider, (resources.getDimensionPixelOffset(R.dimen.common_margin_14) * ratio).toInt())
        set.constrainWidth(R.id.leftDivider, (resources.getDimensionPixelOffset(R.dimen.common_margin_14) * ratio).toInt())
        set.constrainHeight(R.id.tag_first, (resources.getDimensionPixelOffset(R.dimen.common_margin_24) * ratio).toInt())
        set.applyTo(mRootLayout)
        mRootLayout?.apply {
            // Only the top padding is scaled; start, end and bottom keep their current values.
            setPadding(paddingStart, (resources.getDimensionPixelOffset(R.dimen.layout_margin_10) * ratio).toInt(), paddingEnd, paddingBottom)
        }
    }

    /**
     * Changes only the stored reference; the bar is not redrawn until the next bind or update
     * call.
     */
    fun setFirstAppUseTime(firstAppUseTime: Long) {
        mFirstAppUseTime = firstAppUseTime
    }

    /**
     * Reapplies the four text sizes through FontSizeLimitUtils with the same bases as
     * resetViewSizeByRatio; it reads itemTimeSize, so the pad or phone value applies only after
     * resetViewSizeByRatio has run.
     */
    fun useAooListItemGears(ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mUsageHourTime, FontSizeLimitUtils.FONT_GEARS_FOUR, itemTimeSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mUsageHourUnit, FontSizeLimitUtils.FONT_GEARS_FOUR, itemTimeUintSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mUsageMinuteTime, FontSizeLimitUtils.FONT_GEARS_FOUR, itemTimeSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mUsageMinUnit, FontSizeLimitUtils.FONT_GEARS_FOUR, itemTimeUintSize * ratio)
    }
}
