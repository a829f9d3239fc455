package com.vivo.common.view

import android.content.Context
import com.torviria.widget.timepicker.VTimePicker
import com.torviria.widget.timepicker.VTimePickerDialog
import com.vivo.common.util.getHourAndMinutes

/**
 * The app's time dialog: the kit's time picker dialog with unit words beside the hour and minute
 * wheels, and an action that hears every change of the picked time.
 */
class TimePickerDialog(
    context: Context?,
    callBack: OnTimeSetListener,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : VTimePickerDialog(context, callBack, hourOfDay, minute, is24HourView) {

    private var doOnTimeChanged: ((TimePickerDialog, Int, Int) -> Unit)? = null

    private var changingTime = false

    /** A caller's own title stays: the kit's time-of-day title no longer replaces it when a wheel turns. */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        if (timePicker != null && !changingTime) setDefaultTitle(false)
    }

    /** Shows the unit words beside the wheels; a duration counts its hours from 0 to 23. */
    @JvmOverloads
    fun setHourAndMinuteUnit(hourUnit: String, minuteUnit: String, isDuration: Boolean = false) {
        if (isDuration) timePicker.setIs24HourView(true)
        timePicker.hourPicker.setPickText(hourUnit)
        timePicker.minutePicker.setPickText(minuteUnit)
    }

    /** The title shows the picked time as a duration, for example "1 hour 30 minutes". */
    fun setTitle(hourOfDay: Int, minute: Int) = setTitle(getHourAndMinutes(context, hourOfDay * 3600000L + minute * 60000L))

    fun setDoOnTimeChangedAction(action: (TimePickerDialog, Int, Int) -> Unit) {
        doOnTimeChanged = action
    }

    override fun onTimeChanged(view: VTimePicker, hourOfDay: Int, minute: Int) {
        changingTime = true
        super.onTimeChanged(view, hourOfDay, minute)
        changingTime = false
        doOnTimeChanged?.invoke(this, hourOfDay, minute)
    }
}
