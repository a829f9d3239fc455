/*
 * Renders a usage card (screen time, unlock counts, notification counts, or per-app and
 * per-app-type time) for either today, shown as hourly columns, or seven days, with a bar chart, a
 * title, headline figures and a popup for a tapped column. Callers first supply state through
 * setAverageUsed, setTodayLeftTime, setCurrentSelectedDate and setEachIntervalAppUsageRank, then
 * call the public setUsageMap. That call runs init to look up child views, stores the maps, hands
 * them to TimeManagerUsageChart with mColumnClickListener, and fills text through setTodayData or
 * setSevenDaysData. Chart clicks return through mColumnClickListener to showUsageTips, which reads
 * the same maps; removeTips and onCancelTips hide the popup. setDeviceInfo dereferences views that
 * only init assigns, so it must follow setUsageMap, and setDeviceUsageTimeRule must come before
 * setDeviceInfo.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.SparseLongArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torviria.core.utils.VPixelUtils
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.listitem.VListHeading
import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FontUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.EachIntervalAppUsageInfo
import com.vivo.usage_stats.report.reportTimeManagerHistogramExposure
import com.vivo.usage_stats.report.reportUsageRuleTipInfoIconClick
import com.vivo.usage_stats.utils.TimeManagerDateUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Built from XML through the (Context, AttributeSet) constructor, and mContext is the context used
 * for strings, dialogs and dp conversion. No child view is looked up at construction, so every
 * view field stays null until setUsageMap runs init.
 */
