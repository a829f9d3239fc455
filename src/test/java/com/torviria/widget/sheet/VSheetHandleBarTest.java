/*
 * Checks that the handle bar's accessibility scroll actions step the attached sheet behavior
 * through its states. Scrolling forward from collapsed goes to half-expanded. Scrolling backward
 * from expanded goes to collapsed while skipHalfExpanded is on, and to half-expanded once it is
 * off. Before each action, the handle's setState puts the sheet in the starting state.
 */
package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VSheetHandleBarTest {
    @Test
    public void scrollingTheHandleStepsTheSheetThroughItsStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        LinearLayout sheet = new LinearLayout(activity);
        parent.addView(sheet, new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 400));
        // The sheet is never laid out here, and only the behavior's state field is checked.
        VBottomSheetBehavior<LinearLayout> behavior = VBottomSheetBehavior.from(sheet);
        VSheetHandleBar handle = new VSheetHandleBar(activity, null);
        // setBehavior has to come before setState and the actions, because both act on this
        // behavior.
        handle.setBehavior(behavior);

        handle.setState(VBottomSheetBehavior.STATE_COLLAPSED);
        // A forward scroll moves the sheet one step up from collapsed.
        handle.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertEquals(VBottomSheetBehavior.STATE_HALF_EXPANDED, behavior.state);

        // From expanded, scrolling back skips the half state where the sheet has none.
        handle.setState(VBottomSheetBehavior.STATE_EXPANDED);
        handle.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        assertEquals(VBottomSheetBehavior.STATE_COLLAPSED, behavior.state);
        // With the half state allowed, the same backward scroll stops one step lower, at
        // half-expanded.
        behavior.skipHalfExpanded = false;
        handle.setState(VBottomSheetBehavior.STATE_EXPANDED);
        handle.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        assertEquals(VBottomSheetBehavior.STATE_HALF_EXPANDED, behavior.state);
    }
}
