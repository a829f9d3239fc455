/*
 * Holds the time as hour of day and minute in its own fields and mirrors them onto three
 * VScrollNumberPicker wheels found in an inflated layout. The constructor fills the minute wheel
 * with 00 to 59 and the AM/PM wheel with the locale's strings, then starts at the current time in
 * the device's 12- or 24-hour mode. The wheel listeners are attached last. The setters reposition
 * the wheels through setScrollItemPositionByIndex and call notifyTimeChanged themselves when the
 * value differed.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A time picker of three wheels: AM/PM (hidden in 24-hour mode), hours and minutes. Each wheel
 * reports its changes through HourChangeListener, MinuteChangeListener and AmPmChangeListener,
 * which update the time and tell the listener.
 */
public class VTimePicker extends FrameLayout {

    /** Told of the time whenever a wheel settles on another value or the code sets another time. */
    public interface OnTimeChangedListener {
        void onTimeChanged(VTimePicker view, int hourOfDay, int minute);
    }

    public final Context context;
    /** The hour of day, 0 to 23, whatever the mode. */
    public int hour;
    public int minute;
    public boolean is24Hour;
    /**
     * Derived from hour in updateHourRange: true for hours 0 to 11.
     */
    public boolean isAm;
    public final String[] amPmStrings;
    /** The separator between hours and minutes, in the selected items' colour. */
    public final TextView selectedTextView;
    private final VScrollNumberPicker hourPicker;
    private final VScrollNumberPicker minutePicker;
    private final VScrollNumberPicker amPmPicker;
    private OnTimeChangedListener onTimeChangedListener;

    public VTimePicker(Context context) {
        this(context, null);
    }

    public VTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.torviria_timepicker_time_picker_rom13_5, this, true);
        hourPicker = findViewById(R.id.bbk_hour);
        minutePicker = findViewById(R.id.bbk_minute);
        amPmPicker = findViewById(R.id.bbk_ampm);
        selectedTextView = findViewById(R.id.separator);
        // getAmPmStrings lists AM before PM, which is why index 0 stands for AM below.
        amPmStrings = new DateFormatSymbols().getAmPmStrings();
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            // Two digits, so minute 5 shows as "05".
            minutes[i] = String.format("%02d", i);
        }
        minutePicker.setRange(minutes, 5);
        // Minutes wrap from 59 back to 00; the two-item AM/PM wheel does not wrap.
        minutePicker.setCyclic(true);
        amPmPicker.setRange(amPmStrings, 3);
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        // Follows the device's 12/24-hour setting until setIs24HourView overrides it.
        is24Hour = android.text.format.DateFormat.is24HourFormat(context);
        updateHourRange();
        minutePicker.setScrollItemPositionByIndex(minute);
        // Each listener is given this picker.
        hourPicker.setOnSelectChangedListener(new HourChangeListener(this));
        minutePicker.setOnSelectChangedListener(new MinuteChangeListener(this));
        amPmPicker.setOnSelectChangedListener(new AmPmChangeListener(this));
    }

    /** Hours 0 to 23, or 12, 1 to 11 beside the AM/PM wheel. */
    private void updateHourRange() {
        isAm = hour < 12;
        if (is24Hour) {
            // In 24-hour mode the wheel index is the hour itself.
            hourPicker.setRange(0, 23, 5);
            hourPicker.setScrollItemPositionByIndex(hour);
        } else {
            String[] hours = new String[12];
            // Index 0 shows "12", so hour % 12 maps both 0 and 12 to it: hour 15 picks index 3
            // ("3") and PM, hour 0 picks "12" and AM.
            hours[0] = "12";
            for (int i = 1; i < 12; i++) {
                hours[i] = String.valueOf(i);
            }
            hourPicker.setRange(hours, 5);
            hourPicker.setScrollItemPositionByIndex(hour % 12);
            amPmPicker.setScrollItemPositionByIndex(isAm ? 0 : 1);
        }
        // Hours wrap in both modes.
        hourPicker.setCyclic(true);
        // The AM/PM wheel's container is hidden in 24-hour mode, and its wheel is not repositioned
        // then.
        findViewById(R.id.ampm_parent).setVisibility(is24Hour ? GONE : VISIBLE);
    }

    public void setIs24HourView(boolean is24HourView) {
        if (is24Hour != is24HourView) {
            is24Hour = is24HourView;
            // Only a real mode change rebuilds the hour wheel; the time is the same, so no
            // listener is told.
            updateHourRange();
        }
    }

    public boolean is24HourView() {
        return is24Hour;
    }

    public void setCurrentHour(int hourOfDay) {
        boolean changed = hour != hourOfDay;
        hour = hourOfDay;
        // Runs even for the same hour, so the wheels are brought back in line with the field.
        updateHourRange();
        if (changed) {
            notifyTimeChanged();
        }
    }

    public int getCurrentHour() {
        return hour;
    }

    public void setCurrentMinute(int minuteOfHour) {
        // Compared before storing, so setting the same minute again still repositions the wheel
        // but tells the listener nothing.
        boolean changed = minute != minuteOfHour;
        minute = minuteOfHour;
        minutePicker.setScrollItemPositionByIndex(minuteOfHour);
        if (changed) {
            notifyTimeChanged();
        }
    }

    public int getCurrentMinute() {
        return minute;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        onTimeChangedListener = listener;
    }

    public VScrollNumberPicker getHourPicker() {
        return hourPicker;
    }

    public VScrollNumberPicker getMinutePicker() {
        return minutePicker;
    }

    public VScrollNumberPicker getAmPmPicker() {
        return amPmPicker;
    }

    /** Called by the wheels' listeners once they have updated the time. */
    public void notifyTimeChanged() {
        // Reports the fields as they stand, with hour as hour of day even in 12-hour mode.
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, hour, minute);
        }
    }
}
