/*
 * Shows each device's remaining time in a swipeable card. A ViewPager2 backed by
 * RemainingTimeAdapter holds one page per DeviceRemainingTime, and the device name label, page
 * indicator and spoken description follow the selected page. Callers pass data in through
 * showDataUI (or the static updateRemainingTime) and showNoDataUI; mData is the state the page
 * callbacks read, and it stays null while the placeholder shows. The page callback keeps
 * mIsScrolling current, and setTouchListener checks it so that a tap opens the detail screen but a
 * swipe does not. resetViewSizeByRatio and usageTimeGears scale text and margins by a ratio the
 * host supplies.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.torviria.widget.pageindicator.VPageIndicator
import com.vivo.common.CommonOperation
import com.vivo.common.bean.DeviceRemainingTime
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.adapter.RemainingTimeAdapter
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.utils.ViewRatioTool

/**
 * The init block inflates the layout into this view, so the child views exist and show the no-data
 * state as soon as the constructor returns.
 */
class TimeManagerRemainingTimeCardView(
    private val mContext: Context, attrs: AttributeSet?
) : ConstraintLayout(mContext, attrs) {
    private var mDeviceNameTv: FcTextView? = null
    private var mDeviceContainer: RelativeLayout? = null
    private var mRemainingTimeVp: ViewPager2? = null
    private var mRemainingTimeVpIndicator: VPageIndicator? = null
    private var mRemainingTimeAdapter: RemainingTimeAdapter? = null
    private var mTimeTitleView: FcTextView? = null

    private var mDeviceIconSize = 0

    /**
     * Devices currently paged. It is null while the placeholder shows, which makes onPageSelected
     * skip the device info and description updates.
     */
    private var mData: List<DeviceRemainingTime>? = null

    private var timeManagerContainer: ConstraintLayout? = null

    /**
     * Receives the spoken description built for the current page. Nothing is announced if it is
     * unset.
     */
    var mContentDescriptionCallback: ((contentDescription: String) -> Unit)? = null

    /**
     * Base text sizes before scaling. resetViewSizeByRatio and usageTimeGears multiply them by the
     * ratio.
     */
    private var mDeviceNameSize = 9.0f
    private var mTimeTitleSize = 12.0f

    init {
        mDeviceIconSize = resources.getDimensionPixelOffset(R.dimen.home_remaining_time_device_icon_size)
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.time_manager_remaining_time_card_view_layout, this)
        mDeviceNameTv = view.findViewById(R.id.device_name_tv)
        mDeviceContainer = view.findViewById(R.id.device_container)
        mRemainingTimeVp = view.findViewById(R.id.remaining_time_vp)
        mTimeTitleView = view.findViewById(R.id.time_title_text)
        timeManagerContainer = view.findViewById(R.id.time_manager_container)
        mRemainingTimeVp?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Offset from the previous onPageScrolled call, compared with the new offset to tell
            // the swipe direction.
            private var lastOffset = 0f
            // Half a page, the offset at which the device name is fully faded.
            private var criticalValue = 0.5f
            override fun onPageScrollStateChanged(state: Int) {
                var stateDesc = "SCROLL_STATE_IDLE"
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        stateDesc = "SCROLL_STATE_IDLE"
                        mIsScrolling = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        stateDesc = "SCROLL_STATE_DRAGGING"
                        mIsScrolling = true
                    }
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        stateDesc = "SCROLL_STATE_SETTLING"
                        mIsScrolling = true
                    }
                    else -> return
                }
                FCLogUtil.d(TAG, stateDesc)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                FCLogUtil.d(
                    TAG,
                    "position:" + position + ",positionOffset:" + positionOffset + ",currentItem:" + mRemainingTimeVp?.currentItem + "lastOffset:" + lastOffset
                )
                // Alpha is the distance from halfway, scaled to 0..1, so the name fades out toward
                // mid-swipe and back in near a page. For example, offset 0.2 gives |0.5-0.2|/0.5 =
                // 0.6, offset 0.5 gives 0 and offset 0.9 gives 0.8. An unchanged offset leaves the
                // alpha as it is.
                if (positionOffset > lastOffset) {
                    FCLogUtil.d(TAG, "scrolling right")
                    val offsetAbs =
                        if (positionOffset < criticalValue) criticalValue - positionOffset else positionOffset - criticalValue
                    val ratio = offsetAbs / criticalValue
                    updateTitleAlpha(ratio)
                } else if (positionOffset < lastOffset) {
                    FCLogUtil.d(TAG, "scrolling left")
                    val offsetAbs =
                        if (positionOffset > criticalValue) positionOffset - criticalValue else criticalValue - positionOffset
                    val ratio = offsetAbs / criticalValue
                    updateTitleAlpha(ratio)
                }
                lastOffset = positionOffset
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                FCLogUtil.d(TAG, "position:$position")
                // Skipped in the placeholder state. Position is 0-based and the description uses
                // 1-based numbers, so page 0 of 3 is read as 1 of 3.
                if (null != mData) {
                    updateContentDes(
                        mData?.getOrNull(position),
                        position + 1,
                        mData!!.size
                    )
                    mData?.getOrNull(position)?.let {
                        updateDeviceInfo(it)
                    }
                }
            }
        })
        mRemainingTimeVpIndicator = view.findViewById(R.id.remaining_time_vp_indicator)
        mRemainingTimeVpIndicator?.indicator?.indicatorView
        mRemainingTimeAdapter = RemainingTimeAdapter()
        mRemainingTimeVp?.adapter = mRemainingTimeAdapter
        showNoDataUI()
    }

    private fun updateDeviceInfo(deviceRemainingTime: DeviceRemainingTime?) {
        if (deviceRemainingTime == null) return
        FCLogUtil.d(TAG, "updateDeviceInfo:" + deviceRemainingTime.deviceName)
        mDeviceNameTv?.text = deviceRemainingTime.deviceName
        // Only DEVICE_PAD gets the pad icon. Any other type, DEVICE_PHONE included, gets the phone
        // icon.
        val drawable: Drawable? = when (deviceRemainingTime.deviceType) {
            DEVICE_PAD -> ContextCompat.getDrawable(context, R.drawable.pad_device_icon)
            else -> ContextCompat.getDrawable(context, R.drawable.phone_device_icon)
        }
        // The icon goes on the start side of the name, so it follows right-to-left layouts.
        mDeviceNameTv?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Its initializer runs after the init block above. That block only registers the callback,
     * which writes this flag later as scroll states change.
     */
    var mIsScrolling = false

    fun setTouchListener(listener: ((event: MotionEvent, isScrolling: Boolean) -> Unit)) {
        // Attaches to the pager's first child view. A later call replaces the earlier listener.
        mRemainingTimeVp?.getChildAt(0)?.setOnTouchListener { _, event ->
            FCLogUtil.d(TAG, "setTouchListener:" + event.action + "," + mIsScrolling)
            // Every event is forwarded first, with the scroll flag as it stood before this event.
            listener.invoke(event, mIsScrolling)
            // The detail screen opens only on a lift when no drag or settle is active and
            // CommonUtil.isFastDoubleClick does not flag a rapid repeat.
            if (!mIsScrolling && event.action == MotionEvent.ACTION_UP && !CommonUtil.isFastDoubleClick()) {
                intentTimeActivity()

            }

            // Returning false leaves the event to the pager, so swiping keeps working.
            return@setOnTouchListener false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        // Stops the indicator animation when the card leaves the window.
        mRemainingTimeVpIndicator?.indicator?.stopAnimation(true)
    }

    private fun intentTimeActivity() {
        // Navigates with the application context instead of the view's, then records the click
        // through DataCollector.
        ARouterWrapper.navigateSingerActivity(
            "/usage_stats/timeManagerDetailActivity",
            CommonOperation.applicationContext
        )
        with(DataCollector) { reportHomeItemClickEvent(
            "4"
        ) }
    }

    fun showDataUI(data: List<DeviceRemainingTime>) {
        // An empty list returns early and leaves whatever is already shown, including the
        // placeholder.
        if (data.isNullOrEmpty()) {
            return
        }
        mData = data
        mDeviceNameTv?.visibility = View.VISIBLE
        // The indicator appears only for two or more devices, and its count matches the number of
        // pages.
        if (data.size > 1) {
            mRemainingTimeVpIndicator?.visibility = View.VISIBLE
            mRemainingTimeVpIndicator?.count = data.size
        } else {
            mRemainingTimeVpIndicator?.visibility = View.GONE
        }
        // The flag and the list are both set before notifyDataSetChanged rebinds the pages.
        mRemainingTimeAdapter?.mIsNoDataState = false
        mRemainingTimeAdapter?.mData = data
        mRemainingTimeAdapter?.notifyDataSetChanged()
        // Runs on a later message-loop pass, reading currentItem after the pager has taken the new
        // data. This sets the label and description for the current page whether or not
        // onPageSelected fires.
        mRemainingTimeVp?.post {
            mRemainingTimeVp?.let {
                val remainingTime = data.getOrNull(it.currentItem)
                updateDeviceInfo(remainingTime)
                updateContentDes(remainingTime, it.currentItem + 1, data.size)
            }
        }
    }

    private fun updateContentDes(
        deviceRemainingTime: DeviceRemainingTime?, index: Int, dataSize: Int
    ) {
        deviceRemainingTime?.let {
            // timeFormatOnlyDeal splits the remaining time into an array. The first element is
            // appended with the hour text and the second with the minute text, each only when it
            // is positive.
            val time = TimeManagerDateUtils.timeFormatOnlyDeal(it.remainingTime)
            val description = StringBuilder(it.deviceName)
            if (time[0] > 0) {
                description.append(",").append(time[0].toString())
                    .append(context.getString(R.string.hour_text))
            }
            if (time[1] > 0) {
                description.append(",").append(time[1].toString())
                    .append(context.getString(R.string.minute_text))
            }
            // A time of exactly zero is read as 0 minutes. A positive time with both parts at zero
            // gets the less-than-a-minute string instead, and a negative time adds neither.
            if (deviceRemainingTime.remainingTime == 0L) {
                description.append(",0").append(context.getString(R.string.minute_text))
            } else if (time[0] == 0 && time[1] == 0 && deviceRemainingTime.remainingTime > 0) {
                description.append(",").append(resources.getString(R.string.home_time_less_minute))
                    .append(context.getString(R.string.minute_text))
            }
            // Ends with the page position from the talk-back format string, for example index 2
            // and size 3.
            description.append(",").append(
                resources.getString(
                    R.string.remaining_time_viewpager_talk_back, index, dataSize
                )
            )
            mContentDescriptionCallback?.let { it1 -> it1(description.toString()) }
        }

    }

    private fun updateTitleAlpha(alpha: Float) {
        FCLogUtil.d(TAG, "updateTitleAlpha:$alpha")
        // Only the device name fades; the pages themselves are not changed here.
        mDeviceNameTv?.alpha = alpha
    }

    fun showNoDataUI() {
        mDeviceNameTv?.visibility = View.GONE
        mRemainingTimeVpIndicator?.visibility = View.GONE
        mData = null
        val noDataList = ArrayList<DeviceRemainingTime>()
        // mData is cleared here, so page callbacks do not announce this placeholder.
        noDataList.add(DeviceRemainingTime("", "", 1000L, 0))
        // The adapter still gets one item, so a single page renders. mIsNoDataState marks that
        // page as the placeholder for the adapter.
        mRemainingTimeAdapter?.mData = noDataList
        mRemainingTimeAdapter?.mIsNoDataState = true
        mRemainingTimeAdapter?.notifyDataSetChanged()
    }

    fun resetViewSizeByRatio(ratio: Float) {
        mRemainingTimeAdapter?.setCurrentRatio(ratio)
        // For example, ratio 1.2 gives 9*1.2 = 10.8 for the device name and 12*1.2 = 14.4 for the
        // title. Each size is passed with its own font gear limit from FontSizeLimitUtils.
        mDeviceNameTv?.setHomeWidgetTextSize(
            mDeviceNameSize * ratio,
            FontSizeLimitUtils.FONT_GEARS_THREE
        )
        mTimeTitleView?.setHomeWidgetTextSize(
            mTimeTitleSize * ratio,
            FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        mTimeTitleView?.let {
            // Scales the title's constraint margins within timeManagerContainer from
            // layout_margin_14 on two sides and sets the other two to 0.
            with(ViewRatioTool) { it.setConstrainMarginRes(
                R.dimen.layout_margin_14,
                R.dimen.layout_margin_14,
                0,
                0,
                ratio,
                timeManagerContainer
            ) }
        }
    }

    fun usageTimeGears(ratio: Float) {
        if (context != null) {
            // Reapplies only the device name's size, at 9 * ratio under the gear-three limit. The
            // title is not touched here.
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context,
                mDeviceNameTv,
                FontSizeLimitUtils.FONT_GEARS_THREE,
                mDeviceNameSize * ratio
            )
        }
    }

    companion object {
        const val DEVICE_PAD = "pad"
        const val DEVICE_PHONE = "phone"
        private const val TAG = "FC.TimeManagerRemainingTimeCardView"

        /** Shows the devices' remaining time. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun updateRemainingTime(view: TimeManagerRemainingTimeCardView, data: List<*>) =
            view.showDataUI(data as List<DeviceRemainingTime>)
    }
}
