/*
 * Binds a list of per-device remaining-time records to RecyclerView items, each with an arc
 * progress view and hour/minute numbers. Binding either shows a no-data label or formats the
 * remaining time and animates the numbers from the arc's previous value toward the new one. The
 * arc's own animation is handed to ArcProgressRunnable on the main thread. A shared size ratio
 * scales the arc height and every text size, and a map of running number animators lets a rebind
 * cancel the animation still attached to a recycled text view.
 */
package com.vivo.usage_stats.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.CommonOperation
import com.vivo.common.bean.DeviceRemainingTime
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.widget.ArcProgressRunnable
import com.vivo.usage_stats.widget.ArcProgressView

/**
 * <p>
 * 剩余时间列表适配器
 * </p>
 */
class RemainingTimeAdapter : RecyclerView.Adapter<RemainingTimeAdapter.RemainingTimeViewHolder>() {

    /**
     * Read only in onBindViewHolder and getItemCount; while null the list shows no items.
     */
    var mData: List<DeviceRemainingTime>? = null

    /**
     * When true, every bound item shows the no-data label and a zeroed arc instead of numbers.
     */
    var mIsNoDataState = false

    /**
     * Base sizes in sp, multiplied by currentRatio at bind time; with ratio 1.2 the hour text
     * becomes 28 * 1.2 = 33.6 sp.
     */
    private var mDeviceTimeSize = 28f

    private var mDeviceTimeUnitSize = 11f

    private var mDeviceTimeMinuteSize = 20f

    //默认大小比例
    private var currentRatio: Float = 1f

    // 每个数字文本当前绑定的动画
    private val mTimeAnimators = HashMap<TextView, ValueAnimator>()

    /**
     * Rebinds every item so that arc heights and text sizes pick up the new ratio.
     */
    fun setCurrentRatio(ratio: Float) {
        currentRatio = ratio
        notifyDataSetChanged()
    }


