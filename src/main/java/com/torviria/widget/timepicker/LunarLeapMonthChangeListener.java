/*
 * Handles the leap-month column. A label made only of dashes sets the placeholder state and
 * refreshes the picker. Any other label clears that state and reports the index as column 2.
 */
package com.torviria.widget.timepicker;

/**
 * 农历模式 监听器，选中由"-"组成的占位项时切换状态
 * */
public final class LunarLeapMonthChangeListener implements VLunarScrollNumberPicker.OnChangedListener {
    public LunarLeapMonthChangeListener(VLunarDatePicker picker) {
        this.picker = picker;
    }

    public final VLunarDatePicker picker;


    @Override
    public final void onChanged(int index, String value) {
        // The whole string must match: "---" counts, "-5" does not.
        if (value.matches("[-]+")) {
            this.picker.placeholderSelected = true;
            VLunarDatePicker.refreshPicker(this.picker);
            return;
        }
        this.picker.placeholderSelected = false;
        VLunarDatePicker.onColumnChanged(this.picker, index, 2);
    }
}
