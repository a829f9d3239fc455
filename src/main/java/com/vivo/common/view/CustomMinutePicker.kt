/*
 * Shows a scrollable minute picker with entries "00" to "59" and reports the selected minute to a
 * listener. Construction first creates a Calendar for the default locale. It then inflates the
 * layout, reads the text size, fills the picker and selects the calendar's current minute. Each
 * selection change, from scrolling or from the currentMinute setter, updates mCurrentMinute and
 * goes through onTimeChanged, which sends an accessibility event and then calls the listener. The
 * same Calendar is reused to speak the selection as a clock time, and enabled state is mirrored
 * onto the inner picker.
 */
package com.vivo.common.view

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vivo.common.R
import com.vivo.common.view.widget.MySavedState
import com.vivo.common.view.widget.ScrollNumberPicker
import java.util.Calendar
import java.util.Locale

/**
 * 自定义分钟选择器
 */
class CustomMinutePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_ENABLED_STATE = true

        /**
         * Installed during construction so the initial selection notifications have a target; it
         * ignores every call.
         */
        val NO_OP_CHANGE_LISTENER = object : OnTimeChangedListener {
            override fun onTimeChanged(view: CustomMinutePicker, minute: Int) {}
        }
    }

    /**
     * Item and unit text size in pixels, read from item_text_size with 24 as the fallback.
     */
    private var mTextSize: Int = 0
    private lateinit var mMinutePicker: ScrollNumberPicker

    /**
     * Last selected minute, 0 to 59; it also serves as the picker index because entry i displays
     * minute i.
     */
    private var mCurrentMinute: Int = 0

    private var mCurrentLocale: Locale? = null

    private var mOnTimeChangedListener: OnTimeChangedListener? = null

    private var mIsAm: Boolean = false

    /**
     * Dereferenced with !! after creation, so setCurrentLocale must run before initBBKTimePick.
     */
    private var mTempCalendar: Calendar? = null

    private var mIsEnabled: Boolean = DEFAULT_ENABLED_STATE

    init {
        val current = Locale.getDefault()
        setCurrentLocale(current)
        initBBKTimePick(context, attrs, defStyleAttr)
        // Reassigning runs setEnabled, copying mIsEnabled (true by default) onto the inner picker.
        isEnabled = isEnabled
    }

    private fun configurePickerRanges() {
        mMinutePicker.setPaddingRelative(
            paddingEnd, paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.time_picker_padding_start) * 2,
            paddingBottom
        )

        var index = 0
        val displayedMinuteValues = arrayOfNulls<String>(24)
        while (index < 24) {
            displayedMinuteValues[index] = if (index < 10) "0$index" else "$index"
            index++
        }

        mMinutePicker.setItemAlign(3)
        // The horizontal padding ends at zero on both sides, keeping this view's vertical padding.
        mMinutePicker.setPaddingRelative(
            0, paddingTop,
            0, paddingBottom
        )
        // Alignment depends on the default locale: Chinese gets one setting, every other language
        // another.
        if ("zh" == Locale.getDefault().language) {
            mMinutePicker.setItemAlign(1)
        } else {
            mMinutePicker.setItemAlign(0)
        }
    }

    /**
     *  @return 是否隐藏当前文字区域
     */
    private fun hidePickerText(): Boolean {
        return true
    }

    // 获取资源文件中的文本大小
    private fun initBBKTimePick(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {

        val bbkTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomTimePicker)
        try {
            mTextSize = bbkTypedArray.getDimensionPixelSize(
                R.styleable.CustomTimePicker_item_text_size,
                24
            )
        } finally {
            // Recycling in finally releases the TypedArray even if reading the dimension fails.
            bbkTypedArray.recycle()
        }

        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_minute_picker, this, true)

        mMinutePicker =
            findViewById<ScrollNumberPicker>(R.id.bb_minute)
        mMinutePicker.setItemTextSize(mTextSize)
        mMinutePicker.setUnitTextSize(mTextSize)

        val mkEnableMoreWord = "mk" == Locale.getDefault().language
        if (mkEnableMoreWord) {
            val minPickerParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f
            )
            minPickerParams.gravity = Gravity.CENTER
        }

        // Builds the 60 two-digit labels, for example 7 becomes "07" and 42 stays "42".
        val displayedValues = arrayOfNulls<String>(60)
        var i = 0
        while (i < 60) {
            displayedValues[i] = if (i < 10) "0$i" else "$i"
            i++
        }

        mMinutePicker.setRange(displayedValues.requireNoNulls(), 3)
        mMinutePicker.setPickerTextLeftPadding(40)
        // hidePickerText always returns true, so the unit text beside the numbers is empty.
        if (hidePickerText()) {
            mMinutePicker.setPickText("")
        } else {
            mMinutePicker.setPickText(context.getString(R.string.per_min))
        }
        mMinutePicker.setOnSelectChangedListener(object : ScrollNumberPicker.OnChangedListener {
            override fun onChanged(oldVal: String?, newVal: String?) {
                // Parses the label back to a number, for example "07" gives 7, before notifying.
                mCurrentMinute = Integer.valueOf(newVal)
                onTimeChanged()
            }
        })

        configurePickerRanges()
        // Set first so the notifications from the next two calls go to the no-op listener.
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER)
        // setCurrentHour only triggers a notification; the minute then starts at the calendar's
        // current minute.
        setCurrentHour(mTempCalendar!!.get(Calendar.HOUR_OF_DAY))
        currentMinute = mTempCalendar!!.get(Calendar.MINUTE)

        isEnabled = isEnabled
    }

    private fun onTimeChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        if (mOnTimeChangedListener != null) {
            mOnTimeChangedListener!!.onTimeChanged(this, currentMinute)
        }

    }

    private fun setCurrentLocale(locale: Locale) {
        // An unchanged locale keeps the existing calendar; a new one gets a fresh Calendar holding
        // the current time.
        if (locale == mCurrentLocale) {
            return
        }

        mCurrentLocale = locale
        mTempCalendar = Calendar.getInstance(locale)
    }


    /**
     * Fills the event only from this view and returns true to mark it complete, so child views add
     * no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        onPopulateAccessibilityEvent(event)
        return true
    }

    /**
     * @return The current minute.
     */
    var currentMinute: Int
        get() = mCurrentMinute
        set(currentMinute) {
            mCurrentMinute = currentMinute
            mMinutePicker.setScrollItemPositionByRange(mCurrentMinute)
            onTimeChanged()
        }

    /**
     * Gets minute scroll picker view
     *
     * @return the minute picker
     */
    fun getMinutePicker(): ScrollNumberPicker? {
        return mMinutePicker
    }

    override fun isEnabled(): Boolean {
        return mIsEnabled
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setCurrentLocale(newConfig!!.locale)
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent?) {
        super.onPopulateAccessibilityEvent(event)

        val flags = DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_12HOUR

        // Writes the minute into the shared calendar, keeping its hour, and speaks it as 12-hour
        // time; hour 14 with minute 5 reads as five past two in the afternoon.
        mTempCalendar!!.set(Calendar.MINUTE, currentMinute)

        val selectedDateUtterance = DateUtils.formatDateTime(context,
                mTempCalendar!!.timeInMillis, flags)
        event!!.text.add(selectedDateUtterance)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state must be a MySavedState as produced by onSaveInstanceState.
        val ss = state as MySavedState
        super.onRestoreInstanceState(ss.superState)

        setCurrentHour(ss.hour)
        currentMinute = ss.minute
    }

    override fun onSaveInstanceState(): android.os.Parcelable? {
        val superState = super.onSaveInstanceState()
        return MySavedState(superState!!, 10, currentMinute)
    }

    fun setCurrentHour(currentHour: Int) {
        onTimeChanged()
    }

    /**
     * Keeps its own flag, which isEnabled returns, and forwards it to the inner picker.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        mIsEnabled = enabled
        mMinutePicker.isEnabled = enabled
    }

    /**
     * 暂不支持12小时制
     */
    fun setIs24HourView(is24HourView: Boolean) {
        // The flag is not read; the call only reapplies padding and item alignment.
        configurePickerRanges()
    }

    /**
     * @param onTimeChangedListener the callback, should not be null
     */
    fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener
    }

    fun setSelectedItemTextColor(selectedItemColor: Int) {
        mMinutePicker.setSelectedItemTextColor(selectedItemColor)
    }

    /**
     * 自定义分钟选择器的变化监听
     */
    interface OnTimeChangedListener {
        /**
         * @param view The view associated with this listener.
         * @param minute  The current minute.
         */
        fun onTimeChanged(view: CustomMinutePicker, minute: Int)
    }

}
