/*
 * Checks the time figures the usage screens compute, each test feeding a fixture straight into a
 * model, chart, ring or date helper and asserting the result. Report fixtures are JSON strings
 * deserialized through GsonUtils, built inline or by the day and bothThenPhone helpers, and every
 * model must be given its data before parseData, parseTypeDetailData or parseAppDetailData reads
 * it. Robolectric supplies the application context, resources and throwaway activities that the
 * presenters and views need. Every test shares the date helper's single instance, and
 * AccountSignIn.drain runs after each one.
 */
package com.vivo.usage_stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseLongArray;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.usage_stats.data.AppUsageStats;
import com.vivo.common.util.GsonUtils;
import com.vivo.usage_stats.data.UsageStatsDataMuilti;
import com.vivo.usage_stats.data.app_type_usage_detail.TypeUsageDetailBean;
import com.vivo.usage_stats.model.TimeManagerTypeDetailModel;
import com.vivo.usage_stats.model.TimeManagerAppDetailModel;
import com.vivo.usage_stats.presenter.TimeManagerAppDetailPresenter;
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity;
import com.vivo.usage_stats.data.app_type_usage_detail.AppUsageDetailBean;
import com.vivo.usage_stats.presenter.TimeManagerTypeDetailPresenter;
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity;
import com.vivo.usage_stats.model.TimeStatsDataModel;
import com.vivo.usage_stats.utils.TimeManagerDateUtils;
import com.vivo.usage_stats.view.TimeManagerDetailActivity;
import com.vivo.usage_stats.widget.ArcProgressRunnable;
import com.vivo.usage_stats.widget.ArcProgressView;
import com.vivo.usage_stats.widget.TimeManagerUsageChart;

import org.robolectric.util.ReflectionHelpers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;


/** The time figures the usage screens show: durations, days, per-app sums, a report's ranks and the ring. */
@RunWith(RobolectricTestRunner.class)
public class UsageTimeFiguresTest {
    /**
     * Durations are in milliseconds throughout, so the fixtures' JSON totals and chart values are
     * millisecond counts.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * The helper's single shared instance, so no test sets up its own date state.
     */
    private final TimeManagerDateUtils dates = TimeManagerDateUtils.INSTANCE;

