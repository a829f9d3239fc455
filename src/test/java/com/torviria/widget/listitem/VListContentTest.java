/*
 * Tests VListContent and VListBase rows in two ways. Bare rows are built in a plain activity to
 * check text, end widget and badge state. Rows inside the app's own screens are reached by signing
 * in against a stubbed backend. The screen tests share state across tests: the backend store, the
 * signed-in account, and a double-tap guard whose interval carries over from earlier taps.
 */
package com.torviria.widget.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonArray;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.app_manager.activity.ControlSettingsActivity;
import com.vivo.familycare.R;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VListContentTest {
    @Test
    public void aRowShowsItsTitleAndSummary() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VListContent row = new VListContent(activity);

        row.setTitle("Birthday");
        row.setSummary("Choose a date");

        assertEquals("Birthday", row.getTitleView().getText().toString());
        assertEquals("Choose a date", row.getSummaryView().getText().toString());
        // Setting a summary is expected to make the summary view visible.
        assertEquals(View.VISIBLE, row.getSummaryView().getVisibility());
    }

    @Test
    public void theWidgetTypeShowsOneEndWidgetAndTheBadgeFollowsItsFlag() {
        // As the available-time page turns its everyday row between plain (1) and arrow (2),
        // and the limit pages end their rows with a switch (3) they cast to VLoadingMoveBoolButton.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VListContent row = new VListContent(activity);

        row.setWidgetType(2);
        assertEquals(View.VISIBLE, row.getArrowView().getVisibility());
        assertEquals(row.getArrowView(), row.getMergeWidgetView());

        row.setWidgetType(3);
        assertTrue(row.getSwitchView() instanceof VLoadingMoveBoolButton);
        assertEquals(View.VISIBLE, row.getSwitchView().getVisibility());
        // Moving from type 2 to type 3 hides the arrow, so only one end widget shows at a time.
        assertEquals(View.GONE, row.getArrowView().getVisibility());
        VLoadingMoveBoolButton sw = (VLoadingMoveBoolButton) row.getSwitchView();
        assertNotNull(sw.getMoveBoolButton());

        row.setWidgetType(1);
        assertEquals(View.GONE, row.getArrowView().getVisibility());
        assertEquals(View.GONE, row.getSwitchView().getVisibility());
        // Type 1 is expected to leave no merge widget at all.
        assertEquals(null, row.getMergeWidgetView());

        row.setBadgeVisible(true);
        // The badge id comes from the widget package's R, not from the app's R imported above.
        View badge = row.findViewById(com.torviria.widget.listitem.R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        row.setBadgeVisible(false);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aDisabledRowsSwitchDoesNotToggle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VListContent row = new VListContent(activity);
        row.setWidgetType(3);
        // The row is disabled after its switch exists. The test expects a direct click on the
        // switch to leave its state unchanged.
        row.setEnabled(false);
        VLoadingMoveBoolButton sw = (VLoadingMoveBoolButton) row.getSwitchView();
        boolean before = sw.getMoveBoolButton().isChecked();
        sw.performClick();
        assertEquals(before, sw.getMoveBoolButton().isChecked());
    }

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void theGuardTabsRowsWithNoChildBoundAreDimmed() throws Exception {
        // A parent with no child: GuardFragment turns its rows off (setListContentEnabled(false)), and
        // a row turned off dims its title and arrow as a row made disabled does.
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        Activity main = AccountSignIn.signIn().get();
        main.findViewById(R.id.nav_guard).performClick();
        // Lets the guard tab's work settle before its rows are read.
        AccountSignIn.idle();
        VListBase row = main.findViewById(R.id.app_limit_icon_area);
        assertFalse(row.isEnabled());
        // Zero tolerance: the title and the arrow must be exactly 0.3, the same alpha a disabled
        // row uses.
        assertEquals(0.3f, row.getTitleView().getAlpha(), 0f);
        assertEquals(0.3f, row.getArrowView().getAlpha(), 0f);
    }

    @Test
    public void theAppLimitsAddRowKeepsItsColourWhenThePageShowsAgain() throws Exception {
        // The Guard tab's app limits colour their "add a limit" row (AppTimeLimitOutFragment.initView);
        // the row shows again when its page comes back from the next step, and keeps that colour.
        BackendServer.start();
        // The click_what extra opens the settings activity on its app limits page.
        Intent intent = new Intent().putExtra("click_what", "APP_LIMIT_TIME_CLICKED");
        FragmentActivity activity = Robolectric.buildActivity(ControlSettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment limits = activity.getSupportFragmentManager().getFragments().get(0);
        VListBase add = limits.requireView().findViewById(R.id.add_limit);
        // The colour is captured on first show and compared again after the page returns.
        int accent = add.getTitleView().getCurrentTextColor();
        Thread.sleep(600); // past the double-tap guard's interval of an earlier test's tap
        add.performClick();
        ShadowLooper.idleMainLooper();
        // The next step is expected to hide this fragment rather than remove it, so the same row
        // view is still there after Back.
        assertTrue(limits.isHidden());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(limits.isVisible());
        assertEquals(accent, add.getTitleView().getCurrentTextColor());
    }
}
