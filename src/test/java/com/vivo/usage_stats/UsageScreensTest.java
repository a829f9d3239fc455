/*
 * Opens the usage screens as a signed-in parent, through the app's routes and extras, against a
 * stub BackendServer whose store the helpers fill. bindMia resets the store to one bound child
 * with one phone. report stores a JSON answer keyed by the child's account and a query key, and
 * reported and homeOfMia build on these before signing in. openDetail routes to the usage details,
 * and keptFigures goes offline and loads figures saved to the local database. Most tests wait with
 * AccountSignIn.await until a text shows, then assert on views found by id, by text (find) or by
 * count.
 */
package com.vivo.usage_stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.vivo.common.bean.DeviceRemainingTime;
import com.vivo.common.bean.RemainingTime;
import com.vivo.common.view.MultiStatusView;
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView;
import java.time.Duration;
import static org.junit.Assert.assertFalse;
import com.vivo.common.util.GsonUtils;
import com.vivo.usage_stats.data.app_type_usage_detail.AppUsageDetailBean;
import com.vivo.usage_stats.presenter.TimeManagerAppDetailPresenter;
import org.robolectric.util.ReflectionHelpers;
import com.torviria.widget.button.VButton;
import java.util.concurrent.Executors;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseLongArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.passport.AccountSignIn;
import com.torviria.widget.tabs.VTabLayout;
import com.vivo.app_manager.activity.ControlSettingsContentActivity;
import com.vivo.app_manager.adapter.SetAppLimitHelper;
import com.vivo.app_manager.data.AppInfo;
import com.vivo.common.route.ARouterWrapper;
import com.vivo.common.util.BlurUtils;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.usage_stats.adapter.AppUsageListAdapter;
import com.vivo.common.bean.ConcentrationTime;
import com.vivo.common.bean.EyeProtect;
import com.vivo.common.bean.LimitInfo;
import com.vivo.common.bean.ProtectRecord;
import com.vivo.usage_stats.data.AppUsageInfo;
import com.vivo.usage_stats.data.applimit.LimitItem;
import com.vivo.usage_stats.remindrecord.RemindRecordActivity;
import com.vivo.usage_stats.utils.TMUtils;
import com.vivo.usage_stats.utils.TimeManagerDateUtils;
import com.vivo.usage_stats.view.TimeManagerAppDetailActivity;
import com.vivo.usage_stats.widget.CommonUseAppItemView;
import com.vivo.usage_stats.widget.AttentivenessTimeView;
import com.vivo.usage_stats.widget.EyeProtectView;
import com.vivo.usage_stats.view.TimeManagerDetailActivity;
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity;
import com.vivo.usage_stats.view.UsageTimeRuleExplainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;
import stubs.backend.StatsLocationEndpoints;

