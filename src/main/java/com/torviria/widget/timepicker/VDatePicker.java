package com.torviria.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A date picker: its wheels, or in calendar style the month calendar it holds.
 */
public class VDatePicker extends FrameLayout {
    public boolean calendarStyle;
    public com.torviria.widget.datepicker.VDatePicker calendarPicker;

    public VDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getCalendarStyle() {
        return calendarStyle;
    }

    public com.torviria.widget.datepicker.VDatePicker getCalendarPicker() {
        return calendarPicker;
    }
}
