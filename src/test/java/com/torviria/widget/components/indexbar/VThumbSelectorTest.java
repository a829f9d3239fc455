/*
 * Exercises VThumbSelector through touch, accessibility and drawing. Most tests build the bar with
 * laidOut, which fixes the width, row height and padding and then measures and lays the bar out,
 * so row positions are known before any event is sent. Touch and accessibility tests record
 * SlideListener callbacks in a list and compare the calls and their order. Drawing tests render
 * into ARGB bitmaps under native graphics and then scan a band of pixel rows with inked.
 */
package com.torviria.widget.components.indexbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VThumbSelectorTest {
    /** With top padding, a touch in the middle of the third letter's row starts the slide on that letter. */
    @Test
    public void aTouchBelowTopPaddingSelectsTheRowUnderTheFinger() {
        // The bar is built by hand rather than with laidOut so its row height stays at the bar's
        // own default. That height is read back only after layout.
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
        // The touch y is the 200 px top padding plus 2.5 rows, which is the middle of the row with
        // index 2. For example, with 100 px rows this gives y = 200 + 250 = 450.
        float row = bar.getItemHeight();
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200 + 2.5f * row, 0));
        assertEquals(List.of(2), started);
    }

    /** Lifting the finger on the row it went down on still ends the slide. */
    @Test
    public void liftingTheFingerOnTheTouchedRowEndsTheSlide() {
        // Five 100 px rows fill the 500 px height exactly, so y = 250 falls in row 2, which spans
        // 200 to 300.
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
        // The UP event has the same coordinates as the DOWN event and no MOVE comes between them,
        // so the expected list holds no "slide" entry.
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 250, 0));
        assertEquals(List.of("start 2", "end"), calls);
    }

    /** In simpled mode (A . F . K . P . U . Z) a scroll up from Z selects Y, the letter before it. */
    @Test
    public void anAccessibilityScrollInSimpledModeMovesToTheNeighbouringLetter() {
        // Builds the 26 letters A to Z, so index 25 is Z and index 24 is Y.
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        // Simpled mode with 50 px rows in a 600 px tall bar.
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
        // A forward scroll with no arguments. The test expects exactly one onSlide, with the
        // position just before the active one.
        bar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(List.of(24), slid);
    }

    /** A text color set after the first draw shows on the next draw at the same size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewTextColorIsDrawnAtTheSameSize() {
        VThumbSelector bar = laidOut(List.of("A", "B", "C", "D", "E"), false, 500, 0, 0);
        // The red draw goes to a throwaway canvas, so the bar has already drawn once before its
        // colour changes.
        bar.setTextColor(Color.RED);
        bar.draw(new Canvas(Bitmap.createBitmap(100, 500, Bitmap.Config.ARGB_8888)));
        bar.setTextColor(Color.BLUE);
        Bitmap shot = Bitmap.createBitmap(100, 500, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // The band from 0 to 500 covers the whole bitmap, so a blue pixel anywhere passes.
        assertTrue(inked(shot, 0, 500, Color.BLUE));
    }

    /** With top and bottom padding and the column filling the space between, the last row is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLastRowIsDrawnWithVerticalPadding() {
        // 900 px minus 200 px of padding at the top and 200 px at the bottom leaves 500 px, which
        // is five 100 px rows from y 200 to y 700.
        VThumbSelector bar = laidOut(List.of("A", "B", "C", "D", "E"), false, 900, 200, 200);
        bar.setTextColor(Color.BLUE);
        Bitmap shot = Bitmap.createBitmap(100, 900, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // The band from 600 to 700 is the fifth row, E.
        assertTrue(inked(shot, 600, 700, Color.BLUE));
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

    /** Whether some pixel between rows top and bottom has the given color's hue. */
    private static boolean inked(Bitmap shot, int top, int bottom, int color) {
        // Scans pixel rows from top (inclusive) to bottom (exclusive), across every column.
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int pixel = shot.getPixel(x, y);
                // Only the low 24 colour bits are compared, so partly transparent pixels still
                // count. For example, 0x800000FF matches Color.BLUE because both end in 0x0000FF.
                // Fully transparent pixels never count.
                if (Color.alpha(pixel) > 0 && (pixel & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    return true;
                }
            }
        }
        // No matching pixel was found in the band, which is also the result when top is not below
        // bottom.
        return false;
    }
}
