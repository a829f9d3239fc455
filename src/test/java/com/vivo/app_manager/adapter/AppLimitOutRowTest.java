/*
 * Binds one LimitContents row through AppLimitOutListAdapter and reads back the summary text of
 * its ListContent item. The summary overloads wrap a single-app rule and fix the remaining fields,
 * so each test varies only the app list, the sleep switch, the sleep window, the daily-limit
 * switch and the limit time. Window bounds are milliseconds from midnight. Expected texts are
 * built from the app's string resources, so they track the resource values rather than hard-coded
 * wording.
 */
package com.vivo.app_manager.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vivo.app_manager.R;
import com.vivo.common.bean.LimitContents;
import com.vivo.common.bean.LimitInfo;
import com.vivo.common.util.TimeUtilsKt;
import com.vivo.common.view.ListContent;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A limit's row on the "time limit out" page: its sleep window, kept as milliseconds from midnight. */
@RunWith(RobolectricTestRunner.class)
public class AppLimitOutRowTest {
    /**
     * Sleep window only: the daily limit is switched off, with a limit time of zero.
     */
    private static String summary(int start, int end) {
        return summary(start, end, 0, 0L);
    }

    /**
     * Uses a one-app list with the sleep switch on, so only the window and the limit fields vary.
     */
    private static String summary(int start, int end, int limitSwitch, long limitTime) {
        return summary(new ArrayList<>(Collections.singletonList(
                new LimitInfo(1, null, 0, "com.example.game", "Game", 0, 0, null, 0, 1))), 1, start, end, limitSwitch, limitTime);
    }

    /**
     * Creates the holder with the view type the adapter reports for position 0, then binds it the
     * way a RecyclerView would.
     */
    private static String summary(ArrayList<LimitInfo> infos, int sleepTimeSwitch, int start, int end, int limitSwitch, long limitTime) {
        Context context = RuntimeEnvironment.getApplication();
        AppLimitOutListAdapter adapter = new AppLimitOutListAdapter(context);
        // Positional arguments: the app list, 1, the limit switch and limit time, the sleep
        // switch, the sleep start and end, then fixed values.
        adapter.setList(Collections.singletonList(new LimitContents(infos, 1, limitSwitch, limitTime, sleepTimeSwitch, start, end, 1, 0, 0, "")));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return ((ListContent) holder.getView(R.id.appItem)).getSummaryView().getText().toString();
    }

    /**
     * With the daily limit off, each expected text starts with the allday string.
     */
    @Test
    public void theSleepWindowReadsAsTimesOfDayAndMarksTheNextDay() {
        Context context = RuntimeEnvironment.getApplication();
        // Usable from 07:00 to 22:00; from 08:00 to 01:30, which is the next day's.
        assertEquals(context.getString(R.string.allday) + context.getString(R.string.stop_time_list_item_content, "07:00", "22:00")
                + " " + context.getString(R.string.used_enable), summary(22 * 3_600_000, 7 * 3_600_000));
        // Start 01:30 is 3_600_000 + 30 * 60_000 = 5_400_000 ms and end 08:00 is 28_800_000 ms.
        // The usable span runs from the end to the start. Because 01:30 comes before 08:00, it
        // falls on the next day and is wrapped in morrow_time. The first case (22 h, 7 h) has no
        // wrap and reads 07:00 to 22:00.
        assertEquals(context.getString(R.string.allday) + context.getString(R.string.stop_time_list_item_content, "08:00",
                context.getString(R.string.morrow_time, "01:30")) + " " + context.getString(R.string.used_enable),
                summary(3_600_000 + 30 * 60_000, 8 * 3_600_000));
    }

    /**
     * Uses the long summary overload so the app list can be empty and the sleep switch off.
     */
    @Test
    public void aRowWithNoAppsLeftReadsLikeAOneAppRow() {
        Context context = RuntimeEnvironment.getApplication();
        // A 2 h limit, sleep time off, and an empty app list: the row binds instead of throwing.
        assertEquals(context.getString(R.string.time_manager_app_limit_can_user_times_new,
                TimeUtilsKt.getHourAndMinutes(context, 2 * 3_600_000L)), summary(new ArrayList<>(), 0, 0, 0, 1, 2 * 3_600_000L));
    }

    @Test
    public void aUsableSpanPastMidnightShorterThanTheLimitShowsOnlyTheSpan() {
        // The same window as the first test's second case, but with the 20 h limit switched on.
        // The expected text loses the allday prefix and shows only the span.
        Context context = RuntimeEnvironment.getApplication();
        // Usable from 08:00 to the next day's 01:30 (17 h 30 min), a 20 h limit: the span alone bounds the day.
        assertEquals(context.getString(R.string.stop_time_list_item_content, "08:00", context.getString(R.string.morrow_time, "01:30"))
                + " " + context.getString(R.string.used_enable), summary(3_600_000 + 30 * 60_000, 8 * 3_600_000, 1, 20 * 3_600_000L));
    }
}
