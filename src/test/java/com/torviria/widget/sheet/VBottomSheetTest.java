/*
 * Exercises the bottom sheet view and its dialog form in a Robolectric activity. A shown sheet
 * hides through its close button and its view becomes gone, and the dialog's close button
 * dismisses the dialog. Building the content twice keeps a supplied toolbar inside the sheet
 * layout, and allowing cancel on outside taps makes an uncancelable sheet's behavior hideable.
 * After each show or click the main looper is idled, so posted work has run before the asserts.
 */
package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VBottomSheetTest {
    @Test
    public void theCloseButtonHidesAShownSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VBottomSheet sheet = new VBottomSheet(activity, null);
        // The sheet is attached to a root in the activity, so show and hide act on a view that is
        // inside a window.
        root.addView(sheet, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        sheet.setTitle("Rail");
        sheet.setContentView(new TextView(activity));
        // The content is laid out before show, so the title view and close button exist when they
        // are read below.
        sheet.layoutContent();
        sheet.show();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals("Rail", sheet.getTitleTextView().getText().toString());

        sheet.getCloseBtn().performClick();
        ShadowLooper.idleMainLooper();
        // Hiding leaves the behavior in the hidden state and the view itself gone, not just moved
        // off screen.
        assertEquals(VBottomSheetBehavior.STATE_HIDDEN, sheet.getBehavior().state);
        assertEquals(View.GONE, sheet.getVisibility());
    }

    @Test
    public void theDialogsCloseButtonCancelsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBottomSheetDialog dialog = new VBottomSheetDialog(activity);
        dialog.setContentView(new TextView(activity));
        // buildContentView runs before show and before closeButton is used below.
        dialog.buildContentView();
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        // The tap only takes full effect after the looper idle, so isShowing is read after that
        // idle.
        dialog.closeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSheetWithAToolbarBuiltTwiceKeepsItsToolbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VBottomSheet sheet = new VBottomSheet(activity, null);
        root.addView(sheet);
        View toolBar = new View(activity);
        sheet.setTitle("Rail");
        sheet.setVToolBar(toolBar);
        sheet.setContentView(new TextView(activity));
        // Calling layoutContent twice checks that rebuilding does not drop or move the toolbar
        // that was set earlier.
        sheet.layoutContent();
        sheet.layoutContent();
        // The toolbar sits one container below the sheet layout, so its parent's parent is
        // bottomSheetLayout.
        assertSame(sheet.bottomSheetLayout, toolBar.getParent().getParent());
    }

    @Test
    public void anOutsideTapCancelMakesANonCancelableSheetHideable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBottomSheet sheet = new VBottomSheet(activity, null);
        // An uncancelable sheet starts with a behavior that cannot hide.
        sheet.setCancelable(false);
        assertFalse(sheet.getBehavior().isHideable());
        // Turning on cancel for outside taps turns hiding back on for the behavior.
        sheet.setCanceledOnTouchOutside(true);
        assertTrue(sheet.getBehavior().isHideable());
    }
}
