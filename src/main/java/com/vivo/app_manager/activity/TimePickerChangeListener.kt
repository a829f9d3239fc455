/*
 * Forwards time changes from a VTimePicker to AppLimitTimeConfirmFragment when mode is 0, and to
 * LimitDetailFragment for any other mode. Each handler receives the stored picker, the
 * changedPicker reported by the callback, the shared flag, and the hour and minute. The fragment
 * cast throws if its type does not match the mode.
 */
package com.vivo.app_manager.activity

import com.torviria.widget.timepicker.VTimePicker
import com.vivo.common.fragment.AbstractGuardChildFragment
import kotlin.jvm.internal.Ref

class TimePickerChangeListener : VTimePicker.OnTimeChangedListener {
    val mode: Int
    val picker: VTimePicker
    val fragment: AbstractGuardChildFragment
    val flag: Ref.BooleanRef

    constructor(mode: Int, picker: VTimePicker, fragment: AbstractGuardChildFragment,
                flag: Ref.BooleanRef) {
        this.mode = mode
        this.fragment = fragment
        this.flag = flag
        this.picker = picker
    }

    override fun onTimeChanged(changedPicker: VTimePicker?, hour: Int, minute: Int) {
        // mode selects which fragment handles the time change
        when(this.mode) {
            0-> AppLimitTimeConfirmFragment.onAvailableTimePicked((fragment as AppLimitTimeConfirmFragment),
                flag, picker, changedPicker, hour, minute)
            else-> LimitDetailFragment.onAvailableTimeChanged((fragment as LimitDetailFragment),
                flag, picker, changedPicker, hour, minute)
        }

    }
}
