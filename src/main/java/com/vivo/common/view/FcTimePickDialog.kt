/*
 * Shows a bottom dialog with a CustomTimePicker whose hour and minute are kept in time as
 * milliseconds and mirrored into the title text and the layout's content description. The
 * constructor binds the views, seeds the picker from time, registers the change listener and then
 * calls refreshConfiguration to size and place the window. Each picker change recomputes time,
 * reformats the title according to mTimeMode and, in REST_TIME mode, enables confirm only for a
 * nonzero time. Callers attach button actions through the two listener setters and read the result
 * from time.
 */
package com.vivo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.getHour
import com.vivo.common.util.getHourAndMinutes
import com.vivo.common.util.getMinute
import com.vivo.common.util.timeFormatForDayTime
import com.vivo.common.view.widget.CustomTimePicker

@SuppressLint("MissingInflatedId")
class FcTimePickDialog(
    context: Context,
    var time: Long = 0L
) : CommonBottomDialog(context) {

    /**
     * Changing the mode re-renders the title and button state from the current time, so assign it
     * after construction to switch formatting. Switching to REST_TIME also limits the picker's
     * hour range.
     */
    var mTimeMode = DURATION
        set(value) {
            // The property initializer stores DURATION straight into the field without calling
            // this setter, which matters because the setter touches mTimePicker and mDialogTitle,
            // which only exist after init.
            field = value
            if (value == REST_TIME) {
                mTimePicker.getHourPicker()?.setRange(0, 2, 3)
            }
            // The same mode rule is used in init and in the change listener: DURATION and
            // REST_TIME show hours and minutes, and any other value, such as TIME, shows a time of
            // day.
            mDialogTitle.text = if (mTimeMode == DURATION || mTimeMode == REST_TIME) {
                getHourAndMinutes(mContext, time.toInt())
            } else {
                timeFormatForDayTime(time)
            }
            updateRestTimeConfigButton()
        }

    private var mDialogTitle: TextView
    /**
     * These are labels whose start margins refreshConfiguration shifts on pad and foldable
     * devices.
     */
    private var mTextHour: TextView
    private var mTextMinute: TextView
    private var mDialogLayout: RelativeLayout

    companion object {
        const val DURATION = 1001
        const val TIME = 1002
        const val REST_TIME = 1003
    }


    private var mTimePicker: CustomTimePicker


    init {
        setContentView(R.layout.vigour_time_picker_dialog)
        mDialogTitle = findViewById(R.id.time_pick_dialog_title)
        mTextHour = findViewById(R.id.text_hour)
        mTextMinute = findViewById(R.id.text_minute)
        mDialogLayout = findViewById(R.id.mDialogLayout)
        // At this point mTimeMode still holds DURATION, so the title starts in hour-and-minute
        // form and the picker setup below takes the else branch, turning on 24-hour view.
        mDialogTitle.text = if (mTimeMode == DURATION || mTimeMode == REST_TIME) {
            getHourAndMinutes(mContext, time.toInt())
        } else {
            timeFormatForDayTime(time)
        }
        mTimePicker = findViewById(R.id.time_pick_in_dialog)
        if (mTimeMode == REST_TIME) {
            mTimePicker.getHourPicker()?.setRange(0, 2, 3)
        }else {
            mTimePicker.setIs24HourView(true)
        }
        // The picker is seeded before the listener is registered, so this initial positioning does
        // not run the listener.
        mTimePicker.setCurrentHour(getHour(time))
        mTimePicker.setCurrentMinute(getMinute(time))
        // The accessibility text is the fixed dialog label, a full-width comma and the formatted
        // title, and it is rebuilt on every change.
        mDialogLayout.contentDescription = context.getString(R.string.time_pick_dialog_text) + "，" + mDialogTitle.text
        mTimePicker.setOnTimeChangedListener(object : CustomTimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: CustomTimePicker, hourOfDay: Int, minute: Int) {
                // The picker value is converted to milliseconds, e.g. 1 h 30 min gives 3,600,000 +
                // 1,800,000 = 5,400,000; any sub-minute part of the initial time is lost here.
                time = mTimePicker.getCurrentHour() * 3600 * 1000L + mTimePicker.getCurrentMinute() * 60 * 1000L
                mDialogTitle.text = if (mTimeMode == DURATION || mTimeMode == REST_TIME) {
                    getHourAndMinutes(mContext, time.toInt())
                } else {
                    timeFormatForDayTime(time)
                }
                mDialogLayout.contentDescription =
                    context.getString(R.string.time_pick_dialog_text) + "，" + mDialogTitle.text
                updateRestTimeConfigButton()
            }
        })
        refreshConfiguration()
    }

    /**
     * This only acts in REST_TIME mode: a zero time dims confirm to 30% opacity and disables it,
     * and any other time restores it; other modes leave the button untouched.
     */
    private fun updateRestTimeConfigButton() {
        if (mTimeMode == REST_TIME) {
            if (time == 0L) {
                findViewById<AnimRoundRectButton>(R.id.dialog_confirm).alpha = 0.3f
                findViewById<AnimRoundRectButton>(R.id.dialog_confirm).isEnabled = false
            } else {
                findViewById<AnimRoundRectButton>(R.id.dialog_confirm).alpha = 1f
                findViewById<AnimRoundRectButton>(R.id.dialog_confirm).isEnabled = true
            }
        }
    }

    fun getTimePicker(): CustomTimePicker {
        return mTimePicker;
    }


    /**
     * Width starts at the screen width. Pads centre the dialog at custom_dialog_width. Foldables
     * pin it to the bottom at that width, but use the screen width again in multi-window mode.
     * Other devices pin it to the bottom at screen width. Both bottom cases are offset by
     * getDialogY.
     */
    fun refreshConfiguration() {
        setCanceledOnTouchOutside(false)
        val window: Window? = window

        if (window != null) {
            val params = window.attributes
            params.width = CommonUtil.getScreenWidth3(mContext)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The label params are edited in place and given a negative start margin, 64 dp on
            // pads and 60 dp on foldables.
            val timepickerLayoutParams = mTextHour.layoutParams as RelativeLayout.LayoutParams
            val timepickerLayoutParamsMinute = mTextMinute.layoutParams as RelativeLayout.LayoutParams
            if (DeviceUtil.isPad()) {
                timepickerLayoutParams.marginStart = CommonUtil.dip2px(mContext, -64F)
                timepickerLayoutParamsMinute.marginStart = CommonUtil.dip2px(mContext, -64F)
                params.gravity = Gravity.CENTER
                params.width = context.resources.getDimension(R.dimen.custom_dialog_width).toInt()
            } else if (DeviceUtil.isFoldable()) {
                timepickerLayoutParams.marginStart = CommonUtil.dip2px(mContext, -60F)
                timepickerLayoutParamsMinute.marginStart = CommonUtil.dip2px(mContext, -60F)
                params.gravity = Gravity.BOTTOM
                params.width = context.resources.getDimension(R.dimen.custom_dialog_width).toInt()
                if (DeviceUtil.isInMultiWindowMode(mContext)) {
                    params.width = CommonUtil.getScreenWidth3(context)
                }
                mTextHour.layoutParams = timepickerLayoutParams
                mTextMinute.layoutParams = timepickerLayoutParamsMinute
                params.y = CommonUtil.getDialogY(mContext)
            } else {
                params.gravity = Gravity.BOTTOM
                params.y = CommonUtil.getDialogY(mContext)
            }
            window.attributes = params
        }
        initCommonStyle()
    }

    fun setCancelClickListener(listener: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.dialog_cancel).setOnClickListener(listener)
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.dialog_confirm).setOnClickListener(listener)
    }


    /**
     * The unit labels are looked up inside the picker; if a label is absent, the null-safe call
     * skips it.
     */
    fun setTimeUnit() {
        var hour: TextView? = mTimePicker.findViewById(R.id.text_hour);
        var minute: TextView? = mTimePicker.findViewById(R.id.text_minute);
        hour?.setText(mContext.getResources().getString(R.string.time_title_hour));
        minute?.setText(mContext.getResources().getString(R.string.time_title_minute));
    }
}