class TimeManagerUsageView(private val mContext: Context, attrs: AttributeSet?) :
    RelativeLayout(mContext, attrs) {
    /**
     * The view-type codes 1 to 5 are also compared as ranges: setTodayData uses
     * UNLOCK_STATS..APP_TYPE_DETAIL (2..5) and setSevenDaysData uses TIME_USAGE..APP_TYPE_DETAIL
     * (1..5). Renumbering them therefore changes which branches apply.
     */
    companion object {
        private const val TAG = "FC.TimeManagerUsageView"

        /**
         * Closes whatever dialog it receives and ignores the button index in which.
         */
        @JvmStatic fun dismissTipsDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        const val VIEW_TYPE_TIME_USAGE = 1
        const val VIEW_TYPE_UNLOCK_STATS = 2
        const val VIEW_TYPE_NOTIFICATION_STATS = 3
        const val VIEW_TYPE_TIME_USAGE_APP_DETAIL = 4
        const val VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL = 5
        /**
         * PHONE is compared with curDevice.deviceType in the single-device branch of
         * setDeviceInfo. DEVICE_TYPE_PHONE holds the same value and serves both as a deviceType
         * argument and as the device check in the multi branch.
         */
        const val PHONE = "phone"
        const val DEVICE_TYPE_MULTI = "multi"
        const val DEVICE_TYPE_PHONE = "phone"
        const val DEVICE_TYPE_PAD = "pad"
        const val DEVICE_TYPE_SINGLE = "single"
    }

    /**
     * Holds one of the VIEW_TYPE_* codes and selects formatting in getUsageString, setUsageString,
     * setTodayData and setSevenDaysData. It is 0 until setUsageMap runs, and with 0 getUsageString
     * returns an empty string.
     */
    private var mUsageType = 0
    /**
     * A value of 1 selects the hourly "today" layout, and any other value takes the seven-day
     * path. getChartContentDescription appends the average only when the value is exactly 2.
     */
    private var mTimeType = 0
    /**
     * Milliseconds for the time types and a plain count for the unlock and notification types.
     * Counts are passed to plural resources after toInt.
     */
    private var mTotalUsage: Long = 0
    /**
     * Keys are chart column numbers starting at 1, and each value is phone usage, or the single
     * device's usage when only one device is shown. getChartContentDescription walks keys
     * 1..size(), so the keys are expected to run contiguously from 1.
     */
    private var mUsageMap: SparseLongArray? = SparseLongArray()
    /**
     * Replaced only by the public setUsageMap and may be null, in which case pad usage reads as 0
     * for every column.
     */
    private var mUsagePadMap: SparseLongArray? = SparseLongArray()
    /**
     * Maps a column number to that column's ranked apps. showUsageTips shows at most the first
     * three entries of the list.
     */
    private var mEachIntervalAppUsageRank: Map<Int, ArrayList<EachIntervalAppUsageInfo>> =
        LinkedHashMap()
    /**
     * Stretched to full width and un-centred by showUsageRuleTipsView when the rule tip row is
     * shown.
     */
    private var mDevicesInfo: ConstraintLayout? = null
    private var mUsageTimeRuleLayout: LinearLayout? = null
    private var mDirectionsText: FrameLayout? = null
    private var mLorvoVioView: ImageView? = null
    private var mUsageTimeRuleTipView: TextView? = null
    /**
     * Assigned only on the single-device path of setUsageMap, so on a multi-device call it keeps
     * its previous value.
     */
    private var mSingleDevicePhone = false
    private var mMultiDevice = false
    /**
     * Formatted into the "today now" subtitle string.
     */
    private var mUpdateTime = ""
    /**
     * A value of 2 hides the rule tip row, 1 selects the new rule message, and any other value
     * shows the old rule message.
     */
    private var mDeviceUsageTimeRule = 0
    /**
     * Kept so a repeated tap dismisses the previous dialog before a new one opens, and so
     * onDetachedFromWindow can close it.
     */
    private var mTipsDialog: VDialog? = null

    private var mPhone: TextView? = null
    private var mPad: TextView? = null
    /**
     * Only consulted through TimeManagerDateUtils.isDateToday. When it is null or not today, the
     * today-mode title gets no update-time subtitle.
     */
    private var mCurrentSelectedDate: String? = null
    private var mTimeManagerUsageChart: TimeManagerUsageChart? = null
    private var mForeOrBackTimeText: TextView? = null
    private var mStatsText: TextView? = null
    private var mTotalUsedTimeText: TextView? = null
    private var mAverageView: RelativeLayout? = null
    private var mHighThanAverageText: TextView? = null
    private var mRemainTimeView: LinearLayout? = null
    private var mRemainTimeText: TextView? = null
    private var mEveryDayText: TextView? = null
    private var mStatsTalkbackView: View? = null
    private var mUsageTipsView: LinearLayout? = null
    /**
     * When true, the seven-day TIME_USAGE branch leaves mTotalUsedTimeText as it is instead of
     * showing the total.
     */
    private var mHomeSeven = false
    /**
     * Set through setAverageUsed. In today mode it is subtracted from the total, or used as the
     * per-hour subtitle for counts, and in seven-day mode it is shown as the daily average.
     */
    private var mSevenDaysAverageUsed: Long = 0
    private var mTipViewShowListener: OnTipViewShowListener? = null
    private var mTitleViewLayout: View? = null
    private var mUsageChartTalkbackView: View? = null
    /**
     * A null value means no limit. When it is non-null, the total is formatted with the extra flag
     * and the remain-time row can appear in APP_DETAIL today mode.
     */
    private var mTodayLeftTime: Long? = null
    private var usageChartContent: View? = null
    /**
     * Background milliseconds. A positive value shows the foreground/background split line and
     * keeps the remain row visible in APP_DETAIL today mode.
     */
    private var backgroundTime: Long = 0
    /**
     * The popup's text views are looked up again on each tap but are the same views, so font
     * limiting is applied only once per instance.
     */
    private var mHadResetFontSize = false

    /**
     * 设备是否是手机和Pad同时显示，是的话，提示框显示图例名称
     */
    private var mPhoneAndPadShow = false
    /**
     * Root of the layout inflated by setExtraLayout, and null until that succeeds.
     */
    var extraLayoutView: View? = null
        private set

    /**
     * Notified after every column popup is shown, with the current usage type.
     */
    interface OnTipViewShowListener {
        fun onTipViewShow(usageType: Int)
    }

    /**
     * Implemented by mColumnClickListener and handed to the chart in setUsageMap, so the chart
     * drives popup show and hide.
     */
    interface ColumnClickListener {
        fun onCancelTips()

        fun onColumnClicked(columnNum: Int, chartWidth: Int, clickX: Int)
    }

    /**
     * Must be called before setUsageMap, because setTodayData reads this date to decide whether to
     * show the update time.
     */
    fun setCurrentSelectedDate(currentSelectedDate: String) {
        FCLogUtil.d(
            TAG, "setCurrentSelectedDate currentSelectedDate="
                    + currentSelectedDate
        )
        mCurrentSelectedDate = currentSelectedDate
    }

    /**
     * Runs on every setUsageMap call, so view references and theme colours are refreshed each time
     * data is set, which lets a dark-mode switch show up on the next update.
     */
    private fun init() {
        // The dark variant is chosen in dark mode and is applied to the total, remain and
        // above-average texts and to the average icon.
        var systemColor = CommonUtil.mSystemColor
        if (CommonUtil.isDarkMode(mContext)) {
            systemColor = CommonUtil.mSystemDarkColor
        }
        mStatsTalkbackView = findViewById(R.id.stats_talkback_view)
        mUsageChartTalkbackView = findViewById(R.id.usage_chart_talkback_view)
        usageChartContent = findViewById(R.id.usageChartContent)
        usageChartContent?.setBackground(CommonUtil.allRadiusVListItemSelectorDrawable)
        mStatsText = findViewById(R.id.usage_stats_text)
        mUsageTimeRuleLayout = findViewById(R.id.usage_time_rule_layout)
        mUsageTimeRuleTipView = findViewById(R.id.usage_time_rule_tip)
        mLorvoVioView = findViewById(R.id.tips_popup_view)
        mPhone = findViewById(R.id.phone)
        mPad = findViewById(R.id.pad)
        mAverageView = findViewById(R.id.average_view)
        mHighThanAverageText = findViewById(R.id.high_than_average_text)
        mHighThanAverageText?.setTextColor(systemColor)
        mEveryDayText = findViewById(R.id.every_day)
        mRemainTimeView = findViewById(R.id.limit_remain_view)
        mRemainTimeText = findViewById(R.id.remain_time_text)
        mRemainTimeText?.setTextColor(systemColor)
        val averageIcon = findViewById<ImageView>(R.id.time_manager_average_icon)
        averageIcon?.setColorFilter(systemColor)
        // The numeric arguments are passed through to SymbolUtils as they are, and the fallback
        // drawable depends on whether card style is enabled.
        SymbolUtils.setSymbolIcon(
            averageIcon, SymbolType.VDIALOG_LISTITEM_ICON, 1073931, true,
            true, false, false,
            if (CommonUtil.isCardEnable()) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
            0, 0,
            0, systemColor, null
        )

        mTotalUsedTimeText = findViewById(R.id.usage_stats_total_time)
        mForeOrBackTimeText = findViewById(R.id.usage_time_fore_back)
        mTotalUsedTimeText?.setTextColor(systemColor)

        mDevicesInfo = findViewById(R.id.mDevices)
        mDirectionsText = findViewById(R.id.directions_text)
        mTimeManagerUsageChart = findViewById(R.id.usage_chart)

        // titleViewLayout may still be a ViewStub or already a real view. A stub that has a parent
        // is inflated and its inflated root is kept. A stub without a parent, or any other view,
        // is kept as is.
        val titleLayout = findViewById<View>(R.id.titleViewLayout)
        if (titleLayout != null) {
            mTitleViewLayout = (titleLayout as? ViewStub)?.let {
                if (titleLayout.parent != null) {
                    return@let it.inflate()
                }
                return@let titleLayout
            } ?: titleLayout
        }
        // A 12sp size in pixels, measured with the application context, and gear three both feed
        // getSymbolDrawable for the rule-tip icon.
        val context = getContext()
        val fontSize: Int = VPixelUtils.sp2px(
            CommonOperation.getApplicationContext(), 12f
        )
        val fontGear: Int = FontSizeLimitUtils.FONT_GEARS_THREE
        val color: Int = R.color.usage_time_rule_tip_icon_color
        val leftTipDrawable: Drawable?
        val symbolId: Int = 1060968
        val vcolor: Int = 0
        val primaryAnimIds: IntArray? = null
        leftTipDrawable = SymbolUtils.getSymbolDrawable(
            context,
            null,
            symbolId,
            true,
            true,
            false,
            false,
            R.drawable.usage_time_rule_tip_icon,
            color,
            vcolor,
            fontGear,
            null,
            500,
            fontSize,
            primaryAnimIds,
            null
        )
        // getSymbolDrawable may return null, and setImageDrawable then clears the icon.
        mLorvoVioView?.setImageDrawable(leftTipDrawable)
    }

    /**
     * Formats one column or total value for the current type. Time types go through the
     * hour-and-minute formatter. Unlock and notification counts use the plural resources, so a
     * value of 5 gives the "times" quantity string for 5. An unset type gives "".
     */
    private fun getUsageString(used: Long): String {
        return if (mUsageType == VIEW_TYPE_TIME_USAGE) {
            TimeManagerDateUtils.timeFormatForHourAndMinute(used, context);
        } else if (mUsageType == VIEW_TYPE_UNLOCK_STATS) {
            // The Long is truncated to Int for both the plural quantity and the format argument.
            resources.getQuantityString(R.plurals.times, used.toInt(), used.toInt());
        } else if (mUsageType == VIEW_TYPE_NOTIFICATION_STATS) {
            resources.getQuantityString(R.plurals.pieces, used.toInt(), used.toInt());
        } else if (mUsageType == VIEW_TYPE_TIME_USAGE_APP_DETAIL ||
            mUsageType == VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL){
            TimeManagerDateUtils.timeFormatForHourAndMinute(used, context)
        }else {
            ""
        }
    }

    /**
     * Builds the tip text for count types and enlarges the number inside it. Suppose the label
     * resolved to "P" and usedStr2 were "12 x" with usedTime 12. The string becomes "P 12 x", "12"
     * is found at index 2, and the spans cover indices 2 to 4.
     */
    private fun appendUsageString2(
        measurementId: Int?,
        usedStr2: String,
        usedTime: Long,
    ): SpannableString {
        var usedStr = usedStr2
        if (measurementId != null) {
            usedStr = mContext.getString(measurementId) + " " + usedStr2
        }
        val spannableString = SpannableString(usedStr)
        var firstIndex = usedStr.indexOf(usedTime.toString())
        // If the digits are not found, for example when the plural string renders the number
        // differently, the spans fall back to the first textLength characters.
        if (firstIndex == -1) {
            firstIndex = 0;
        }
        val textLength = usedTime.toString().length
        // The weight argument is passed as is. A null result drops only the typeface span, while
        // size and colour are still applied.
        val typeface: Typeface? = FontUtil.setHanYiTypeface(60)
        // Uses 18 in card style and 26 otherwise. The true flag makes AbsoluteSizeSpan read the
        // size in dip.
        val textSize = if (CommonUtil.isCardEnable()) {
            AbsoluteSizeSpan(18, true)
        } else {
            AbsoluteSizeSpan(26, true)
        }
        val textColor = ForegroundColorSpan(context.getColor(R.color.torviria_theme_color_black_type_2));
        //更换字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && typeface != null) {
            spannableString.setSpan(
                TypefaceSpan(typeface),
                firstIndex, firstIndex + textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        //设置字号
        spannableString.setSpan(
            textSize,
            firstIndex, firstIndex + textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            textColor,
            firstIndex, firstIndex + textLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return spannableString;
    }

    /**
     * Fills the popup's usage rows from one column's raw values. In multi-device or single-phone
     * mode the values map straight through. For a single pad the phone map holds the pad's data,
     * so usedPhone becomes 0 and usedPad takes phoneUsedTime. For example, a pad with 30 minutes
     * takes the pad-only branch.
     */
    private fun setUsageString(
        phoneUsedTime: Long,
        padUsedTime: Long,
        phoneTimeText: TextView,
        phoneNameText: TextView,
        padTimeText: TextView,
        padNameText: TextView,
    ) {
        FCLogUtil.i(
            TAG,
            "showUsageTips mMultiDevice: $mMultiDevice, mPhoneAndPadShow: $mPhoneAndPadShow"
        )
        val usedPhone = if (mMultiDevice || mSingleDevicePhone) {
            phoneUsedTime
        } else {
            0
        }
        val usedPad = if (mMultiDevice || mSingleDevicePhone) {
            padUsedTime
        } else {
            phoneUsedTime
        }

        if (mUsageType == VIEW_TYPE_TIME_USAGE ||
            mUsageType == VIEW_TYPE_TIME_USAGE_APP_DETAIL ||
            mUsageType == VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL
        ) {
            // The popup views are reused across taps, so all rows are reset before one of the
            // branches below re-shows the ones it needs.
            phoneTimeText.visibility = VISIBLE
            phoneNameText.visibility = GONE
            padTimeText.visibility = GONE
            padNameText.visibility = GONE

            // With both devices non-zero, two rows are shown, each with its own name label.
            if (usedPhone != 0L && usedPad != 0L) {
                phoneTimeText.text =
                    TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPhone, context)
                padTimeText.text =
                    TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPad, context)
                phoneNameText.visibility = VISIBLE
                padTimeText.visibility = VISIBLE
                padNameText.visibility = VISIBLE
            } else if (usedPhone != 0L) {
                phoneTimeText.text =
                    TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPhone, context)
                if (mPhoneAndPadShow) {
                    phoneNameText.visibility = VISIBLE
                }
            } else if (usedPad != 0L) {
                phoneTimeText.text =
                    TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPad, context)
                if (mPhoneAndPadShow && padNameText.text != null) {
                    phoneNameText.text = padNameText.text
                    phoneNameText.visibility = VISIBLE
                }
            }

            // These zero fallbacks overwrite any stale row text with a formatted zero: a single
            // pad with 0, a single phone with 0, or multi-device with both values 0.
            if (!mMultiDevice) {
                if (!mSingleDevicePhone && usedPad == 0L) {
                    phoneTimeText.text =
                        TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPad, context)
                }

                if (mSingleDevicePhone && usedPhone == 0L) {
                    phoneTimeText.text =
                        TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPhone, context)
                }
            } else {
                if (usedPhone == 0L && usedPad == 0L) {
                    phoneTimeText.text =
                        TimeManagerDateUtils.timeFormatForHourAndMinute2("", usedPhone, context)
                }
            }

        } else if (mUsageType == VIEW_TYPE_NOTIFICATION_STATS) {
            dealNumString(
                R.plurals.pieces, usedPhone, usedPad,
                phoneTimeText, phoneNameText, padTimeText, padNameText
            )
        } else if (mUsageType == VIEW_TYPE_UNLOCK_STATS) {
            dealNumString(
                R.plurals.times, usedPhone, usedPad,
                phoneTimeText, phoneNameText, padTimeText, padNameText
            )
        }
    }

    /**
     * Mirrors the time branch of setUsageString, but each text is a spannable from
     * appendUsageString2. Only the two-device case prefixes the rows with the phone and pad
     * labels. For example, with multi-device, usedPhone 3 and usedPad 0, the phone row shows the
     * plural string for 3 with "3" enlarged and no prefix.
     */
    private fun dealNumString(
        strId: Int, usedPhone: Long, usedPad: Long,
        phoneTimeText: TextView,
        phoneNameText: TextView,
        padTimeText: TextView,
        padNameText: TextView,
    ) {
        phoneTimeText.visibility = VISIBLE
        phoneNameText.visibility = View.GONE
        padTimeText.visibility = View.GONE
        padNameText.visibility = View.GONE

        // Both rows and both name labels become visible only when both counts are non-zero.
        if (usedPhone != 0L && usedPad != 0L) {
            phoneTimeText.text = appendUsageString2(
                R.string.phone_text,
                this.resources.getQuantityString(strId, usedPhone.toInt(), usedPhone.toInt()),
                usedPhone
            )
            padTimeText.text = appendUsageString2(
                R.string.pad_text,
                this.resources.getQuantityString(strId, usedPad.toInt(), usedPad.toInt()),
                usedPad
            )
            phoneNameText.visibility = VISIBLE
            padTimeText.visibility = VISIBLE
            padNameText.visibility = VISIBLE
        } else if (usedPhone != 0L) {
            phoneTimeText.text = appendUsageString2(
                null,
                this.resources.getQuantityString(strId, usedPhone.toInt(), usedPhone.toInt()),
                usedPhone
            )
            if (mPhoneAndPadShow) {
                phoneNameText.visibility = VISIBLE
            }
        } else if (usedPad != 0L) {
            phoneTimeText.text = appendUsageString2(
                null,
                this.resources.getQuantityString(strId, usedPad.toInt(), usedPad.toInt()),
                usedPad
            )
            if (mPhoneAndPadShow && padNameText.text != null) {
                phoneNameText.text = padNameText.text
                phoneNameText.visibility = VISIBLE
            }
        }

        // As in setUsageString, a zero count overwrites the row so it shows an enlarged 0 rather
        // than text from a previous tap.
        if (!mMultiDevice) {
            if (!mSingleDevicePhone && usedPad == 0L) {
                phoneTimeText.text = appendUsageString2(
                    null,
                    this.resources.getQuantityString(strId, usedPad.toInt(), usedPad.toInt()),
                    usedPad
                )
            }

            if (mSingleDevicePhone && usedPhone == 0L) {
                phoneTimeText.text = appendUsageString2(
                    null,
                    this.resources.getQuantityString(strId, usedPhone.toInt(), usedPhone.toInt()),
                    usedPhone
                )
            }
        } else {
            if (usedPhone == 0L && usedPad == 0L) {
                phoneTimeText.text = appendUsageString2(
                    null,
                    this.resources.getQuantityString(strId, usedPhone.toInt(), usedPhone.toInt()),
                    usedPhone
                )
            }
        }
    }

    /**
     * Holds one column's popup data: labels, raw usage values and their strings formatted by
     * getUsageString.
     */
    class ColumnTipContent {
        var dayName = ""
        var duration = ""
        var phoneUsage: Long = 0
        var padUsage: Long = 0
        var phoneUsageStr = ""
        var padUsageStr = ""
    }

    /**
     * In today mode column n covers hour n-1 to n. Left to right, column 9 reads
     * getTimeOnlyHour(8)-getTimeOnlyHour(9), and right-to-left layouts swap the ends. In seven-day
     * mode column 7 is now and column 1 is six days earlier.
     */
    private fun getColumnTipContent(columnNum: Int): ColumnTipContent {
        FCLogUtil.d(TAG, "getChartContentDescription columnNum=$columnNum")
        val columnTipContent = ColumnTipContent()
        //设置时间
        var durationStr: String
        if (mTimeType == 1) {
            columnTipContent.dayName = mContext.getString(R.string.data_usage_detail_time_title_today)
            val startHour: String
            val endHour: String
            if (TimeManagerUtils.isRTL()) {
                startHour = TimeManagerDateUtils.getTimeOnlyHour(context, columnNum)
                endHour = TimeManagerDateUtils.getTimeOnlyHour(context, columnNum - 1)
            } else {
                startHour = TimeManagerDateUtils.getTimeOnlyHour(context, columnNum - 1)
                endHour = TimeManagerDateUtils.getTimeOnlyHour(context, columnNum)
            }
            durationStr = "$startHour-$endHour"
        } else {
            // Subtracts whole 24-hour spans. Column 5 gives now minus 2 × 86400000 ms, and that
            // timestamp supplies both the weekday and the month-day.
            val timeInMillis: Long = System.currentTimeMillis() - (7 - columnNum) * 86400000L
            val calendarInstance = Calendar.getInstance()
            calendarInstance.timeInMillis = timeInMillis
            val weekArray: Array<String> = context.resources.getStringArray(R.array.time_manager_week_days_names)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array is indexed 0 to 6 and must hold
            // seven names starting with Sunday.
            columnTipContent.dayName = weekArray.get(calendarInstance.get(Calendar.DAY_OF_WEEK) - 1)
            durationStr = TimeManagerDateUtils.getMonthDay(context, timeInMillis)
        }
        columnTipContent.duration = durationStr

        //设置使用时长
        val phoneUsage: Long = mUsageMap?.let { usageMap ->
            if (usageMap.indexOfKey(columnNum) >= 0) {
                usageMap[columnNum]
            } else {
                0
            }
        } ?: 0
        val padUsage: Long = mUsagePadMap?.let { usagePadMap ->
            if (usagePadMap.indexOfKey(columnNum) >= 0) {
                usagePadMap[columnNum]
            } else {
                0
            }
        } ?: 0

        columnTipContent.phoneUsage = phoneUsage
        columnTipContent.phoneUsageStr = getUsageString(phoneUsage)
        columnTipContent.padUsage = padUsage
        columnTipContent.padUsageStr = getUsageString(padUsage)
        return columnTipContent
    }

    /**
     * Builds the chart's accessibility text from every column 1..mUsageMap.size(). mUsageMap must
     * be non-null here, which setUsageMap arranges before calling setTodayData or
     * setSevenDaysData. Columns with no usage on either device add nothing.
     */
    private fun getChartContentDescription(): String {
        val phone = mContext.getString(R.string.phone_text)
        val pad = mContext.getString(R.string.pad_text)
        FCLogUtil.d(TAG, "getChartContentDescription mUsageMap!!.size() = ${mUsageMap!!.size()}")
        FCLogUtil.d(
            TAG,
            "getChartContentDescription mUsagePadMap?.size() = ${mUsagePadMap?.size()}"
        )
        var content = ""
        for (i in 1..mUsageMap!!.size()) {
            val columnTipContent = getColumnTipContent(i)

            var timeDescription: String =
                columnTipContent.dayName + columnTipContent.duration

            // When both devices have usage, each value is prefixed by its device label. For
            // example, a column with phone 10 minutes and pad 0 adds only the day, the duration
            // and the phone string.
            if (columnTipContent.phoneUsage > 0 && columnTipContent.padUsage > 0) {
                timeDescription = timeDescription + " " + phone + columnTipContent.phoneUsageStr +
                        " " + pad + columnTipContent.padUsageStr
                content = "$content$timeDescription "
            } else {
                if (columnTipContent.phoneUsage > 0) {
                    timeDescription = timeDescription + " " + columnTipContent.phoneUsageStr
                    content = "$content$timeDescription "
                } else if (columnTipContent.padUsage > 0) {
                    timeDescription = timeDescription + " " + columnTipContent.padUsageStr
                    content = "$content$timeDescription "
                }
            }
        }
        if (mTimeType == 2) {
            content = content + " " +
                    mContext.getString(R.string.time_manager_average) + getUsageString(mSevenDaysAverageUsed)
        }

        // When no column has usage, the description is the formatted zero for the current type.
        if (TextUtils.isEmpty(content)) {
            return getUsageString(0L)
        }

        return content;
    }

    /**
     * 显示柱形图某一列的提示框
     */
    private fun showUsageTips(columnNum: Int, width1: Int, clickX: Int) {
        FCLogUtil.i(TAG, "showUsageTips columnNum: $columnNum")
        mUsageTipsView =
            findViewById(R.id.usage_tips_view_layout)
        val columnDayNameText =
            findViewById<TextView>(R.id.column_day_name)
        val columnTimeDurationText =
            findViewById<TextView>(R.id.column_time_duration)
        val padTimeText = findViewById<TextView>(R.id.padTime)
        val phoneTimeText = findViewById<TextView>(R.id.phoneTime)
        val phoneNameText = findViewById<TextView>(R.id.phoneName)
        val padNameText = findViewById<TextView>(R.id.padName)
        val topAppsLayout = findViewById<LinearLayout>(R.id.top_apps_layout)
        val firstAppLayout = findViewById<LinearLayout>(R.id.first_app)
        val firstAppIcon = findViewById<ImageView>(R.id.first_app_icon)
        val firstAppTimeText = findViewById<TextView>(R.id.first_app_usage_time)
        val secondAppLayout =
            findViewById<LinearLayout>(R.id.second_app)
        val secondAppIcon = findViewById<ImageView>(R.id.second_app_icon)
        val secondAppTimeText = findViewById<TextView>(R.id.second_app_usage_time)
        val thirdAppLayout = findViewById<LinearLayout>(R.id.third_app)
        val thirdAppIcon = findViewById<ImageView>(R.id.third_app_icon)
        val thirdAppTimeText = findViewById<TextView>(R.id.third_app_usage_time)

        resetFontSize(
            columnDayNameText,
            columnTimeDurationText,
            phoneTimeText,
            padTimeText,
            phoneNameText,
            padNameText,
            firstAppTimeText,
            secondAppTimeText,
            thirdAppTimeText
        )

        // Reads the same maps that the chart was given in setUsageMap, so the popup values match
        // the tapped bar.
        val columnTipContent = getColumnTipContent(columnNum)

        // In today mode the day name is left blank because the duration already gives the hour
        // range, and in seven-day mode the weekday appears.
        columnDayNameText.text =
            if (mTimeType == 1) "" else columnTipContent.dayName
        columnTimeDurationText.text = columnTipContent.duration
        // The name labels are set before setUsageString, which may copy the pad label into the
        // phone label view.
        phoneNameText.text = "·" + mContext.getString(R.string.phone_text)
        padNameText.text = "·" + mContext.getString(R.string.pad_text)

        //设置使用时长
        setUsageString(
            columnTipContent.phoneUsage,
            columnTipContent.padUsage,
            phoneTimeText,
            phoneNameText,
            padTimeText,
            padNameText
        )

        FCLogUtil.i(TAG, "showUsageTips mTimeType: $mTimeType, mUsageType: $mUsageType")

        // Top apps appear only for VIEW_TYPE_TIME_USAGE, only when the column has usage and only
        // when its rank list is non-empty. At most three rows are shown, and rows beyond the list
        // size stay hidden.
        val everyIntervalAppUsage = mEachIntervalAppUsageRank[columnNum]
        if (mEachIntervalAppUsageRank.isNotEmpty()
            && mUsageType == VIEW_TYPE_TIME_USAGE && (columnTipContent.phoneUsage > 0
                    || columnTipContent.padUsage > 0)
            && everyIntervalAppUsage != null && everyIntervalAppUsage.isNotEmpty()
        ) {
            topAppsLayout.visibility = VISIBLE
            firstAppLayout.visibility = VISIBLE
            secondAppLayout.visibility = GONE
            thirdAppLayout.visibility = GONE
            val firstApp: EachIntervalAppUsageInfo = everyIntervalAppUsage[0]
            TimeManagerUtils.loadAppIcon(
                firstApp.appIcon, firstAppIcon, 8
            )
            firstAppTimeText.text =
                TimeManagerDateUtils.timeFormatForHourAndMinute(firstApp.values, mContext)

            // Each row's description is set here so the TalkBack announcement below can reuse it.
            firstAppLayout.contentDescription =
                firstApp.label + " " + firstAppTimeText.text

            if (everyIntervalAppUsage.size > 1) {
                secondAppLayout.visibility = VISIBLE
                val secondApp: EachIntervalAppUsageInfo = everyIntervalAppUsage[1]
                TimeManagerUtils.loadAppIcon(
                    secondApp.appIcon, secondAppIcon, 8
                )
                secondAppTimeText.text =
                    TimeManagerDateUtils.timeFormatForHourAndMinute(secondApp.values, mContext)

                secondAppLayout.contentDescription =
                    secondApp.label + " " + secondAppTimeText.text
            }

            if (everyIntervalAppUsage.size > 2) {
                thirdAppLayout.visibility = VISIBLE
                val thirdApp: EachIntervalAppUsageInfo = everyIntervalAppUsage[2]
                TimeManagerUtils.loadAppIcon(
                    thirdApp.appIcon, thirdAppIcon, 8
                )
                thirdAppTimeText.text =
                    TimeManagerDateUtils.timeFormatForHourAndMinute(thirdApp.values, mContext)
                thirdAppLayout.contentDescription =
                    thirdApp.label + " " + thirdAppTimeText.text
            }
        } else {
            topAppsLayout.visibility = GONE
        }

        // Measured with UNSPECIFIED to get the popup's natural width before layout, because the
        // start margin below depends on it.
        mUsageTipsView!!.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val tipsWidth = mUsageTipsView!!.measuredWidth
        val tipsViewParams: RelativeLayout.LayoutParams =
            mUsageTipsView!!.layoutParams as RelativeLayout.LayoutParams
        // Places the popup's first third at the tap point and shifts it by 10dp. Left to right,
        // clickX 300 and tipsWidth 240 give 300 - 80 = 220, minus 10dp in pixels. Right to left,
        // the distance is measured from the chart's right edge with width1 - clickX.
        var startMargin: Int
        if (TimeManagerUtils.isRTL()) {
            startMargin = (width1 - clickX - (tipsWidth / 3))
            startMargin += CommonUtil.dip2px(mContext, 10f)
        } else {
            startMargin = clickX - (tipsWidth / 3)
            startMargin -= CommonUtil.dip2px(mContext, 10f)
        }
        FCLogUtil.i(
            TAG, "showUsageTips clickX:$clickX"
                    + " tipsWidth:" + tipsWidth + " chartWidth:" + width1 + " startMargin:"
                    + startMargin
        )

        // Clamps the margin to the screen width minus the card padding on both sides. For example,
        // with a 1080 screen, padding 48 and tipsWidth 400, width2 is 984 and maxWidth is 584. A
        // margin of 700 becomes 536, one of 200 becomes 152, and any negative result becomes 0.
        val padding: Int =
            context.resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0)
        val width2: Int = CommonUtil.getScreenWidth3(mContext) - 2 * padding
        if (startMargin < 0) {
            startMargin = 0
        } else {
            val maxWidth = width2 - tipsWidth
            if (startMargin > maxWidth) {
                startMargin = maxWidth - padding
            } else {
                startMargin -= padding
                if (startMargin < 0) {
                    startMargin = 0
                }
            }
        }

        // Card style adds 2dp when the popup sits at the start edge, plus fixed 2dp end and top
        // margins.
        if (CommonUtil.isCardEnable()) {
            if (startMargin <= 0) {
                startMargin += CommonUtil.dip2px(mContext, 2f)
            }
            tipsViewParams.marginStart = startMargin
            tipsViewParams.marginEnd = CommonUtil.dip2px(mContext, 2f)
            tipsViewParams.topMargin = CommonUtil.dip2px(mContext, 2f)
        } else {
            tipsViewParams.marginStart = startMargin
        }

        mUsageTipsView!!.layoutParams = tipsViewParams
        showOrHideTipView(true)
        // Tapping the popup hides it and also clears the chart's selection through removeTips.
        mUsageTipsView!!.setOnClickListener {
            removeTips()
        }
        // The spoken text is built only from rows that are visible, so values hidden by
        // setUsageString are not read.
        if (TalkBackUtils.isTalkBackModel(context)) {
            var talkBackText: String =
                columnTipContent.dayName + columnTipContent.duration
            if (phoneTimeText.visibility == VISIBLE) {
                talkBackText = talkBackText + " " + phoneTimeText.text
            }
            if (phoneNameText.visibility == VISIBLE) {
                talkBackText = talkBackText + " " + phoneNameText.text
            }
            if (padTimeText.visibility == VISIBLE) {
                talkBackText = talkBackText + " " + padTimeText.text
            }
            if (padNameText.visibility == VISIBLE) {
                talkBackText = talkBackText + " " + padNameText.text
            }

            if (topAppsLayout.visibility == VISIBLE) {
                if (firstAppLayout.visibility == VISIBLE) {
                    talkBackText = talkBackText + " " + firstAppLayout.contentDescription
                }
                if (secondAppLayout.visibility == VISIBLE) {
                    talkBackText = talkBackText + " " + secondAppLayout.contentDescription
                }
                if (thirdAppLayout.visibility == VISIBLE) {
                    talkBackText = talkBackText + " " + thirdAppLayout.contentDescription
                }
            }
            FCLogUtil.d(
                TAG, "showUsageTips talkBackText = $talkBackText"
            )
            mUsageTipsView!!.announceForAccessibility(talkBackText)
        }


        mTipViewShowListener?.onTipViewShow(mUsageType)
    }

    /**
     * Applies the font-size limits once. Gear four covers the header and device rows, and gear
     * three covers the three app time rows. The flag is set before the calls, so later taps skip
     * all of them.
     */
    private fun resetFontSize(
        dayName: TextView,
        timeDuration: TextView,
        phoneTime: TextView,
        padTime: TextView,
        phoneName: TextView,
        padName: TextView,
        notificationOne: TextView,
        notificationTwo: TextView,
        notificationThree: TextView,
    ) {
        FCLogUtil.d(
            TAG,
            "resetFontSize mHadResetFontSize = $mHadResetFontSize"
        )
        if (!mHadResetFontSize) {
            val context: Context = mContext
            mHadResetFontSize = true
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context,
                dayName,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, timeDuration,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context,
                phoneTime,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, padTime,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, phoneName,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, padName,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, notificationOne,
                FontSizeLimitUtils.FONT_GEARS_THREE
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, notificationTwo,
                FontSizeLimitUtils.FONT_GEARS_THREE
            )
            FontSizeLimitUtils.resetFontsizeIfneeded(
                context, notificationThree,
                FontSizeLimitUtils.FONT_GEARS_THREE
            )
        }
    }

    /**
     * 显示或隐藏提示框
     */
    private fun showOrHideTipView(show: Boolean) {
        //透明度为 1 还是可见。通过setAlpha 不影响设置点击事件 和容器是否显示
        FCLogUtil.d(TAG, "showOrHideTipView show: $show, mUsageType: $mUsageType")
        // The stats text becomes INVISIBLE, which keeps its space, while its TalkBack proxy
        // becomes GONE so screen readers skip the hidden figure.
        if (show) {
            mUsageTipsView?.let { setUsageTipsViewVisible(true) }
            mStatsText?.let {
                it.visibility = INVISIBLE
                mStatsTalkbackView?.visibility = GONE
            }
            mEveryDayText?.alpha = 0f
            mDirectionsText?.alpha = 0f
        } else {
            mUsageTipsView?.let { setUsageTipsViewVisible(false) }
            mStatsText?.let {
                it.visibility = VISIBLE
                mStatsTalkbackView?.visibility = VISIBLE
            }
            mEveryDayText?.alpha = 1f
            mDirectionsText?.alpha = 1f
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the popup's space reserved in the RelativeLayout.
     */
    private fun setUsageTipsViewVisible(isVisible: Boolean) {
        mUsageTipsView?.visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    /**
     * Hides the popup only if it is visible, but always asks the chart to cancel its selection.
     * Before any popup has been shown, mUsageTipsView is null and only the chart call has an
     * effect.
     */
    fun removeTips() {
        FCLogUtil.d(
            TAG,
            "removeTips mUsageTipsView?.visibility = ${mUsageTipsView?.visibility}"
        )
        mUsageTipsView?.run {
            if (visibility == VISIBLE) {
                showOrHideTipView(false)
            }
        }
        mTimeManagerUsageChart?.cancelTips()
    }

    /**
     * Stores the pad map and the multi-device flag first, because the private overload reads both
     * when it configures the chart. backUseTime defaults to 0, which hides the
     * foreground/background line.
     */
    fun setUsageMap(
        multiDevice: Boolean,
        usageMap: SparseLongArray?, usagePadMap: SparseLongArray?,
        totalUsage: Long, usageType: Int, timeType: Int, updateTime: String, isPhone: Boolean,
        backUseTime: Long = 0L,
    ) {
        backgroundTime = backUseTime
        mUsagePadMap = usagePadMap
        mMultiDevice = multiDevice
        setUsageMap(usageMap, totalUsage, usageType, timeType, updateTime, isPhone)
    }

    /**
     * init runs first so that every view field used with !! below is assigned. The chart receives
     * both maps in multi-device mode, or one map plus isPhone otherwise. The text filling then
     * follows the time type.
     */
    private fun setUsageMap(
        usageMap: SparseLongArray?, totalUsage: Long, usageType: Int, timeType: Int,
        updateTime: String, isPhone: Boolean,
    ) {
        FCLogUtil.d(
            TAG, "setUsageMap totalUsage=" + totalUsage
                    + " usageType=" + usageType + " timeType=" + timeType + " updateTime="
                    + updateTime
        )
        init()
        mUsageType = usageType
        mTimeType = timeType
        mTotalUsage = totalUsage
        mUpdateTime = updateTime

        mUsageMap = usageMap
        FCLogUtil.d(TAG, "setUsageMap mMultiDevice=$mMultiDevice")
        if (mMultiDevice) {
            mTimeManagerUsageChart?.setUsageMap(
                mMultiDevice, mUsageMap, mUsagePadMap, timeType, mUsageType,
                mColumnClickListener
            )
        } else {
            mSingleDevicePhone = isPhone
            mTimeManagerUsageChart?.setUsageMap(
                mUsageMap, timeType, mUsageType,
                mColumnClickListener, isPhone
            )
        }

        if (mTimeType == 1) {
            setTodayData()
        } else {
            setSevenDaysData()
        }
    }

    /**
     * Fills today-mode texts per usage type. For TIME_USAGE the average row appears only when
     * today exceeds the seven-day average by more than 60000 ms. A total of 2h10m against an
     * average of 2h is 10 minutes higher, so the row shows, while a total of 2h00m30s leaves it
     * hidden.
     */
    private fun setTodayData() {
        FCLogUtil.d(
            TAG, "setTodayData mTotalUsage=" + mTotalUsage
                    + " mUsageType=" + mUsageType + " mCurrentSelectedDate="
                    + mCurrentSelectedDate
        )
        if (mUsageType == VIEW_TYPE_TIME_USAGE) {
            val viewTitle = mContext.getString(R.string.time_manager_phone_usage)
            val updateTime: String? =
                if (TimeManagerDateUtils.isDateToday(mCurrentSelectedDate)) mContext.getString(
                    R.string.time_manager_today_now_time,
                    mUpdateTime
                ) else null
            setTitleViewText(viewTitle, updateTime)
            mPhone!!.text = mContext.getString(R.string.phone_text)
            mPad!!.text = mContext.getString(R.string.pad_text)
            mStatsText!!.text =
                TimeManagerDateUtils.timeFormatForHourAndMinute(mTotalUsage, context);

            val higherAverage = mTotalUsage - mSevenDaysAverageUsed
            if (higherAverage <= 60 * 1000) {
                mAverageView!!.visibility = GONE
            } else {
                mAverageView!!.visibility = VISIBLE
                mHighThanAverageText!!.text =
                    mContext.getString(
                        R.string.time_manager_more_than_average,
                        TimeManagerDateUtils.timeFormatForHourAndMinute(higherAverage, context)
                    )
            }
        } else if (mUsageType == VIEW_TYPE_UNLOCK_STATS) {
            // Unlock and notification counts use mSevenDaysAverageUsed as an every-hour subtitle,
            // and the total count as the headline.
            val title = mContext.getString(R.string.time_manager_unlock_stats)
            val resources = resources
            setTitleViewText(
                title, resources.getQuantityString(
                    R.plurals.every_hour_times,
                    mSevenDaysAverageUsed.toInt(), mSevenDaysAverageUsed.toInt()
                )
            )
            mStatsText!!.text = resources.getQuantityString(
                R.plurals.times, mTotalUsage.toInt(), mTotalUsage.toInt()
            )
        } else if (mUsageType == VIEW_TYPE_NOTIFICATION_STATS) {
            val title = mContext.getString(R.string.time_manager_notification_stats)
            val resources = resources
            setTitleViewText(
                title, resources.getQuantityString(
                    R.plurals.every_hour_pieces,
                    mSevenDaysAverageUsed.toInt(), mSevenDaysAverageUsed.toInt()
                )
            )
            mStatsText!!.text = resources.getQuantityString(
                R.plurals.pieces, mTotalUsage.toInt(), mTotalUsage.toInt()
            )
        } else if (mUsageType == VIEW_TYPE_TIME_USAGE_APP_DETAIL) {
            val viewTitle = mContext.getString(R.string.time_manager_phone_usage)
            val updateTime: String? =
                if (TimeManagerDateUtils.isDateToday(mCurrentSelectedDate)) mContext.getString(
                    R.string.time_manager_today_now_time,
                    mUpdateTime
                ) else null
            setTitleViewText(viewTitle, updateTime)
            mStatsText!!.text =
                TimeManagerDateUtils.timeFormatForHourAndMinute(
                    mTotalUsage, context, mTodayLeftTime != null
                );
            // The remain row shows when a limit exists or there is background time. Its text shows
            // only when the remaining time is positive, so a limit of 0 or below leaves the row
            // empty.
            if (mTodayLeftTime == null && backgroundTime <= 0) {
                mRemainTimeView!!.visibility = GONE
            } else {
                mRemainTimeView!!.visibility = VISIBLE
                if (mTodayLeftTime != null) {
                    if (mTodayLeftTime!! > 0) {
                        mRemainTimeText?.visibility = VISIBLE
                        mRemainTimeText!!.text = mContext.getString(R.string.time_manager_app_detail_limit_remain_time) +
                                " " + TimeManagerDateUtils.timeFormatForHourAndMinute(mTodayLeftTime!!, context, true)
                    } else {
                        mRemainTimeText?.visibility = GONE
                    }
                } else {
                    mRemainTimeText?.visibility = GONE
                }
            }
        } else if (mUsageType == VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL){
            val viewTitle = mContext.getString(R.string.time_manager_phone_usage)
            val updateTime: String? =
                if (TimeManagerDateUtils.isDateToday(mCurrentSelectedDate)) mContext.getString(
                    R.string.time_manager_today_now_time,
                    mUpdateTime
                ) else null
            setTitleViewText(viewTitle, updateTime)
            mStatsText!!.text =
                TimeManagerDateUtils.timeFormatForHourAndMinute(mTotalUsage, context);
        }

        // Covers types 2 to 5. TIME_USAGE already set these labels in its own branch.
        if (mUsageType in VIEW_TYPE_UNLOCK_STATS..VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL) {
            mPhone!!.text = mContext.getString(R.string.phone_text)
            mPad!!.text = mContext.getString(R.string.pad_text)
        }
        // The TalkBack summary joins the headline with whichever secondary row is visible,
        // checking the average row first.
        mStatsTalkbackView!!.contentDescription = if (mAverageView!!.visibility == VISIBLE) {
            "${mStatsText!!.text},${mHighThanAverageText!!.text}"
        } else if (mRemainTimeView!!.visibility == VISIBLE) {
            "${mStatsText!!.text},${mRemainTimeText!!.text}"
        } else {
            mStatsText!!.text.toString()
        }
        FCLogUtil.d(
            TAG,
            "setTodayData mStatsText.text : ${mStatsText?.text} mStatsText.visibility : ${mStatsText?.visibility}"
        )

        mUsageChartTalkbackView!!.contentDescription = getChartContentDescription()
        // For example, with a total of 185000 ms, background 95000 and foreground 90000, the
        // minute floors are 1 + 1 = 2 < 3. The foreground becomes 150000, so the shown minutes 2 +
        // 1 add up to the total's 3.
        if (backgroundTime > 0) {
            mForeOrBackTimeText?.visibility = VISIBLE
            var foreTime = mTotalUsage - backgroundTime
            // 前后台分钟数相加小于总分钟数时，前台时长补一分钟
            if (backgroundTime / 60000 + foreTime / 60000 < mTotalUsage / 60000) {
                foreTime += 60000;
            }
            mForeOrBackTimeText?.text = mContext.getString(
                R.string.app_foreground_and_background_use_time,
                TimeManagerDateUtils.timeFormatForHourAndMinute1(foreTime, mContext),
                TimeManagerDateUtils.timeFormatForHourAndMinute1(backgroundTime, mContext)
            )
        } else {
            mForeOrBackTimeText?.visibility = GONE
        }
    }

    /**
     * Seven-day mode hides the every-day text. For time types, card style uses the seven-day title
     * with an 8dp top margin; otherwise it uses the usage title with an update-time subtitle and
     * 0dp. The headline is the daily average from mSevenDaysAverageUsed.
     */
    private fun setSevenDaysData() {
        FCLogUtil.d(
            TAG, "setSevenDaysData mSevenDaysAverageUsed=" + mSevenDaysAverageUsed
                    + " mUsageType=" + mUsageType
        )
        mEveryDayText!!.visibility = GONE
        if (mUsageType == VIEW_TYPE_TIME_USAGE) {
            if (CommonUtil.isCardEnable()) {
                val viewTitle = mContext.getString(R.string.time_manager_seven_days_used_time)
                setTitleViewText(viewTitle)
                setTitleTopMargin(8f)
            } else {
                val viewTitle = mContext.getString(R.string.time_manager_phone_usage)
                val updateTime =
                    mContext.getString(R.string.time_manager_today_now_time, mUpdateTime)
                setTitleViewText(viewTitle, updateTime)
                setTitleTopMargin(0f)
            }
            if (!mHomeSeven) {
                mTotalUsedTimeText!!.visibility = VISIBLE
                mTotalUsedTimeText!!.text = mContext.getString(
                    R.string.time_manager_total_used,
                    TimeManagerDateUtils.timeFormatForHourAndMinute(mTotalUsage, context)
                )
            }
            mStatsText!!.text =
                (mContext.getString(R.string.time_manager_day_average)
                        + TimeManagerDateUtils.timeFormatForHourAndMinute(
                    mSevenDaysAverageUsed,
                    context
                ))
        } else if (mUsageType == VIEW_TYPE_TIME_USAGE_APP_DETAIL) {
            if (CommonUtil.isCardEnable()) {
                val viewTitle = mContext.getString(R.string.time_manager_seven_days_used_time)
                setTitleViewText(viewTitle)
                setTitleTopMargin(8f)
            } else {
                val viewTitle = mContext.getString(R.string.time_manager_phone_usage)
                val updateTime =
                    mContext.getString(R.string.time_manager_today_now_time, mUpdateTime)
                setTitleViewText(viewTitle, updateTime)
                setTitleTopMargin(0f)
            }
            mTotalUsedTimeText!!.visibility = VISIBLE
            mTotalUsedTimeText!!.text = mContext.getString(
                R.string.time_manager_total_used,
                TimeManagerDateUtils.timeFormatForHourAndMinute(mTotalUsage, context)
            )
            mStatsText!!.text =
                (mContext.getString(R.string.time_manager_day_average)
                        + TimeManagerDateUtils.timeFormatForHourAndMinute(
                    mSevenDaysAverageUsed,
                    context
                ))
        } else if (mUsageType == VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL) {
            var viewTitle: String
            if (CommonUtil.isCardEnable()) {
                viewTitle = mContext.getString(R.string.time_manager_seven_days_used_time)
                setTitleViewText(viewTitle)
                setTitleTopMargin(8F)
            } else {
                viewTitle = mContext.getString(R.string.time_manager_phone_usage)
                val updateTime =
                    mContext.getString(R.string.time_manager_today_now_time, mUpdateTime)
                setTitleViewText(viewTitle, updateTime)
                setTitleTopMargin(0F)
            }
            mTotalUsedTimeText!!.visibility = VISIBLE
            mTotalUsedTimeText!!.text = mContext.getString(
                R.string.time_manager_total_used,
                TimeManagerDateUtils.timeFormatForHourAndMinute(mTotalUsage, context)
            )
            mStatsText!!.text =
                (mContext.getString(R.string.time_manager_day_average)
                        + TimeManagerDateUtils.timeFormatForHourAndMinute(
                    mSevenDaysAverageUsed,
                    context
                ))
        } else if (mUsageType == VIEW_TYPE_UNLOCK_STATS) {
            val viewTitle: String = mContext.getString(R.string.time_manager_unlock_stats)
            var subTitle: String
            // Chinese joins the total prefix and count with no space, and other languages insert a
            // space.
            if (TextUtils.equals(Locale.getDefault().language, "zh")) {
                subTitle = mContext.getString(R.string.time_manager_total) +
                        resources.getQuantityString(
                            R.plurals.times, mTotalUsage.toInt(),
                            mTotalUsage.toInt()
                        )

            } else {
                subTitle = mContext.getString(R.string.time_manager_total) + " " +
                        resources.getQuantityString(
                            R.plurals.times, mTotalUsage.toInt(),
                            mTotalUsage.toInt()
                        )
            }
            setTitleViewText(viewTitle, subTitle)
            mStatsText!!.text = (mContext.getString(R.string.time_manager_day_average) +
                    resources.getQuantityString(
                        R.plurals.times, mSevenDaysAverageUsed.toInt(),
                        mSevenDaysAverageUsed.toInt()
                    ))
        } else if (mUsageType == VIEW_TYPE_NOTIFICATION_STATS) {
            val viewTitle: String = mContext.getString(R.string.time_manager_notification_stats)
            var subTitle: String
            if (TextUtils.equals(Locale.getDefault().language, "zh")) {
                subTitle = mContext.getString(R.string.time_manager_total) +
                        resources.getQuantityString(
                            R.plurals.pieces,
                            mTotalUsage.toInt(), mTotalUsage.toInt()
                        )
            } else {
                subTitle = mContext.getString(R.string.time_manager_total) + " " +
                        resources.getQuantityString(
                            R.plurals.pieces, mTotalUsage.toInt(),
                            mTotalUsage.toInt()
                        )
            }
            setTitleViewText(viewTitle, subTitle)
            mStatsText!!.text = (mContext.getString(R.string.time_manager_day_average) +
                    resources.getQuantityString(
                        R.plurals.pieces, mSevenDaysAverageUsed.toInt(),
                        mSevenDaysAverageUsed.toInt()
                    ))
        }
        if (mUsageType in VIEW_TYPE_TIME_USAGE..VIEW_TYPE_TIME_USAGE_APP_TYPE_DETAIL) {
            mPhone!!.text = mContext.getString(R.string.phone_text)
            mPad!!.text = mContext.getString(R.string.pad_text)
        }
        // When the total row is visible, its text is appended to the headline for TalkBack.
        mStatsTalkbackView!!.contentDescription = if (mTotalUsedTimeText!!.visibility == VISIBLE) {
            "${mStatsText!!.text},${mTotalUsedTimeText!!.text}"
        } else {
            mStatsText!!.text.toString()
        }
        mUsageChartTalkbackView!!.contentDescription = getChartContentDescription()
    }

    /**
     * 设置标题距离顶部的外边距
     */
    private fun setTitleTopMargin(topMargin: Float) {
        val titleView = findViewById<VListHeading>(R.id.titleTextView)
        val tl: ViewGroup.MarginLayoutParams =
            titleView.layoutParams as ViewGroup.MarginLayoutParams
        tl.topMargin = CommonUtil.dip2px(titleView.context, topMargin)
        titleView.layoutParams = tl
    }


    /**
     * Card style folds the date into the title inside full-width parentheses. Otherwise the date
     * becomes the summary, and a null date clears any earlier summary. The title layout's content
     * description is copied from the texts actually shown.
     */
    private fun setTitleViewText(titleText: String, dateText: String? = null) {
        val titleView = findViewById<VListHeading>(R.id.titleTextView)
        if (CommonUtil.isCardEnable()) {
            titleView?.run {
                title = if (null != dateText) {
                    "$titleText（$dateText）"
                } else {
                    titleText
                }
            }
            mTitleViewLayout?.contentDescription = titleView?.titleView?.text
        } else {
            titleView?.title = titleText
            if (null != dateText) {
                titleView?.summary = dateText
                mTitleViewLayout?.contentDescription =
                    "${titleView?.titleView?.text} ${titleView?.summaryView?.text}"
            } else {
                titleView?.summary = null
                mTitleViewLayout?.contentDescription =
                    titleView?.titleView?.text.toString()
            }
        }
    }

    /**
     * Dereferences mPhone and mPad, so setUsageMap must have run. Only the multi-device case with
     * a null curDevice shows both labels and sets mPhoneAndPadShow, which lets the popup show
     * device names. A known device shows its model in the matching label, and the single type with
     * no device hides both.
     */
    fun setDeviceInfo(curDevice: DeviceInfoBean?, deviceType: String) {
        FCLogUtil.d(TAG, "setDeviceInfo deviceType=$deviceType")
        mPhoneAndPadShow = false
        if (deviceType == DEVICE_TYPE_SINGLE) {
            if (curDevice == null) {
                mPhone!!.visibility = GONE
                mPad!!.visibility = GONE
            } else if (curDevice.deviceType == PHONE) {
                mPhone!!.visibility = VISIBLE
                mPhone!!.text = curDevice.model
                mPad!!.visibility = GONE
            } else {
                mPhone!!.visibility = GONE
                mPad!!.visibility = VISIBLE
                mPad!!.text = curDevice.model
            }
        } else if (deviceType == DEVICE_TYPE_PHONE) {
            if (curDevice == null) {
                mPhone!!.visibility = VISIBLE
                mPhone!!.text = mContext.getString(R.string.phone_text)
            } else {
                mPhone!!.visibility = VISIBLE
                mPhone!!.text = curDevice.model
            }
            mPad!!.visibility = GONE
        } else if (deviceType == DEVICE_TYPE_PAD) {
            if (curDevice == null) {
                mPhone!!.visibility = GONE
                mPad!!.visibility = VISIBLE
                mPad!!.text = mContext.getString(R.string.pad_text)
            } else {
                mPhone!!.visibility = GONE
                mPad!!.visibility = VISIBLE
                mPad!!.text = curDevice.model
            }
        } else if (deviceType == DEVICE_TYPE_MULTI) {
            if (curDevice == null) {
                mPhone!!.visibility = VISIBLE
                mPhone!!.text = mContext.getString(R.string.phone_text)
                mPad!!.visibility = VISIBLE
                mPad!!.text = mContext.getString(R.string.pad_text)
                mPhoneAndPadShow = true
            } else if (curDevice.deviceType == DEVICE_TYPE_PHONE) {
                mPhone!!.visibility = VISIBLE
                mPhone!!.text = curDevice.model
                mPad!!.visibility = GONE
            } else {
                mPhone!!.visibility = GONE
                mPad!!.visibility = VISIBLE
                mPad!!.text = curDevice.model
            }
        }

        // The rule tip only applies to TIME_USAGE and reads mDeviceUsageTimeRule, so
        // setDeviceUsageTimeRule must be called before this method.
        if (mUsageType == VIEW_TYPE_TIME_USAGE) {
            showUsageRuleTipsView()
        }
    }

    fun setDeviceUsageTimeRule(rule: Int) {
        FCLogUtil.d(TAG, "setDeviceUsageTimeRule rule=$rule")
        mDeviceUsageTimeRule = rule
    }

    private fun showUsageRuleTipsView() {
        FCLogUtil.d(
            TAG,
            "showUsageRuleTipsView mDeviceUsageTimeRule = $mDeviceUsageTimeRule"
        )
        // Rule 2 hides the row. Otherwise the devices layout drops its horizontal centring and
        // stretches to full width, and the info icon opens the rule dialog.
        if (mDeviceUsageTimeRule == 2) {
            mUsageTimeRuleLayout?.visibility = GONE
        } else {
            mUsageTimeRuleLayout?.visibility = VISIBLE
            if (mDevicesInfo != null) {
                val params = (if (mDevicesInfo != null)
                    mDevicesInfo?.layoutParams else null) as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                mDevicesInfo?.layoutParams = params
            }
            mLorvoVioView?.setOnClickListener {
                // Rapid repeat taps are ignored, so one tap gives one dialog and one report.
                if (FastDoubleClickUtils.isNoFastClick()) {
                    showTipsDialog()
                    DataCollector.reportUsageRuleTipInfoIconClick()
                }
            }
        }
    }

    /**
     * 显示使用时长规则说明弹窗
     */
    private fun showTipsDialog() {
        // Any existing dialog is dismissed before a new one is built. The message is the old rule
        // text unless the rule is 1, and -1 is passed to the builder as is.
        FCLogUtil.d(TAG, "showTipsDialog")
        if (mTipsDialog != null) {
            mTipsDialog?.dismiss()
        }
        var tips: String = mContext.getString(R.string.old_usage_time_rule_message)
        if (mDeviceUsageTimeRule == 1) {
            tips = mContext.getString(R.string.new_usage_time_rule_message)
        }
        val builder: VDialogBuilder = VDialogBuilder(mContext, -1).apply {
            setTitle(mContext.getString(R.string.usage_time_rule_dialog_title))
            setMessage(tips)
            setPositiveButton(R.string.got_it, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
        // After show, the dialog ignores outside touches and its positive button is restyled, with
        // draw type 1 and weight 65 passed as is.
        mTipsDialog = builder.create().apply {
            show()
            setCanceledOnTouchOutside(false)
            val button: VButton = getButton(DialogInterface.BUTTON_POSITIVE)!!
            button.setDrawType(1)
            button.setFontWeight(65)
        }
    }


    /**
     * Replaces the rank map with an empty one, so later popups show no top apps until new data is
     * set.
     */
    fun clearAppUsageRankData() {
        FCLogUtil.d(TAG, "clearAppUsageRankData")
        mEachIntervalAppUsageRank = LinkedHashMap()
    }

    /**
     * Keys must be the same column numbers the chart reports, because showUsageTips looks the list
     * up by columnNum.
     */
    fun setEachIntervalAppUsageRank(eachIntervalAppUsageRank: Map<Int, ArrayList<EachIntervalAppUsageInfo>>) {
        FCLogUtil.d(
            TAG, "setEachIntervalAppUsageRank eachIntervalAppUsageRank="
                    + eachIntervalAppUsageRank
        )
        mEachIntervalAppUsageRank = eachIntervalAppUsageRank
    }

    /**
     * A dialog that is still showing is dismissed and the reference dropped when the view leaves
     * the window, so the dialog does not outlive the card.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mTipsDialog != null && mTipsDialog!!.isShowing) {
            mTipsDialog!!.dismiss()
            mTipsDialog = null
        }
    }

    /**
     * Must be set before setUsageMap, since setTodayData and setSevenDaysData read it only while
     * filling.
     */
    fun setAverageUsed(usedTime: Long) {
        mSevenDaysAverageUsed = usedTime
    }

    fun setTipViewShowListener(listener: OnTipViewShowListener) {
        mTipViewShowListener = listener
    }

    /**
     * Inflates only while the stub is still attached. After inflation the stub has no parent, so
     * later calls do nothing and extraLayoutView keeps the first view.
     */
    fun setExtraLayout(layoutResource: Int) {
        val extraViewStub = findViewById<View>(R.id.usageChartExtraViewStub)
        if (extraViewStub is ViewStub && extraViewStub.getParent() != null) {
            (extraViewStub as ViewStub).setLayoutResource(layoutResource)
            extraLayoutView = extraViewStub.inflate()
        }
    }

    /**
     * Read by setTodayData, so it must be set before setUsageMap to affect the APP_DETAIL texts.
     */
    fun setTodayLeftTime(leftTime: Long?) {
        mTodayLeftTime = leftTime
    }

    /**
     * Handed to the chart in setUsageMap. A column tap reports the histogram exposure with "1" for
     * today and "2" otherwise, then opens the popup.
     */
    private val mColumnClickListener: ColumnClickListener =
        object : ColumnClickListener {
            override fun onColumnClicked(columnNum: Int, chartWidth: Int, clickX: Int) {
                FCLogUtil.i(
                    TAG, "mColumnClickListener columnNum: $columnNum"
                            + " chartWidth: " + chartWidth + " clickX: " + clickX
                )
                DataCollector.reportTimeManagerHistogramExposure(if (mTimeType == 1) "1" else "2")
                showUsageTips(columnNum, chartWidth, clickX)
            }

            // Only hides the popup and restores the stats text. Unlike removeTips, it does not
            // call cancelTips on the chart.
            override fun onCancelTips() {
                showOrHideTipView(false)
            }
        }
}
