package com.vivo.usage_stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vivo.usage_stats.data.AppUsageStats;
import com.vivo.usage_stats.data.EachIntervalAppUsageInfo;
import com.vivo.usage_stats.model.TimeStatsDataModelSortEachIntervalAppUsageRankClosure1x1;
import com.vivo.usage_stats.utils.TimeManagerDateUtils;
import com.vivo.usage_stats.widget.ArcProgressRunnable;
import com.vivo.usage_stats.widget.ArcProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The time figures the usage screens show: durations, days, per-app sums, ranks and the ring. */
@RunWith(RobolectricTestRunner.class)
public class UsageTimeFiguresTest {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private final TimeManagerDateUtils dates = TimeManagerDateUtils.INSTANCE;

    @Test
    public void durationsSplitAndReadAsHoursAndMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        assertArrayEquals(new Integer[]{3, 25}, dates.timeFormatOnlyDeal(3 * HOUR + 25 * MINUTE + 59_000));
        assertEquals("1 h 5 min", dates.timeFormatForHourAndMinute(HOUR + 5 * MINUTE, context, false));
        assertEquals("2 h", dates.timeFormatForHourAndMinute(2 * HOUR, context, false));
        // Used, but under a minute; nothing used reads as none.
        assertEquals("Less than 1 min", dates.timeFormatForHourAndMinute(30_000, context, false));
        assertEquals("0 min", dates.timeFormatForHourAndMinute(0, context, false));
        // A begun minute of background use counts as a whole one.
        assertEquals("2 min", dates.timeFormatForHourAndMinute1(MINUTE + 1, context));
    }

    @Test
    public void onlyTodayOrNoDateAsksForTodaysFigures() {
        long now = System.currentTimeMillis();
        assertTrue(dates.isDateToday(null));
        assertTrue(dates.isDateToday(dates.getDateString(now)));
        assertFalse(dates.isDateToday(dates.getDateString(now - 24 * HOUR)));
        assertEquals(dates.getStartTimeForLastDay(0) - 24 * HOUR, dates.getStartTimeForLastDay(1), HOUR);
    }

    @Test
    public void appUsageAddsOnlyPositiveTimeInKnownIntervals() {
        AppUsageStats stats = new AppUsageStats(24);
        stats.addAppTime(3, 10 * MINUTE);
        stats.addAppTime(3, 5 * MINUTE);
        stats.addAppTime(4, -MINUTE);
        stats.addAppTime(25, HOUR);
        assertEquals(15 * MINUTE, stats.getAppUsedTimeInAInterval(3));
        assertEquals(15 * MINUTE, stats.getAppTotalUsedTime());
    }

    @Test
    public void rankPutsTheMostUsedAppFirst() {
        List<EachIntervalAppUsageInfo> rank = new ArrayList<>();
        for (long v : new long[]{5, 30, 12}) {
            EachIntervalAppUsageInfo info = new EachIntervalAppUsageInfo();
            info.setValues(v * MINUTE);
            rank.add(info);
        }
        rank.sort(new TimeStatsDataModelSortEachIntervalAppUsageRankClosure1x1());
        assertEquals(30 * MINUTE, rank.get(0).getValues());
        assertEquals(5 * MINUTE, rank.get(2).getValues());
    }

    @Test
    public void ringShowsTheShareOfAvailableTimeLeft() {
        ArcProgressView ring = new ArcProgressView(RuntimeEnvironment.getApplication());
        new ArcProgressRunnable(ring, "child1dev1", 30 * MINUTE, true, 0, 2 * HOUR).run();
        assertEquals(90f, ring.getSweepAngle(), 0.01f);
        // No limit set: the whole ring; more left than available can't overfill it.
        new ArcProgressRunnable(ring, "child1dev1", 30 * MINUTE, true, 0, 0).run();
        assertEquals(360f, ring.getSweepAngle(), 0.01f);
        new ArcProgressRunnable(ring, "child1dev1", 3 * HOUR, true, 0, 2 * HOUR).run();
        assertEquals(360f, ring.getSweepAngle(), 0.01f);
    }
}
