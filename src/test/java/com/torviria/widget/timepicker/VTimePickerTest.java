/*
 * Drives the time picker and its number wheels by touch under Robolectric. tap turns a wheel with
 * a down and an up at a given row offset. laidOut builds a 12-hour picker at 15:30 and measures
 * it, so the wheels have real heights. The tests cover the hour reported after a wheel turn,
 * switching to AM, twelve meaning hour 0, 24-hour mode hiding the AM/PM wheel, and the minute
 * wheel wrapping. They also cover a non-cyclic wheel stopping at its ends, an index-reporting day
 * wheel, and which times set from code reach the listener.
 */
package com.torviria.widget.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VTimePickerTest {

    /** Taps a wheel {@code items} rows below (positive) or above (negative) its middle. */
    private static void tap(VScrollNumberPicker wheel, int items) {
        // Row height is taken as a fifth of the wheel's height; for a 250-pixel wheel, items = 1
        // gives 125 + 50 = 175.
        float y = wheel.getHeight() / 2f + items * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart and with no move between them.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static VTimePicker laidOut() {
        VTimePicker picker = new VTimePicker(RuntimeEnvironment.getApplication());
        // In 12-hour mode, hour 15 shows as 3 on the hour wheel, with the picker on PM.
        picker.setIs24HourView(false);
        picker.setCurrentHour(15);
        picker.setCurrentMinute(30);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        picker.measure(spec, spec);
        // Layout gives the wheels real heights, which tap needs in order to place its touches.
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        return picker;
    }

    @Test
    public void turningTheHourWheelTellsTheTimeOfDayInTwelveHourMode() {
        VTimePicker picker = laidOut();
        List<int[]> told = new ArrayList<>();
        picker.setOnTimeChangedListener((view, hour, minute) -> told.add(new int[]{hour, minute}));
        assertFalse(picker.isAm);
        assertEquals("3", picker.getHourPicker().getSelectItemText());

        // One row below the middle moves the wheel from 3 to 4, and in the afternoon the listener
        // gets 16 in 24-hour form.
        tap(picker.getHourPicker(), 1);

        assertEquals("4", picker.getHourPicker().getSelectItemText());
        assertEquals(1, told.size());
        assertEquals(16, told.get(0)[0]);
        assertEquals(30, told.get(0)[1]);
    }

    @Test
    public void switchingToAmKeepsTheHourInTheMorningAndTwelveIsMidnight() {
        VTimePicker picker = laidOut();

        // The AM/PM wheel starts on PM, and one row above selects AM, so hour 3 now stays 3
        // instead of 15.
        tap(picker.getAmPmPicker(), -1);
        assertTrue(picker.isAm);
        assertEquals(3, picker.getCurrentHour());

        // 3 back to "12" (three rows above) in the morning is hour 0.
        tap(picker.getHourPicker(), -2);
        // Three rows up in all: the first tap goes from 3 to 1, and this one goes from 1 to 12.
        tap(picker.getHourPicker(), -1);
        assertEquals("12", picker.getHourPicker().getSelectItemText());
        assertEquals(0, picker.getCurrentHour());
    }

    @Test
    public void twentyFourHourModeHidesAmPmAndTheMinuteWheelWraps() {
        VTimePicker picker = laidOut();
        // Switching the mode on a picker that is already laid out keeps hour 15, which the wheel
        // now shows as 15.
        picker.setIs24HourView(true);
        assertEquals(View.GONE, picker.findViewById(R.id.ampm_parent).getVisibility());
        assertEquals("15", picker.getHourPicker().getSelectItemText());

        // One row below 59 wraps around to 0.
        picker.setCurrentMinute(59);
        tap(picker.getMinutePicker(), 1);
        assertEquals(0, picker.getCurrentMinute());
    }

    @Test
    public void aWheelThatIsNotCyclicStopsAtItsEndsAndTellsNothing() {
        VScrollNumberPicker wheel = new VScrollNumberPicker(RuntimeEnvironment.getApplication());
        // The range is 0 to 59 with five rows shown, and the wheel is left non-cyclic.
        wheel.setRange(0, 59, 5);
        List<String> told = new ArrayList<>();
        wheel.setOnSelectChangedListener((oldValue, newValue) -> told.add(newValue));
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wheel.measure(spec, spec);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());

        // Two rows above 0 is before the start, so the wheel stays on 0 and the listener hears
        // nothing.
        tap(wheel, -2);
        assertEquals(0, wheel.getSelectPosition());
        assertTrue(told.isEmpty());

        wheel.setScrollItemPositionByRange("58");
        // Two rows below 58 would go past 59, so the wheel stops at the end and reports only the
        // real change to 59.
        tap(wheel, 2);
        assertEquals("59", wheel.getSelectItemText());
        assertEquals(List.of("59"), told);
    }

    @Test
    public void aDayWheelPlacedOnTheShownDayTellsTheChosenDayWithItsIndex() {
        // As the usage page's date picker: seven day labels, placed on the shown day; the dialog
        // title takes the full date at the index the wheel tells.
        VScrollNumberPicker wheel = new VScrollNumberPicker(RuntimeEnvironment.getApplication());
        // Seven labels with five rows shown, where 13 sits at index 4.
        wheel.setRange(new String[]{"09", "10", "11", "12", "13", "14", "15"}, 5);
        wheel.setScrollItemPositionByRange("13");
        List<String> told = new ArrayList<>();
        wheel.setOnItemSelectedListener((picker, data, index) -> told.add(index + "=" + data));
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wheel.measure(spec, spec);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        assertEquals(4, wheel.getSelectPosition());

        // One row down selects 14 at index 5, which is reported as index=data.
        tap(wheel, 1);

        assertEquals(List.of("5=14"), told);
    }

    @Test
    public void settingAnotherTimeFromCodeTellsTheListenerAndTheSameTimeDoesNot() {
        VTimePicker picker = laidOut();
        List<int[]> told = new ArrayList<>();
        picker.setOnTimeChangedListener((view, hour, minute) -> told.add(new int[]{hour, minute}));

        // Hour 15 to 0 and minute 30 to 0 are two changes, and setting minute 0 again is the same
        // time and is not reported.
        picker.setCurrentHour(0);
        picker.setCurrentMinute(0);
        picker.setCurrentMinute(0);

        assertEquals(2, told.size());
        assertEquals(0, told.get(1)[0]);
        assertEquals(0, told.get(1)[1]);
    }
}
