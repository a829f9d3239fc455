package com.torviria.widget.listitem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;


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
}
