/*
 * Parses the minute column's label into the picker's minute field and notifies time listeners.
 * Unlike the hour, it needs no AM/PM adjustment.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VStringUtils;

/**
 * 分钟监听器
 */
public final class MinuteChangeListener implements VScrollNumberPicker.OnChangedListener {
    public final VTimePicker timePicker;

    public MinuteChangeListener(VTimePicker vtimePicker) {
        this.timePicker = vtimePicker;
    }

    @Override
    public final void onChanged(String oldValue, String newValue) {
        int minute = VStringUtils.parseInt(newValue);
        VTimePicker timepicker = this.timePicker;
        timepicker.minute = minute;
        timepicker.notifyTimeChanged();
    }
}
