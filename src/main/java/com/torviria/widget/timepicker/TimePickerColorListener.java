/*
 * Sets the text color of the picker's selected item for each theme callback. The day and night
 * variants use a dynamic neutral tone, and the default uses a fixed resource color. Each callback
 * writes to selectedTextView directly, without a null check.
 */
package com.torviria.widget.timepicker;

import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 颜色更改监听器
 */
public final class TimePickerColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VTimePicker timePicker;

    public TimePickerColorListener(VTimePicker vtimePicker) {
        this.timePicker = vtimePicker;
    }

    /** 调用传入myDynamicColor的变化回调 */    
    @Override
    public final void setMyDynamicColor() {
        // Neutral palette at index 10 for the day variant. The night variant uses index 90 of the
        // same palette.
        this.timePicker.selectedTextView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.timePicker.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
    }

    /** 调用传入setMyDynamicColorNightMode的变化回调 */    
    @Override
    public final void setMyDynamicColorNightMode() {
        this.timePicker.selectedTextView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(this.timePicker.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
    }

    /** 调用传入setViewDefaultColor的变化回调 */    
    @Override
    public final void setViewDefaultColor() {
        TextView textView = this.timePicker.selectedTextView;
        // Devices reported by isRamLessScreen get their own resource color, and all others use the
        // standard one.
        textView.setTextColor(VDeviceUtils.isRamLessScreen() ?
                timePicker.context.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_ramless_vos6_0) :
                timePicker.context.getResources().getColor(R.color.torviria_vtimepicker_selected_item_text_color_vos7_0));
    }
}