    /**
     * Each view is looked up as nullable, so a layout without one of these ids leaves that field
     * null.
     */
    class RemainingTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 圆环
        var mTimeArcView: ArcProgressView? = itemView.findViewById(R.id.mTimeArcview)
        // 小时内容
        var mUsageHourContent: View? = itemView.findViewById(R.id.mUsageHourContent)
        // 小时
        var mUsageHour: FcTextView? = itemView.findViewById(R.id.mUsageHour)
        // 分钟内容
        var mUsageMinuteContent: View? = itemView.findViewById(R.id.mUsageMinuteContent)
        // 分钟
        var mUsageMinute: FcTextView? = itemView.findViewById(R.id.mUsageMinute)
        // 无数据
        var mNoDataTv: FcTextView? = itemView.findViewById(R.id.no_data_tv)
        // 小时单位
        var mUsageHourUnit: FcTextView? = itemView.findViewById(R.id.mUsageUnitHour)
        // 分钟单位
        var mUsageMinuteUnit: FcTextView? = itemView.findViewById(R.id.mUsageMinuteUnit)
    }

    /**
     * Fills one item from mData. The no-data branch returns early, so the arc runnable, the number
     * text and the number animation below run only when real data is shown.
     */
    override fun onBindViewHolder(holder: RemainingTimeViewHolder, position: Int) {

        val deviceRemainingTime = mData?.get(position)

        deviceRemainingTime?.let {
            //无数据显示，直接设置弧值为0
            if (mIsNoDataState) {
                // Zeroes both the last maximum angle and the current value, so the arc has nothing
                // left to draw from an earlier bind.
                holder.mTimeArcView?.setLastMaxAngle(0.0f)
                holder.mTimeArcView?.setCurrentNum(0.0f)
            }

            //动态设置圆环高度
            holder.mTimeArcView?.apply {
                // Assumes the arc's parent gives it MarginLayoutParams. Height is the default
                // dimension times the ratio, for example 200 px * 0.8 = 160 px.
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                val defaultHeight: Int = resources.getDimensionPixelOffset(R.dimen.usage_arch_view_height)
                marginLayoutParams.height = (defaultHeight * currentRatio).toInt()
                layoutParams = marginLayoutParams
            }

            //无数据展示状态
            if (mIsNoDataState) {
                holder.mUsageHourContent?.visibility = View.GONE
                holder.mUsageMinuteContent?.visibility = View.GONE
                //无数据显示调整大小
                holder.mNoDataTv?.visibility = View.VISIBLE
                holder.mNoDataTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDeviceTimeSize * currentRatio)
                val applicationContext: Context = CommonOperation.applicationContext
                // Lets the shared utility cap the no-data label's size at font gear three after
                // the ratio-based size is set.
                FontSizeLimitUtils.resetFontsizeIfneeded(applicationContext, holder.mNoDataTv, FontSizeLimitUtils.FONT_GEARS_THREE)
                return
            }

            // The arc's current time value, or 0 without an arc, becomes the starting point of the
            // number animation below.
            var timeArcViewValue = holder.mTimeArcView?.getTimeValue(it) ?: 0L
            holder.mTimeArcView?.let { mTimeArcview ->
                val timeValue: Long = mTimeArcview.getTimeValue(it)
                val remainingTime = it.remainingTime
                val isPhone = "phone" == it.deviceType
                val availableTime = it.availableTime
                val deviceId = it.deviceId
                // The key joins the current child account and the device id, so the runnable can
                // tell devices and children apart.
                val key: String = ChildDataModel.getInstance().childAccount + deviceId
                ThreadPoolManager.instance()
                    .runOnMainThread(
                        ArcProgressRunnable(
                           mTimeArcview, key, remainingTime, isPhone, timeValue, availableTime
                        )
                    )
            }

            FCLogUtil.d(TAG,"deviceRemainingTime:$it")
            holder.mNoDataTv?.visibility = View.GONE
            // Element 0 is the hour and element 1 the minute, and these are the values the numbers
            // end on.
            val remainingHourAndMinute = TimeManagerDateUtils.timeFormatOnlyDeal(it.remainingTime)
            val hour: Int = remainingHourAndMinute[0]
            val minter: Int = remainingHourAndMinute[1]
            FCLogUtil.d(TAG,"onBindViewHolder:$hour,$minter")

            //设置圆环内部数字
            val args = TimeManagerDateUtils.timeFormatOnlyDeal(timeArcViewValue)
            // These strings are turned back into Ints before setTimeNumAnimator uses them as its
            // start values.
            val lastHour = args[0].toString()
            val lastMinute = args[1].toString()

            // With no whole hours the hour block is hidden, and the animator leaves its empty text
            // alone.
            if (hour > 0) {
                holder.mUsageHourContent?.visibility = View.VISIBLE
                holder.mUsageHour?.text = hour.toString()
            } else {
                holder.mUsageHour?.text = ""
                holder.mUsageHourContent?.visibility = View.GONE
            }

            //如果time分钟有值，直接显示
            if (minter > 0){
                holder.mUsageMinuteContent?.visibility = View.VISIBLE
                holder.mUsageMinute?.text = minter.toString()
            } else {
                // With zero minutes, a zero-hour item shows "0" when nothing is left and the
                // less-than-a-minute string otherwise. Whole-hour values such as 2 h 0 min hide
                // the minute block.
                holder.mUsageMinute?.text = if (0 == hour) {
                     if (it.remainingTime == 0L) {
                         "0"
                    }else {
                        CommonOperation.applicationContext.resources.getString(R.string.home_time_less_minute)
                    }

                } else {
                    ""
                }
                holder.mUsageMinuteContent?.visibility= if (0 == hour) View.VISIBLE else View.GONE
            }

            //设置字体档位
            holder.mUsageHour?.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDeviceTimeSize * currentRatio)
            // Minutes use a smaller base size than hours, and both units share the smallest size.
            holder.mUsageMinute?.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDeviceTimeMinuteSize * currentRatio)
            holder.mUsageHourUnit?.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDeviceTimeUnitSize * currentRatio)
            holder.mUsageMinuteUnit?.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDeviceTimeUnitSize * currentRatio)

            val applicationContext: Context = CommonOperation.applicationContext
            val mGearsTextViewList = ArrayList<FcTextView>()
            mGearsTextViewList.add(holder.mUsageHour!!)
            mGearsTextViewList.add(holder.mUsageMinute!!)
            mGearsTextViewList.add(holder.mUsageHourUnit!!)
            mGearsTextViewList.add(holder.mUsageMinuteUnit!!)
            // Applied after the sizes above, so the gear-three limit can override the ratio-based
            // sizes.
            FontSizeLimitUtils.resetFontsizeIfneeded(
                applicationContext,
                mGearsTextViewList, FontSizeLimitUtils.FONT_GEARS_THREE
            )

            // The number animation runs only when at least one number block is visible.
            if (holder.mUsageHourContent?.visibility == View.VISIBLE || holder.mUsageMinuteContent?.visibility == View.VISIBLE) {
                try {
                    val hr = if (lastHour.isNotEmpty()) lastHour.toInt() else 0
                    val min = if (lastMinute.isNotEmpty()) lastMinute.toInt() else 0
                    FCLogUtil.d(TAG,"lastHour:$hr,lastMinute:$min")
                    setTimeNumAnimator(remainingHourAndMinute, hr, min, holder.mUsageHour, holder.mUsageMinute)
                } catch (e: Exception) {
                    FCLogUtil.e(TAG, "e:$e")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemainingTimeViewHolder {
        val  remainingTimeItemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.time_manager_remaining_time_item_view, parent, false)
        return RemainingTimeViewHolder(remainingTimeItemView)
    }


    /**
     * Counts the shown numbers from the previous arc value to the new value over one second. Only
     * fields whose target is above zero are changed, so the fixed texts set in onBindViewHolder
     * stay as they are.
     */
    private fun setTimeNumAnimator(
        timeParams: Array<Int>, lastHour: Int, lastMinute: Int,
        hourTv: TextView?, minuteTv: TextView?
    ) {
        val hr = timeParams[0]
        val min = timeParams[1]
        // Recycled views keep their TextViews, so an animation still running from an earlier bind
        // is stopped before a new one starts.
        hourTv?.let { mTimeAnimators.remove(it)?.cancel() }
        minuteTv?.let { mTimeAnimators.remove(it)?.cancel() }
        val hourAnimator = ValueAnimator.ofFloat(0f, 1f)
        hourAnimator.duration = 1000
        hourAnimator.interpolator = PathInterpolator(0.4F, 0F, 0.2F, 0.96F)
        // Both numbers share one animated fraction from 0 to 1. Each frame adds a truncated share
        // of the difference to the start value: going from 10 to 30 minutes at fraction 0.5 gives
        // 10 + 20 = 20, and going from 50 to 20 gives 50 + (-15) = 35.
        hourAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            val hourValue = hr - lastHour
            if (hr > 0) {
                hourTv?.text = "${(lastHour + (hourValue * value).toInt())}"
            }

            val minuteValue = min - lastMinute
            if (min > 0) {
                minuteTv?.text = "${(lastMinute + (minuteValue * value).toInt())}"
            }
        }
        // Both TextViews map to the same animator, so cancelling through either key stops both
        // numbers.
        hourTv?.let { mTimeAnimators[it] = hourAnimator }
        minuteTv?.let { mTimeAnimators[it] = hourAnimator }
        hourAnimator.start()
    }



    /**
     * Without data the count is 0, so no binding happens.
     */
    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    companion object {
        private const val TAG = "RemainingTimeAdapter"
    }
}
