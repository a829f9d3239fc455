/*
 * Maps an AM/PM column change onto the picker's 0–23 hour field, then notifies time listeners.
 */
package com.torviria.widget.timepicker;

import com.torviria.core.utils.VStringUtils;

/**
 * 上下午状态监听器
 */
public final class AmPmChangeListener implements VScrollNumberPicker.OnChangedListener {
    public final VTimePicker timePicker;

    public AmPmChangeListener(VTimePicker vtimePicker) {
        this.timePicker = vtimePicker;
    }

    @Override
    public final void onChanged(String oldValue, String newValue) {
        this.timePicker.isAm = VStringUtils.equals(newValue, this.timePicker.amPmStrings[0]);
        if (this.timePicker.isAm) {
            // Example: hour 15 switched to AM becomes 3, and hour 9 switched to PM becomes 21. An
            // hour already in the right half is left alone.
            if (this.timePicker.hour >= 12) {
                this.timePicker.hour = this.timePicker.hour - 12;
            }
        } else {
            if (this.timePicker.hour < 12) {
                this.timePicker.hour = this.timePicker.hour + 12;
            }
        }
        this.timePicker.notifyTimeChanged();
    }
}