/** The usage screens, opened signed in through the app's routes with the extras it puts. */
@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {
    /**
     * The same date helper the screens use, so expected labels are built exactly as the screens
     * build them.
     */
    private final TimeManagerDateUtils dates = TimeManagerDateUtils.INSTANCE;

    @After
    public void forget() {
        // Sign-in state is shared between tests; forgetting it makes each test sign in afresh.
        AccountSignIn.forget();
    }

    @Test
    public void theRuleIconOpensTheNewRulesExplanation() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        // What the home usage card's rule icon opens: the children's rule (1, the new one) and where it was tapped.
        ARouter.getInstance().build("/usage_stats/UsageTimeRuleExplainActivity")
                .withInt("rule_type", 1).withString("click_from", "2").navigation(main);
        // next returns the activity of the given class that main started, so the assertions run on
        // the screen the route opened.
        UsageTimeRuleExplainActivity explain = AccountSignIn.next(main, UsageTimeRuleExplainActivity.class);
        TextView answer = explain.findViewById(R.id.mUsageTimeRuleAnswerOne);
        assertEquals(explain.getString(R.string.usage_time_new_rule_answer_one), answer.getText().toString());
    }

    @Test
    public void theDetailsWeekTabShowsTheSevenDayPage() throws Exception {
        TimeManagerDetailActivity detail = openDetail();
        VTabLayout tabs = detail.findViewById(R.id.vTabLayout);
        // Tab 1 is the week page; the idle call lets the pager and its fragment settle before the
        // checks.
        tabs.selectTab(tabs.getTabAt(1));
        AccountSignIn.idle();
        assertEquals(1, ((ViewPager2) detail.findViewById(R.id.time_manager_view_pager)).getCurrentItem());
        // The blur helper keeps the shown fragment's type, and it reads 2 once the week page is
        // shown.
        assertEquals(2, BlurUtils.INSTANCE.getMFragmentType());
        // The page shown is the seven days': headed as their total.
        View week = detail.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals(View.VISIBLE, week.findViewById(R.id.time_manager_usage_view_tip).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theUsagePageShowsTodaysAPastDaysAndTheWeeksFiguresTheDeviceReported() throws Exception {
        TimeManagerDetailActivity detail = openDetail(reported());
        // reported() gives today 42 minutes, so "42 min" shows once the day answer has been parsed
        // and shown.
        AccountSignIn.await(() -> "42 min".equals(usage(dayPage(detail))));
        // The previous day, once the six past days came.
        View left = detail.findViewById(com.vivo.common.util.CommonUtil.INSTANCE.isCardEnable() ? R.id.select_time_left_arrow : R.id.low_select_time_left_arrow);
        // Until the six past days' figures are ready the arrow does not step back (a toast names
        // the day instead, tested below), so the tap waits for that flag.
        AccountSignIn.await(() -> ReflectionHelpers.<Boolean>getField(dayPage(detail), "mSixDayStatsReady"));
        AccountSignIn.waitBeforeTheNextTap();
        AccountSignIn.touch(left);
        // Yesterday was reported as 30 minutes through the six-days endpoint, so this text shows
        // that the arrow loaded the past day's figures.
        AccountSignIn.await(() -> "30 min".equals(usage(dayPage(detail))));
        View week = detail.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        String total = ((TextView) week.findViewById(R.id.time_manager_usage_view_id).findViewById(R.id.usage_stats_total_time)).getText().toString();
        // The week was reported as 5 * 3_600_000 ms, five hours, which the total ends with.
        assertTrue(total, total.endsWith(" 5 h"));
    }

    /**
     * An app's and a type's detail: each holds its figures in its refresh layout (not the library's own "content view is
     * empty" warning); the app's, pulled down, asks again and shows what her phone reported since.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void anAppsRowOpensItsDetailAndACategorysRowItsTypeDetail() throws Exception {
        TimeManagerDetailActivity detail = openDetail(reported());
        AccountSignIn.await(() -> "42 min".equals(usage(dayPage(detail))));
        // tapRank taps the first row of the day page's app rank, the only app reported, and
        // returns the app detail it opens.
        TimeManagerAppDetailActivity app = tapRank(detail, R.id.time_usage_app_list_view, TimeManagerAppDetailActivity.class);
        AccountSignIn.await(() -> "42 min".equals(usage(app.getWindow().getDecorView())));
        // The Clock row shows the app's own page was filled from its answer, not left empty.
        assertNotNull(find(app.getWindow().getDecorView(), "Clock"));
        assertNull(AccountSignIn.find(app.getWindow().getDecorView(), "SmartRefreshLayout"));
        // REPORTS holds every answer report() stored, each with its path and data.
        com.google.gson.JsonArray reports = (com.google.gson.JsonArray) BackendServer.start().store.get(StatsLocationEndpoints.REPORTS);
        String clock = null;
        // The loop keeps the last entry for the app detail path, so if the path was reported more
        // than once, the newest answer is edited.
        for (com.google.gson.JsonElement entry : reports) {
            if (StatsLocationEndpoints.APP_USAGE_DETAIL.equals(entry.getAsJsonObject().get("path").getAsString())) {
                clock = entry.getAsJsonObject().get("data").toString();
            }
        }
        // 2520000 ms is 42 minutes; replacing it with 3000000 ms, 50 minutes, makes the next
        // answer differ from the shown one.
        report(StatsLocationEndpoints.APP_USAGE_DETAIL, "pkgName", "com.example.clock", clock.replace("2520000", "3000000"));
        // The pull re-asks the server, which now answers 50 minutes, and the wait below shows the
        // page took the new answer.
        pullDown(app.findViewById(R.id.mManagerAppRefreshLayout));
        AccountSignIn.await(() -> "50 min".equals(usage(app.getWindow().getDecorView())));
        // The rank button switches the day page's rank from apps to app types, so the next tapRank
        // finds the type list's row.
        detail.findViewById(R.id.rankShowButton).performClick();
        TimeManagerTypeDetailActivity type = tapRank(detail, R.id.time_usage_type_list_view, TimeManagerTypeDetailActivity.class);
        AccountSignIn.await(() -> find(type.getWindow().getDecorView(), "Clock") != null);
        assertNull(AccountSignIn.find(type.getWindow().getDecorView(), "SmartRefreshLayout"));
        // The type's week: today, the seventh column, 30 minutes. The chart tells today's column by its day.
        long now = System.currentTimeMillis();
        // Today's column label is the weekday name, at index getTodayOfWeek() - 1 of the names
        // array, followed by the month day. The chart's read-out text starts with it, so today
        // sits where the chart says.
        String day = type.getResources().getStringArray(R.array.time_manager_week_days_names)[dates.getTodayOfWeek() - 1] + dates.getMonthDay(type, now);
        View chart = type.findViewById(R.id.app_time_manager_usage_view_seven_days).findViewById(R.id.usage_chart_talkback_view);
        assertTrue(chart.getContentDescription().toString().startsWith(day));
    }

    /** Home's eye-care card, tapped, opens the records: each record's time and kind stand in the window with a width. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theEyeCareCardOpensRecordsShownInTheWindow() throws Exception {
        MainActivity main = homeOfMia();
        // The card is only tapped once it exists and is shown; tapping earlier would hit a view
        // not yet laid out.
        AccountSignIn.await(() -> main.findViewById(R.id.health_protect_warn_card_view) != null && main.findViewById(R.id.health_protect_warn_card_view).isShown());
        View card = main.findViewById(R.id.mEyeProtectContent);
        AccountSignIn.waitBeforeTheNextTap();
        AccountSignIn.touch(card);
        RemindRecordActivity records = AccountSignIn.next(main, RemindRecordActivity.class);
        // 10:05 is the reminder time homeOfMia stored, so its text shows the records loaded.
        AccountSignIn.await(() -> find(records.getWindow().getDecorView(), "10:05") != null);
        for (String text : new String[]{"10:05", "distanceRemind"}) {
            android.graphics.Rect shown = new android.graphics.Rect();
            // getGlobalVisibleRect is true and the width positive only if the text is drawn inside
            // the window with some width, not clipped away or squeezed to nothing.
            assertTrue(text, find(records.getWindow().getDecorView(), text).getGlobalVisibleRect(shown) && shown.width() > 0);
        }
    }

    /** Home's usage card tells the day's total, 1 h 37 min, on one line with its units, under its title. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homesUsageTotalReadsOnOneLineUnderItsTitle() throws Exception {
        MainActivity main = homeOfMia();
        // homeOfMia stored 5820000 ms of use, 97 minutes, which the card splits into 1 h and 37
        // min; waiting for "37" means the day's total has been bound.
        AccountSignIn.await(() -> main.findViewById(R.id.app_usage_total_time) != null && main.findViewById(R.id.app_usage_total_time).isShown()
                && "37".contentEquals(((TextView) main.findViewById(R.id.app_usage_total_time).findViewById(R.id.tv_minute)).getText()));
        View total = main.findViewById(R.id.app_usage_total_time);
        String shown = "";
        int[] at = new int[2];
        // The hour's window position is the reference: each part of the total must sit at the same
        // y to be on one line.
        total.findViewById(R.id.tv_hour).getLocationInWindow(at);
        for (int id : new int[]{R.id.tv_hour, R.id.tv_hour_unit, R.id.tv_minute, R.id.tv_minute_unit}) {
            TextView part = total.findViewById(id);
            int[] partAt = new int[2];
            part.getLocationInWindow(partAt);
            assertEquals(at[1], partAt[1]);
            // The texts are joined with a trailing space each, so the four parts read "1 h 37 min
            // ".
            shown += part.getText() + " ";
        }
        assertEquals("1 h 37 min ", shown);
        View title = main.findViewById(R.id.commonTitleText);
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        // The total's top must be at or below the title's bottom edge, i.e. under the title, not
        // beside or over it.
        assertTrue(at[1] >= titleAt[1] + title.getHeight());
    }

    @Test
    public void thePreviousDayArrowBeforeTheWeeksFiguresCameNamesThatDay() throws Exception {
        TimeManagerDetailActivity detail = openDetail();
        View left = detail.findViewById(com.vivo.common.util.CommonUtil.INSTANCE.isCardEnable() ? R.id.select_time_left_arrow : R.id.low_select_time_left_arrow);
        // No six-day figures have arrived in this test, so the tap does not change the page and
        // only shows a toast.
        left.performClick();
        String yesterday = dates.getYMDate(com.vivo.common.util.CommonUtil.INSTANCE.getIntervalDay(-1), true);
        // The toast text is the message too, so a failure shows what it said; it must contain
        // yesterday's date from getIntervalDay(-1).
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains(yesterday));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theDayPickerOpensOnTheShownDayAndItsOkKeepsIt() throws Exception {
        TimeManagerDetailActivity detail = openDetail();
        boolean card = com.vivo.common.util.CommonUtil.INSTANCE.isCardEnable();
        View left = detail.findViewById(card ? R.id.select_time_left_arrow : R.id.low_select_time_left_arrow);
        com.vivo.usage_stats.fragment.TimeManagerFragmentLoading page = dayPage(detail);
        // The week's figures came: the previous-day arrow shows yesterday.
        page.notifySixDayStatsReady(true, 0);
        left.performClick();
        TextView title = page.findViewById(card ? R.id.time_manager_select_time_title : R.id.low_time_manager_select_time_title);
        // The day the title shows before the picker opens; OK without turning the wheel must leave
        // it unchanged.
        String shown = title.getText().toString();
        AccountSignIn.waitBeforeTheNextTap();
        title.performClick();
        com.torviria.widget.dialog.VDialog picker = (com.torviria.widget.dialog.VDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker's title is the shown day, not today (its wheel under it, not the refresh library's warning); OK without turning the wheel stays on that day.
        AccountSignIn.idle(); // shown: its window's views attached
        assertNull(AccountSignIn.find(picker.getWindow().getDecorView(), "SmartRefreshLayout"));
        // The picker's title must be yesterday's date, in the format getYMDate gives with false,
        // not today's.
        assertEquals(dates.getYMDate(com.vivo.common.util.CommonUtil.INSTANCE.getIntervalDay(-1), false), picker.getTitleView().getText().toString());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(shown, title.getText().toString());
    }

    @Test
    public void eachLoadOfferingPastDaysPutsTheFiguresBelowTheDateBarOnce() throws Exception {
        com.vivo.usage_stats.fragment.TimeManagerFragmentLoading page = dayPage(openDetail());
        // Two answers that say the past six days can be chosen (a refresh after the first): the figures stay where they are.
        page.notifyIsSupportSixDays(true);
        // The first answer that allows past days sets the usage view's top padding; the second
        // must leave that value as it is.
        int top = page.findViewById(R.id.mUsageView).getPaddingTop();
        page.notifyIsSupportSixDays(true);
        assertEquals(top, page.findViewById(R.id.mUsageView).getPaddingTop());
    }

    /** The details' day page. */
    /** Split screen resizes the usage details in place (their chart refits its columns to the window): the shown day stays. */
    @Test
    public void theDetailsKeepTheShownDayWhenTheirWindowIsResized() throws Exception {
        org.robolectric.android.controller.ActivityController<TimeManagerDetailActivity> controller =
                Robolectric.buildActivity(TimeManagerDetailActivity.class, openDetail().getIntent()).setup();
        TimeManagerDetailActivity detail = controller.get();
        AccountSignIn.idle();
        boolean card = com.vivo.common.util.CommonUtil.INSTANCE.isCardEnable();
        // The six-day figures are marked ready so the arrow steps to yesterday before the resize.
        dayPage(detail).notifySixDayStatsReady(true, 0);
        detail.findViewById(card ? R.id.select_time_left_arrow : R.id.low_select_time_left_arrow).performClick();
        int titleId = card ? R.id.time_manager_select_time_title : R.id.low_time_manager_select_time_title;
        String yesterday = ((TextView) dayPage(detail).findViewById(titleId)).getText().toString();
        // "+h300dp" changes only the height on top of the current qualifiers, like a split-screen
        // resize.
        RuntimeEnvironment.setQualifiers("+h300dp");
        controller.configurationChange();
        AccountSignIn.idle();
        // controller.get() is read again after the change, so the check works whether the activity
        // was kept or recreated.
        assertEquals(yesterday, ((TextView) dayPage(controller.get()).findViewById(titleId)).getText().toString());
    }

    @Test
    public void aWeekChartDrawnInANarrowWindowNamesEachDayOnceTheWindowWidens() throws Exception {
        // A 320 dp wide window is under the 360 dp breakpoint the check at the draw below tests.
        RuntimeEnvironment.setQualifiers("w320dp");
        org.robolectric.android.controller.ActivityController<TimeManagerDetailActivity> controller =
                Robolectric.buildActivity(TimeManagerDetailActivity.class, openDetail().getIntent()).setup();
        VTabLayout tabs = controller.get().findViewById(R.id.vTabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        AccountSignIn.idle();
        // The week page's usage time, one hour a day: its chart names the days in the narrow window's short labels.
        View page = TimeStatsInstance.INSTANCE.getSSevenDaysTimeStatsHelper().getMFragmentLoadingView();
        com.vivo.usage_stats.widget.TimeManagerUsageView usage = page.findViewById(R.id.time_manager_usage_view_id);
        // Seven columns, keys 1 to 7, of 3_600_000 ms (one hour) each; the total passed with them
        // is 7 * 3_600_000.
        SparseLongArray week = new SparseLongArray();
        for (int column = 1; column <= 7; column++) {
            week.put(column, 3_600_000L);
        }
        usage.setUsageMap(false, week, new SparseLongArray(), 7 * 3_600_000L, 1, 2, "10:00", true, 0L);
        View chart = usage.findViewById(R.id.usage_chart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The first draw happens in the narrow window, so the chart has already computed its
        // labels in their short form.
        chart.draw(canvas);
        assertTrue(com.vivo.common.util.BreakPointUtils.INSTANCE.windowWithLess360());
        // Split screen widens the window: the chart draws each day's full name, today last.
        RuntimeEnvironment.setQualifiers("w400dp");
        controller.configurationChange();
        AccountSignIn.idle();
        assertFalse(com.vivo.common.util.BreakPointUtils.INSTANCE.windowWithLess360());
        // The chart is drawn again after the widening; the labels it keeps must now be the full
        // names.
        chart.draw(canvas);
        String[] names = chart.getResources().getStringArray(R.array.time_manager_week_days_names);
        List<String> expected = new ArrayList<>();
        for (int column = 1; column < 7; column++) {
            // Column c holds weekday index (todayOfWeek - 1 + c) % 7. With todayOfWeek 3, column 1
            // gives index 3, the weekday six days ago, and column 6 gives index 1, yesterday;
            // column 7 is labelled today.
            expected.add(names[(dates.getTodayOfWeek() - 1 + column) % 7]);
        }
        expected.add(chart.getResources().getString(R.string.data_usage_detail_time_title_today));
        assertEquals(expected, ReflectionHelpers.getField(chart, "mBackgroundText"));
    }

    /**
     * Climbs the parents from the low-layout previous-day arrow to the day page fragment's view.
     * The tests read that page's fields and views from here.
     */
    private static com.vivo.usage_stats.fragment.TimeManagerFragmentLoading dayPage(TimeManagerDetailActivity detail) {
        View page = detail.findViewById(R.id.low_select_time_left_arrow);
        while (!(page instanceof com.vivo.usage_stats.fragment.TimeManagerFragmentLoading)) {
            page = (View) page.getParent();
        }
        return (com.vivo.usage_stats.fragment.TimeManagerFragmentLoading) page;
    }

    @Test
    public void tappingAWeekColumnShowsItsTip() throws Exception {
        // reported() binds the child and stores the figures this test edits below.
        MainActivity main = reported();
        // The type's week as her phone reported it: half an hour on each of the seven days.
        String detail = null;
        // The loop keeps the last answer stored for the type detail path, so the newest one is
        // edited.
        for (com.google.gson.JsonElement entry : (com.google.gson.JsonArray) BackendServer.start().store.get(StatsLocationEndpoints.REPORTS)) {
            if (StatsLocationEndpoints.TYPE_USAGE_DETAIL.equals(entry.getAsJsonObject().get("path").getAsString())) {
                detail = entry.getAsJsonObject().get("data").toString();
            }
        }
        // reported() wrote the week as six zero columns and a seventh of 1800000. Replacing each
        // "value":0} gives all seven days 1800000 ms, half an hour.
        report(StatsLocationEndpoints.TYPE_USAGE_DETAIL, "appTypeId", "3", detail.replace("\"value\":0}", "\"value\":1800000}"));
        // tap opens the type detail from a made-up Clock row of type 3; see tap below.
        TimeManagerTypeDetailActivity type = tap(openDetail(main), 7, TimeManagerTypeDetailActivity.class);
        View weekView = type.findViewById(R.id.app_time_manager_usage_view_seven_days);
        View chart = weekView.findViewById(R.id.usage_chart);
        // The page's answer fills the week, and the chart is laid out.
        AccountSignIn.await(() -> weekView.findViewById(R.id.usage_chart_talkback_view).getContentDescription() != null && chart.isShown() && chart.getWidth() > 0);
        // The chart as drawn, a short tap on a middle column, then the redraw that marks it and opens its tip.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        float x = chart.getWidth() / 2f;
        // Down and up at the same point and time make a tap with no movement; half the width lands
        // on a middle column of the seven.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10f, 0));
        AccountSignIn.idle();
        chart.draw(canvas);
        assertEquals(View.VISIBLE, weekView.findViewById(R.id.usage_tips_view_layout).getVisibility());
    }

    @Test
    public void aTypesLimitAddedFromItsDetailIsShownThereOnceKept() throws Exception {
        TimeManagerDetailActivity detail = openDetail(reported());
        AccountSignIn.await(() -> "42 min".equals(usage(dayPage(detail))));
        detail.findViewById(R.id.rankShowButton).performClick();
        TimeManagerTypeDetailActivity type = tapRank(detail, R.id.time_usage_type_list_view, TimeManagerTypeDetailActivity.class);
        AccountSignIn.await(() -> find(type.getWindow().getDecorView(), "Clock") != null);
        // The page's only More button is its app list's own: no blank copy stands on the page.
        assertEquals(1, count(type.findViewById(android.R.id.content), R.id.more_text));
        AccountSignIn.waitBeforeTheNextTap();
        type.findViewById(R.id.add_type_limit).performClick();
        ControlSettingsContentActivity limit = AccountSignIn.next(type, ControlSettingsContentActivity.class);
        // The limit being set is the type's (3, "Other"), an hour a day; Done adds it.
        assertEquals(3, SetAppLimitHelper.INSTANCE.getAppInfoForPostSet().iterator().next().getAppTypeId());
        limit.findViewById(R.id.confirm_sure).performClick();
        // The limit screen finishes once Done's save is done, after which the detail reloads.
        AccountSignIn.await(limit::isFinishing);
        // The detail loads again: the kept limit stands in its limits list, with no placeholder in its unset fields.
        ListView list = type.findViewById(R.id.listview_type_limit);
        // The wait ends only when the reloaded list shows and holds exactly the one kept limit.
        AccountSignIn.await(() -> list.isShown() && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(find(row, "Other"));
        // "App status" and "Value text" are placeholders a row could leave in unset fields;
        // neither may show in this row.
        assertEquals(null, find(row, "App status"));
        assertEquals(null, find(row, "Value text"));
        AccountSignIn.waitBeforeTheNextTap();
        row.performClick();
        ControlSettingsContentActivity settings = AccountSignIn.next(type, ControlSettingsContentActivity.class);
        // The row opens the limit settings named after the type, "Other".
        assertEquals("Other", settings.getIntent().getStringExtra("limit_app_name"));
    }

    /** A type's detail lists its own type's limit alone, not another type's kept beside it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void aTypesDetailListsItsOwnLimitAlone() throws Exception {
        MainActivity main = reported();
        // The %d fields are the event id and the app type id, so each format call makes one limit
        // event for one type.
        String limit = "{\"eventId\":%d,\"limitContents\":[{\"mType\":2,\"mAppTypeId\":%d,\"limitState\":0,\"limitTime\":0}],"
                + "\"limitSwitch\":1,\"limitTime\":3600000,\"sleepTimeSwitch\":0,\"sleepStartTime\":0,\"sleepEndTime\":0,\"type\":0}";
        // Two events: event 1 for type 5 and event 2 for type 3. Only the type 3 one belongs on
        // the detail opened below.
        BackendServer.start().store.put("appmanager.appLimit.kid-Mia", com.google.gson.JsonParser.parseString(
                "{\"isOpened\":true,\"limitSetEvents\":[" + String.format(limit, 1, 5) + "," + String.format(limit, 2, 3) + "]}"));
        TimeManagerDetailActivity detail = openDetail(main);
        AccountSignIn.await(() -> "42 min".equals(usage(dayPage(detail))));
        detail.findViewById(R.id.rankShowButton).performClick();
        TimeManagerTypeDetailActivity type = tapRank(detail, R.id.time_usage_type_list_view, TimeManagerTypeDetailActivity.class);
        ListView list = type.findViewById(R.id.listview_type_limit);
        AccountSignIn.await(() -> list.isShown() && list.getAdapter() != null);
        // The limits are removed from the store once the list loaded, so later requests and tests
        // do not see them; the check uses what was loaded.
        BackendServer.start().store.remove("appmanager.appLimit.kid-Mia");
        // One row: the type 5 limit kept beside it is not listed.
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(find(list.getAdapter().getView(0, null, list), "Other"));
    }

    @Test
    public void aLimitWhoseUsableWindowCrossesMidnightAndIsShorterThanItsTimeShowsTheWindowAlone() throws Exception {
        TimeManagerTypeDetailActivity type = tap(openDetail(), 7, TimeManagerTypeDetailActivity.class);
        // Three hours a day, usable only from 23:00 to 01:00: two hours, so the window alone says what can be used.
        List<LimitInfo> clock = new ArrayList<>();
        clock.add(new LimitInfo(1, null, 3, "com.example.clock", "Clock", 0, 3 * 3_600_000L, null, 0, 1));
        List<LimitItem> limits = new ArrayList<>();
        limits.add(new LimitItem(7, clock, 1, 3 * 3_600_000L, 1, 3_600_000, 23 * 3_600_000, 0, 0));
        // convertLimitDataList turns the limit items into what updateLimitView takes, as the
        // page's own load would.
        type.updateLimitView(true, TMUtils.INSTANCE.convertLimitDataList(limits));
        ListView list = type.findViewById(R.id.listview_type_limit);
        View row = list.getAdapter().getView(0, null, list);
        // The expected row text is the window, 23:00 to 01:00 on the next day, followed by the
        // "usable" word; find needs the whole text to match.
        String window = type.getString(R.string.stop_time_list_item_content, "23:00", type.getString(R.string.morrow_time, "01:00"))
                + " " + type.getString(R.string.used_enable);
        assertNotNull(find(row, window));
    }

    @Test
    public void aLimitWhoseAppsAreAllGoneFromTheDeviceShowsItsTime() throws Exception {
        TimeManagerTypeDetailActivity type = tap(openDetail(), 7, TimeManagerTypeDetailActivity.class);
        // An hour a day over apps no longer on the child's device: the limit is left with no content to show.
        List<LimitItem> limits = new ArrayList<>();
        // An empty app list: the limit keeps only its one hour (3_600_000 ms) a day.
        limits.add(new LimitItem(7, new ArrayList<>(), 1, 3_600_000L, 0, 0, 0, 0, 0));
        type.updateLimitView(true, TMUtils.INSTANCE.convertLimitDataList(limits));
        ListView list = type.findViewById(R.id.listview_type_limit);
        View row = list.getAdapter().getView(0, null, list);
        // The row tells the usable time, one hour, in its can-use text.
        assertNotNull(find(row, type.getString(R.string.time_manager_app_limit_can_user_times_new, type.getString(R.string.common_hours, 1))));
    }

    @Test
    public void anAppsDetailAddsALimitForThatAppByItsTypeAndNoneForAnUninstalledApp() throws Exception {
        TimeManagerAppDetailActivity app = tap(openDetail(), 2, TimeManagerAppDetailActivity.class);
        // The page's own answer handled first: landing later (the wait before the tap), it would parse over the detail set below.
        AccountSignIn.settle();
        TimeManagerAppDetailPresenter presenter = ReflectionHelpers.getField(app, "mPresenter");
        // The clock app's detail as its request hands it on: limits on, none set for it yet.
        String detail = "{\"multiDevice\":false,\"pkgName\":\"com.example.clock\",\"appName\":\"Clock\",\"deviceList\":[],"
                + "\"deviceType\":\"single\",\"appLimitSetting\":{\"isOpened\":true,\"limitSetEvents\":[]}%s}";
        // The %s slot is empty here, so the detail has limits on (isOpened true) and no
        // uninstalled apps.
        presenter.getMModel().parseAppDetailData((AppUsageDetailBean) GsonUtils.INSTANCE.fromString(String.format(detail, ""), AppUsageDetailBean.class), null);
        app.updateLimitView(new ArrayList<>());
        // A limit can be added: the entry says so, with no 'can't add' tip beside it.
        assertEquals(app.getString(R.string.time_manager_add_limit), ((TextView) app.findViewById(R.id.tv_add_limit)).getText().toString());
        assertFalse(app.findViewById(R.id.tv_not_allow_add_limit).isShown());
        AccountSignIn.waitBeforeTheNextTap();
        app.findViewById(R.id.tv_add_limit).performClick();
        ControlSettingsContentActivity limit = AccountSignIn.next(app, ControlSettingsContentActivity.class);
        // The limit screen is opened for Clock, named in its extra.
        assertEquals("Clock", limit.getIntent().getStringExtra("limit_app_name"));
        // The limit being set is the app's, with the type its row carried.
        AppInfo info = SetAppLimitHelper.INSTANCE.getAppInfoForPostSet().iterator().next();
        assertEquals("com.example.clock", info.getPackageName());
        // Type 3 is the one the tapped row carried (tap sets it), not a type read from the detail.
        assertEquals(3, info.getAppTypeId());
        // Once uninstalled, no limit can be added.
        presenter.getMModel().parseAppDetailData((AppUsageDetailBean) GsonUtils.INSTANCE.fromString(
                String.format(detail, ",\"uninstallApp\":[\"com.example.clock\"]"), AppUsageDetailBean.class), null);
        app.updateLimitView(new ArrayList<>());
        // The add-limit container is disabled, and the tip says why.
        assertFalse(app.findViewById(R.id.add_limit_container).isEnabled());
        assertEquals(app.getString(R.string.time_manager_uninstall_app_can_not_set_limit_tip),
                ((TextView) app.findViewById(R.id.tv_not_allow_add_limit)).getText().toString());
        // App limits off: the page offers no limit entry at all.
        presenter.getMModel().parseAppDetailData((AppUsageDetailBean) GsonUtils.INSTANCE.fromString(
                String.format(detail, "").replace("true", "false"), AppUsageDetailBean.class), null);
        app.updateLimitView(new ArrayList<>());
        assertFalse(app.findViewById(R.id.tv_add_limit).isShown());
    }

    @Test
    public void theHomeCardsMostUsedAppTellsItsTime() {
        // The row is bound on its own, outside any list, with a bare activity as its context.
        CommonUseAppItemView row = new CommonUseAppItemView(Robolectric.buildActivity(Activity.class).setup().get());
        AppUsageInfo clock = new AppUsageInfo();
        // 25 * 60_000 ms is 25 minutes: under an hour, so no hour part.
        clock.setValues(25 * 60_000L);
        row.onBindItemData(clock, 0);
        // Under an hour: the minutes alone.
        assertEquals("25", ((TextView) row.findViewById(R.id.usageMinuteTime)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.usageHourTime).getVisibility());
    }

    @Test
    public void theEyeCareRemindRecordsShowAnEmptyTodayWhenNoneCame() throws Exception {
        // The device reported no reminder: the page shows today, empty.
        RemindRecordActivity records = openRecords(withRecords("[]", "[]"), 0);
        // Even with no record, a row titled today shows.
        AccountSignIn.await(() -> find(records.getWindow().getDecorView(), records.getString(R.string.data_usage_detail_time_title_today)) != null);
    }

    @Test
    public void theRemindRecordsListTheEyeCareAndFocusDaysTheDeviceReported() throws Exception {
        // A day's single eye-care reminder: the row's unit follows its count (the holder only ever sets the plural, above one).
        MainActivity main = withRecords("[{\"protectDate\":\"01-02\",\"protectNum\":1,\"todayActive\":false,"
                + "\"protectRecord\":[{\"protectType\":\"distanceRemind\",\"protectTime\":\"10:05\",\"protectInfo\":\"Too close\"}]}]",
                // today's focus: the app the child kept her eyes on
                "[{\"total\":1200000,\"date\":\"01-03\",\"todayActive\":true,"
                + "\"infoList\":[{\"pkgName\":\"com.example.chess\",\"appName\":\"Chess\",\"concentrationTime\":1200000,\"appIcon\":\"\"}]}]");
        RemindRecordActivity health = openRecords(main, 0);
        AccountSignIn.await(() -> find(health.getWindow().getDecorView(), "10:05") != null);
        // The singular unit shows for the day with one reminder.
        assertNotNull(find(health.getWindow().getDecorView(), health.getString(R.string.home_second_unit_singular)));
        // The same account's focus records, opened as type 1.
        RemindRecordActivity focus = openRecords(main, 1);
        AccountSignIn.await(() -> find(focus.getWindow().getDecorView(), "Chess") != null);
    }

    @Test
    public void aRecordTheAppCannotReadIsReportedToTheServerAndKeptThere() throws Exception {
        // protectNum "many" is text where a count is stored, so the app cannot read the eye-care
        // answer.
        openRecords(withRecords("[{\"protectDate\":\"01-02\",\"protectNum\":\"many\"}]", "[]"), 0);
        @SuppressWarnings("unchecked")
        List<com.google.gson.JsonObject> kept = (List<com.google.gson.JsonObject>) BackendServer.start().store.get(CommonEndpoints.REPORTS);
        // The report names the eye-protect info path, so the failed read is the one reported.
        AccountSignIn.await(() -> kept.stream().anyMatch(r -> r.has("url") && r.get("url").getAsString().contains("/guard/eyeProtect/info")));
    }

    @Test
    public void aRecordRowReusedForADayWithOneReminderReadsTheSingular() throws Exception {
        // The first day has 3 reminders and the second 1, so a plural left from the first bind
        // would show on reuse.
        RecyclerView list = records(0);
        ArrayList<com.vivo.usage_stats.data.dto.BaseRemindItemDTO> days = new ArrayList<>();
        days.add(new com.vivo.usage_stats.data.dto.HealthRemindRecordDTO("01-03", 3, true, null));
        days.add(new com.vivo.usage_stats.data.dto.HealthRemindRecordDTO("01-02", 1, true, null));
        RecyclerView.ViewHolder row = reuse(list, days);
        assertEquals(list.getContext().getString(R.string.home_second_unit_singular),
                ((TextView) row.itemView.findViewById(R.id.health_remind_item_number_unit_tv)).getText().toString());
    }

    @Test
    public void aRecordRowReusedFromAnIdleDayForADayWithRemindersShowsTheirCount() throws Exception {
        // An idle day (0 reminders, not active) first, then a day with one reminder: reuse must
        // show the count layout that the idle day hid.
        RecyclerView list = records(0);
        ArrayList<com.vivo.usage_stats.data.dto.BaseRemindItemDTO> days = new ArrayList<>();
        days.add(new com.vivo.usage_stats.data.dto.HealthRemindRecordDTO("01-03", 0, false, null));
        days.add(new com.vivo.usage_stats.data.dto.HealthRemindRecordDTO("01-02", 1, true, java.util.Collections.singletonList(
                new com.vivo.usage_stats.data.dto.HealthItemDTO("distanceRemind", "10:05", "Too close"))));
        RecyclerView.ViewHolder row = reuse(list, days);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.health_remind_item_times_layout).getVisibility());
    }

    @Test
    public void aGazeRecordRowReusedForADayWithoutRecordsListsNone() throws Exception {
        // A gaze day with one app first, then a day with a null list: reuse must leave the nested
        // list empty, not still holding the first day's app.
        RecyclerView list = records(1);
        ArrayList<com.vivo.usage_stats.data.dto.BaseRemindItemDTO> days = new ArrayList<>();
        days.add(new com.vivo.usage_stats.data.dto.GazeRemindRecordDTO(20 * 60_000L, "01-03", true,
                java.util.Collections.singletonList(new com.vivo.usage_stats.data.dto.GazeItemDTO("com.a", "A", 20 * 60_000L, ""))));
        days.add(new com.vivo.usage_stats.data.dto.GazeRemindRecordDTO(0L, "01-02", false, null));
        RecyclerView.ViewHolder row = reuse(list, days);
        assertEquals(0, ((RecyclerView) row.itemView.findViewById(R.id.gaze_remind_item_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void eachEyeCareRecordRowTakesTheCardLookItself() throws Exception {
        RecyclerView list = records(0);
        com.vivo.usage_stats.remindrecord.RemindRecordAdapter adapter = (com.vivo.usage_stats.remindrecord.RemindRecordAdapter) list.getAdapter();
        ArrayList<com.vivo.usage_stats.data.dto.BaseRemindItemDTO> days = new ArrayList<>();
        days.add(new com.vivo.usage_stats.data.dto.HealthRemindRecordDTO("01-03", 3, true, null));
        days.add(new com.vivo.usage_stats.data.dto.HealthRemindRecordDTO("01-02", 1, true, null));
        adapter.setRemindRecordDTOList(days);
        // Two rows made before the first is bound (as a list makes the rows it shows): the first row's card is rounded.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(list, 0);
        adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(first, 0);
        // Clipping to the outline is what rounds the card's corners.
        assertTrue(first.itemView.findViewById(R.id.health_remind_item_rv_layout).getClipToOutline());
    }

    /** The remind records screen of the given type (0 eye care, 1 gaze), its list of days. */
    private static RecyclerView records(int type) throws Exception {
        AccountSignIn.signIn();
        // The type extra picks the list (0 eye care, 1 gaze); the activity is built directly, not
        // through Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindRecordActivity.class).putExtra("remind_record_type_exr", type);
        return Robolectric.buildActivity(RemindRecordActivity.class, intent).setup().get().findViewById(R.id.remind_record_rv);
    }

    /** One row of the records' own adapter bound to the first day and then, reused, to the second. */
    private static RecyclerView.ViewHolder reuse(RecyclerView list, List<com.vivo.usage_stats.data.dto.BaseRemindItemDTO> days) {
        com.vivo.usage_stats.remindrecord.RemindRecordAdapter adapter = (com.vivo.usage_stats.remindrecord.RemindRecordAdapter) list.getAdapter();
        adapter.setRemindRecordDTOList(days);
        // The holder is created with the view type of position 0 and then bound to positions 0 and
        // 1, as a recycled row would be. So every field one bind sets must be reset by the next.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        return row;
    }

    @Test
    public void theEyeCareCardShowsTodaysRemindersAndOpensTheirRecordsWithTheCount() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        View card = LayoutInflater.from(main).inflate(R.layout.home_child_info_view, null);
        EyeProtectView eye = card.findViewById(R.id.eye_protect_layout);
        // A one-element array lets the lambda store the Bundle it is handed; a plain local could
        // not be assigned from inside it.
        Bundle[] guard = new Bundle[1];
        eye.setNavigateGuardFragment(args -> { guard[0] = args; return null; });
        // Eye care on, an hour used today and two reminders, as Home hands the child's data on.
        List<ProtectRecord> reminders = new ArrayList<>();
        reminders.add(new ProtectRecord("10:05", "Too close", "distanceRemind"));
        // Eye care on, 2 reminders, 3_600_000 ms (an hour) used today, so the warn card shows.
        eye.setEyeProtectData(new EyeProtect(true, 2, null, reminders), false, 3_600_000L, "kid-Mia");
        assertEquals(View.VISIBLE, card.findViewById(R.id.health_protect_warn_card_view).getVisibility());
        card.findViewById(R.id.mEyeProtectContent).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(RemindRecordActivity.class.getName(), records.getComponent().getClassName());
        // The count reaches the records screen as its "remind_record_num" extra.
        assertEquals(2, records.getIntExtra("remind_record_num", -1));
        // Eye care off: the card asks to open it, and its tap goes to the guard page's eye care.
        eye.setEyeProtectData(new EyeProtect(false, 0, null, null), false, 3_600_000L, "kid-Mia");
        assertEquals(View.VISIBLE, card.findViewById(R.id.health_protect_un_open_card_view).getVisibility());
        card.findViewById(R.id.mEyeProtectContent).performClick();
        // The tap does not start an activity; it routes to the guard page with "eye_protect" as
        // its path.
        assertEquals("eye_protect", guard[0].getString("routePath"));
    }

    @Test
    public void theEyeCareCardTellsItsStateInTheWordsItIsReadOutBy() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        View card = LayoutInflater.from(main).inflate(R.layout.home_child_info_view, null);
        EyeProtectView eye = card.findViewById(R.id.eye_protect_layout);
        eye.setEyeProtectData(new EyeProtect(false, 0, null, null), false, 3_600_000L, "kid-Mia");
        View unOpen = card.findViewById(R.id.health_protect_un_open_card_view);
        assertEquals(main.getString(R.string.use_device_healthly), ((TextView) unOpen.findViewById(R.id.open_health_protect_tv)).getText().toString());
        assertEquals(main.getString(R.string.home_open_eyeprotect_title), ((TextView) unOpen.findViewById(R.id.open_health_protect_sub_title_tv)).getText().toString());
        // On, but the device unused today.
        eye.setEyeProtectData(new EyeProtect(true, 0, null, null), false, 0L, "kid-Mia");
        View unused = card.findViewById(R.id.health_protect_un_used_card_view);
        assertEquals(View.VISIBLE, unused.getVisibility());
        assertEquals(main.getString(R.string.home_usage_empty), ((TextView) unused.findViewById(R.id.tv_empty_usage)).getText().toString());
        // On, an hour used and no reminder.
        eye.setEyeProtectData(new EyeProtect(true, 0, null, null), false, 3_600_000L, "kid-Mia");
        View good = card.findViewById(R.id.health_protect_un_bad_used_card_view);
        assertEquals(View.VISIBLE, good.getVisibility());
        assertEquals(main.getString(R.string.un_badly_use_habit), ((TextView) good.findViewById(R.id.do_real_good_tv)).getText().toString());
        assertEquals(main.getString(R.string.do_real_good_today), ((TextView) good.findViewById(R.id.do_real_good_sub_title_tv)).getText().toString());
    }

    @Test
    public void theEyeCardsNoDataFrameFadesOutWhenItsDataCome() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        View card = LayoutInflater.from(main).inflate(R.layout.home_child_info_view, null);
        EyeProtectView eye = card.findViewById(R.id.eye_protect_layout);
        // The card's data come once; the no-data frame starts its fade then.
        eye.setEyeProtectData(new EyeProtect(false, 0, null, null), false, 3_600_000L, "kid-Mia");
        Animation fade = card.findViewById(R.id.mEyeEmpty).getAnimation();
        Transformation frame = new Transformation();
        // The first call at time 0 fixes the animation's start time at 0, so the next call at its
        // duration reads the final frame.
        fade.getTransformation(0, frame);
        fade.getTransformation(fade.getDuration(), frame);
        // Alpha near 0 at the end: the frame fades out, not in.
        assertEquals(0f, frame.getAlpha(), 0.01f);
    }

    @Test
    public void theFocusCardOpensTheGazeRecordsOnceDetectionIsOnAndItsGuidePageOtherwise() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        View card = LayoutInflater.from(main).inflate(R.layout.home_child_info_view, null);
        AttentivenessTimeView focus = card.findViewById(R.id.attentiveness_layout);
        Bundle[] guard = new Bundle[1];
        focus.setNavigateGuardFragment(args -> { guard[0] = args; return null; });
        // Focus detection off: a tap goes to the guard page's focus detection.
        focus.setAttentionData(new ConcentrationTime(0, false, null), 3_600_000L);
        card.findViewById(R.id.mAttentivenessTime).performClick();
        assertEquals("concentration", guard[0].getString("routePath"));
        // On, with 25 minutes of focus today: a tap opens the gaze records.
        focus.setAttentionData(new ConcentrationTime(25 * 60_000L, true, new ArrayList<>()), 3_600_000L);
        AccountSignIn.waitBeforeTheNextTap();
        card.findViewById(R.id.mAttentivenessTime).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(RemindRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records open on the gaze list, the type constant the activity defines.
        assertEquals(RemindRecordActivity.GAZE_REMIND_RECORD_TYPE, records.getIntExtra("remind_record_type_exr", -1));
    }

    @Test
    public void theUsageCardAsksToSetTheAvailableTimeWhileItIsOffAndSaysWhenTodayHasNoLimit() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        View card = LayoutInflater.from(main).inflate(R.layout.home_child_info_view, null);
        TimeManagerUsageTimeView usage = card.findViewById(R.id.usage_time_view);
        Bundle[] guard = new Bundle[1];
        usage.setNavigateGuardFragment(args -> { guard[0] = args; return null; });
        // No available time set: the card asks to set it, and its tap goes to the guard page's ban time.
        usage.showRemainingTimeCardView(new RemainingTime(false, false, null));
        View unOpen = card.findViewById(R.id.time_manager_un_open_card_view);
        assertEquals(View.VISIBLE, unOpen.getVisibility());
        // Its words, in the order its TalkBack text reads them.
        assertEquals(main.getString(R.string.set_usage_time_every_day), ((TextView) unOpen.findViewById(R.id.set_available_time_tv)).getText().toString());
        assertEquals(main.getString(R.string.set_avaliable_time), ((TextView) unOpen.findViewById(R.id.set_available_time_sub_title_tv)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.time_manager_remaining_time_card_view).getVisibility());
        unOpen.performClick();
        assertEquals("ban_time", guard[0].getString("routePath"));
        // Set, but today is not limited: the no-limit card, read out as such.
        usage.showRemainingTimeCardView(new RemainingTime(true, false, null));
        assertEquals(View.VISIBLE, card.findViewById(R.id.time_manager_un_limit_card_view).getVisibility());
        assertEquals(main.getString(R.string.no_limit_time_today),
                ((TextView) card.findViewById(R.id.time_manager_un_limit_card_view).findViewById(R.id.no_limit_time_tv)).getText().toString());
        assertEquals(View.GONE, unOpen.getVisibility());
        // The read-out text is the remaining-time title and the no-limit words joined with a
        // comma.
        assertEquals(main.getString(R.string.remaining_time) + "," + main.getString(R.string.no_limit_time_today),
                card.findViewById(R.id.mUsageTime).getContentDescription().toString());
    }

    @Test
    public void theRemainingTimeCardTellsThePagedDevicesTimeLeft() throws Exception {
        AccountSignIn.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View card = LayoutInflater.from(host).inflate(R.layout.home_child_info_view, null);
        // The card is put into a real window so the pager lays out its pages.
        host.setContentView(card);
        TimeManagerUsageTimeView usage = card.findViewById(R.id.usage_time_view);
        List<DeviceRemainingTime> devices = new ArrayList<>();
        // The pad has 65 * 60_000 ms left, 1 h 5 min; the phone has 0 left.
        devices.add(new DeviceRemainingTime("Mia's pad", "pad", 2 * 3_600_000L, 65 * 60_000L, "pad-1"));
        devices.add(new DeviceRemainingTime("Mia's phone", "phone", 3_600_000L, 0L, "phone-1"));
        usage.showRemainingTimeCardView(new RemainingTime(true, true, devices));
        // Two seconds of main-looper time let the pager bind its pages and the card set its texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String remaining = host.getString(R.string.remaining_time) + ",";
        // The first device's ring shows its hour and five minutes left, and the card reads them out as the first of two.
        RecyclerView pages = (RecyclerView) ((ViewPager2) card.findViewById(R.id.remaining_time_vp)).getChildAt(0);
        View padPage = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) padPage.findViewById(R.id.mUsageHour)).getText().toString());
        assertEquals("5", ((TextView) padPage.findViewById(R.id.mUsageMinute)).getText().toString());
        assertEquals(host.getString(R.string.hour_text), ((TextView) padPage.findViewById(R.id.mUsageUnitHour)).getText().toString());
        assertEquals(host.getString(R.string.minute_text), ((TextView) padPage.findViewById(R.id.mUsageMinuteUnit)).getText().toString());
        // The read-out text joins the title, the device name, hour and minute with units, and the
        // page position (1 of 2).
        assertEquals(remaining + "Mia's pad,1" + host.getString(R.string.hour_text) + ",5" + host.getString(R.string.minute_text) + ","
                + host.getString(R.string.remaining_time_viewpager_talk_back, 1, 2), card.findViewById(R.id.mUsageTime).getContentDescription().toString());
        // Paged to the phone, which has no time left: its name and its zero.
        ((ViewPager2) card.findViewById(R.id.remaining_time_vp)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Mia's phone", ((TextView) card.findViewById(R.id.device_name_tv)).getText().toString());
        // No hour is left: the hour block goes with its unit, and the minutes read 0.
        View phonePage = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(false, phonePage.findViewById(R.id.mUsageUnitHour).isShown());
        assertEquals("0", ((TextView) phonePage.findViewById(R.id.mUsageMinute)).getText().toString());
        // With no hour, the text has only "0" and the minute unit, then 2 of 2.
        assertEquals(remaining + "Mia's phone,0" + host.getString(R.string.minute_text) + ","
                + host.getString(R.string.remaining_time_viewpager_talk_back, 2, 2), card.findViewById(R.id.mUsageTime).getContentDescription().toString());
    }

    @Test
    public void offlineTheUsagePageSaysThereIsNoConnectionAndHidesItsFigures() throws Exception {
        // Clearing the stats singletons drops figures a previous test left in memory.
        TimeStatsInstance.INSTANCE.clearInstance();
        MainActivity main = AccountSignIn.signIn().get();
        // No active network: the page goes offline before it asks for figures.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TimeManagerDetailActivity detail = openDetail(main);
        AccountSignIn.waitBeforeTheNextTap();
        MultiStatusView status = detail.findViewById(R.id.mMultiStatusView);
        // The status view names the no-connection state, and the figures stay hidden.
        assertEquals("status_net_no_connect", status.getStatus());
        assertEquals(View.GONE, detail.findViewById(R.id.mUsageView).getVisibility());
    }

    @Test
    public void aTwoDeviceChildsKeptFiguresOfferTheDeviceSwitchAndTellEachHoursPhoneAndPadUse() throws Exception {
        // The server can't be reached: both pages show the figures kept from its last answer, a phone's and a pad's.
        TimeManagerDetailActivity detail = keptFigures(twoDevices("today", 24), twoDevices("week", 7));
        // The device switch appears only because the answer is for more than one device.
        assertEquals(View.VISIBLE, AccountSignIn.find(detail.findViewById(R.id.mUsageTitleView), detail.getString(R.string.device)).getVisibility());
        View usage = detail.findViewById(R.id.time_manager_usage_view_id);
        assertEquals(View.VISIBLE, usage.findViewById(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, usage.findViewById(R.id.pad).getVisibility());
        // 9 to 10 o'clock: 20 minutes on the phone, 15 on the pad.
        String hour = detail.getString(R.string.data_usage_detail_time_title_today) + "09:00-10:00 "
                + detail.getString(R.string.phone_text) + dates.timeFormatForHourAndMinute(20 * 60_000L, detail, false) + " "
                + detail.getString(R.string.pad_text) + dates.timeFormatForHourAndMinute(15 * 60_000L, detail, false);
        String chart = usage.findViewById(R.id.usage_chart_talkback_view).getContentDescription().toString();
        assertTrue(chart, chart.contains(hour));
    }

    @Test
    public void theUsageRankShowsFiveAppsUntilMoreAndItsButtonSwitchesToTheAppTypes() throws Exception {
        // Seven apps, app i using (10 - i) minutes: 9 down to 3 minutes.
        StringBuilder apps = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            apps.append(i == 1 ? "" : ",").append("{\"pkgName\":\"com.example.app").append(i).append("\",\"appName\":\"App ").append(i)
                    .append("\",\"total\":").append((10 - i) * 60_000L).append("}");
        }
        String types = "[{\"appTypeId\":3,\"total\":" + 30 * 60_000L + ",\"limited\":0},{\"appTypeId\":5,\"total\":" + 12 * 60_000L + ",\"limited\":0}]";
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 42 * 60_000L, 0, apps + "]", types),
                oneDevice("week", 42 * 60_000L, 0, apps + "]", types));
        View appRank = detail.findViewById(R.id.time_usage_app_list_view);
        View typeRank = detail.findViewById(R.id.time_usage_type_list_view);
        assertEquals(detail.getString(R.string.time_manager_usage_ranking),
                ((com.torviria.widget.listitem.VListHeading) detail.findViewById(R.id.usage_rank_title)).getTitleView().getText().toString());
        int row = detail.getResources().getDimensionPixelSize(R.dimen.tm_list_two_lines_height_timemanager);
        // Seven apps: five rows, then More shows the other two and goes.
        assertEquals(5 * row, appRank.findViewById(R.id.usage_stats_list).getLayoutParams().height);
        View more = appRank.findViewById(R.id.mMoreTextView);
        more.performClick();
        // One second of looper time lets the expand finish before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After More, the list is tall enough for all seven rows, and More goes.
        assertEquals(7 * row, appRank.findViewById(R.id.usage_stats_list).getLayoutParams().height);
        assertEquals(View.GONE, more.getVisibility());
        // The rank button shows the two app types instead, and then offers the apps again.
        assertEquals(View.GONE, typeRank.getVisibility());
        VButton button = detail.findViewById(R.id.rankShowButton);
        button.performClick();
        assertEquals(View.VISIBLE, typeRank.getVisibility());
        assertEquals(View.GONE, appRank.getVisibility());
        // Two types in the answer, two rows.
        assertEquals(2, ((ListView) typeRank.findViewById(R.id.usage_stats_list)).getAdapter().getCount());
        // The button now offers the apps back.
        assertEquals(detail.getString(R.string.time_manager_show_app), button.getButtonTextView().getText().toString());
    }

    @Test
    public void aDayWithoutAppsShowsNoRankTitleNorItsButton() throws Exception {
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 0, 0, "[]", "[]"), oneDevice("week", 0, 0, "[]", "[]"));
        assertEquals(View.GONE, detail.findViewById(R.id.usingRankTitle).getVisibility());
        assertEquals(false, detail.findViewById(R.id.rankShowButton).isShown());
    }

    @Test
    public void theDaysExtendedUseIsToldUnderItsTitledRows() throws Exception {
        // The replace sets two extended uses and zero extended minutes (the key spelled
        // "delayTotalMinites" as in the answer).
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 0, 0, "[]", "[]")
                .replace("\"delayStat\":{}", "\"delayStat\":{\"delayTotalMinites\":0,\"delayTotalTimes\":2}"), oneDevice("week", 0, 0, "[]", "[]"));
        com.vivo.common.view.ListContent times = detail.findViewById(R.id.total_delay_times);
        assertEquals(detail.getString(R.string.time_manager_delay_used_times), times.getTitleView().getText().toString());
        // The plural form for 2, as getQuantityString picks it.
        assertEquals(detail.getResources().getQuantityString(R.plurals.times, 2, 2), times.getSummaryView().getText().toString());
        assertEquals(detail.getString(R.string.time_manager_delay_used_total_times),
                ((com.vivo.common.view.ListContent) detail.findViewById(R.id.total_delay_time_usage)).getTitleView().getText().toString());
    }

    @Test
    public void theTypeRanksMoreButtonOffersMoreTypes() throws Exception {
        // Six types, type i using (10 - i) minutes.
        StringBuilder types = new StringBuilder("[");
        for (int i = 1; i <= 6; i++) {
            types.append(i == 1 ? "" : ",").append("{\"appTypeId\":").append(i).append(",\"total\":").append((10 - i) * 60_000L).append(",\"limited\":0}");
        }
        String apps = "[{\"pkgName\":\"com.example.app\",\"appName\":\"App\",\"total\":" + 9 * 60_000L + "}]";
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 45 * 60_000L, 0, apps, types + "]"),
                oneDevice("week", 45 * 60_000L, 0, apps, types + "]"));
        detail.findViewById(R.id.rankShowButton).performClick();
        VButton more = detail.findViewById(R.id.time_usage_type_list_view).findViewById(R.id.mMoreTextView);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The type rank's More button says "more types", not the apps' word.
        assertEquals(detail.getString(R.string.menu_more_type), more.getText().toString());
    }

    @Test
    public void theWeekPageHeadsItsFiguresAsTheLastSevenDaysTotal() throws Exception {
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 0, 0, "[]", "[]"), oneDevice("week", 0, 0, "[]", "[]"));
        // The older (not card-style) page: the week's figures stand under their heading.
        TextView tip = TimeStatsInstance.INSTANCE.getSSevenDaysTimeStatsHelper().getMFragmentLoadingView().findViewById(R.id.time_manager_usage_view_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // On the week page, the tip heads the figures as the last seven days' total.
        assertEquals(detail.getString(R.string.time_manager_recent_seven_days_used_total), tip.getText().toString());
    }

    @Test
    public void theUsageRuleTipStandsUnderTheUsageTimeAlone() throws Exception {
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 0, 0, "[]", "[]"), oneDevice("week", 0, 0, "[]", "[]"));
        View time = detail.findViewById(R.id.time_manager_usage_view_id);
        assertEquals(View.VISIBLE, time.findViewById(R.id.usage_time_rule_layout).getVisibility());
        assertEquals(detail.getString(R.string.usage_time_rule_tip), ((TextView) time.findViewById(R.id.usage_time_rule_tip)).getText().toString());
        // The unlock and notification figures tell no usage rule.
        assertEquals(View.GONE, detail.findViewById(R.id.unlock_times_stats).findViewById(R.id.usage_time_rule_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.notification_stats_view).findViewById(R.id.usage_time_rule_layout).getVisibility());
    }

    @Test
    public void theRankButtonOffersTheAppTypesAgainWhenTheNextLoadShowsTheApps() throws Exception {
        String apps = "[{\"pkgName\":\"com.example.app\",\"appName\":\"App\",\"total\":" + 9 * 60_000L + "}]";
        String types = "[{\"appTypeId\":3,\"total\":" + 9 * 60_000L + ",\"limited\":0}]";
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 9 * 60_000L, 0, apps, types),
                oneDevice("week", 9 * 60_000L, 0, apps, types));
        View appRank = detail.findViewById(R.id.time_usage_app_list_view);
        VButton button = detail.findViewById(R.id.rankShowButton);
        // The rank now shows types and hides the apps.
        button.performClick();
        assertEquals(View.GONE, appRank.getVisibility());
        // The figures load again (kept ones, the server still unreachable): the rank lists the apps, so its button offers the types.
        TimeStatsInstance.INSTANCE.getSTodayTimeStatsHelper().getDataFromDb(-1000, "");
        AccountSignIn.await(() -> appRank.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.time_usage_type_list_view).getVisibility());
        // After the reload the button offers the types again, matching what the rank shows.
        assertEquals(detail.getString(R.string.time_manager_show_app_type), button.getButtonTextView().getText().toString());
    }

    @Test
    public void aNotificationRankOfMoreThanThreeAppsOffersMore() throws Exception {
        // Four notification apps, app i counting 10 - i: 9, 8, 7 and 6.
        StringBuilder rank = new StringBuilder("\"appRank\":[");
        for (int i = 1; i <= 4; i++) {
            rank.append(i == 1 ? "" : ",").append("{\"pkgName\":\"com.example.chat").append(i).append("\",\"appName\":\"Chat ").append(i)
                    .append("\",\"total\":").append(10 - i).append("}");
        }
        // The replace puts the rank into today's notification figures only.
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 42 * 60_000L, 0, "[]", "[]").replace("\"appRank\":[]", rank + "]"),
                oneDevice("week", 42 * 60_000L, 0, "[]", "[]"));
        VButton more = detail.findViewById(R.id.notification_stats_view).findViewById(R.id.more_text);
        // More than three apps: More shows.
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(detail.getString(R.string.menu_more), more.getText().toString());
    }

    @Test
    public void aNotificationRankRowTellsItsCountWithNoAppStatus() throws Exception {
        String chat = "\"appRank\":[{\"pkgName\":\"com.example.chat\",\"appName\":\"Chat\",\"total\":12}]";
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 42 * 60_000L, 0, "[]", "[]").replace("\"appRank\":[]", chat),
                oneDevice("week", 42 * 60_000L, 0, "[]", "[]"));
        ListView list = detail.findViewById(R.id.notification_stats_view).findViewById(R.id.usage_stats_list);
        View row = list.getAdapter().getView(0, null, list);
        // The count 12 is told through the "pieces" plural, as getQuantityString picks it.
        assertNotNull(find(row, detail.getResources().getQuantityString(R.plurals.pieces, 12, 12)));
        // A count row has no limit state to tell.
        assertEquals(View.GONE, row.findViewById(R.id.app_status).getVisibility());
    }

    @Test
    public void todaysUsageIsComparedWithTheWeeksDailyAverage() throws Exception {
        // Two hours today against a week of an hour a day: an hour more than the average.
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 2 * 3_600_000L, 0, "[]", "[]"),
                oneDevice("week", 7 * 3_600_000L, 3_600_000L, "[]", "[]"));
        View today = detail.findViewById(R.id.time_manager_usage_view_id);
        assertEquals(View.VISIBLE, today.findViewById(R.id.average_view).getVisibility());
        // The average line tells that hour, formatted as the screens format durations.
        assertEquals(detail.getString(R.string.time_manager_more_than_average, dates.timeFormatForHourAndMinute(3_600_000L, detail, false)),
                ((TextView) today.findViewById(R.id.high_than_average_text)).getText().toString());
    }

    /** Under the week's average, the day's figures are read out alone (no average line, and the time left only an app's page tells). */
    @Test
    public void aDayUnderTheAverageIsReadOutWithItsFiguresAlone() throws Exception {
        // Today one hour against a two-hour daily average (14 hours over the week): under the
        // average.
        TimeManagerDetailActivity detail = keptFigures(oneDevice("today", 3_600_000L, 0, "[]", "[]"),
                oneDevice("week", 14 * 3_600_000L, 2 * 3_600_000L, "[]", "[]"));
        View today = detail.findViewById(R.id.time_manager_usage_view_id);
        assertEquals(((TextView) today.findViewById(R.id.usage_stats_text)).getText().toString(),
                String.valueOf(today.findViewById(R.id.stats_talkback_view).getContentDescription()));
    }

    @Test
    public void anAppsDaySplitIntoForegroundAndBackgroundAddsUpToItsTotal() throws Exception {
        TimeManagerAppDetailActivity app = tap(openDetail(), 2, TimeManagerAppDetailActivity.class);
        // 10 min 30 s used today, 3 min 20 s of it in the background: 7 and 3 of the 10 whole minutes.
        app.updateTodayView(false, 0, new SparseLongArray(), new SparseLongArray(), 630_000L, 4, 1, "10:00", null, true, 200_000L);
        TextView split = app.findViewById(R.id.app_time_manager_usage_view_today).findViewById(R.id.usage_time_fore_back);
        assertEquals(app.getString(R.string.app_foreground_and_background_use_time, dates.timeFormatForHourAndMinute(7 * 60_000L, app, false),
                dates.timeFormatForHourAndMinute(3 * 60_000L, app, false)), split.getText().toString());
    }

    @Test
    public void anAppsDayUnderALimitTellsTheTimeLeftOnlyWhileSomeIs() throws Exception {
        TimeManagerAppDetailActivity app = tap(openDetail(), 2, TimeManagerAppDetailActivity.class);
        View today = app.findViewById(R.id.app_time_manager_usage_view_today);
        // A limit with 25 * 60_000 ms left: the remain view shows.
        app.updateTodayView(false, 0, new SparseLongArray(), new SparseLongArray(), 20 * 60_000L, 4, 1, "10:00", 25 * 60_000L, true, 0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.limit_remain_view).getVisibility());
        // The remain text joins the label and the time left, formatted with the true flag.
        assertEquals(app.getString(R.string.time_manager_app_detail_limit_remain_time) + " " + dates.timeFormatForHourAndMinute(25 * 60_000L, app, true),
                ((TextView) today.findViewById(R.id.remain_time_text)).getText().toString());
        // The limit used up: no time left is told.
        app.updateTodayView(false, 0, new SparseLongArray(), new SparseLongArray(), 20 * 60_000L, 4, 1, "10:00", 0L, true, 0);
        assertEquals(View.GONE, today.findViewById(R.id.remain_time_text).getVisibility());
        // No limit and no background use: the row goes.
        app.updateTodayView(false, 0, new SparseLongArray(), new SparseLongArray(), 20 * 60_000L, 4, 1, "10:00", null, true, 0);
        assertEquals(View.GONE, today.findViewById(R.id.limit_remain_view).getVisibility());
        // The page's time-left and total texts are its day and week views' own: no other copy stands on the page.
        assertEquals(2, count(app.findViewById(android.R.id.content), R.id.remain_time_text));
        assertEquals(2, count(app.findViewById(android.R.id.content), R.id.usage_stats_total_time));
    }

    /** One device's figures as the server answers them for a day or a week, with its app and type ranks. */
    private static String oneDevice(String interval, long total, long average, String apps, String types) {
        // The answer ends with "supportSixDays":false}, the only "false}" in it, so a caller can
        // flip that field with a plain replace. multiDevice false is followed by a comma and is
        // not matched.
        return "{\"interval\":\"" + interval + "\",\"multiDevice\":false,\"deviceType\":\"single\",\"deviceList\":[],"
                + "\"appLimitSetting\":{\"limitSetEvents\":[]},\"useRank\":" + apps + ",\"appTypeUseStat\":" + types + ","
                + "\"totalUseStatForSingle\":{\"total\":" + total + ",\"avg\":" + average + ",\"overAvg\":0,\"chatNodes\":[]},"
                + "\"lockStatForSingle\":{\"total\":0,\"avg\":0,\"chatNodes\":[]},\"notificationsStatForSingle\":{\"total\":0,\"avg\":0,\"chatNodes\":[],\"appRank\":[]},"
                + "\"delayStat\":{},\"lastUpdateTime\":\"0\",\"supportSixDays\":false}";
    }

    /** The usage page opened offline, then showing the figures kept from the server's last answer for the day and the week. */
    private static TimeManagerDetailActivity keptFigures(String day, String week) throws Exception {
        // Cleared first, so no figures from an earlier test stand in the stats singletons.
        TimeStatsInstance.INSTANCE.clearInstance();
        MainActivity main = AccountSignIn.signIn().get();
        // Offline, the page cannot get a server answer and shows only what the database holds.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TimeManagerDetailActivity detail = openDetail(main);
        AccountSignIn.waitBeforeTheNextTap();
        TimeStatsHelper todayHelper = TimeStatsInstance.INSTANCE.getSTodayTimeStatsHelper();
        TimeStatsHelper weekHelper = TimeStatsInstance.INSTANCE.getSSevenDaysTimeStatsHelper();
        // Both helpers get update time "0" before saving, the same lastUpdateTime the answers
        // carry.
        todayHelper.setMUpdateTime("0");
        weekHelper.setMUpdateTime("0");
        // The two saves run on one worker thread, in order, and get() blocks until both are
        // written, so the reads below find them.
        Executors.newSingleThreadExecutor().submit(() -> {
            todayHelper.saveDataToDb(day);
            weekHelper.saveDataToDb(week);
        }).get();
        // Reading the kept figures fills both pages; the wait below ends once the usage view shows
        // them.
        todayHelper.getDataFromDb(-1000, "");
        weekHelper.getDataFromDb(-1000, "");
        AccountSignIn.await(() -> detail.findViewById(R.id.mUsageView).getVisibility() == View.VISIBLE);
        AccountSignIn.waitBeforeTheNextTap();
        return detail;
    }

    /** A phone and a pad's figures as the server answers them for a day (24 hours) or a week (7 days). */
    private static String twoDevices(String interval, int columns) {
        // Columns are numbered 1 to columns, and only column 10 carries use: 20 minutes on the
        // phone, 15 on the pad. A week's 7 columns have none.
        StringBuilder phone = new StringBuilder("[");
        StringBuilder pad = new StringBuilder("[");
        for (int i = 1; i <= columns; i++) {
            phone.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"value\":").append(i == 10 ? 20 * 60_000L : 0).append("}");
            pad.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"value\":").append(i == 10 ? 15 * 60_000L : 0).append("}");
        }
        String nodes = ",\"chatNodesForPhone\":" + phone + "],\"chatNodesForPad\":" + pad + "]";
        // The stat is left open: each field that uses it below closes it, and the notification one
        // adds an empty appRank first.
        String stat = "{\"total\":" + 35 * 60_000L + ",\"avg\":0,\"overAvg\":0" + nodes;
        // Two devices, a phone and a pad, make the answer a multi-device one.
        return "{\"interval\":\"" + interval + "\",\"multiDevice\":true,\"deviceType\":\"multi\",\"deviceList\":["
                + "{\"deviceId\":\"p1\",\"deviceType\":\"phone\",\"model\":\"Mia's phone\",\"statRule\":1},"
                + "{\"deviceId\":\"t1\",\"deviceType\":\"pad\",\"model\":\"Mia's pad\",\"statRule\":1}],"
                + "\"appLimitSetting\":{\"limitSetEvents\":[]},\"appTypeUseStat\":[],\"useRank\":[],"
                + "\"totalUseStatForMuilti\":" + stat + "},\"lockStatForMuilti\":" + stat + "},\"notificationsStatForMuilti\":" + stat
                + ",\"appRank\":[]},\"delayStat\":{},\"lastUpdateTime\":\"0\",\"supportSixDays\":false}";
    }

    private static TimeManagerDetailActivity openDetail() throws Exception {
        // Signs in, then opens the details from Home.
        return openDetail(AccountSignIn.signIn().get());
    }

    /** Mia bound, with the figures her phone reported: 42 minutes of Clock (an app of type 3) today, 30 yesterday, 5 hours this week. */
    private static MainActivity reported() throws Exception {
        BackendServer server = bindMia();
        // Yesterday's date string, used as the past day's appointDate so the six-day answer is
        // read as that day.
        String yesterday = TimeManagerDateUtils.INSTANCE.getDateString(TimeManagerDateUtils.INSTANCE.getStartTimeForLastDay(1));
        // Today's answer has supportSixDays flipped to true by replacing "false}", so the page
        // offers past days.
        report(StatsLocationEndpoints.USAGE_STATS, "interval", "day", oneDevice("today", 42 * 60_000L, 0, CLOCK, TYPE_3).replace("false}", "true}"));
        report(StatsLocationEndpoints.USAGE_STATS, "interval", "week", oneDevice("week", 5 * 3_600_000L, 0, CLOCK, TYPE_3));
        // One past day, 30 minutes, with appointDate put before the interval key.
        report(StatsLocationEndpoints.SIX_DAYS_USAGE_STATS, "interval", "sixDays", "[" + oneDevice("today", 30 * 60_000L, 0, CLOCK, TYPE_3)
                .replace("\"interval\"", "\"appointDate\":\"" + yesterday + "\",\"interval\"") + "]");
        StringBuilder week = new StringBuilder();
        for (int column = 1; column <= 7; column++) {
            // Week columns 1 to 6 at 0 and column 7, today, at 1_800_000 ms, 30 minutes.
            week.append(column == 1 ? "" : ",").append("{\"id\":").append(column).append(",\"value\":").append(column == 7 ? 1_800_000L : 0).append("}");
        }
        // The detail's today total of 2520000 ms is 42 minutes and its week total of 1800000 ms is
        // 30 minutes; the app and type details share this body.
        String detail = "\"multiDevice\":false,\"deviceList\":[],\"curDevice\":{\"deviceType\":\"phone\"},\"deviceType\":\"single\",\"appRank\":"
                + CLOCK + ",\"todayUseStatForSingle\":{\"total\":2520000,\"avg\":0,\"chatNodes\":[]},\"weekUseStatForSingle\":{\"total\":1800000,\"avg\":0,\"chatNodes\":[" + week + "]}}";
        report(StatsLocationEndpoints.APP_USAGE_DETAIL, "pkgName", "com.example.clock", "{\"pkgName\":\"com.example.clock\",\"appName\":\"Clock\"," + detail);
        report(StatsLocationEndpoints.TYPE_USAGE_DETAIL, "appTypeId", "3", "{\"appTypeId\":3," + detail);
        // The limits entry is removed, so the screens start with no limit set.
        server.store.remove("appmanager.appLimit.kid-Mia");
        // The stats singletons are cleared so the sign-in below loads the figures just stored.
        TimeStatsInstance.INSTANCE.clearInstance();
        MainActivity main = AccountSignIn.signIn().get();
        // The wait ends once the bound child is the current child account, so the screens ask for
        // that child's figures.
        AccountSignIn.await(() -> "kid-Mia".equals(com.vivo.common.model.ChildDataModel.Companion.getInstance().getChildAccount()));
        return main;
    }

    /**
     * 2520000 ms is 42 minutes: Clock's total, and all of the day's use.
     */
    private static final String CLOCK = "[{\"pkgName\":\"com.example.clock\",\"appName\":\"Clock\",\"appIcon\":\"\",\"total\":2520000}]";
    /**
     * Type 3 holds the same 42 minutes, Clock being its only app.
     */
    private static final String TYPE_3 = "[{\"appTypeId\":3,\"total\":2520000,\"limited\":0}]";

    /** Mia, bound with her phone, whose reports are the only ones kept. */
    private static BackendServer bindMia() throws Exception {
        BackendServer server = BackendServer.start();
        // The existing children array is emptied in place, so the same object in the store holds
        // only the child added below.
        com.google.gson.JsonArray children = (com.google.gson.JsonArray) server.store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        children.add(com.google.gson.JsonParser.parseString("{\"account\":\"kid-Mia\",\"showAccount\":\"kid-Mia\",\"nickName\":\"Mia\",\"deviceList\":"
                + "[{\"deviceId\":\"dev1\",\"deviceType\":\"phone\",\"deviceName\":\"Phone\",\"appVersion\":\"4.0.0\"}]}"));
        // A fresh reports array drops earlier reports, so the lookups in the tests find only this
        // child's.
        server.store.put(StatsLocationEndpoints.REPORTS, new com.google.gson.JsonArray());
        return server;
    }

    private static void report(String path, String key, String value, String json) throws Exception {
        // The query map always has the child's account and one more key, such as interval or
        // pkgName, with its value.
        StatsLocationEndpoints.report(BackendServer.start(), path, java.util.Map.of("childAccount", "kid-Mia", key, value), json);
    }

    /** Home of Mia, whose phone reported 1 h 37 min of use today and one eye-care reminder (kept as her records too). */
    private static MainActivity homeOfMia() throws Exception {
        // Home's state is reset first, so the page is built from the answer stored below.
        com.vivo.common.model.HomeDataModel.Companion.getInstance().resetHomeState();
        BackendServer server = bindMia();
        com.google.gson.JsonObject mia = ((com.google.gson.JsonArray) server.store.get(CommonEndpoints.CHILDREN)).get(0).getAsJsonObject();
        // The guardian role and device status 1 are set on the child entry bindMia just added.
        mia.addProperty("guardRole", "guardian");
        mia.getAsJsonArray("deviceList").get(0).getAsJsonObject().addProperty("deviceStatus", 1);
        // The last page saved is the child info page, so Home opens on the child's cards.
        com.vivo.common.manager.HomeDataManager.INSTANCE.saveChildLastPageState(com.vivo.common.model.HomeDataModel.CHILD_INFO_PAGE, "kid-Mia");
        String record = "{\"protectTime\":\"10:05\",\"protectType\":\"distanceRemind\",\"protectInfo\":\"Too close\"}";
        ((com.google.gson.JsonObject) server.store.get(CommonEndpoints.HOME)).add("kid-Mia", com.google.gson.JsonParser.parseString(
                "{\"appRank\":[{\"pkgName\":\"com.example.maps\",\"appName\":\"Maps\",\"appIcon\":\"\",\"total\":5820000}],"
                + "\"useTime\":{\"phoneTotalUseTime\":5820000},\"eyeProtect\":{\"open\":true,\"warns\":1,\"protectRecord\":[" + record + "]}}"));
        StatsLocationEndpoints.report(server, StatsLocationEndpoints.HEALTH_REMIND, java.util.Map.of("childAccount", "kid-Mia"),
                "[{\"protectDate\":\"01-02\",\"protectNum\":1,\"todayActive\":false,\"protectRecord\":[" + record + "]}]");
        // Clearing the versions answer leaves the stub server with none to give at sign-in.
        stubs.backend.StartEndpoints.versions(server).clear();
        return AccountSignIn.signIn().get();
    }

    /** Signed in, once Mia's phone reported its eye-care and focus remind records. */
    private static MainActivity withRecords(String health, String gaze) throws Exception {
        BackendServer server = bindMia();
        StatsLocationEndpoints.report(server, StatsLocationEndpoints.HEALTH_REMIND, java.util.Map.of("childAccount", "kid-Mia"), health);
        StatsLocationEndpoints.report(server, StatsLocationEndpoints.GAZE_REMIND, java.util.Map.of("childAccount", "kid-Mia"), gaze);
        MainActivity main = AccountSignIn.signIn().get();
        // The wait ends once the bound child is current, so the records screens ask for that
        // child's data.
        AccountSignIn.await(() -> "kid-Mia".equals(com.vivo.common.model.ChildDataModel.Companion.getInstance().getChildAccount()));
        return main;
    }

    /** The remind records (0 eye care, 1 focus) as Home's card opens them. */
    private static RemindRecordActivity openRecords(MainActivity main, int type) {
        // The count extra is 1, as the card passes its reminders' count.
        Intent intent = new Intent(main, RemindRecordActivity.class).putExtra("remind_record_type_exr", type).putExtra("remind_record_num", 1);
        return Robolectric.buildActivity(RemindRecordActivity.class, intent).setup().get();
    }

    /** The usage time the first usage view under [v] tells. */
    private static String usage(View v) {
        // findViewById returns the first match in the view's subtree, so the first usage view is
        // the one read.
        return ((TextView) v.findViewById(R.id.usage_stats_text)).getText().toString();
    }

    private static TimeManagerDetailActivity openDetail(MainActivity main) throws Exception {
        // Home's usage card opens the usage details.
        ARouterWrapper.INSTANCE.navigateSingerActivity("/usage_stats/timeManagerDetailActivity", main, null);
        // next returns the detail activity the route started from main.
        return AccountSignIn.next(main, TimeManagerDetailActivity.class);
    }

    /** A finger pulls the page's refresh layout down from its top and lets go; returns once the reload is answered. */
    private static void pullDown(View refresh) throws Exception {
        // A pull that comes while the layout still finishes its last refresh is not taken.
        AccountSignIn.await(() -> ((com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh).getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        AccountSignIn.waitBeforeTheNextTap();
        // The finger starts at the page's top: the window isn't in touch mode here, so the page's limits answer, landing late
        // and making its add-limit row focusable, can take the focus and scroll the page down to that row (past the pull's reach).
        for (int i = 0; i < ((ViewGroup) refresh).getChildCount(); i++) {
            if (((ViewGroup) refresh).getChildAt(i) instanceof androidx.core.widget.NestedScrollView) {
                ((ViewGroup) refresh).getChildAt(i).scrollTo(0, 0);
            }
        }
        long down = android.os.SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The down is at y 50; the moves run from 60 to 750 in steps of 30, 24 moves, with event
        // times rising with y, then the up at 750. That is a 700 px pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 60; y <= 750; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, x, 750, 0));
        // settle returns once the reload the pull started has been answered.
        AccountSignIn.settle();
    }

    /** The first row of a rank list on the details' day page (its apps' or its types'), tapped. */
    private static <T extends Activity> T tapRank(TimeManagerDetailActivity detail, int rank, Class<T> type) throws Exception {
        ListView list = dayPage(detail).findViewById(rank).findViewById(R.id.usage_stats_list);
        // The row's view comes from the list's own adapter, so the click goes through the
        // adapter's item handling.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AccountSignIn.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // next returns the started activity of the given type, the app or type detail.
        return AccountSignIn.next(detail, type);
    }

    /** A usage list of the given type, as the details' pages fill it from the figures, tapped on its row. */
    private static <T extends Activity> T tap(TimeManagerDetailActivity detail, int listType, Class<T> type) throws Exception {
        // A single row: Clock, type 3, 600_000 ms (10 minutes).
        AppUsageInfo info = new AppUsageInfo();
        info.setPackageName("com.example.clock");
        info.setLabel("Clock");
        // A rank row's icon: the answer's, an empty text where it names none.
        info.setAppIcon("");
        info.setTypeId(3);
        info.setValues(600_000L);
        List<AppUsageInfo> rows = new ArrayList<>();
        rows.add(info);
        ListView list = new ListView(detail);
        // The list type picks which detail the row opens; the name, date and last argument are the
        // adapter's other inputs.
        list.setAdapter(new AppUsageListAdapter(detail, rows, list, listType, "Tools", "2026-12-14", 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The row starts its screen from a worker thread.
        AccountSignIn.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return AccountSignIn.next(detail, type);
    }

    private static int count(View v, int id) {
        // The view itself counts when its id matches, then every descendant is added recursively.
        int n = v.getId() == id ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }

    private static View find(View v, String text) {
        // A depth-first search returning the first TextView whose text equals the given one
        // exactly, or null if none does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
