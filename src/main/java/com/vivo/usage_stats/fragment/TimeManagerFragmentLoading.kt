/*
 * Shows the statistics screen for one time type: usage-time, unlock-count and notification charts,
 * app rank lists and extended-usage totals, plus a date bar that navigates within the last seven
 * days. Construction inflates either the card layout or the older layout and starts the first load
 * through the TimeStatsHelper for mTimeType. The helper is given a reference to this view, and
 * results come back through updateView, showFailedView, notifyIsSupportSixDays and
 * notifySixDayStatsReady. Every date change goes through setCurrentDate, which redraws the title
 * and arrows and reloads. mSixDayStatsReady and mSixDayStatsCode decide whether a date switch
 * proceeds or only shows a toast. setCustomTitleViewBlur must run for paddingTopBlur to get a
 * non-zero value, and the padding calls read it.
 */
package com.vivo.usage_stats.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.icu.text.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.listitem.VListHeading
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.torviria.widget.timepicker.VScrollNumberPicker
import com.vivo.common.CommonOperation
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FontUtil
import com.vivo.common.util.SystemPropertiesUtil
import com.vivo.common.view.GridLinearLayout
import com.vivo.common.view.ListContent
import com.vivo.common.view.MultiStatusView
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.TimeStatsHelper
import com.vivo.usage_stats.TimeStatsInstance
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.view.TimeManagerDetailActivity
import com.vivo.usage_stats.widget.AppUsageListView
import com.vivo.usage_stats.widget.AppUsageWithTypeListView
import com.vivo.usage_stats.widget.CustomScrollView
import com.vivo.usage_stats.widget.TimeManagerUsageView

import java.util.ArrayList
import java.util.Date
import java.util.Locale

import tabs.listeners.TabBlurController

/**
功能介绍：时间统计的加载视图，展示使用时长、解锁次数和通知统计
 */
