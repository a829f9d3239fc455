/*
 * Converts the hour column's label into the picker's 0–23 hour field and notifies listeners. In
 * 12-hour mode it relies on the isAm state kept by AmPmChangeListener.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VStringUtils;

/**
 * 时间监听器
 */
public final class HourChangeListener implements VScrollNumberPicker.OnChangedListener {
    public final VTimePicker timePicker;

    public HourChangeListener(VTimePicker vTimePicker) {
        this.timePicker = vTimePicker;
    }

    @Override
    public final void onChanged(String oldValue, String newValue) {
        int hour = VStringUtils.parseInt(newValue);
        VTimePicker timepicker = this.timePicker;
        timepicker.hour = hour;
        if (!timepicker.is24Hour) {
            // 12-hour examples: "12" in AM gives 0, "12" in PM gives 12, and "3" in PM gives 15.
            if (timepicker.hour == 12) {
                timepicker.hour = 0;
            }
            if (!timepicker.isAm) {
                timepicker.hour = timepicker.hour + 12;
            }
        }
        timepicker.notifyTimeChanged();
    }
}