    /**
     * Runs after every test, including the ones that never touch accounts, so nothing a test
     * queued there reaches the next test.
     */
    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void durationsSplitAndReadAsHoursAndMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        // 3 h 25 min 59 s splits into {3, 25}: the 59 leftover seconds are dropped, not rounded up
        // to 26 minutes.
        assertArrayEquals(new Integer[]{3, 25}, dates.timeFormatOnlyDeal(3 * HOUR + 25 * MINUTE + 59_000));
        // 65 minutes reads as one hour and five minutes. A whole number of hours, as in the next
        // line, drops the minutes part entirely.
        assertEquals("1 h 5 min", dates.timeFormatForHourAndMinute(HOUR + 5 * MINUTE, context, false));
        assertEquals("2 h", dates.timeFormatForHourAndMinute(2 * HOUR, context, false));
        // Used, but under a minute; nothing used reads as none.
        assertEquals("Less than 1 min", dates.timeFormatForHourAndMinute(30_000, context, false));
        // Zero must not fall into the under-a-minute wording, so an unused app reads "0 min"
        // rather than "Less than 1 min".
        assertEquals("0 min", dates.timeFormatForHourAndMinute(0, context, false));
    }

    @Test
    public void theDetailsTodayTitleTellsTheTimeOfDayAsTheUsagePageDoes() {
        long now = System.currentTimeMillis();
        // Both formatters get the same instant, so the details title and the usage page must agree
        // to the minute. A mismatch here means one of them formats differently.
        assertEquals(dates.getNowTimeForHourAndMin(now), dates.timeFormatForDayTime(now));
    }

    @Test
    public void onlyTodayOrNoDateAsksForTodaysFigures() {
        long now = System.currentTimeMillis();
        // A null date counts as today, so a caller that passes no date is asked for today's
        // figures.
        assertTrue(dates.isDateToday(null));
        assertTrue(dates.isDateToday(dates.getDateString(now)));
        assertFalse(dates.isDateToday(dates.getDateString(now - 24 * HOUR)));
        // Yesterday's start is today's start minus 24 hours, with up to an hour's slack. That
        // slack covers days of 23 or 25 hours when the clock shifts.
        assertEquals(dates.getStartTimeForLastDay(0) - 24 * HOUR, dates.getStartTimeForLastDay(1), HOUR);
    }

    @Test
    public void appUsageAddsOnlyPositiveTimeInKnownIntervals() {
        // Built with 24 intervals, so valid slots run 0 to 23 and slot 25 below lies outside the
        // range.
        AppUsageStats stats = new AppUsageStats(24);
        stats.addAppTime(3, 10 * MINUTE);
        stats.addAppTime(3, 5 * MINUTE);
        // A negative duration is rejected rather than subtracted, so slot 4 stays empty.
        stats.addAppTime(4, -MINUTE);
        stats.addAppTime(25, HOUR);
        // 10 + 5 minutes accumulate in slot 3. The negative entry and the out-of-range hour add
        // nothing, so the total equals that one slot.
        assertEquals(15 * MINUTE, stats.getAppUsedTimeInAInterval(3));
        assertEquals(15 * MINUTE, stats.getAppTotalUsedTime());
    }

    @Test
    public void aWeeksReportRanksAppsAndTheirHoursAndTellsTheDevicesRules() {
        // Template for one useRank entry: package, label, total and the per-slot JSON array,
        // filled in with String.format below.
        String rank = "{\"pkgName\":\"%s\",\"appName\":\"%s\",\"total\":%d,\"eachIntervalTimeUsage\":[%s]}";
        // An empty stat block reused for the total, lock and notification sections so that parsing
        // has every section it reads.
        String stat = "{\"total\":0,\"avg\":0,\"overAvg\":0,\"chatNodes\":[],\"appRank\":[]}";
        TimeStatsDataModel model = new TimeStatsDataModel();
        // A week report for a single device. The device list mixes a phone and a pad with
        // different statRule values, and the current device is the pad. App com.b is listed as
        // uninstalled, and com.c's total of 8 × 24 hours is longer than a week can hold.
        model.setMUsageStatsData((UsageStatsDataMuilti) GsonUtils.INSTANCE.fromString("{\"interval\":\"week\",\"multiDevice\":false,"
                + "\"deviceList\":[{\"deviceType\":\"phone\",\"statRule\":1},{\"deviceType\":\"pad\",\"statRule\":0}],"
                + "\"curDevice\":{\"deviceType\":\"pad\"},\"appLimitSetting\":{\"limitSetEvents\":[]},\"appTypeUseStat\":[],"
                + "\"totalUseStatForSingle\":" + stat + ",\"lockStatForSingle\":" + stat + ",\"notificationsStatForSingle\":" + stat
                + ",\"delayStat\":{},\"lastUpdateTime\":\"0\",\"deviceType\":\"single\",\"uninstallApp\":[\"com.b\"],\"useRank\":["
                + String.format(rank, "com.a", "A", 20 * MINUTE, "{\"id\":9,\"value\":" + 5 * MINUTE + "},{\"id\":10,\"value\":0}") + ","
                + String.format(rank, "com.b", "B", 40 * MINUTE, "{\"id\":9,\"value\":" + 30 * MINUTE + "}") + ","
                + String.format(rank, "com.c", "C", 8 * 24 * HOUR, "{\"id\":9,\"value\":" + HOUR + "}") + "]}", UsageStatsDataMuilti.class));
        // Everything asserted below is derived here from the report set just above.
        model.parseData();
        // More than a week of use can't be a week's figure; the uninstalled app is marked.
        assertEquals(2, model.getMAppUsageRank().size());
        assertTrue(model.getMAppUsageRank().get(1).isUninstall());
        // Hour 9's rank holds the most used first; a slot without use has no rank.
        assertEquals("B", model.getEachIntervalAppUsageRank().get(9).get(0).getLabel());
        assertEquals(2, model.getEachIntervalAppUsageRank().get(9).size());
        // com.a's zero-valued slot 10 creates no key, so a caller must test containsKey rather
        // than expect an empty list.
        assertFalse(model.getEachIntervalAppUsageRank().containsKey(10));
        // The device-usage rule is derived from the device list, whose phone and pad carry
        // differing statRule values.
        assertEquals(TimeStatsDataModel.USAGE_TIME_RULE_OLD_MIX_NEW, model.getMDeviceUsageTimeRule());
        // Taken from curDevice, which is the pad, not from the device list's first entry.
        assertFalse(model.getMCurDeviceIsPhone());
    }

    @Test
    public void oneDevicesReportAfterATwoDeviceOneKeepsNoPadFigures() {
        // The week as both devices used it, then (one device chosen) the phone's alone: the pad's hours go.
        String nodes = "[{\"id\":7,\"value\":" + HOUR + "}]";
        // Multi-device stats carry separate phone and pad chart nodes, an hour at 7 each, which
        // fill the pad interval maps.
        String both = "{\"total\":" + 2 * HOUR + ",\"avg\":0,\"overAvg\":0,\"chatNodesForPhone\":" + nodes + ",\"chatNodesForPad\":" + nodes + ",\"appRank\":[]}";
        // Single-device stats have just one chatNodes list and no pad nodes.
        String one = "{\"total\":" + HOUR + ",\"avg\":0,\"overAvg\":0,\"chatNodes\":" + nodes + ",\"appRank\":[]}";
        String common = "\"interval\":\"week\",\"deviceList\":[],\"appLimitSetting\":{\"limitSetEvents\":[]},\"appTypeUseStat\":[],\"useRank\":[],"
                + "\"delayStat\":{},\"lastUpdateTime\":\"0\",";
        TimeStatsDataModel model = new TimeStatsDataModel();
        model.setMUsageStatsData((UsageStatsDataMuilti) GsonUtils.INSTANCE.fromString("{" + common + "\"multiDevice\":true,\"deviceType\":\"multi\","
                + "\"totalUseStatForMuilti\":" + both + ",\"lockStatForMuilti\":" + both + ",\"notificationsStatForMuilti\":" + both + "}", UsageStatsDataMuilti.class));
        // After the both-device report, the pad's hour at 7 is present in its map.
        model.parseData();
        assertEquals(HOUR, model.getMTotalIntervalPadMap().get(7));
        model.setMUsageStatsData((UsageStatsDataMuilti) GsonUtils.INSTANCE.fromString("{" + common + "\"multiDevice\":false,\"deviceType\":\"single\","
                + "\"totalUseStatForSingle\":" + one + ",\"lockStatForSingle\":" + one + ",\"notificationsStatForSingle\":" + one + "}", UsageStatsDataMuilti.class));
        // Parsing the same model again with the single report must clear all three pad maps.
        // Without that, the earlier report's pad hours would still be shown.
        model.parseData();
        assertEquals(0, model.getMTotalIntervalPadMap().size());
        assertEquals(0, model.getMUnlockIntervalPadMap().size());
        assertEquals(0, model.getMNotificationIntervalPadMap().size());
    }

    @Test
    public void aPastDayShowsItsKeptFiguresAndADayWithoutAnyShowsNone() throws Exception {
        // The usage page's today helper, with the figures kept when the server last answered: today and the six past days.
        TimeStatsHelper helper = new TimeStatsHelper(Robolectric.buildActivity(TimeManagerDetailActivity.class).get(), TimeStatsHelper.TYPE_TODAY);
        String yesterday = dates.getDateString(dates.getStartTimeForLastDay(1));
        // An update time of "0" goes to the helper before the saves below run.
        helper.setMUpdateTime("0");
        // The saves run on a separate thread, and get() blocks until both have finished, so the
        // reads below find today's and yesterday's rows.
        Executors.newSingleThreadExecutor().submit(() -> {
            helper.saveDataToDb(day(dates.getDateString(System.currentTimeMillis()), 20 * MINUTE));
            // Only yesterday is kept among the past six days, so the day before it has no stored
            // figures.
            helper.saveSixDaysDataToDb("[" + day(yesterday, 30 * MINUTE) + "]", TimeStatsHelper.TYPE_SIX_DAYS);
        }).get();
        TimeStatsDataModel model = helper.getMDataModel();
        helper.getDataFromDb(-1000, "");
        // The condition handed to AccountSignIn.await is today's 20 minutes reaching the model,
        // which the next load depends on.
        AccountSignIn.await(() -> model.getMTotalUsageTime() == 20 * MINUTE);
        helper.getSixDaysDataFromDb(-1000, "");
        // The empty day is made on the worker thread after it is set: its figures zeroed last.
        AccountSignIn.await(() -> model.getMEmptyUsageStatsData() != null && model.getMEmptyUsageStatsData().getTotalUseStatForSingle().getTotal() == 0);
        helper.checkNetWorkAndLoad("", yesterday);
        // Yesterday's kept 30 minutes are shown without any network figures.
        assertEquals(30 * MINUTE, model.getMTotalUsageTime());
        helper.checkNetWorkAndLoad("", dates.getDateString(dates.getStartTimeForLastDay(2)));
        // Two days ago has no stored row, so the model shows the empty day's zero rather than
        // yesterday's leftover 30 minutes.
        assertEquals(0, model.getMTotalUsageTime());
    }

    @Test
    public void aTypesWeekRankKeepsAnAppUsedMoreThanADayThatWeek() {
        TimeManagerTypeDetailModel model = new TimeManagerTypeDetailPresenter(
                Robolectric.buildActivity(TimeManagerTypeDetailActivity.class).get()).getMModel();
        // One-app rank template. appRank and weekAppRank get different totals, so the assertion
        // shows which one was read.
        String rank = "[{\"pkgName\":\"com.a\",\"appName\":\"A\",\"total\":%d}]";
        TypeUsageDetailBean week = (TypeUsageDetailBean) GsonUtils.INSTANCE.fromString("{\"multiDevice\":false,\"appTypeId\":3,"
                + "\"deviceList\":[],\"appLimitSetting\":{\"limitSetEvents\":[]},\"appRank\":" + String.format(rank, 2 * HOUR) + ",\"weekAppRank\":"
                + String.format(rank, 28 * HOUR) + "}", TypeUsageDetailBean.class);
        // The week view (time type 2): 28 hours in a week is a week's figure.
        model.parseTypeDetailData(week, "", 2);
        // With time type 2, the 28-hour weekRank entry is used and kept even though it exceeds 24
        // hours. A day-length cap would wrongly drop it from a week's view.
        assertEquals(28 * HOUR, model.getMAppUsageInfoList().get(0).getValues());
    }

    @Test
    public void aTypesWeekAverageTheServerLeftOutIsItsTotalOverTheDaysItWasUsed() {
        TimeManagerTypeDetailModel model = new TimeManagerTypeDetailPresenter(
                Robolectric.buildActivity(TimeManagerTypeDetailActivity.class).get()).getMModel();
        // Three hours this week, on two of its days (an unused day between them), and no average from the server.
        String week = "{\"total\":" + 3 * HOUR + ",\"avg\":0,\"chatNodes\":[{\"id\":1,\"value\":" + HOUR
                + "},{\"id\":2,\"value\":0},{\"id\":3,\"value\":" + 2 * HOUR + "}]}";
        TypeUsageDetailBean detail = (TypeUsageDetailBean) GsonUtils.INSTANCE.fromString("{\"multiDevice\":false,\"appTypeId\":3,"
                + "\"deviceList\":[],\"appLimitSetting\":{\"limitSetEvents\":[]},\"weekUseStatForSingle\":" + week + "}", TypeUsageDetailBean.class);
        model.parseTypeDetailData(detail, "", 2);
        // 3 hours over the two used days gives 90 minutes. The zero-valued day 2 is not counted,
        // otherwise the figure would be 60.
        assertEquals(90 * MINUTE, model.getMTypeWeekAvgTime());
    }

    @Test
    public void anAppsDetailSplitsTheShownDaysUseNotTheWeeksBackgroundTime() {
        TimeManagerAppDetailModel model = new TimeManagerAppDetailPresenter(
                Robolectric.buildActivity(TimeManagerAppDetailActivity.class).get()).getMModel();
        // Stat template with total and backTotalUsedTime, filled differently for today, the week
        // and an appointed date.
        String stat = "{\"total\":%d,\"avg\":0,\"chatNodes\":[],\"backTotalUsedTime\":%d}";
        AppUsageDetailBean detail = (AppUsageDetailBean) GsonUtils.INSTANCE.fromString("{\"multiDevice\":false,\"pkgName\":\"com.a\","
                + "\"appName\":\"A\",\"deviceList\":[],\"curDevice\":{\"deviceType\":\"phone\"},\"deviceType\":\"single\","
                + "\"appLimitSetting\":{\"isOpened\":false,\"limitSetEvents\":[]},"
                + "\"todayUseStatForSingle\":" + String.format(stat, 30 * MINUTE, 10 * MINUTE)
                + ",\"weekUseStatForSingle\":" + String.format(stat, 5 * HOUR, 2 * HOUR)
                + ",\"appointDateUseStatForSingle\":" + String.format(stat, 20 * MINUTE, 5 * MINUTE) + "}", AppUsageDetailBean.class);
        // Today's view splits today's 30 minutes: 10 of them in the background (the week's 2 hours can't be today's).
        model.parseAppDetailData(detail, null);
        assertEquals(10 * MINUTE, model.getBackTotalUserTime());
        // A past day's view splits that day's use.
        model.parseAppDetailData(detail, dates.getDateString(dates.getStartTimeForLastDay(1)));
        assertEquals(20 * MINUTE, model.getMAppTodayTotalTime());
        assertEquals(5 * MINUTE, model.getBackTotalUserTime());
    }

    /** A detail's report for both devices (an hour at 7 on each), then the phone's alone, each after {@code common}. */
    private static String[] bothThenPhone(String common) {
        // One hour at slot 7, shared by both the phone and pad nodes and the single device's
        // nodes.
        String nodes = "[{\"id\":7,\"value\":" + HOUR + "}]";
        String both = "{\"total\":" + 2 * HOUR + ",\"avg\":0,\"chatNodesForPhone\":" + nodes + ",\"chatNodesForPad\":" + nodes + "}";
        String one = "{\"total\":" + HOUR + ",\"avg\":0,\"chatNodes\":" + nodes + "}";
        // Index 0 is the multi-device report and index 1 the single phone report. Both reports
        // carry today and week stats, so each pad map has something to clear.
        return new String[]{"{" + common + "\"multiDevice\":true,\"deviceType\":\"multi\","
                + "\"todayUseStatForMuilti\":" + both + ",\"weekUseStatForMuilti\":" + both + "}",
                "{" + common + "\"multiDevice\":false,\"deviceType\":\"single\","
                + "\"curDevice\":{\"deviceType\":\"phone\"},\"todayUseStatForSingle\":" + one + ",\"weekUseStatForSingle\":" + one + "}"};
    }

    @Test
    public void aTypesDetailForOneDeviceAfterBothKeepsNoPadFigures() {
        // A type's detail for both devices, then (the phone chosen from its device menu) the phone's alone: the pad's hours go.
        TimeManagerTypeDetailModel model = new TimeManagerTypeDetailPresenter(
                Robolectric.buildActivity(TimeManagerTypeDetailActivity.class).get()).getMModel();
        String[] reports = bothThenPhone("\"appTypeId\":3,\"deviceList\":[],\"appLimitSetting\":{\"limitSetEvents\":[]},");
        // Time type 2, as in the week tests above, so the week pad map receives the pad's hour at
        // 7.
        model.parseTypeDetailData((TypeUsageDetailBean) GsonUtils.INSTANCE.fromString(reports[0], TypeUsageDetailBean.class), "", 2);
        assertEquals(HOUR, model.getMTypeWeekIntervalPadMap().get(7));
        // The single report must empty both the today and the week pad maps, not just the one that
        // was visible.
        model.parseTypeDetailData((TypeUsageDetailBean) GsonUtils.INSTANCE.fromString(reports[1], TypeUsageDetailBean.class), "", 2);
        assertEquals(0, model.getMTypeTodayIntervalPadMap().size());
        assertEquals(0, model.getMTypeWeekIntervalPadMap().size());
    }

    @Test
    public void anAppsDetailForOneDeviceAfterBothKeepsNoPadFigures() {
        // The app's detail for both devices, then (the phone chosen from its device menu) the phone's alone: the pad's hours go.
        TimeManagerAppDetailModel model = new TimeManagerAppDetailPresenter(
                Robolectric.buildActivity(TimeManagerAppDetailActivity.class).get()).getMModel();
        String[] reports = bothThenPhone("\"pkgName\":\"com.a\",\"appName\":\"A\",\"deviceList\":[],\"appLimitSetting\":{\"isOpened\":false,\"limitSetEvents\":[]},");
        // A null date means today's view. The week pad sparse array gets the hour at 7 from the
        // both-device report.
        model.parseAppDetailData((AppUsageDetailBean) GsonUtils.INSTANCE.fromString(reports[0], AppUsageDetailBean.class), null);
        assertEquals(HOUR, model.getMAppWeekIntervalPadSparse().get(7));
        // Reparsing with the phone-only report must clear both pad sparse arrays.
        model.parseAppDetailData((AppUsageDetailBean) GsonUtils.INSTANCE.fromString(reports[1], AppUsageDetailBean.class), null);
        assertEquals(0, model.getMAppTodayIntervalPadSparse().size());
        assertEquals(0, model.getMAppWeekIntervalPadSparse().size());
    }

    @Test
    public void makingTheEmptyDayLeavesTheLoadedDaysFiguresAsTheyCame() {
        TimeStatsDataModel model = new TimeStatsDataModel();
        model.setMUsageStatsData((UsageStatsDataMuilti) GsonUtils.INSTANCE.fromString(
                day(dates.getDateString(System.currentTimeMillis()), 20 * MINUTE), UsageStatsDataMuilti.class));
        // createEmptyDate runs before parseData. The assertions show that building the zeroed day
        // does not zero the loaded report's own sections.
        model.createEmptyDate();
        model.parseData();
        // The loaded day keeps its 20 minutes while the empty day, checked next, reads 0.
        assertEquals(20 * MINUTE, model.getMTotalUsageTime());
        assertEquals(0, model.getMEmptyUsageStatsData().getTotalUseStatForSingle().getTotal());
    }

    /** A single device's report of one day, as the usage page keeps it. */
    private static String day(String date, long total) {
        // The same stat block serves for total, lock and notifications, so all three report the
        // given total.
        String stat = "{\"total\":" + total + ",\"avg\":0,\"overAvg\":0,\"chatNodes\":[],\"appRank\":[]}";
        // interval "today" with an appointDate, which the helper matches against the date asked
        // for.
        return "{\"interval\":\"today\",\"appointDate\":\"" + date + "\",\"multiDevice\":false,\"deviceList\":[],"
                + "\"appLimitSetting\":{\"limitSetEvents\":[]},\"appTypeUseStat\":[],\"useRank\":[],\"totalUseStatForSingle\":" + stat
                + ",\"lockStatForSingle\":" + stat + ",\"notificationsStatForSingle\":" + stat
                + ",\"delayStat\":{},\"lastUpdateTime\":\"0\",\"deviceType\":\"single\"}";
    }

    @Test
    public void theChartsScaleFollowsTheDayItShowsNotAnEarlierBusierOne() {
        // The usage page hands its chart each day it switches to; the scale is that day's most used hour, rounded up to ten minutes.
        Context context = RuntimeEnvironment.getApplication();
        TimeManagerUsageChart chart = new TimeManagerUsageChart(context, null);
        SparseLongArray busy = new SparseLongArray();
        busy.put(9, 40 * MINUTE);
        // Time type 1 (a day) with data type 1 (usage time). The last two arguments are the same
        // in every chart call here.
        chart.setUsageMap(busy, 1, 1, null, true);
        // 40 minutes is already a multiple of ten, so the scale's top is 40 minutes. mTopValue is
        // private and read through reflection.
        assertEquals(context.getResources().getQuantityString(R.plurals.minute, 40, 40), ReflectionHelpers.getField(chart, "mTopValue"));
        SparseLongArray quiet = new SparseLongArray();
        quiet.put(9, 5 * MINUTE);
        // Same chart, quieter day: 5 minutes rounds up to 10. This shows the scale is recomputed
        // for each day and not kept from the earlier 40.
        chart.setUsageMap(quiet, 1, 1, null, true);
        assertEquals(context.getResources().getQuantityString(R.plurals.minute, 10, 10), ReflectionHelpers.getField(chart, "mTopValue"));
    }

    @Test
    public void theWeekChartsScaleIsWholeHoursAboveItsBusiestDay() {
        // The week's busiest day rounded up to the next hour, and one more above half an hour; a week without use spans an hour.
        Context context = RuntimeEnvironment.getApplication();
        TimeManagerUsageChart chart = new TimeManagerUsageChart(context, null);
        // Each pair is the busiest day and its expected top in hours. 2 h 10 min rounds up to 3. 2
        // h 40 min rounds up to 3, then gains one more because it is over half an hour past,
        // giving 4. Zero gives a one-hour span.
        long[][] weeks = {{2 * HOUR + 10 * MINUTE, 3}, {2 * HOUR + 40 * MINUTE, 4}, {0, 1}};
        for (long[] week : weeks) {
            SparseLongArray days = new SparseLongArray();
            days.put(7, week[0]);
            // Time type 2 is the week view. Each day map holds just the one value at slot 7.
            chart.setUsageMap(days, 2, 1, null, true);
            assertEquals(context.getResources().getQuantityString(R.plurals.hour, (int) week[1], (int) week[1]), ReflectionHelpers.getField(chart, "mTopValue"));
        }
    }

    @Test
    public void theUnlockAndNotificationChartsScaleIsACount() {
        Context context = RuntimeEnvironment.getApplication();
        TimeManagerUsageChart chart = new TimeManagerUsageChart(context, null);
        SparseLongArray counts = new SparseLongArray();
        counts.put(9, 8);
        // Data type 2 is a count, so the peak of 8 becomes the top label's number, not a duration.
        chart.setUsageMap(counts, 1, 2, null, true);
        assertTrue(((String) ReflectionHelpers.getField(chart, "mTopValue")).startsWith("8 "));
        chart.setUsageMap(counts, 1, 3, null, true);
        // Data type 3 also scales by count. The middle label is half of the peak of 8, that is 4.
        assertTrue(((String) ReflectionHelpers.getField(chart, "mMiddleValue")).startsWith("4 "));
    }

    @Test
    public void ringShowsTheShareOfAvailableTimeLeft() {
        ArcProgressView ring = new ArcProgressView(RuntimeEnvironment.getApplication());
        // 30 minutes left of 2 hours available is a quarter, so the sweep is 0.25 × 360 = 90
        // degrees.
        new ArcProgressRunnable(ring, "child1dev1", 30 * MINUTE, true, 0, 2 * HOUR).run();
        assertEquals(90f, ring.getSweepAngle(), 0.01f);
        // No limit set: the whole ring; more left than available can't overfill it.
        new ArcProgressRunnable(ring, "child1dev1", 30 * MINUTE, true, 0, 0).run();
        assertEquals(360f, ring.getSweepAngle(), 0.01f);
        // 3 hours left of 2 available would be 540 degrees, but the sweep is capped at the full
        // circle.
        new ArcProgressRunnable(ring, "child1dev1", 3 * HOUR, true, 0, 2 * HOUR).run();
        assertEquals(360f, ring.getSweepAngle(), 0.01f);
    }
}
