/*
 * Turns the year column index into a 1-based value. While the leap placeholder is selected, it is
 * only stored in selectedYear and the picker refreshed. Otherwise it goes to onColumnChanged as
 * column 0.
 */
package com.torviria.widget.timepicker;

/**
 * 农历模式 年监听器
 * */
public final class LunarYearChangeListener implements VLunarScrollNumberPicker.OnChangedListener {
    public final VLunarDatePicker picker;

    public LunarYearChangeListener(VLunarDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onChanged(int index, String value) {
        boolean isPlaceholder = this.picker.placeholderSelected;
        // Index 0 gives 1.
        int yearNum = index + 1;
        if (isPlaceholder) {
            this.picker.selectedYear = yearNum;
            VLunarDatePicker.refreshPicker(this.picker);
            return;
        }
        VLunarDatePicker.onColumnChanged(this.picker, yearNum, 0);
    }
}
