package com.torviria.widget.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search view as the app-limit screen uses it: a tap enters search, typing reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class VSearchViewTest {

    @Test
    public void typingReachesTheListenerAndClearEmptiesTheBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VSearchView search = new VSearchView(activity, null);
        activity.setContentView(search);
        search.setSearchList(new FrameLayout(activity));
        search.setSearchHint("Search apps");
        List<String> heard = new ArrayList<>();
        search.setSearchListener(new SearchViewApi2.SearchListener() {
            @Override
            public void onSwitchStart(boolean switchToSearch) {
                heard.add("start " + switchToSearch);
            }

            @Override
            public void onSwitchEnd(boolean switchToSearch) {
            }

            @Override
            public void onSearchTextChanged(String str) {
                heard.add("text " + str);
            }

            @Override
            public boolean processSearchClick() {
                return true;
            }
        });
        search.setSearchText("we");
        assertTrue(heard.isEmpty());
        search.onActionViewExpanded();
        assertTrue(search.isSearching());
        search.getSearchEdit().setText("wechat");
        assertEquals(View.VISIBLE, search.getSearchClear().getVisibility());
        search.getSearchClear().performClick();
        assertEquals("", search.getSearchText());
        assertEquals(View.GONE, search.getSearchClear().getVisibility());
        search.getRightButton().performClick();
        assertFalse(search.isSearching());
        assertEquals(Arrays.asList("start true", "text wechat", "text ", "start false"), heard);
    }
}
