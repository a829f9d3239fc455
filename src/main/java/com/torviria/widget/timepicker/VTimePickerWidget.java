/*
 * Thin subclass of VTimePicker that passes its three constructor arguments straight through.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;

public final class VTimePickerWidget extends VTimePicker {
    public VTimePickerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
