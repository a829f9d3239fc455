/*
 * Tests VSearchView alone and inside the app-limit screen. The first test attaches a bare search
 * view, records its listener calls as strings, and walks through entering search, typing, clearing
 * and leaving. The second test seeds a child, her apps in the local database and a limit's JSON.
 * It then opens the limit detail page, steps to the time-set page and searches there, polling the
 * main looper while the lists fill.
 */
package com.torviria.widget.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.vivo.app_manager.activity.AppLimitTimeSetFragment;
import com.vivo.app_manager.activity.ControlSettingsContentActivity;
import com.vivo.app_manager.activity.LimitDetailFragment;
import com.vivo.app_manager.adapter.SetAppLimitHelper;
import com.vivo.app_manager.adapter.node.SecondNode;
import com.vivo.common.database.AppDatabase;
import com.vivo.common.database.entity.ChildAppInfoDO;
import com.vivo.common.bean.ChildAccountDTO;
import com.vivo.common.model.ChildDataModel;
import com.vivo.familycare.R;

import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;
import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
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

    @After
    public void drain() {
        AccountSignIn.drain();
    }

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
        // Text set before search mode is expected to notify nothing.
        search.setSearchText("we");
        assertTrue(heard.isEmpty());
        // Expanding enters search mode, which should report "start true".
        search.onActionViewExpanded();
        assertTrue(search.isSearching());
        // Typing into the edit box should report the whole text and show the clear button.
        search.getSearchEdit().setText("wechat");
        assertEquals(View.VISIBLE, search.getSearchClear().getVisibility());
        // Clearing should empty the box, report the empty text as "text ", and hide the button.
        search.getSearchClear().performClick();
        assertEquals("", search.getSearchText());
        assertEquals(View.GONE, search.getSearchClear().getVisibility());
        // The right button leaves search and reports "start false". onSwitchEnd is not recorded,
        // so the timing of the end of the switch cannot change the list.
        search.getRightButton().performClick();
        assertFalse(search.isSearching());
        assertEquals(Arrays.asList("start true", "text wechat", "text ", "start false"), heard);
    }

    /** The app-limit screen's app search: typing a name lists the child's matching app in place of the types. */
    @Test
    public void searchingALimitsAppsListsTheMatchingApp() throws Exception {
        BackendServer.start();
        // the parent's child, as the kept child list holds her (a chosen child not in it is dropped)
        ChildAccountDTO mia = new ChildAccountDTO("child1", "child1", "Mia", null, null, null, null, null, "", false, "", null);
        ChildDataModel.Companion.getInstance().getChildListData().add(mia);
        // The finally block removes the child and resets the current child even if the search
        // fails, so later tests never see her.
        try {
            searchChatAmongTheChildsApps();
        } finally {
            ChildDataModel.Companion.getInstance().getChildListData().remove(mia);
            ChildDataModel.Companion.getInstance().resetCurrentChildAccount();
        }
    }

    private static void searchChatAmongTheChildsApps() throws Exception {
        // Starts from an empty SetAppLimitHelper set.
        SetAppLimitHelper.INSTANCE.clearSet();
        // The inserts run on a separate thread that is joined at once, so both rows exist before
        // the screen loads.
        Thread keep = new Thread(() -> {
            AppDatabase.Companion.getInstance().childAppInfoDao().insertChildAppInfoData(
                    new ChildAppInfoDO("child1", 102, "com.example.chat", "Chat", "", 0));
            AppDatabase.Companion.getInstance().childAppInfoDao().insertChildAppInfoData(
                    new ChildAppInfoDO("child1", 103, "com.example.mail", "Mail", "", 0));
        });
        keep.start();
        keep.join();
        // The child is made current only after her apps are stored.
        ChildDataModel.Companion.getInstance().setCurrentChildAccount("child1", false, false);
        // The limit covers a single app, Game, with a limitTime of 60 and id 7.
        String limit = "{\"limitContents\":[{\"mType\":1,\"mAppTypeId\":0,\"mPkgName\":\"com.example.game\","
                + "\"mAppName\":\"Game\",\"limitState\":0,\"limitTime\":0}],\"eventId\":7,\"limitSwitch\":1,"
                + "\"limitTime\":60,\"sleepTimeSwitch\":0,\"sleepStartTime\":0,\"sleepEndTime\":0,\"id\":7}";
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game").putExtra("app_detail", limit).putExtra("app_index", 0)
                .putExtra("coming_from_usage_stats", true);
        ControlSettingsContentActivity activity = Robolectric.buildActivity(ControlSettingsContentActivity.class, intent).setup().get();
        LimitDetailFragment detail = shown(activity, LimitDetailFragment.class);
        // Waits past the double-tap guard's interval, as the list item test does, so the next
        // click is not dropped.
        Thread.sleep(600);
        detail.requireView().findViewById(R.id.edit_limit_detail).performClick();
        AppLimitTimeSetFragment set = shown(activity, AppLimitTimeSetFragment.class);
        ExpandableListView types = set.requireView().findViewById(R.id.mTreeLimitAppList);
        // Polls up to 50 times, 100 ms apart (about 5 s), until the type list has a first group
        // with children. The loop ends early once data is present and does not fail if the data
        // never arrives.
        for (int i = 0; i < 50 && (types.getExpandableListAdapter().getGroupCount() == 0 || types.getExpandableListAdapter().getChildrenCount(0) == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        VSearchView search = set.requireView().findViewById(R.id.mSearchView);
        search.onActionViewExpanded();
        // Advances the main looper by one second so delayed work from entering search mode can
        // run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(set.isInSearchMode());
        // "ha" occurs in "Chat" but not in "Mail" or "Game", so one group whose first child is
        // Chat is expected.
        search.getSearchEdit().setText("ha");
        ExpandableListView found = set.requireView().findViewById(R.id.mSearchAppList);
        // The same polling, this time until the result list becomes visible.
        for (int i = 0; i < 50 && found.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, types.getVisibility());
        assertEquals(1, found.getExpandableListAdapter().getGroupCount());
        assertEquals("Chat", ((SecondNode) found.getExpandableListAdapter().getChild(0, 0)).getAppInfo().getAppName());

        // Leaving search should bring back the type list and hide the results.
        search.getRightButton().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(set.isInSearchMode());
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    /**
     * Idles first so pending fragment transactions are committed. It then returns the first
     * visible fragment of the given type, and otherwise throws an AssertionError that names the
     * type and fails the test.
     */
    private static <T extends Fragment> T shown(ControlSettingsContentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
