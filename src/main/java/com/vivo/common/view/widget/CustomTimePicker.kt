/*
 * Builds a time-of-day picker from three ScrollNumberPicker wheels (hour, minute, AM/PM) inflated
 * from a layout, and keeps the selected time as mCurrentHour in 0..23 plus mCurrentMinute. Wheel
 * listeners turn a picked label back into those fields, while setCurrentHour and setCurrentMinute
 * go the other way and scroll the wheels to match. Both paths end in onTimeChanged, which sends an
 * accessibility event and calls the registered listener. setIs24HourView switches the hour wheel
 * between 00..23 labels and 1..12 labels with a visible AM/PM wheel. A locale-bound Calendar must
 * exist before initialization reads the starting time, and it is reused to build spoken time text.
 */
package com.vivo.common.view.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.vivo.common.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class CustomTimePicker(context: Context, attrs: AttributeSet?, defAttr: Int) : FrameLayout(context, attrs, defAttr) {
    private var layoutId: Int = 0
    /**
     * AM/PM labels from the default locale; index 0 is used for AM and index 1 for PM throughout.
     */
    private var mAmPmStrings: Array<String> = DateFormatSymbols().amPmStrings
    /**
     * Hour of day in 0..23 in both modes; the 12-hour wheel label is derived from it in
     * updateHourControl.
     */
    private var mCurrentHour: Int = 0
    private var mCurrentLocale: Locale? = null
    private var mCurrentMinute: Int = 0
    private lateinit var mHourLayout: RelativeLayout
    private lateinit var mHourPicker: ScrollNumberPicker
    lateinit var mAmPmPicker: ScrollNumberPicker
    var mIs24HourView: Boolean = false
    /**
     * True while the hour is before noon; the hour and AM/PM listeners read it to shift
     * mCurrentHour by 12, so it has to stay in step with mCurrentHour.
     */
    var mIsAm: Boolean = false
    private var mIsEnabled: Boolean = DEFAULT_ENABLED_STATE
    private lateinit var mMinutePicker: ScrollNumberPicker
    private lateinit var mMinuteLayout: RelativeLayout
    private var mOnTimeChangedListener: OnTimeChangedListener? = null
    /**
     * Created by setCurrentLocale; supplies the starting time during init and is overwritten with
     * the current time whenever accessibility text is built.
     */
    private var mTempCalendar: Calendar? = null
    private var mTextSize: Int = 0
    private val hourPickerIndexBoundaryListener: ScrollNumberPicker.OnIndexBoundaryListener =
        CustomTimePickerHourPickerIndexBoundaryListenerClosure(this)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    interface OnTimeChangedListener {
        fun onTimeChanged(view: CustomTimePicker, hourOfDay: Int, minute: Int)
    }

    /**
     * setCurrentLocale has to run before initBBKTimePick, which reads mTempCalendar through !! to
     * seed the starting hour and minute. setEnabled then pushes mIsEnabled, which starts as
     * DEFAULT_ENABLED_STATE, to all three wheels.
     */
    init {
        val localeData = Locale.getDefault()
        setCurrentLocale(localeData)
        initBBKTimePick(context, attrs, defAttr)
        setEnabled(isEnabled)
    }

    /**
     * In 24-hour mode the AM/PM wheel is gone, the hour and minute wheels get start padding of
     * twice time_picker_padding_start, and hour labels are zero-padded, so 7 becomes "07". In
     * 12-hour mode the hour wheel holds 1..12, horizontal padding is cleared, and the alignment of
     * the three wheels depends on whether the language is Chinese.
     */
    private fun configurePickerRanges() {
        val padding2 = 2 * context.resources.getDimensionPixelSize(R.dimen.time_picker_padding_start)
        if (mIs24HourView) {
            mAmPmPicker.visibility = View.GONE
            mHourPicker.setPaddingRelative(padding2, paddingTop, paddingEnd, paddingBottom)
            mMinutePicker.setPaddingRelative(padding2, paddingTop, paddingEnd, paddingBottom)
            val hours = Array(24) { "" }
            for (i in 0 until 24) {
                val j = i
                hours[i] = if (j < 10) "0$j" else j.toString()
            }
            mHourPicker.setRange(hours, 3)
            mHourPicker.setItemAlign(3)
            mMinutePicker.setItemAlign(3)
        } else {
            mAmPmPicker.visibility = View.VISIBLE
            mHourPicker.setRange(1, 12, 3)
            mHourPicker.setPaddingRelative(0, paddingTop, 0, paddingBottom)
            mMinutePicker.setPaddingRelative(0, paddingTop, 0, paddingBottom)

            if ("zh".equals(Locale.getDefault().getLanguage())) {
                mAmPmPicker.setItemAlign(2)
                mHourPicker.setItemAlign(0)
                mMinutePicker.setItemAlign(1)
            } else {
                mHourPicker.setItemAlign(2)
                mMinutePicker.setItemAlign(0)
                mAmPmPicker.setItemAlign(1)
            }
        }
    }

    private fun hidePickerText(): Boolean = true

    /**
     * Reads the item text size (24 px if unset), inflates the layout into this view, wires the
     * wheels and their listeners, then seeds the time from mTempCalendar. The no-op listener is
     * set before setCurrentHour and setCurrentMinute run, so their onTimeChanged calls reach no
     * caller.
     */
    private fun initBBKTimePick(context: Context, attrs: AttributeSet?, defAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTimePicker)
        try {
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomTimePicker_item_text_size, 24)
        } finally {
            typedArray.recycle()
        }
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.custom_time_picker, this, true)

        mHourPicker = findViewById(R.id.bbk_hour)
        mMinutePicker = findViewById(R.id.bbk_minute)
        mAmPmPicker = findViewById(R.id.bbk_ampm)
        mHourLayout = findViewById(R.id.mHourLayout)
        mMinuteLayout = findViewById(R.id.mMinuteLayout)
        mHourPicker.setItemTextSize(mTextSize)
        mMinutePicker.setItemTextSize(mTextSize)
        mAmPmPicker.setItemTextSize(mTextSize)
        mHourPicker.setUnitTextSize(mTextSize)
        mMinutePicker.setUnitTextSize(mTextSize)
        mAmPmPicker.setUnitTextSize(mTextSize)

        // Macedonian AM/PM labels get a wider weighted slot so they fit.
        if ("mk".equals(Locale.getDefault().getLanguage())) {
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1.5f
            layoutParams.gravity = Gravity.CENTER
            mAmPmPicker.layoutParams = layoutParams
        }
        if (hidePickerText()) {
            mHourPicker.setPickText("")
        } else {
            mHourPicker.setPickText(context.getString(R.string.per_hour))
        }

        mHourPicker.setOnSelectChangedListener(object : ScrollNumberPicker.OnChangedListener {
            override fun onChanged(oldVal: String?, newVal: String?) {
                // The label must be numeric; a null value throws through the !!.
                mCurrentHour = Integer.valueOf(newVal!!).toInt()
                // In 12-hour mode the wheel shows 1..12; map it back to 0..23
                if (!mIs24HourView) {
                    // Example: label 12 with mIsAm true gives 0, label 12 in PM gives 12, and
                    // label 3 in PM gives 15.
                    if (mCurrentHour == 12) {
                        mCurrentHour = 0
                    }
                    if (!mIsAm) {
                        mCurrentHour += 12
                    }
                }
                this@CustomTimePicker.mHourLayout.contentDescription = "${getCurrentHour()}，${resources.getString(R.string.hour_text)}"
                onTimeChanged()
            }
        })

        // Minute labels are "00".."59"; the minute listener parses them back, so "07" yields 7.
        val minutes = Array(60) { "" }
        for (i in minutes.indices) {
            minutes[i] = (if (i < 10) "0$i" else "$i")
        }
        mMinutePicker.setRange(minutes, 3)
        if (hidePickerText()) {
            mMinutePicker.setPickText("")
        } else {
            mMinutePicker.setPickText(context.getString(R.string.per_min))
        }
        mMinutePicker.setOnSelectChangedListener(object : ScrollNumberPicker.OnChangedListener {
            override fun onChanged(oldVal: String?, newVal: String?) {
                mCurrentMinute = java.lang.Integer.valueOf(newVal)
                mMinuteLayout.contentDescription = "${getCurrentMinute()}，${resources.getString(R.string.minute_text)}"
                onTimeChanged()
            }
        })

        // mIs24HourView is still false here, so the view starts in 12-hour mode.
        configurePickerRanges()
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER)
        // mCurrentHour is still 0 at this point, so the AM label is scrolled in first;
        // setCurrentHour below corrects it for the real starting hour.
        mIsAm = mCurrentHour < 12
        mAmPmPicker.setRange(mAmPmStrings, 3)
        val amPmItem = if (mIsAm) mAmPmStrings[0] else mAmPmStrings[1]
        mAmPmPicker.setScrollItemPositionByRange(amPmItem)
        // Any change on this wheel flips mIsAm and moves mCurrentHour by 12 the matching way.
        // Example: from 9 with mIsAm true the hour becomes 21 and mIsAm false; from 21 it returns
        // to 9.
        mAmPmPicker.setOnSelectChangedListener(object : ScrollNumberPicker.OnChangedListener {
            override fun onChanged(oldVal: String?, newVal: String?) {
                if (mIsAm) {
                    if (mCurrentHour < 12) {
                        mCurrentHour += 12
                    }
                } else if (mCurrentHour >= 12) {
                    mCurrentHour -= 12
                }
                mIsAm = !mIsAm
                onTimeChanged()
            }
        })

        // Uses the Calendar.HOUR_OF_DAY and Calendar.MINUTE field numbers, so the picker starts at
        // the time the calendar was created.
        setCurrentHour(mTempCalendar!!.get(11))
        setCurrentMinute(mTempCalendar!!.get(12))
        isEnabled = isEnabled
        mAmPmPicker.setPickText("")
        mHourPicker.setOnIndexBoundaryListener(hourPickerIndexBoundaryListener)
        mHourPicker.setBoundaryIndex(11)
    }

    /**
     * Every time change ends here: a selection event goes to accessibility services, then the
     * listener gets the 0..23 hour and the minute.
     */
    private fun onTimeChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        if (mOnTimeChangedListener != null) {
            mOnTimeChangedListener!!.onTimeChanged(this, getCurrentHour(), getCurrentMinute())
        }
    }

    /**
     * A new Calendar is built only when the locale differs, so repeated calls with the same locale
     * keep the existing instance.
     */
    private fun setCurrentLocale(locale: Locale) {
        if (locale == mCurrentLocale) {
            return
        }
        mCurrentLocale = locale
        mTempCalendar = Calendar.getInstance(locale)
    }

    private fun updateAmPmControl() {
        mIsAm = mCurrentHour < 12
        mAmPmPicker.setScrollItemPositionByRange(if (mIsAm) mAmPmStrings[0] else mAmPmStrings[1])
    }

    /**
     * In 12-hour mode 0 shows as 12, 13..23 show as 1..11, and 1..12 stay unchanged; in 24-hour
     * mode the hour passes straight through.
     */
    private fun updateHourControl() {
        var hour = mCurrentHour
        if (!mIs24HourView) {
            if (hour > 12) {
                hour -= 12
            } else if (hour == 0) {
                hour = 12
            }
        }
        mHourPicker.setScrollItemPositionByRange(hour)
    }

    /**
     * Fills the event only with this view's formatted time and returns true to mark population
     * finished, instead of the ViewGroup default of collecting text from each child.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        onPopulateAccessibilityEvent(event)
        return true
    }

    fun getAmPmPicker(): ScrollNumberPicker? = mAmPmPicker

    fun getCurrentHour(): Int = mCurrentHour

    fun getCurrentMinute(): Int = mCurrentMinute

    fun getHourPicker(): ScrollNumberPicker? = mHourPicker

    fun getMinutePicker(): ScrollNumberPicker? = mMinutePicker

    fun is24HourView(): Boolean = mIs24HourView

    override fun isEnabled(): Boolean = mIsEnabled

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setCurrentLocale(newConfig!!.locale)
    }

    /**
     * Loads the current hour and minute into mTempCalendar and formats them with DateUtils as a
     * time only, 24-hour or 12-hour to match the view; a null event throws through the !!.
     */
    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent?) {
        super.onPopulateAccessibilityEvent(event)
        val flags = if (mIs24HourView) {
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR
        } else {
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_12HOUR
        }
        mTempCalendar!!.set(Calendar.HOUR_OF_DAY, getCurrentHour())
        mTempCalendar!!.set(Calendar.MINUTE, getCurrentMinute())
        event!!.text.add(DateUtils.formatDateTime(context, mTempCalendar!!.getTimeInMillis(), flags))
    }

    /**
     * Expects the MySavedState built by onSaveInstanceState; any other Parcelable fails the cast.
     * Hour and minute go back through their setters, so the wheels and the listener are updated
     * too.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as MySavedState
        super.onRestoreInstanceState(savedState.superState)
        setCurrentHour(savedState.hour)
        setCurrentMinute(savedState.minute)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()!!
        return MySavedState(superState, getCurrentHour(), getCurrentMinute())
    }

    /**
     * Takes an hour of day in 0..23. The field is set before updateHourControl and
     * updateAmPmControl because both read mCurrentHour; the content description uses the raw 0..23
     * value.
     */
    fun setCurrentHour(currentHour: Int) {
        mHourLayout.contentDescription = "$currentHour，${resources.getString(R.string.hour_text)}，${resources.getString(R.string.time_pick_dialog_group_text)}," + resources.getString(R.string.time_pick_dialog_slide_text)
        mCurrentHour = currentHour

        updateHourControl()
        updateAmPmControl()
        onTimeChanged()
    }

    /**
     * Minute labels are the same in both modes, so the value is scrolled to directly with no
     * mapping.
     */
    fun setCurrentMinute(currentMinute: Int) {
        mMinuteLayout.contentDescription = "$currentMinute，${resources.getString(R.string.minute_text)}，${resources.getString(R.string.time_pick_dialog_group_text)}," + resources.getString(R.string.time_pick_dialog_slide_text)
        mCurrentMinute = currentMinute
        mMinutePicker.setScrollItemPositionByRange(mCurrentMinute)
        onTimeChanged()
    }

    /**
     * Stores the state in mIsEnabled, which isEnabled returns, and copies it to all three wheels.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mIsEnabled = enabled
        mMinutePicker.isEnabled = enabled
        mHourPicker.isEnabled = enabled
        mAmPmPicker.isEnabled = enabled
    }

    /**
     * Does nothing when the mode is unchanged; otherwise rebuilds the ranges and re-scrolls the
     * hour and AM/PM wheels so the same 0..23 hour shows in the new format, without calling the
     * listener.
     */
    fun setIs24HourView(is24HourView: Boolean) {
        if (mIs24HourView == is24HourView) {
            return
        }
        mIs24HourView = is24HourView
        configurePickerRanges()
        updateHourControl()
        updateAmPmControl()
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener
    }

    fun setSelectedItemTextColor(selectedItemColor: Int) {
        mHourPicker.setSelectedItemTextColor(selectedItemColor)
        mMinutePicker.setSelectedItemTextColor(selectedItemColor)
        mAmPmPicker.setSelectedItemTextColor(selectedItemColor)
    }

    fun setTimePickerTopBackgroundResource(resid: Int) {
    }

    companion object {
        const val DEFAULT_ENABLED_STATE = true
        /**
         * Installed during initialization so onTimeChanged has a target before a caller sets its
         * own listener.
         */
        val NO_OP_CHANGE_LISTENER: OnTimeChangedListener = object : OnTimeChangedListener {
            override fun onTimeChanged(view: CustomTimePicker, hourOfDay: Int, minute: Int) {
            }
        }
    }
}
