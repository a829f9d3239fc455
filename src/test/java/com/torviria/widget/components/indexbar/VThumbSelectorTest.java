package com.torviria.widget.components.indexbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VThumbSelectorTest {
    /** With top padding, a touch in the middle of the third letter's row starts the slide on that letter. */
    @Test
    public void aTouchBelowTopPaddingSelectsTheRowUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VThumbSelector bar = new VThumbSelector(activity, null);
        bar.setAlphabet(List.of("A", "B", "C", "D", "E"));
        bar.setGravity(0);
        bar.setPadding(0, 200, 0, 0);
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 2000);
        List<Integer> started = new ArrayList<>();
        bar.setSlideListener(new VThumbSelector.SlideListener() {
            @Override
            public void onSlide(View view, int position) {
            }

            @Override
            public void onSlideEnd(View view) {
            }

            @Override
            public void onSlideStart(View view, int position) {
                started.add(position);
            }
        });
        float row = bar.getItemHeight();
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200 + 2.5f * row, 0));
        assertEquals(List.of(2), started);
    }

    /** Lifting the finger on the row it went down on still ends the slide. */
    @Test
    public void liftingTheFingerOnTheTouchedRowEndsTheSlide() {
        VThumbSelector bar = laidOut(List.of("A", "B", "C", "D", "E"), false, 500, 0, 0);
        List<String> calls = new ArrayList<>();
        bar.setSlideListener(new VThumbSelector.SlideListener() {
            @Override
            public void onSlide(View view, int position) {
                calls.add("slide " + position);
            }

            @Override
            public void onSlideEnd(View view) {
                calls.add("end");
            }

            @Override
            public void onSlideStart(View view, int position) {
                calls.add("start " + position);
            }
        });
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 250, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 250, 0));
        assertEquals(List.of("start 2", "end"), calls);
    }

    /** In simpled mode (A . F . K . P . U . Z) a scroll up from Z selects Y, the letter before it. */
    @Test
    public void anAccessibilityScrollInSimpledModeMovesToTheNeighbouringLetter() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        VThumbSelector bar = laidOut(letters, true, 600, 0, 0);
        bar.setActivePosition(25);
        List<Integer> slid = new ArrayList<>();
        bar.setSlideListener(new VThumbSelector.SlideListener() {
            @Override
            public void onSlide(View view, int position) {
                slid.add(position);
            }

            @Override
            public void onSlideEnd(View view) {
            }

            @Override
            public void onSlideStart(View view, int position) {
            }
        });
        bar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(List.of(24), slid);
    }

    /** A 100 px wide bar of 100 px rows (50 px in simpled mode), column at the top. */
    private static VThumbSelector laidOut(List<String> letters, boolean simpled, int height, int paddingTop, int paddingBottom) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VThumbSelector bar = new VThumbSelector(activity, null);
        bar.setAlphabet(letters);
        bar.setItemHeight(simpled ? 50 : 100);
        bar.setForceSimpledMode(simpled);
        bar.setGravity(0);
        bar.setPadding(0, paddingTop, 0, paddingBottom);
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, height);
        return bar;
    }
}
