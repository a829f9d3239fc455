package com.vivo.app_manager.activity

import com.torviria.widget.timepicker.VTimePicker

/**
 * 时间选择器的时间变化监听
 */
class AppLimitTimeConfirmFragmentShowTimeDialogClosure2 : VTimePicker.OnTimeChangedListener {

    override fun onTimeChanged(view: VTimePicker?, hour: Int, minute: Int) {
        view?.getMinutePicker()?.apply {
            // At hour 0 the minute starts at 1, so a zero duration cannot be picked.
            val minimum = if (hour == 0) 1 else 0
            val maxValue = 59
            val step = 5
            // Minute wheel runs from minimum to 59 in steps of 5.
            setRange(minimum, maxValue, step)
        }
    }

}
