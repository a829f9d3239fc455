package com.torviria.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The month calendar of a calendar-style date picker: a frame of day cells, one of them selected.
 */
public class VDatePicker extends FrameLayout {
    public View dayFrame;
    public View selectedItem;

    public VDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the day cells show (not the month or year list). */
    public boolean isDayFrameVisibility() {
        return dayFrame != null && dayFrame.getVisibility() == VISIBLE;
    }

    public View getCalendarCurrentSelectedItem() {
        return selectedItem;
    }
}