class TimeManagerFragmentLoading(private val mContext: Context, private val mTimeType: Int, private var mFromTag: Int = 0) : FrameLayout(mContext), TimeManagerDetailActivity.SelectCallback {
    /**
     * Static entry points for click and touch callbacks. Each forwards to an instance method or
     * acts on the dialog it receives.
     */
    companion object {
        private const val TAG = "FC.TimeManagerFragmentLoading"

        /**
         * Handles the date dialog's OK button by delegating to confirmSelectDate. The which
         * argument is not used.
         */
        @JvmStatic fun onDatePickerPositiveClick(view: TimeManagerFragmentLoading, dialog: DialogInterface, which: Int) =
            view.confirmSelectDate(dialog)
        /**
         * Handles the date dialog's Cancel button. It only closes the dialog; the selected date is
         * not touched.
         */
        @JvmStatic fun onDatePickerNegativeClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        // A touch down on the date bar closes the tips; the touch is never consumed.
        @JvmStatic fun handleTouch(view: TimeManagerFragmentLoading, v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.removeAllTips()
            }
            return false
        }
    }

    /**
     * Scrolling container that holds the charts, rank lists and extended-usage rows. Its top
     * padding is rewritten from paddingTopBlur so the content starts below the blurred title.
     */
    private var mUsageView: CustomScrollView? = null
    private var mTimeManagerUsageView: TimeManagerUsageView? = null
    private var mUnlockTimesStatsView: TimeManagerUsageView? = null
    private var mNotificationStatsView: TimeManagerUsageView? = null
    private var mTimeManagerGridLayout: GridLinearLayout? = null
    /**
     * Date bar of the card layout. Only one date-bar set is looked up per instance, chosen by
     * CommonUtil.isCardEnable(), so the fields of the other layout stay null.
     */
    private var mSelectTimeLayout: ConstraintLayout? = null
    /**
     * Date bar of the older layout, which overlaps the scroll content and is positioned by top
     * margin in setCustomTitleViewBlur.
     */
    private var mLowSelectTimeLayout: ConstraintLayout? = null
    private var mLowSelectTimeTitle: FcTextView? = null
    private var mRecentSevenDaysTotal: FcTextView? = null
    private var mSelectTimeTitle: FcTextView? = null
    private var allTitleTextView: FcTextView? = null
    private var mToast: Toast? = null
    private var mTimeUsageListView: AppUsageWithTypeListView? = null
    private var mTimeUsageTypeListView: AppUsageWithTypeListView? = null
    private var mLowSelectTimeLeftArrow: ImageView? = null
    private var mLowSelectTimeRightArrow: ImageView? = null
    private var mSelectTimeLeftArrow: ImageView? = null
    private var mSelectTimeRightArrow: ImageView? = null
    private var mMoreTextView: VButton? = null
    private var rankShowButton: VButton? = null
    private var mRankTitleView: VListHeading? = null
    private var mDelayUsageTitleView: VListHeading? = null
    private var mLinearUnlockTimes: LinearLayout? = null
    private var mLinearUsageAll: LinearLayout? = null
    private var usingRankTitle: View? = null
    private var mDividerUnlockTimes: View? = null
    /**
     * Written only by notifyIsSupportSixDays. showSuccessfulView reveals the date bar only when
     * this is true and mTimeType is 1.
     */
    private var mIsSupportSixDays: Boolean = false
    private var mSelectDeviceId: String = ""
    /**
     * Selected day as produced by TimeManagerDateUtils.getDateString. initView assigns it before
     * any load starts, so the later !! reads rely on that assignment.
     */
    private var mCurrentSelectedDate: String? = null
    /**
     * When false, arrow taps and the picker's OK do not change the date; they only show a toast
     * built from mSixDayStatsCode.
     */
    private var mSixDayStatsReady: Boolean = false
    /**
     * Starts at the value that showFailedToast maps to the timeout message. notifySixDayStatsReady
     * overwrites it with the real result code.
     */
    private var mSixDayStatsCode: Int = 1000004001
    /**
     * Date pattern passed to CommonUtil.compareTimeWithPattern. Only the non-seven-day branch of
     * initView builds it, and it holds only year, month and day fields.
     */
    private var mPattern: String = ""
    /**
     * Measured height of the blurred title view, set inside the post block of
     * setCustomTitleViewBlur. It is 0 until that block runs, and notifyIsSupportSixDays reads
     * whatever value it holds at call time.
     */
    var paddingTopBlur: Int = 0
    private var mAnimatorSetUp: ObjectAnimator? = null
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mTimeStatsHelper: TimeStatsHelper? = null
    private var mMultiStatusView: MultiStatusView? = null
    private var mDatePickerDialog: VDialog? = null
    private var mRefreshLayout: VSmartRefreshLayout? = null

    // usageType：1 使用时长，2 解锁次数，3 通知
    private val mTipShowListener: TimeManagerUsageView.OnTipViewShowListener = object : TimeManagerUsageView.OnTipViewShowListener {
        // Only one chart keeps a tip: when one chart reports its tip shown, the other two remove
        // theirs. For example, usageType 2 (unlock count) clears the usage-time and notification
        // tips. Any other usageType clears nothing.
        override fun onTipViewShow(usageType: Int) {
            FCLogUtil.d(TAG, "onTipViewShow usageType = $usageType")
            if (usageType == 1) {
                mUnlockTimesStatsView?.removeTips()
                mNotificationStatsView?.removeTips()
            }
            if (usageType == 2) {
                mTimeManagerUsageView?.removeTips()
                mNotificationStatsView?.removeTips()
            }
            if (usageType == 3) {
                mTimeManagerUsageView?.removeTips()
                mUnlockTimesStatsView?.removeTips()
            }
        }
    }

    init {
        initView()
    }

    /**
     * Runs once from init. It inflates the layout for the current UI style, caches the child views
     * and wires retry and pull-to-refresh. It then picks the date-bar setup for mTimeType and
     * starts the first load with an empty device id.
     */
    private fun initView() {
        FCLogUtil.d(TAG, "initView mTimeType = $mTimeType")
        val mView: View
        // Card layout: the date bar lives inside mUsageView and a grid layout gets card offsets
        // and an indent type.
        if (CommonUtil.isCardEnable()) {
            mView = View.inflate(mContext, R.layout.time_manager_fragment_loading_layout_rom15_0, this)
            mUsageView = mView.findViewById(R.id.mUsageView)
            mSelectTimeLayout = mUsageView?.findViewById(R.id.time_manager_select_time_layout)
            mSelectTimeTitle = mUsageView?.findViewById(R.id.time_manager_select_time_title)
            mSelectTimeLeftArrow = mUsageView?.findViewById(R.id.select_time_left_arrow)
            mSelectTimeRightArrow = mUsageView?.findViewById(R.id.select_time_right_arrow)
            allTitleTextView = mView.findViewById(R.id.allTitleTextView)
            mTimeManagerGridLayout = mView.findViewById(R.id.time_manager_all_grid_layout)
            mTimeManagerGridLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
            mTimeManagerGridLayout?.setCardStyle(true)
            mTimeManagerGridLayout?.setIndentType(1)
            FontSizeLimitUtils.getFivethGearText(mContext, mSelectTimeTitle)
            FontSizeLimitUtils.getFivethGearText(mContext, allTitleTextView)
            // The date title is tinted with the system color that matches dark or light mode; the
            // older branch repeats this for its own title.
            val color = if (CommonUtil.isDarkMode(mContext)) {
                CommonUtil.getMSystemDarkColor()
            } else {
                CommonUtil.getMSystemColor()
            }
            mSelectTimeTitle?.setTextColor(color)
            // On tablets the date bar is fixed at 360dp converted to pixels. The apply block edits
            // the existing LayoutParams, and assigning them back makes the view apply the new
            // width.
            if (DeviceUtil.isPad()) {
                mSelectTimeLayout?.apply {
                    val lp: LinearLayout.LayoutParams = layoutParams as LinearLayout.LayoutParams
                    lp.width = CommonUtil.dip2px(mContext, 360f)
                }?.layoutParams = mSelectTimeLayout?.layoutParams
            }
        } else {
            // Older layout: the date bar is a separate overlay. bringToFront moves it to the top
            // of its parent's drawing order so it stays above the scroll content.
            mView = View.inflate(mContext, R.layout.time_manager_fragment_loading_layout, this)
            //低版本
            mLowSelectTimeLayout = mView.findViewById(R.id.low_time_manager_select_time_layout)
            mLowSelectTimeLayout?.bringToFront()
            mLowSelectTimeTitle = mView.findViewById(R.id.low_time_manager_select_time_title)
            mLowSelectTimeLeftArrow = mView.findViewById(R.id.low_select_time_left_arrow)
            mLowSelectTimeRightArrow = mView.findViewById(R.id.low_select_time_right_arrow)
            mUsageView = mView.findViewById(R.id.mUsageView)
            mDividerUnlockTimes = mUsageView?.findViewById(R.id.divide_unlock_times)
            mRecentSevenDaysTotal = mUsageView?.findViewById(R.id.time_manager_usage_view_tip)
            FontSizeLimitUtils.getFivethGearText(mContext, mLowSelectTimeTitle)
            FontSizeLimitUtils.getFivethGearText(mContext, mRecentSevenDaysTotal)
            val color = if (CommonUtil.isDarkMode(mContext)) {
                CommonUtil.getMSystemDarkColor()
            } else {
                CommonUtil.getMSystemColor()
            }
            mLowSelectTimeTitle?.setTextColor(color)
        }
        mMultiStatusView = mView.findViewById(R.id.mMultiStatusView)
        mRefreshLayout = mView.findViewById(R.id.mRefreshLayout)
        mRankTitleView = mUsageView?.findViewById(R.id.usage_rank_title)
        mDelayUsageTitleView = mUsageView?.findViewById(R.id.delayUsageTitleView)
        rankShowButton = mUsageView?.findViewById(R.id.rankShowButton)
        usingRankTitle = mUsageView?.findViewById(R.id.usingRankTitle)
        mLinearUsageAll = mUsageView?.findViewById(R.id.linear_usage_all)
        mTimeUsageListView = mUsageView?.findViewById(R.id.time_usage_app_list_view)
        mTimeUsageTypeListView = mUsageView?.findViewById(R.id.time_usage_type_list_view)
        mLinearUnlockTimes = mUsageView?.findViewById(R.id.linear_unlock_times)
        // At font level 5 or above, the rank toggle text is pinned to 16dp so it does not grow
        // further.
        if (FontSizeLimitUtils.getCurFontLevel(context) >= 5) {
            rankShowButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }

        // One helper per time type, obtained from TimeStatsInstance. It is given this view so it
        // can reach it later.
        mTimeStatsHelper = TimeStatsInstance.getTimeStatsHelper(mContext, mTimeType)
        mTimeStatsHelper?.mFragmentLoadingView = this
        mMultiStatusView?.setRetryButtonOnClickListener {
            mMultiStatusView?.setStatus("status_loading")
            TimeStatsInstance.loadTodayAndSevenDayData(mContext, mSelectDeviceId, mCurrentSelectedDate!!)
        }
        mRefreshLayout?.setEnableRefresh(true)
        // A pull reloads the same data as retry. The spinner is stopped by finishRefresh in
        // showSuccessfulView or showFailedView.
        mRefreshLayout?.setOnRefreshListener { _ ->
            FCLogUtil.e(TAG, "requestRefreshing")
            TimeStatsInstance.loadTodayAndSevenDayData(mContext, mSelectDeviceId, mCurrentSelectedDate!!)
        }
        // The selection starts at today, so the first load and both date paths begin from the
        // current day.
        mCurrentSelectedDate = TimeManagerDateUtils.getDateString(System.currentTimeMillis())
        // 近七天统计
        if (mTimeType == 2) {
            if (!CommonUtil.isCardEnable()) {
                mLowSelectTimeLayout?.visibility = View.GONE
                mRecentSevenDaysTotal?.visibility = View.VISIBLE
            } else {
                allTitleTextView?.run {
                    val nowDay = CommonUtil.getNowDay()
                    val proDay = CommonUtil.getIntervalDay(-6)
                    val today = TimeManagerDateUtils.getMDate(nowDay)
                    val pro = TimeManagerDateUtils.getMDate(proDay)
                    text = mContext.getString(R.string.day_to_day, pro, today)
                    visibility = VISIBLE
                }
                mSelectTimeLayout?.visibility = View.GONE
            }
        } else {
            // The pattern keeps only year, month and day. Chinese inserts the year/month/day unit
            // strings after each field; other languages use the diagonal_bar resource as separator
            // and end on "dd".
            val todayYmdStr = if (CommonUtil.isZh()) {
                val yearStr = resources.getString(R.string.unit_year)
                val monthStr = resources.getString(R.string.unit_month)
                val dayStr = resources.getString(R.string.unit_day)
                "yyyy" + yearStr + "MM" + monthStr + "dd" + dayStr
            } else {
                val yearStr = resources.getString(R.string.diagonal_bar)
                val monthStr = resources.getString(R.string.diagonal_bar)
                "yyyy" + yearStr + "MM" + monthStr + "dd"
            }
            mPattern = todayYmdStr
            setCurrentDate(CommonUtil.getNowDay(), false)
            if (CommonUtil.isCardEnable()) {
                // Tapping the title always clears tips. FastDoubleClickUtils lets only spaced taps
                // open the picker, so rapid taps do not stack dialogs.
                mSelectTimeTitle?.setOnClickListener { view ->
                    removeAllTips()
                    if (FastDoubleClickUtils.isNoFastClick()) {
                        showSelectDatePickerDialog()
                    }
                }
                // The date bar starts hidden. notifyIsSupportSixDays(true) or showSuccessfulView
                // shows it later.
                mSelectTimeLayout?.visibility = View.GONE
            } else {
                mLowSelectTimeTitle?.setOnClickListener { view ->
                    removeAllTips()
                    if (FastDoubleClickUtils.isNoFastClick()) {
                        showSelectDatePickerDialog()
                    }
                }
                mLowSelectTimeLayout?.visibility = View.GONE
                mRecentSevenDaysTotal?.visibility = View.GONE
            }
        }
        // Status view goes to loading and the first request runs with an empty device id.
        // selectDevices supplies a real id later.
        rankShowButton?.visibility = VISIBLE
        mMultiStatusView?.setStatus("status_loading")
        mTimeStatsHelper?.checkNetWorkAndLoad("", mCurrentSelectedDate!!)

        setRefreshEnable(false)
        // Accessibility: the rank toggle is announced as a button, and its double-tap action is
        // described with the talkback_activate string.
        TalkBackUtils.setViewTalkBackClickableTypeToButton(rankShowButton)
        TalkBackUtils.replaceViewDoubleClickToOther(rankShowButton!!,resources.getString(R.string.talkback_activate),true)
    }

    /**
     * Configures the "previous day" arrow for currentDate. If currentDate is six days ago or
     * earlier under mPattern, the arrow is dimmed to 0.3 and a tap only clears tips. Otherwise it
     * moves one day back. For example, at five days ago the arrow is active, and one tap leads to
     * six days ago, where it turns inactive.
     */
    private fun leftArrow(currentDate: Date, arrowView: ImageView) {
        if (CommonUtil.compareTimeWithPattern(currentDate, CommonUtil.getIntervalDay(-6), mPattern) <= 0) {
            arrowView.apply {
                this.alpha = 0.3f
                // This sets an empty AccessibilityDelegateCompat on the whole fragment view, not
                // on the arrow itself.
                ViewCompat.setAccessibilityDelegate(this@TimeManagerFragmentLoading, object : AccessibilityDelegateCompat() {})
                // In the inactive state the description reads as the arrow's label, then "button",
                // then the out_of_service string.
                this.contentDescription = resources.getString(R.string.time_manager_last_day) + "," +
                        resources.getString(R.string.button) + "," +
                        resources.getString(R.string.out_of_service)
                setOnClickListener { _ ->
                    removeAllTips()
                }
            }
        } else {
            arrowView.apply {
                this.alpha = 1f
                TalkBackUtils.setViewTalkBackClickableTypeToButton(this@TimeManagerFragmentLoading)
                this.contentDescription = resources.getString(R.string.time_manager_last_day)
                setOnClickListener { _ ->
                    //计算前一天
                    if (SystemPropertiesUtil.isTouchVibrateStateOn) {
                        performHapticFeedback(1, 3)
                    }
                    // The day is switched only once the seven-day data has loaded. Otherwise the
                    // toast names the day the user tried to reach and explains the failure.
                    if (mSixDayStatsReady) {
                        //只有当最近的7天数据都加载完成之后才给这个切换提示
                        setCurrentDate(CommonUtil.getIntervalDay(currentDate, -1))
                    } else {
                        showFailedToast(CommonUtil.getIntervalDay(currentDate, -1))
                    }
                    removeAllTips()
                }
            }
        }
    }

    /**
     * Mirror of leftArrow for the "next day" arrow. When currentDate is today or later it is
     * dimmed and inert; otherwise a tap moves one day forward.
     */
    private fun rightArrow(currentDate: Date, arrowView: ImageView) {
        if (CommonUtil.compareTimeWithPattern(currentDate, CommonUtil.getNowDay(), mPattern) >= 0) {
            arrowView.apply {
                this.alpha = 0.3f
                ViewCompat.setAccessibilityDelegate(this@TimeManagerFragmentLoading, object : AccessibilityDelegateCompat() {})
                this.contentDescription = resources.getString(R.string.time_manager_next_day) + "," +
                        resources.getString(R.string.button) + "," +
                        resources.getString(R.string.out_of_service)
                setOnClickListener { _ ->
                    removeAllTips()
                }
            }
        } else {
            arrowView.apply {
                this.alpha = 1f
                TalkBackUtils.setViewTalkBackClickableTypeToButton(this@TimeManagerFragmentLoading)
                this.contentDescription = resources.getString(R.string.time_manager_next_day)
                setOnClickListener { _ ->
                    if (SystemPropertiesUtil.isTouchVibrateStateOn) {
                        this@TimeManagerFragmentLoading.performHapticFeedback(1, 3)
                    }
                    if (mSixDayStatsReady) {
                        setCurrentDate(CommonUtil.getIntervalDay(currentDate, 1))
                    } else {
                        showFailedToast(CommonUtil.getIntervalDay(currentDate, 1))
                    }
                    removeAllTips()
                }
            }
        }
    }

     /**
      * Single path for changing the selected day: store the string, redraw the title, rebuild the
      * arrows, then load unless needRefresh is false. initView and selectDevices pass false
      * because they either load separately or load nothing.
      */
     private fun setCurrentDate(currentDate: Date, needRefresh: Boolean = true) {

        mCurrentSelectedDate = TimeManagerDateUtils.getDateString(currentDate.time)
        FCLogUtil.d(TAG, "setCurrentDate mCurrentSelectedDate: $mCurrentSelectedDate " +
                ", mTimeType = $mTimeType ,needRefresh = $needRefresh")

        updateSelectTimeTitleText(currentDate)

        checkSelectTimeArrowVisible(currentDate)
        if (needRefresh) {
            mTimeStatsHelper?.checkNetWorkAndLoad(mSelectDeviceId, mCurrentSelectedDate!!)
        }
    }

    private fun setRefreshFinish() {
        mRefreshLayout?.finishRefresh(true)
    }

    /**
     * Builds the toast for a blocked date switch from the last code given to
     * notifySixDayStatsReady. For example, -100 or -1000 gives the network message, 1000004001 the
     * timeout message, and -2000 or any other code the server message. The target date is
     * formatted into the chosen string.
     */
    private fun showFailedToast(currentDate: Date) {
        FCLogUtil.d(TAG, "showFailedToast mSixDayStatsCode = $mSixDayStatsCode")
        val resId = when (mSixDayStatsCode) {
            1000004001 ->
                R.string.get_six_days_data_failed_case_timeout
            -1000, -100 ->
                R.string.get_six_days_data_failed_network_err
            -2000 ->
                R.string.get_six_days_data_failed_server_err
            else ->
                R.string.get_six_days_data_failed_server_err
        }
        val dateString = TimeManagerDateUtils.getYMDate(currentDate)
        showToast(resources.getString(resId, dateString))
    }

    /**
     * Builds a new date dialog on every call and dismisses any open one first. Its wheel lists the
     * seven days ending today, placed on the current selection. The title always shows the full
     * date of the wheel's day, and OK parses it back.
     */
    private fun showSelectDatePickerDialog() {
        FCLogUtil.d(TAG, "showSelectDatePickerDialog")
        // Without a selected date there is nothing to place the wheel on, so no dialog is shown.
        if (mCurrentSelectedDate == null) {
            //当获取不到时间的时候，不显示这个弹窗
            return
        }
        if (mDatePickerDialog?.isShowing == true) {
            mDatePickerDialog?.dismiss()
            mDatePickerDialog = null
        }

        val scrollPickerView = LayoutInflater.from(mContext).inflate(R.layout.layout_day_scroll_picker, null)
        val builder = VDialogBuilder(mContext, -2)
        // Full date strings for the dialog title. Index 0 is six days ago and index 6 is today,
        // the same order as the wheel's labels, so a wheel index maps straight to a title.
        val rangeList = arrayOfNulls<String>(7)
        with(builder) {
            // The title is the day the wheel is placed on, which OK reads back.
            setTitle(TimeManagerDateUtils.getYMDateString(mCurrentSelectedDate!!))
            // 设置副标题
            val subTitle = mContext.getString(R.string.time_manager_select_date_dialog_sub_title)
            setSubTitle(subTitle)
            setView(scrollPickerView)
            setPositiveButton(R.string.ok) { dialog, _ -> confirmSelectDate(dialog) }
            this.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            mDatePickerDialog = builder.create()
        }

        val scrollNumberPicker = scrollPickerView.findViewById<VScrollNumberPicker>(R.id.mTimeManagerScrollNumberPicker)
        // 最近七天（含今天）的日期
        val mToday = CommonUtil.getNowDay()
        val mSixDayBefore = CommonUtil.getIntervalDay(-6)
        val mFiveDayBefore = CommonUtil.getIntervalDay(-5)
        val mFourDayBefore = CommonUtil.getIntervalDay(-4)
        val mThreeDayBefore = CommonUtil.getIntervalDay(-3)
        val mTwoDayBefore = CommonUtil.getIntervalDay(-2)
        val mOneDayBefore = CommonUtil.getIntervalDay(-1)
        val mSixDayBeforeString = TimeManagerDateUtils.getYMDate(mSixDayBefore, false)
        val mFiveDayBeforeString = TimeManagerDateUtils.getYMDate(mFiveDayBefore, false)
        val mFourDayBeforeString = TimeManagerDateUtils.getYMDate(mFourDayBefore, false)
        val mThreeDayBeforeString = TimeManagerDateUtils.getYMDate(mThreeDayBefore, false)
        val mTwoDayBeforeString = TimeManagerDateUtils.getYMDate(mTwoDayBefore, false)
        val mOneDayBeforeString = TimeManagerDateUtils.getYMDate(mOneDayBefore, false)
        val mTodayString = TimeManagerDateUtils.getYMDate(mToday, false)
        rangeList[0] = mSixDayBeforeString
        rangeList[1] = mFiveDayBeforeString
        rangeList[2] = mFourDayBeforeString
        rangeList[3] = mThreeDayBeforeString
        rangeList[4] = mTwoDayBeforeString
        rangeList[5] = mOneDayBeforeString
        rangeList[6] = mTodayString

        // The Chinese check reads the locale string of the application context, not of mContext.
        val isChinese =(CommonOperation.getApplicationContext().resources.configuration.locale.toString()).startsWith("zh_");
        var selectFormatStr = "dd"
        if (isChinese) {
            selectFormatStr = selectFormatStr + mContext.getString(R.string.time_unit_day_no_translate)
        }
        scrollNumberPicker?.run {
            val displayValues = arrayOf(
                CommonUtil.formatTime(mSixDayBefore.time, selectFormatStr),
                CommonUtil.formatTime(mFiveDayBefore.time, selectFormatStr),
                CommonUtil.formatTime(mFourDayBefore.time, selectFormatStr),
                CommonUtil.formatTime(mThreeDayBefore.time, selectFormatStr),
                CommonUtil.formatTime(mTwoDayBefore.time, selectFormatStr),
                CommonUtil.formatTime(mOneDayBefore.time, selectFormatStr),
                CommonUtil.formatTime(mToday.time, selectFormatStr)
            )
            setRange(displayValues, 5)
            setAtmospheric(true)
            setItemAlign(3)
            setCurved(true)
            setCyclic(false)
            setCurtainRate(0.0F)
            val typeface = if (DeviceUtil.isOS4_0()) {
                FontUtil.setHanYiTypeface(50, 18)
            } else {
                FontUtil.setHanYiTypeface60()
            }
            setTypeface(typeface)
            setSelectedItemTextColor(mContext.getColor(R.color.scroll_number_picker_selected_color))
            setItemTextSize(CommonUtil.dip2px(mContext, 18f))
            setSelectedItemTextSize(CommonUtil.dip2px(mContext, 24f))
            setItemSpace(CommonUtil.dip2px(mContext, 25f))
            // The wheel is positioned by matching the day label of mCurrentSelectedDate against
            // the displayed values.
            setScrollItemPositionByRange(TimeManagerDateUtils.getDayString(mCurrentSelectedDate!!,selectFormatStr))
        }
        val group = scrollPickerView.findViewById<ViewGroup>(R.id.mTimeManagerScrollContent)
        group?.contentDescription = (scrollNumberPicker?.selectItemText.toString() + ","
                + mContext.getString(R.string.time_pick_dialog_group_text)
                + "," + mContext.getString(R.string.time_pick_dialog_slide_text))
        scrollNumberPicker?.setOnItemSelectedListener(object : VScrollNumberPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: VScrollNumberPicker?, data: Any?, index: Int) {
                // With no selected item the title is cleared and OK disabled, so confirmSelectDate
                // is not reached with an empty title.
                if (data == null) {
                    mDatePickerDialog?.setTitle("")
                    mDatePickerDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setEnabled(false)
                    return
                }
                FCLogUtil.d(TAG, "scrollNumberPicker index: $index")
                // For example, selecting index 5 sets the title to yesterday's full date, which OK
                // will parse.
                mDatePickerDialog?.setTitle(rangeList[index])
                mDatePickerDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setEnabled(true)
                group?.contentDescription = (rangeList[index] + ","
                        + mContext.getString(R.string.time_pick_dialog_group_text)
                        + "," + mContext.getString(R.string.time_pick_dialog_slide_text))
            }
        })
        mDatePickerDialog?.show()
    }

    /**
     * Reads the date back from the dialog title using the ICU skeleton "yMMMd" in the default
     * locale. When data is ready and the day differs from the current one, it switches and
     * reloads; the same day causes no reload. When data is not ready, the failure toast names the
     * chosen day. The dialog is dismissed after this handling.
     */
    private fun confirmSelectDate(dialog: DialogInterface) {
        val selectDateStr = (dialog as VDialog).titleView?.text
        FCLogUtil.d(TAG, "showSelectDatePickerDialog selectDateString = $selectDateStr")
        DateFormat.getInstanceForSkeleton("yMMMd", Locale.getDefault()).parse(selectDateStr.toString())?.let {
            if (mSixDayStatsReady) {
                if (mCurrentSelectedDate != TimeManagerDateUtils.getDateString(it.time)) {
                    setCurrentDate(it)
                }
            } else {
                //切换失败弹窗
                showFailedToast(it)
            }
        }
        dialog.dismiss()
    }

    /**
     * Switches from the status view to the content. The date bar appears only for the per-day type
     * (mTimeType 1) with six-day support. Pull-to-refresh is then enabled and any running refresh
     * is ended.
     */
    private fun showSuccessfulView() {
        FCLogUtil.d(TAG, "showSuccessfulView mIsSupportSixDays = $mIsSupportSixDays")
        mMultiStatusView?.hideView()
        mUsageView?.visibility = View.VISIBLE
        if (mIsSupportSixDays && mTimeType == 1) {
            if (CommonUtil.isCardEnable()) {
                mSelectTimeLayout?.visibility = View.VISIBLE
            } else {
                mLowSelectTimeLayout?.visibility = View.VISIBLE
            }
        }
        setRefreshEnable(true)
        setRefreshFinish()
    }

    /**
     * One Toast instance is reused and only its text replaced, so repeated failures update one
     * toast instead of queueing several.
     */
    private fun showToast(message: String) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
        } else {
            mToast?.setText(message)
        }
        mToast?.show()
    }

    /**
     * Title text is the date from getYMDate. When the date equals today under mPattern, the
     * localized "today" word is appended in full-width parentheses. suffixResId holds that
     * finished text. The title used is the one of the current layout.
     */
    private fun updateSelectTimeTitleText(currentDate: Date) {
        FCLogUtil.d(TAG, "updateSelectTimeTitleText")
        val nowDay = CommonUtil.getNowDay()
        val ymString = TimeManagerDateUtils.getYMDate(currentDate)
        val suffixResId = if (CommonUtil.compareTimeWithPattern(nowDay, currentDate, mPattern) == 0) {
            "$ymString（${resources.getString(R.string.data_usage_detail_time_title_today)}）"
        } else {
            ymString
        }
        val textView = if (CommonUtil.isCardEnable()) {
            mSelectTimeTitle
        } else {
            mLowSelectTimeTitle
        }
        textView?.text = suffixResId
    }

     /**
      * Shows or hides the date bar and resets the top padding and refresh-header inset to match.
      * With support on the card layout, or with no support, the offset is paddingTopBlur. With
      * support on the older layout, the overlay bar's height is added. The final cast requires
      * mContext to be a TimeManagerDetailActivity.
      */
     fun notifyIsSupportSixDays(support: Boolean) {
        FCLogUtil.d(TAG, "notifyIsSupportSixDays support = $support")
        mIsSupportSixDays = support
        if (support) {
            if (CommonUtil.isCardEnable()) {
                FCLogUtil.d(TAG, "mSelectTimeLayout")
                mSelectTimeLayout?.visibility = View.VISIBLE
                // The !! on the padding reads requires mUsageView to have been found in initView.
                VViewUtils.setPaddingRelative(mUsageView, mUsageView?.paddingStart!!, paddingTopBlur, mUsageView?.paddingEnd!!, mUsageView?.paddingBottom!!)
                mRefreshLayout?.setHeaderInsetStartPx(paddingTopBlur)
                // Touching the date bar dismisses chart tips through handleTouch without consuming
                // the touch.
                mSelectTimeLayout?.setOnTouchListener { v, event -> handleTouch(this, v, event) }
            } else {
                FCLogUtil.d(TAG, "mLowSelectTimeLayout")
                // The older layout's date bar sits below the blurred title, so its height is added
                // to the title's padding, once whatever the number of loads.
                val paddingTopWithDateBar = paddingTopBlur + mContext.resources.getDimension(R.dimen.home_margin_45).toInt()
                VViewUtils.setPaddingRelative(mUsageView, mUsageView?.paddingStart!!, paddingTopWithDateBar, mUsageView?.paddingEnd!!, mUsageView?.paddingBottom!!)
                mRefreshLayout?.setHeaderInsetStartPx(paddingTopWithDateBar)
                mLowSelectTimeLayout?.visibility = View.VISIBLE
                mLowSelectTimeLayout?.setOnTouchListener { v, event -> handleTouch(this, v, event) }
            }
        } else {
            VViewUtils.setPaddingRelative(mUsageView, mUsageView?.paddingStart!!, paddingTopBlur, mUsageView?.paddingEnd!!, mUsageView?.paddingBottom!!)
            mRefreshLayout?.setHeaderInsetStartPx(paddingTopBlur)
            if (CommonUtil.isCardEnable()) {
                mSelectTimeLayout?.visibility = View.GONE
            } else {
                mLowSelectTimeLayout?.visibility = View.GONE
            }
        }

        //更新标题文字显示
        (mContext as TimeManagerDetailActivity).changeActivityTabTitle(support)
    }

     /**
      * Stores the readiness flag and result code read by the arrows, confirmSelectDate and
      * showFailedToast. A ready flag of false keeps the date fixed.
      */
     fun notifySixDayStatsReady(ready: Boolean, code: Int) {
        FCLogUtil.d(TAG, "notifySixDayStatsReady ready = $ready")
        mSixDayStatsReady = ready
        mSixDayStatsCode = code
    }

    /**
     * Ties the scroll content to the blurred title. After the title is laid out, it records the
     * title height as paddingTopBlur and pads the content and refresh header by it. In the older
     * layout it also moves the date bar down by that height. The tab divider alpha follows tab
     * blur changes, and scroll-driven blur updates the tab alpha.
     */
    fun setCustomTitleViewBlur(
        tabBlurController: TabBlurController?, vTitleBlurView: VBlurLinearLayout?) {
        FCLogUtil.d(TAG, "setCustomTitleViewBlur")
        vTitleBlurView?.run {
            // post defers this work until after the title view's layout pass, when measuredHeight
            // is known.
            post {
                bringToFront()
                paddingTopBlur = measuredHeight
                VViewUtils.setPaddingRelative(
                    mUsageView,
                    mUsageView?.paddingStart!!,
                    paddingTopBlur,
                    mUsageView?.paddingEnd!!,
                    mUsageView?.paddingBottom!!
                )
                mRefreshLayout?.setHeaderInsetStartPx(paddingTopBlur)
                if (!CommonUtil.isCardEnable()) {
                    // The cast assumes the older date bar sits in a RelativeLayout. A top margin
                    // equal to the title height places the bar just under the title.
                    val params = mLowSelectTimeLayout?.layoutParams as RelativeLayout.LayoutParams?
                    params?.topMargin =  measuredHeight
                    mLowSelectTimeLayout?.layoutParams = params
                }
            }
        }
        tabBlurController?.setOnVTabLayoutBlurListener { alpha ->
            vTitleBlurView?.setDividerAlpha(alpha!!)
        }
        BlurUtils.setTimeCustomVSmartTitleViewBlur(
            vTitleBlurView, mUsageView, mTimeType,
            mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
        ) {
            // The first updateAlpha argument is 0 when mTimeType is 1 and 1 otherwise.
            tabBlurController?.updateAlpha(
                if (mTimeType == 1) 0 else 1,
                it
            )
        }

    }

     /**
      * Ends any refresh and hides the content and date bar if they are shown. It then picks the
      * status screen from code: 0 or -1000 gives no connection, 1000004001 no data, -100 network
      * error, and any other code, e.g. -2000, server error.
      */
     fun showFailedView(code: Int) {
        FCLogUtil.d(TAG, "showFailedView code=$code")
        //刷新完成
        setRefreshEnable(true)
        setRefreshFinish()
        if (mUsageView?.visibility != View.GONE) {
            mUsageView?.visibility = View.GONE
            if (CommonUtil.isCardEnable()) {
                mSelectTimeLayout?.visibility = View.GONE
            } else {
                mLowSelectTimeLayout?.visibility = View.GONE
            }
        }
        when (code) {
            0, -1000 -> {
                mMultiStatusView?.setStatus("status_net_no_connect")
            }

            1000004001 -> {
                mMultiStatusView?.setStatus("status_no_data")
            }

            -100 -> {
                mMultiStatusView?.setStatus("status_net_error")
            }

            else -> {
                mMultiStatusView?.setStatus("status_server_error")
            }
        }
    }

    /**
     * Applies leftArrow and rightArrow to the arrow pair of the active layout. Only the pair found
     * in initView is non-null.
     */
    private fun checkSelectTimeArrowVisible(currentDate: Date) {
        if (CommonUtil.isCardEnable()) {
            mSelectTimeLeftArrow?.let {
                leftArrow(currentDate, it)
            }
            mSelectTimeRightArrow?.let {
                rightArrow(currentDate, it)
            }
        } else {
            mLowSelectTimeLeftArrow?.let {
                leftArrow(currentDate, it)
            }
            mLowSelectTimeRightArrow?.let {
                rightArrow(currentDate, it)
            }
        }
    }

    /**
     * Runs only when mFromTag is 1. It waits for the next global layout so mLinearUsageAll has its
     * final top, scrolls there if the rank title is visible, and removes the listener so it fires
     * once. mFromTag is then cleared so later updateView calls do not jump again.
     */
    private fun jumpToAppRanck() {
        if (mFromTag == 1) {
            mUsageView?.run {
                viewTreeObserver?.run {
                    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val y = mLinearUsageAll?.top!!
                            FCLogUtil.d(TAG, "position:$y")
                            if (null != usingRankTitle && usingRankTitle?.visibility == View.VISIBLE ) {
                                mUsageView?.scrollTo(0, y)
                            }
                            val vto = mUsageView?.getViewTreeObserver()
                            vto?.removeOnGlobalLayoutListener(this)
                        }
                    })
                }

            }
        }
        mFromTag = 0
    }

    private fun setRefreshEnable(enable: Boolean) {
        mRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * Listeners are removed before cancel, so cancel and end callbacks do not run. The fields are
     * nulled so a second call does nothing.
     */
    private fun releaseAnimator() {
        FCLogUtil.d(TAG, "releaseAnimator")
        mAnimatorSetDown?.run {
            removeAllListeners()
            cancel()
            mAnimatorSetDown = null
        }
        mAnimatorSetUp?.run {
            removeAllListeners()
            cancel()
            mAnimatorSetUp = null
        }
    }

    /**
     * Device switch from the activity. For the per-day type it resets the date to today without
     * loading and clears the per-day data cache. For other types it only resets the date string.
     * If isNeedLoad is true it loads for deviceId. The id is stored afterwards, so later arrow,
     * refresh and retry loads use it.
     */
    override fun selectDevices(deviceId: String, isNeedLoad: Boolean) {
        if (mTimeType == 1) {
            setCurrentDate(CommonUtil.getNowDay(), false)
            TimeStatsInstance.resetEveryDayTimeStatsDataMap()
        } else {
            mCurrentSelectedDate = TimeManagerDateUtils.getDateString(System.currentTimeMillis())
        }
        if (isNeedLoad) {
            TimeStatsInstance.loadTodayAndSevenDayData(mContext, deviceId, mCurrentSelectedDate!!)
        }
        mSelectDeviceId = deviceId
    }

    /**
     * Tear-down: stops animators, closes an open date dialog and clears the usage chart's rank
     * data.
     */
    fun destroy() {
        FCLogUtil.d(TAG, "destroy")
        releaseAnimator()
        if (mDatePickerDialog?.isShowing == true) {
            mDatePickerDialog?.dismiss()
            mDatePickerDialog = null
        }
        mTimeManagerUsageView?.clearAppUsageRankData()
    }

    fun onPause() {
        mMultiStatusView?.onPause()
    }

    /**
     * Title tap scrolls the content back to the top.
     */
    fun performTitleClick() {
        mUsageView?.run {
            smoothScrollTo(0,0,1000)
        }
    }

    /**
     * Rebuilds an open date dialog: showSelectDatePickerDialog dismisses it and shows a new one
     * placed on mCurrentSelectedDate, not on any unconfirmed wheel position.
     */
    fun portTraitInMultiWindowModeOneSecond() {
        if (null != mDatePickerDialog && mDatePickerDialog?.isShowing == true) {
            showSelectDatePickerDialog()
        }
    }

     /**
      * Releases the chart list registered with the scroll view in updateView.
      */
     fun releaseView() {
        mUsageView?.clearUsageViewList()
    }

    fun removeAllTips() {
        FCLogUtil.d(TAG, "removeAllTips")
        mTimeManagerUsageView?.removeTips()
        mUnlockTimesStatsView?.removeTips()
        mNotificationStatsView?.removeTips()
    }

    /**
     * Renders loaded data. It finds the three charts and feeds each its series from the helper's
     * data model, with usage types 1, 2 and 3 matching the tip listener. It fills the rank lists,
     * the notification detail and the extended-usage rows, then switches to the content view. The
     * helper and its data model must be present, and the non-null casts fail if a chart view is
     * missing.
     */
    fun updateView() {
        FCLogUtil.d(TAG, "updateView")
        mTimeManagerUsageView = mUsageView?.findViewById<View>(R.id.time_manager_usage_view_id) as TimeManagerUsageView

        val deviceList = mTimeStatsHelper?.mDataModel?.mDeviceList
        // The activity gets a device callback only when more than one device is listed. With zero
        // or one device none is registered here.
        if (null != deviceList && !deviceList.isEmpty()) {
            if (deviceList.size > 1) {
                (mContext as TimeManagerDetailActivity).setCallback(
                    this, deviceList, mTimeType
                )
            }
        }

        mTimeManagerUsageView?.run {
            // Each chart receives the selected date before its data, and all three share the same
            // tip listener.
            setCurrentSelectedDate(mCurrentSelectedDate!!)
            setAverageUsed(mTimeStatsHelper!!.mDataModel.mTotalAvgTime)
            setDeviceUsageTimeRule(mTimeStatsHelper!!.mDataModel.mDeviceUsageTimeRule)
            setEachIntervalAppUsageRank(mTimeStatsHelper!!.mDataModel.getEachIntervalAppUsageRank())
            mTimeStatsHelper?.let { timeStatsHelper ->
                setUsageMap(
                    timeStatsHelper.mDataModel.mMultiDevice,
                    timeStatsHelper.mDataModel.mTotalIntervalMap,
                    timeStatsHelper.mDataModel.mTotalIntervalPadMap,
                    timeStatsHelper.mDataModel.mTotalUsageTime,
                    1, mTimeType,
                    timeStatsHelper.mDataModel.mUpdateTime,
                    timeStatsHelper.mDataModel.mCurDeviceIsPhone
                )
            }
            setDeviceInfo(mTimeStatsHelper!!.mDataModel.mCurDevice, mTimeStatsHelper!!.mDataModel.mDeviceType)
            setTipViewShowListener(mTipShowListener)
        }

        mUnlockTimesStatsView = mUsageView?.findViewById<View>(R.id.unlock_times_stats) as TimeManagerUsageView
        mUnlockTimesStatsView?.setCurrentSelectedDate(mCurrentSelectedDate!!)
        mUnlockTimesStatsView?.run {
            setAverageUsed(mTimeStatsHelper!!.mDataModel.mUnlockTimesAvg)
            mTimeStatsHelper?.let { timeStatsHelper ->
                setUsageMap(
                    timeStatsHelper.mDataModel.mMultiDevice,
                    timeStatsHelper.mDataModel.mUnlockIntervalMap,
                    timeStatsHelper.mDataModel.mUnlockIntervalPadMap,
                    timeStatsHelper.mDataModel.mUnlockTimesTotal,
                    2, mTimeType,
                    timeStatsHelper.mDataModel.mUpdateTime,
                    timeStatsHelper.mDataModel.mCurDeviceIsPhone
                )
            }
            setDeviceInfo(mTimeStatsHelper!!.mDataModel.mCurDevice, mTimeStatsHelper!!.mDataModel.mDeviceType)
            setTipViewShowListener(mTipShowListener)
        }

        mNotificationStatsView = mUsageView?.findViewById<View>(R.id.notification_stats_view) as TimeManagerUsageView
        mNotificationStatsView?.let { notificationStatsView ->
            notificationStatsView.setCurrentSelectedDate(mCurrentSelectedDate!!)
            notificationStatsView.setAverageUsed(mTimeStatsHelper!!.mDataModel.mNotificationAvg)
            mTimeStatsHelper?.let { timeStatsHelper ->
                notificationStatsView.setUsageMap(
                    timeStatsHelper.mDataModel.mMultiDevice,
                    timeStatsHelper.mDataModel.mNotificationIntervalMap,
                    timeStatsHelper.mDataModel.mNotificationIntervalPadMap,
                    timeStatsHelper.mDataModel.mNotificationTotal,
                    3, mTimeType,
                    timeStatsHelper.mDataModel.mUpdateTime,
                    timeStatsHelper.mDataModel.mCurDeviceIsPhone
                )
            }
            notificationStatsView.setDeviceInfo(mTimeStatsHelper!!.mDataModel.mCurDevice, mTimeStatsHelper!!.mDataModel.mDeviceType)
            notificationStatsView.setTipViewShowListener(mTipShowListener)
            notificationStatsView.setExtraLayout(if (CommonUtil.isCardEnable()) R.layout.time_manager_usage_list_view_rom15_0 else R.layout.time_manager_usage_list_view)
        }


        // The three charts are handed to the scroll view as a list. releaseView later clears that
        // list through clearUsageViewList.
        val list: MutableList<TimeManagerUsageView?> = ArrayList()
        list.add(mTimeManagerUsageView)
        list.add(mUnlockTimesStatsView)
        list.add(mNotificationStatsView)
        mUsageView?.setUsageViewList(list)
        list.clear()
        // The app rank list starts visible and the type rank list hidden. The toggle text is set
        // to "show app type", and the click handler uses that text as its state.
        mTimeUsageListView?.setAppUsage(mTimeStatsHelper!!.mDataModel.mAppUsageRank, 6, mCurrentSelectedDate!!, mTimeType)
        mTimeUsageTypeListView?.setAppUsage(mTimeStatsHelper!!.mDataModel.mAppUsageTypeRank, 7, mCurrentSelectedDate!!, mTimeType)
        mTimeUsageTypeListView?.visibility = View.GONE
        rankShowButton?.setText(mContext.getString(R.string.time_manager_show_app_type))

        // With an empty app rank, the rank title and the unlock-section divider are hidden.
        // jumpToAppRanck then also skips the scroll.
        if (mTimeStatsHelper!!.mDataModel.mAppUsageRank.isEmpty()) {
            usingRankTitle?.visibility = View.GONE
            mDividerUnlockTimes?.visibility = View.GONE
        } else {
            usingRankTitle?.visibility = View.VISIBLE
            mDividerUnlockTimes?.visibility = View.VISIBLE
        }

        jumpToAppRanck()
        // Toggles between app and type ranks by comparing the button text with "show app type". It
        // swaps visibility, animates from the outgoing list's height to the incoming one, relabels
        // the incoming list's "more" button and the toggle, then gives that "more" button a Button
        // role for TalkBack.
        rankShowButton?.setOnClickListener { rankShowButton?.run {
            if (mContext.getString(R.string.time_manager_show_app_type) == buttonTextView?.text) {
                mMoreTextView = mTimeUsageListView?.findViewById(R.id.mMoreTextView)
                mMoreTextView?.setText(resources.getString(R.string.menu_more))
                mTimeUsageListView?.visibility = View.GONE
                mTimeUsageTypeListView?.visibility = View.VISIBLE
                mTimeUsageTypeListView?.performAnim(mTimeUsageListView!!.getListHeight(), mTimeUsageTypeListView!!.getListHeight())
                rankShowButton?.setText(mContext.getString(R.string.time_manager_show_app))
            } else {
                mMoreTextView = mTimeUsageTypeListView?.findViewById(R.id.mMoreTextView)
                mMoreTextView?.setText(resources.getString(R.string.menu_more_type))
                mTimeUsageListView?.visibility = View.VISIBLE
                mTimeUsageListView?.performAnim(mTimeUsageTypeListView!!.getListHeight(), mTimeUsageListView!!.getListHeight())
                mTimeUsageTypeListView?.visibility = View.GONE
                rankShowButton?.setText(mContext.getString(R.string.time_manager_show_app_type))
            }
            TalkBackUtils.setViewTalkBackClickable(
                mMoreTextView,
                Button::class.java.getName(),
                mMoreTextView?.buttonTextView?.getText().toString()
            )
        }
        }

        //通知增加详情
        val contentsLayout = mNotificationStatsView?.extraLayoutView
        // The notification chart's extra view only gets data if it is an AppUsageListView. Its
        // list margins are zeroed first, then the notification rank is set with type 3.
        if (contentsLayout is AppUsageListView) {
            contentsLayout.findViewById<View>(R.id.usage_stats_list)?.let {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    marginStart = 0
                    marginEnd = 0
                    it.layoutParams = this
                }
            }
            contentsLayout.setAppUsage(mTimeStatsHelper!!.mDataModel.mNotificationRankList,
                3, "", mCurrentSelectedDate!!, mTimeType
            )
        }
        // 底部延时耗时
        val delayUsageView = mUsageView?.findViewById<View>(R.id.delay_usage_view)
        // Extended-usage section: total time is formatted as hours and minutes. The count selects
        // the plural form and is also its argument, so 3 renders the "3 times" form of
        // R.plurals.times.
        delayUsageView?.visibility = View.VISIBLE
        val totalDelayUsageListContent = mUsageView?.findViewById<ListContent>(R.id.total_delay_time_usage)
        var totalDelayTimesListContent = mUsageView?.findViewById<ListContent>(R.id.total_delay_times)
        if (CommonUtil.isVivoPhone()) {
            totalDelayUsageListContent?.setSelectable(false)
            totalDelayTimesListContent?.setSelectable(false)
        }
        totalDelayUsageListContent?.setSummary(TimeManagerDateUtils.timeFormatForHourAndMinute(
                mTimeStatsHelper!!.mDataModel.mExtendUsageTotalTime, mContext))
        totalDelayTimesListContent?.setSummary(resources.getQuantityString(
            R.plurals.times,
            mTimeStatsHelper!!.mDataModel.mExtendUsageTimes.toInt(),
            mTimeStatsHelper!!.mDataModel.mExtendUsageTimes.toInt()
        ))
        // The content is shown only after every section has its data.
        showSuccessfulView()
        // The rank lists get the current device's id, or an empty id when no current device is
        // set.
        if (null != mTimeStatsHelper!!.mDataModel.mCurDevice) {
            mTimeUsageListView?.setDiviceId(mTimeStatsHelper!!.mDataModel.mCurDevice!!.deviceId)
            mTimeUsageTypeListView?.setDiviceId(mTimeStatsHelper!!.mDataModel.mCurDevice!!.deviceId)
        } else {
            mTimeUsageListView?.setDiviceId("")
            mTimeUsageTypeListView?.setDiviceId("")
        }
    }
}
