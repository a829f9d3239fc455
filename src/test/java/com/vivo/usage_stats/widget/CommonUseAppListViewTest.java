/*
 * A Robolectric test that inflates the home child info layout in a plain activity, takes its
 * most-used-apps card, and fills it three times: with an empty list, with one app, then with an
 * empty list again. After each call it lets queued main-looper work run. It then checks that the
 * unused-today layout is showing and the app list is gone.
 */
package com.vivo.usage_stats.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.usage_stats.R;
import com.vivo.usage_stats.data.AppUsageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The home card of the most used apps, filled as the home presenter fills it. */
@RunWith(RobolectricTestRunner.class)
public class CommonUseAppListViewTest {

    /**
     * The layout is inflated without a parent and then set as the activity's content, so the card
     * is attached to a window. The idle runs the work that setup and layout posted before the card
     * is looked up by id.
     */
    private static CommonUseAppListView homeCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.home_child_info_view, null);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(R.id.common_app_list_view);
    }

    private static void settle() {
        // idleFor advances the paused main looper's clock by two seconds, so runnables posted with
        // a delay up to that long run as well, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aDayWithoutAppsAgainShowsTheUnusedTodayText() {
        CommonUseAppListView card = homeCard();
        AppUsageInfo app = new AppUsageInfo();
        app.setPackageName("com.example.game");
        app.setLabel("Game");
        // 3_600_000 ms is one hour of use.
        app.setValues(3_600_000L);
        // The app list in the middle switches the card over to its list, so the final empty call
        // has to switch it back rather than just keep a starting state.
        card.setAppUsage(new ArrayList<>(), "child", null, null);
        settle();
        card.setAppUsage(Collections.singletonList(app), "child", null, null);
        settle();
        card.setAppUsage(new ArrayList<>(), "child", null, null);
        settle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.unused_today_layout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.appListLayout).getVisibility());
    }
}
