/*
 * Drives the bottom sheet behavior on a 400-pixel-tall sheet inside a 300 by 1000 coordinator
 * layout with a 100-pixel peek height. The callback records every state change and every slide it
 * is told. setUp attaches the behavior and callback before it measures and lays out the parent, so
 * the first layout already places the sheet at its peek. The tests move the sheet between states,
 * save it and restore it into fresh behaviors, and check the slide arguments and the max-height
 * cap against these fixed sizes.
 */
package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VBottomSheetBehaviorTest {
    private CoordinatorLayout parent;
    private LinearLayout sheet;
    private VBottomSheetBehavior<LinearLayout> behavior;
    /**
     * Every state passed to onStateChanged, in the order it arrived.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Each slide is kept as offset@top/bottom text, so a single string comparison checks all three
     * arguments.
     */
    private final List<String> slides = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new CoordinatorLayout(activity);
        sheet = new LinearLayout(activity);
        // The sheet is 400 tall in a 1000-tall parent, so its expanded top is 1000 - 400 = 600.
        parent.addView(sheet, new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 400));
        behavior = VBottomSheetBehavior.from(sheet);
        // A peek of 100 puts the collapsed top at 1000 - 100 = 900.
        behavior.setPeekHeight(100);
        behavior.addBottomSheetCallback(new VBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                states.add(newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset, int top, int bottom) {
                slides.add(slideOffset + "@" + top + "/" + bottom);
            }
        });
        // Layout runs only after the behavior, peek height and callback are in place, so the first
        // layout already sets the sheet's resting offset.
        parent.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 1000);
    }

    @Test
    public void sheetRestsAtPeekAndMovesToExpanded() {
        // The collapsed top is the parent's height, 1000, minus the peek of 100.
        assertEquals(900, sheet.getTop());
        // The new top and state are asserted at once, with no looper idle, so the move must take
        // effect without waiting for an animation.
        behavior.setStateImmediately(VBottomSheetBehavior.STATE_EXPANDED);
        assertEquals(600, sheet.getTop());
        assertEquals(VBottomSheetBehavior.STATE_EXPANDED, behavior.state);
        assertTrue(states.contains(VBottomSheetBehavior.STATE_EXPANDED));
    }

    @Test
    public void onlyAHideableSheetHides() {
        // The sheet is not hideable by default, so a hide request leaves it collapsed at its peek.
        behavior.setState(VBottomSheetBehavior.STATE_HIDDEN);
        assertEquals(VBottomSheetBehavior.STATE_COLLAPSED, behavior.state);
        assertEquals(900, sheet.getTop());

        behavior.setHideable(true);
        behavior.setState(VBottomSheetBehavior.STATE_HIDDEN);
        assertEquals(VBottomSheetBehavior.STATE_HIDDEN, behavior.state);
        // Hidden puts the sheet's top at the parent's bottom, 1000, so none of it shows.
        assertEquals(1000, sheet.getTop());
    }

    @Test
    public void aRestoredSheetTakesBackItsStateAndTheFlaggedSettings() {
        behavior.setStateImmediately(VBottomSheetBehavior.STATE_EXPANDED);
        // The sheet is saved while it is expanded and has the 100 peek height.
        android.os.Parcelable saved = behavior.onSaveInstanceState(parent, sheet);

        // With no save flags only the state comes back, and the peek height set here, 50, stays as
        // it is.
        VBottomSheetBehavior<LinearLayout> plain = new VBottomSheetBehavior<>();
        plain.setPeekHeight(50);
        plain.onRestoreInstanceState(parent, sheet, saved);
        assertEquals(VBottomSheetBehavior.STATE_EXPANDED, plain.state);
        assertEquals(50, plain.getPeekHeight());

        VBottomSheetBehavior<LinearLayout> flagged = new VBottomSheetBehavior<>();
        flagged.setPeekHeight(50);
        // With the peek-height flag set, the saved 100 replaces the 50 set just before.
        flagged.saveFlags = VBottomSheetBehavior.SAVE_PEEK_HEIGHT;
        flagged.onRestoreInstanceState(parent, sheet, saved);
        assertEquals(100, flagged.getPeekHeight());
    }

    @Test
    public void aSlideTellsTheSheetsTopAndItsHeightAboveTheParentsBottom() {
        // The sheet's own footer shift compares the top with the offsets, and the map pages keep
        // their logo and centre above the sheet by its height over the bottom (MapActivity,
        // ChildPathMapActivity, the rail sheet).
        behavior.setStateImmediately(VBottomSheetBehavior.STATE_EXPANDED);
        // Expanded gives an offset of 1.0 and a top of 600, and the distance from the top to the
        // parent's bottom is 1000 - 600 = 400.
        assertEquals("1.0@600/400", slides.get(slides.size() - 1));
    }

    @Test
    public void aSheetTallerThanItsMaxHeightIsCappedOnItsFirstLayout() {
        // A new parent is used so that the sheet's first layout happens after maxHeight is set.
        CoordinatorLayout fresh = new CoordinatorLayout(parent.getContext());
        LinearLayout tall = new LinearLayout(parent.getContext());
        fresh.addView(tall, new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 400));
        // The cap of 300 is below the 400 the layout params ask for, so the cap has to win.
        VBottomSheetBehavior.from(tall).maxHeight = 300;
        fresh.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        fresh.layout(0, 0, 300, 1000);
        assertEquals(300, tall.getHeight());
    }
}
