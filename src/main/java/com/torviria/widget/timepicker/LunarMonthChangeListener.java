/*
 * Turns the month column index into a 1-based month. While the leap placeholder is selected, the
 * month is only stored and the picker refreshed. Otherwise it goes to onColumnChanged as column 1.
 */
package com.torviria.widget.timepicker;

/**
 * 农历模式 月监听器
 * */
public final class LunarMonthChangeListener implements VLunarScrollNumberPicker.OnChangedListener {
    public final VLunarDatePicker picker;

    public LunarMonthChangeListener(VLunarDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onChanged(int index, String value) {
        boolean isPlaceholder = this.picker.placeholderSelected;
        // Index 0 is month 1.
        int monthNum = index + 1;
        if (isPlaceholder) {
            this.picker.selectedMonth = monthNum;
            VLunarDatePicker.refreshPicker(this.picker);
            return;
        }
        VLunarDatePicker.onColumnChanged(this.picker, monthNum, 1);
    }
}
