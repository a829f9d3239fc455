/*
 * Drives VToolbar under Robolectric, with each test building its own activity and toolbar so no
 * state carries from one test to the next. Menu items are reached only through the ids they were
 * added under: getMenuItemView, setMenuItemVisibility and removeMenuItem each take that id, and
 * the click listener gets it back through getItemId. Other tests check edit mode's text buttons,
 * the clamped blur alpha, the back button's spoken label, and what a second add under an id
 * already in use does.
 */
package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VToolbarTest {
    @Test
    public void menuIconTapReachesTheListenerWithItsIdAndEditModeShowsTheTextButtons() {
        // setup runs the activity through its create, start and resume steps, so the toolbar is
        // built on a live activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = new VToolbar(activity);
        activity.setContentView(toolbar);
        List<Integer> clicked = new ArrayList<>();
        toolbar.addMenuItem(new ColorDrawable(), 65521);
        // The listener is set after the item was added and still receives its click; it records
        // the id it is handed so the assertion can compare it with 65521.
        toolbar.setMenuItemClickListener(item -> clicked.add(item.getItemId()));
        toolbar.getMenuItemView(65521).performClick();
        assertEquals(List.of(65521), clicked);
        // An id that was never added gives null rather than some other view.
        assertNull(toolbar.getMenuItemView(1));

        // Visibility set by id lands on the same view that getMenuItemView returns for that id.
        toolbar.setMenuItemVisibility(65521, View.GONE);
        assertEquals(View.GONE, toolbar.getMenuItemView(65521).getVisibility());

        toolbar.setEditMode(true);
        toolbar.setRightButtonText("Done");
        // Text and enabled state are set after edit mode is on; the right button is then visible
        // even though it is disabled.
        toolbar.setRightButtonEnable(false);
        assertEquals(View.VISIBLE, toolbar.getRightButton().getVisibility());
        assertFalse(toolbar.getRightButton().isEnabled());
        toolbar.setCenterTitleText("Edit");
        assertEquals("Edit", toolbar.getCenterTitleView().getText().toString());
        assertTrue(toolbar.isEditMode());
    }

    @Test
    public void blurAlphaIsClampedAndGivesTheBackgroundItsAlpha() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = new VToolbar(activity);
        // 2f lies above the range, and the getter reads back 1f, so the setter clamps values to at
        // most 1.
        toolbar.setVToolbarBlureAlpha(2f);
        assertEquals(1f, toolbar.getVToolbarBlureAlpha(), 0f);
        toolbar.setVToolbarBlureAlpha(0f);
        // A blur alpha of 0f leaves the background drawable at alpha 0, so the blur alpha drives
        // the background's own alpha.
        assertEquals(0, toolbar.getBackground().getAlpha());
    }

    /** As every page's title (FCToolbar) shows its back arrow: talkback reads it as Back. */
    @Test
    public void theBackButtonIsReadOutAsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = new VToolbar(activity);
        // Setting the navigation icon makes the nav button visible and gives it the Back string as
        // its content description.
        toolbar.setNavigationIcon(3859);
        assertEquals(View.VISIBLE, toolbar.getNavButtonView().getVisibility());
        assertEquals(activity.getString(R.string.torviria_vtoolbar_accessibility_back_rom14_0),
                toolbar.getNavButtonView().getContentDescription());
    }

    /** As the map sets its switch-account icon (65521, the popup view) on every enable change and hides it for one child. */
    @Test
    public void aMenuIconSetAgainUnderItsIdReplacesItsIconAndHidesWithThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = new VToolbar(activity);
        activity.setContentView(toolbar);
        // The popup view is turned on before the icons are added; with it on, both adds under
        // 65521 go to the popup view, so the menu layout stays empty and the grey drawable
        // replaces the first.
        toolbar.setPopupViewVisibility(true);
        ColorDrawable grey = new ColorDrawable(0xFF999999);
        toolbar.addMenuItem(new ColorDrawable(), 65521);
        toolbar.addMenuItem(grey, 65521);
        assertEquals(0, toolbar.getMenuLayout().getChildCount());
        assertSame(toolbar.getPopupView(), toolbar.getMenuItemView(65521));
        assertSame(grey, ((ImageButton) toolbar.getPopupView()).getDrawable());
        // Hiding the popup view also hides what the id lookup returns, because the two are the
        // same view.
        toolbar.getPopupView().setVisibility(View.GONE);
        assertEquals(View.GONE, toolbar.getMenuItemView(65521).getVisibility());
    }

    /** As the child's path map adds its Close item on opening and again with each loaded path, and takes it off on an error. */
    @Test
    public void aTextItemAddedAgainUnderItsIdStaysOneButtonAndRemovingTakesItOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VToolbar toolbar = new VToolbar(activity);
        activity.setContentView(toolbar);
        List<Integer> clicked = new ArrayList<>();
        toolbar.setMenuItemClickListener(item -> clicked.add(item.getItemId()));
        toolbar.addMenuTextItem("Close", 5555);
        // A second add with the same id and text leaves one button in the menu layout, not two.
        toolbar.addMenuTextItem("Close", 5555);
        assertEquals(1, toolbar.getMenuLayout().getChildCount());
        toolbar.getMenuItemView(5555).performClick();
        assertEquals(List.of(5555), clicked);
        // Removing the id takes its button off, and a later add under that id creates a button
        // again.
        toolbar.removeMenuItem(5555);
        assertEquals(0, toolbar.getMenuLayout().getChildCount());
        toolbar.addMenuTextItem("Close", 5555);
        assertEquals(1, toolbar.getMenuLayout().getChildCount());
    }
}
