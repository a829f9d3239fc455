package com.torviria.widget.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(View.GONE, row.getArrowView().getVisibility());
        VLoadingMoveBoolButton sw = (VLoadingMoveBoolButton) row.getSwitchView();
        assertNotNull(sw.getMoveBoolButton());

        row.setWidgetType(1);
        assertEquals(View.GONE, row.getArrowView().getVisibility());
        assertEquals(View.GONE, row.getSwitchView().getVisibility());
        assertEquals(null, row.getMergeWidgetView());

        row.setBadgeVisible(true);
        View badge = row.findViewById(com.torviria.widget.listitem.R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        row.setBadgeVisible(false);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
