/*
 * Ticks a group's checkbox in AppLimitAdapter while a search shows only one of the group's three
 * apps. The test expects the count on the shown group to cover all three. The adapter is given the
 * searched group as its list and the full group through setOriginData. Both groups carry index 0
 * in the origin data, and the assertion depends on that link.
 */
package com.vivo.app_manager.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vivo.app_manager.R;
import com.vivo.app_manager.adapter.node.FirstNode;
import com.vivo.app_manager.adapter.node.SecondNode;
import com.vivo.app_manager.data.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-limit adapter checking a whole group of apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLimitAdapterGroupCheckTest {
    /**
     * Runs after every test. The SetAppLimitHelper singleton keeps the selected apps, so without
     * this step they would carry into later tests.
     */
    @After
    public void clearSelection() {
        SetAppLimitHelper.INSTANCE.removeAllApps();
    }

    /**
     * Builds a non-group app row with type id 5, the same type id the group headers below carry.
     */
    private static SecondNode app(String name) {
        AppInfo info = new AppInfo(name, false);
        info.setAppTypeId(5);
        return new SecondNode(info);
    }

    @Test
    public void aGroupCheckedWhileASearchHidesSomeAppsCountsAllItsApps() {
        Context context = RuntimeEnvironment.getApplication();
        SecondNode game = app("Game"), chess = app("Chess"), cards = app("Cards");
        // Two group headers with the same name and type. One belongs to the full list; the other
        // belongs to the searched list, and its count is the one checked.
        AppInfo groupAll = new AppInfo("Games", true), groupShown = new AppInfo("Games", true);
        groupAll.setAppTypeId(5);
        groupShown.setAppTypeId(5);
        FirstNode all = new FirstNode(new ArrayList<BaseNode>(Arrays.asList(game, chess, cards)), groupAll);
        all.setIndexInOriginData(0);
        // The search shows only one of the group's three apps.
        FirstNode shown = new FirstNode(new ArrayList<BaseNode>(Collections.singletonList(game)), groupShown);
        shown.setIndexInOriginData(0);
        AppLimitAdapter adapter = new AppLimitAdapter(context, Collections.singletonList(shown), false, false);
        adapter.setOriginData(Collections.singletonList(all));

        // Inflates the header row of group 0, using a throwaway FrameLayout as parent.
        View row = adapter.getGroupView(0, false, null, new FrameLayout(context));
        CheckBox box = row.findViewById(R.id.selected_mark);
        // Sets the box pressed first, as a finger tap would leave it, and then checked.
        box.setPressed(true);
        box.setChecked(true);

        // Expects 3 rather than 1: the count follows the full group's three apps, not the single
        // app the search shows.
        assertEquals(3, groupShown.getTypeCount());
    }
}
