package com.vivo.app_manager;

import static com.vivo.common.util.TimeUtilsKt.getHourAndMinutes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.app_manager.adapter.SetAppLimitHelper;
import com.vivo.app_manager.activity.AlwaysAllowFragment;
import com.vivo.app_manager.activity.AppLimitTimeSetFragment;
import com.vivo.app_manager.adapter.node.SecondNode;
import com.vivo.common.database.AppDatabase;
import com.vivo.common.database.entity.ChildAppInfoDO;
import com.vivo.common.model.ChildDataModel;
import com.vivo.app_manager.activity.AppLimitTimeConfirmFragment;
import com.vivo.app_manager.activity.AppInstallPermitFragment;
import com.vivo.app_manager.activity.AppTimeLimitOutFragment;
import com.vivo.app_manager.activity.ChildBirthdayCallback;
import com.vivo.app_manager.activity.ChildBirthdayFragment;
import com.vivo.app_manager.activity.ControlSettingsActivity;
import com.vivo.app_manager.activity.DeviceLimitTimeEditFragment;
import com.vivo.app_manager.activity.DevoteDetectionFragment;
import com.vivo.app_manager.activity.DevoteDetectionHelpActivity;
import com.vivo.app_manager.activity.ControlSettingsContentActivity;
import com.vivo.app_manager.activity.DeviceLimitTimeFragment;
import com.vivo.app_manager.activity.GuideBaseFragment;
import com.vivo.app_manager.activity.LimitDetailFragment;
import com.vivo.app_manager.activity.MinorGuideActivity;
import com.vivo.app_manager.activity.VisionProtectFragment;
import com.vivo.common.manager.MinorGuideManager;
import com.torviria.widget.timepicker.VTimePickerDialog;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.common.view.FCToolbar;
import com.vivo.common.view.FcTimePickDialog;
import com.google.gson.JsonParser;
import com.vivo.common.model.HomeDataModel;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vivo.common.bean.LimitInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.vivo.common.event.EventCenter;
import com.vivo.common.event.type.LimitDetailEvent;
import com.evmerel.account.base.passport.AccountSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

/** App and time controls, reached the way the app opens them (usage stats' limits, the minor guide). */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobsTest {
    private static final String LIMIT = "{\"limitContents\":[{\"mType\":1,\"mAppTypeId\":0,"
            + "\"mPkgName\":\"com.example.game\",\"mAppName\":\"Game\",\"limitState\":0,\"limitTime\":0}],"
            + "\"eventId\":7,\"limitSwitch\":1,\"limitTime\":60,\"sleepTimeSwitch\":0,\"sleepStartTime\":0,"
            + "\"sleepEndTime\":0,\"id\":7}";

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    /** A page's reload still out when a test ends would land in the next test's main looper: wait for it here. */
    @After
    public void runWhatThisTestLeftOut() {
        AccountSignIn.forget();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        StringBuilder on = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            on.append(' ').append(f.getClass().getSimpleName()).append(f.isAdded() ? "" : "/not added")
                    .append(f.isHidden() ? "/hidden" : "").append(f.getView() == null ? "/no view" : "/view " + f.getView().getVisibility());
        }
        throw new AssertionError(type.getSimpleName() + " not shown; fragments:" + on);
    }

    /** The limit settings as usage stats opens them for a tapped limit. */
    private static ControlSettingsContentActivity limitFromUsageStats() {
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game").putExtra("app_detail", LIMIT).putExtra("app_index", 0)
                .putExtra("coming_from_usage_stats", true);
        return Robolectric.buildActivity(ControlSettingsContentActivity.class, intent).setup().get();
    }

    @Test
    public void aLimitTappedInUsageStatsOpensItsDetail() {
        ControlSettingsContentActivity activity = limitFromUsageStats();
        LimitDetailFragment detail = shown(activity, LimitDetailFragment.class);
        FCToolbar title = detail.requireView().findViewById(R.id.mAppLimitDetailTitle);
        assertTrue(String.valueOf(title.getTitle()), String.valueOf(title.getTitle()).contains("Game"));
        // its rows and its delete button say what they are (the page's code sets only their values)
        int[][] rows = {{R.id.mAvailableTimeSwitch, R.string.available_time_title}, {R.id.everyday_available_time, R.string.everyday_total_time_new},
                {R.id.mStopTimeSwitch, R.string.disable_time_title}, {R.id.start_time, R.string.app_limit_disable_start_time},
                {R.id.end_time, R.string.app_limit_disable_end_time}, {R.id.edit_limit_detail, R.string.edit_limit_detail}};
        for (int[] row : rows) {
            assertEquals(detail.getString(row[1]), String.valueOf(((com.vivo.common.view.ListContent) detail.requireView().findViewById(row[0])).getTitleView().getText()));
        }
        assertEquals(detail.getString(R.string.delete_app_limit_detail), ((com.torviria.widget.button.VButton) detail.requireView().findViewById(R.id.mDeleteBtn)).getText().toString());
        // the daily time's wheels and no-use switch are its dialog's alone, not shown on the page
        assertEquals(null, detail.requireView().findViewById(R.id.bbktimePicker));
    }

    @Test
    public void aLimitsNewDailyTimeIsWhatItsRowReadsOut() {
        LimitDetailFragment detail = shown(limitFromUsageStats(), LimitDetailFragment.class);
        View everyday = detail.requireView().findViewById(R.id.everyday_available_time);
        everyday.performClick();
        com.torviria.widget.dialog.VDialog dialog = (com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog();
        com.torviria.widget.timepicker.VTimePicker picker = dialog.findViewById(R.id.bbktimePicker);
        picker.setCurrentHour(2);
        picker.setCurrentMinute(15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // TalkBack reads the row that shows the new time (the limit's switch row kept its own on/off description)
        String time = getHourAndMinutes(detail.requireContext(), 8100000L);
        assertTrue(String.valueOf(everyday.getContentDescription()), String.valueOf(everyday.getContentDescription()).endsWith(time));
    }

    /** Taps a time row of a limit's detail, turns the dialog's wheels and confirms; gives the row's summary. */
    private static String pickTime(LimitDetailFragment detail, int row, int hour, int minute) {
        detail.requireView().findViewById(row).performClick();
        VTimePickerDialog dialog = (VTimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return String.valueOf(((com.vivo.common.view.ListContent) detail.requireView().findViewById(row)).getSummaryView().getText());
    }

    @Test
    public void aSleepTimeThatEndsWhenItStartsIsRefused() throws Exception {
        LimitDetailFragment detail = shown(limitFromUsageStats(), LimitDetailFragment.class);
        com.vivo.common.view.ListContent stop = detail.requireView().findViewById(R.id.mStopTimeSwitch);
        stop.getSwitchView().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("07:00", pickTime(detail, R.id.end_time, 7, 0));
        // a start at the end's time is refused with a tip, and the start stays as it was
        assertEquals("00:00", pickTime(detail, R.id.start_time, 7, 0));
        assertEquals(detail.getString(R.string.disable_time_has_set_same_time_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // a start after the end runs the sleep time into the next day
        assertEquals("22:00", pickTime(detail, R.id.start_time, 22, 0));
        assertEquals(detail.getString(R.string.morrow_time, "07:00"),
                String.valueOf(((com.vivo.common.view.ListContent) detail.requireView().findViewById(R.id.end_time)).getSummaryView().getText()));
    }

    @Test
    public void aLimitsDailyTimeForbiddenWithItsSwitchReadsAsNoUse() {
        LimitDetailFragment detail = shown(limitFromUsageStats(), LimitDetailFragment.class);
        com.vivo.common.view.ListContent everyday = detail.requireView().findViewById(R.id.everyday_available_time);
        everyday.performClick();
        com.torviria.widget.dialog.VDialog dialog = (com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog();
        com.torviria.widget.timepicker.VTimePicker picker = dialog.findViewById(R.id.bbktimePicker);
        com.torviria.widget.components.switches.VLoadingMoveBoolButton noUse = (com.torviria.widget.components.switches.VLoadingMoveBoolButton)
                ((com.vivo.common.view.ListContent) dialog.findViewById(R.id.disable_use_switch)).getSwitchView();
        // the limit's time is under a minute: the wheels read 00:00 and the no-use switch, named so, is on
        assertEquals(detail.getString(R.string.disable_use_app),
                String.valueOf(((com.vivo.common.view.ListContent) dialog.findViewById(R.id.disable_use_switch)).getTitleView().getText()));
        assertTrue(noUse.isChecked());
        // off, the wheels give an hour; on again, 00:00 and the title says the app can't be used
        noUse.performClick();
        assertEquals(1, (int) picker.getCurrentHour());
        assertEquals(getHourAndMinutes(detail.requireContext(), 3600000L), dialog.getTitleView().getText().toString());
        noUse.performClick();
        assertEquals(0, (int) picker.getCurrentHour());
        assertEquals(0, (int) picker.getCurrentMinute());
        assertEquals(detail.getString(R.string.disable_use_app), dialog.getTitleView().getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.disable_use_app), String.valueOf(everyday.getSummaryView().getText()));
    }

    @Test
    public void addingAppsToALimitListsTheChildsAppsKeptOnThePhone() throws Exception {
        // the child's apps as the last fetch kept them (not signed in, the fetch gets no answer)
        Thread keep = new Thread(() -> AppDatabase.Companion.getInstance().childAppInfoDao().insertChildAppInfoData(
                new ChildAppInfoDO("child1", 102, "com.example.chat", "Chat", "", 0)));
        keep.start();
        keep.join();
        ChildDataModel.Companion.getInstance().setCurrentChildAccount("child1", false, false);
        ControlSettingsContentActivity activity = limitFromUsageStats();
        LimitDetailFragment detail = shown(activity, LimitDetailFragment.class);
        Thread.sleep(600);
        detail.requireView().findViewById(R.id.edit_limit_detail).performClick();
        AppLimitTimeSetFragment apps = shown(activity, AppLimitTimeSetFragment.class);
        ExpandableListView list = apps.requireView().findViewById(R.id.mTreeLimitAppList);
        for (int i = 0; i < 50 && (list.getExpandableListAdapter().getGroupCount() == 0
                || list.getExpandableListAdapter().getChildrenCount(0) == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // the first type (102) holds the kept app
        assertEquals("Chat", ((SecondNode) list.getExpandableListAdapter().getChild(0, 0)).getAppInfo().getAppName());
    }

    /** Opens the apps of a limit on Chat from its detail page, once the child's kept apps are listed. */
    private static AppLimitTimeSetFragment editChatsLimitApps(ChildAppInfoDO... kept) throws Exception {
        // the chosen apps and the event bus outlast one test's Application: start as a new process has them
        // (a limit detail of an earlier test would take the event too, and its save empties the chosen apps)
        SetAppLimitHelper.INSTANCE.clearSet();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Thread keep = new Thread(() -> {
            // the database outlives a test too: only this test's apps are the child's
            AppDatabase.Companion.getInstance().childAppInfoDao().deleteAllData("child1");
            AppDatabase.Companion.getInstance().childAppInfoDao().insertChildAppInfoData(
                    new ChildAppInfoDO("child1", 102, "com.example.chat", "Chat", "", 0));
            for (ChildAppInfoDO app : kept) {
                AppDatabase.Companion.getInstance().childAppInfoDao().insertChildAppInfoData(app);
            }
        });
        keep.start();
        keep.join();
        ChildDataModel.Companion.getInstance().setCurrentChildAccount("child1", false, false);
        String chat = LIMIT.replace("\"mAppTypeId\":0", "\"mAppTypeId\":102").replace("com.example.game", "com.example.chat")
                .replace("\"Game\"", "\"Chat\"");
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Chat").putExtra("app_detail", chat).putExtra("app_index", 0)
                .putExtra("coming_from_usage_stats", true);
        ControlSettingsContentActivity activity = Robolectric.buildActivity(ControlSettingsContentActivity.class, intent).setup().get();
        LimitDetailFragment detail = shown(activity, LimitDetailFragment.class);
        Thread.sleep(600);
        detail.requireView().findViewById(R.id.edit_limit_detail).performClick();
        AppLimitTimeSetFragment set = shown(activity, AppLimitTimeSetFragment.class);
        VToolbar bar = set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle);
        for (int i = 0; i < 50 && !bar.getRightButton().isEnabled(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return set;
    }

    /** Taps the next step and gives the rows of the limit's detail shown again. */
    private static List<LimitInfo> nextToTheLimit(AppLimitTimeSetFragment set) {
        VToolbar bar = set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle);
        bar.getRightButton().performClick();
        // the edited limit's detail again (not the confirm step of a new rule), rebuilt from the chosen apps
        LimitDetailFragment detail = shown(set.requireActivity(), LimitDetailFragment.class);
        RecyclerView list = detail.requireView().findViewById(R.id.mAppDetailList);
        return ((BaseQuickAdapter<LimitInfo, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theAppsOfALimitChosenFromItsDetailGoBackToThatLimit() throws Exception {
        AppLimitTimeSetFragment set = editChatsLimitApps();
        // the child's apps are listed once: the search results' list, which holds them too, waits hidden for a search
        assertFalse(set.requireView().findViewById(R.id.mSearchAppList).isShown());
        // the limit's one app, whether or not the child's apps had loaded before the tap (loading chooses nothing)
        List<LimitInfo> rows = nextToTheLimit(set);
        assertEquals(1, rows.size());
        assertEquals("com.example.chat", rows.get(0).getMPkgName());
        assertEquals(1, rows.get(0).getMType());
    }

    @Test
    public void cancellingTheAppsOfALimitChosenFromItsDetailGoesBackToThatLimit() throws Exception {
        AppLimitTimeSetFragment set = editChatsLimitApps();
        FragmentActivity activity = set.requireActivity();
        ((VToolbar) set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle)).getLeftButton().performClick();
        // the limit's detail again, as the next step goes back to it (Cancel closed the limit's screen)
        shown(activity, LimitDetailFragment.class);
        assertFalse(activity.isFinishing());
    }

    /** The row of the given app under a list's first type. */
    private static View appRow(ExpandableListView tree, String name) {
        int i = 0;
        while (!((SecondNode) tree.getExpandableListAdapter().getChild(0, i)).getAppInfo().getAppName().equals(name)) {
            i++;
        }
        return tree.getExpandableListAdapter().getChildView(0, i, true, null, tree).findViewById(R.id.app_content_layout);
    }

    /** A tap on the chooser's search box, then "Mai" typed in: the list of what the search shows. */
    private static ExpandableListView searchMail(AppLimitTimeSetFragment set) throws InterruptedException {
        android.widget.EditText box = ((com.torviria.widget.search.VSearchView) set.requireView().findViewById(R.id.mSearchView)).getSearchEdit();
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        box.setText("Mai");
        ExpandableListView found = set.requireView().findViewById(R.id.mSearchAppList);
        for (int i = 0; i < 50 && (found.getVisibility() != View.VISIBLE || found.getExpandableListAdapter().getGroupCount() != 1); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return found;
    }

    /** The next step makes one rule, for the app Mail alone. */
    private static void assertTheLimitTakesMailAlone(AppLimitTimeSetFragment set) throws Exception {
        List<LimitInfo> rows = nextToTheLimit(set);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getMType());
        assertEquals("com.example.mail", rows.get(0).getMPkgName());
    }

    @Test
    public void anAppChosenInASearchLimitsThatAppAloneWhileItsTypesOtherAppIsOut() throws Exception {
        AppLimitTimeSetFragment set = editChatsLimitApps(new ChildAppInfoDO("child1", 102, "com.example.mail", "Mail", "", 0));
        ExpandableListView tree = set.requireView().findViewById(R.id.mTreeLimitAppList);
        // Chat taken back out: nothing of the type is chosen
        appRow(tree, "Chat").performClick();
        ShadowLooper.idleMainLooper();
        ExpandableListView found = searchMail(set);
        assertEquals(1, found.getExpandableListAdapter().getGroupCount());
        assertEquals(1, found.getExpandableListAdapter().getChildrenCount(0));
        // every app the search shows is chosen, but the type's other app is not: the limit takes Mail alone
        appRow(found, "Mail").performClick();
        ShadowLooper.idleMainLooper();
        assertTheLimitTakesMailAlone(set);
    }

    @Test
    public void anAppTakenOutOfAChosenTypeLeavesItsOtherAppLimitedAlone() throws Exception {
        AppLimitTimeSetFragment set = editChatsLimitApps(new ChildAppInfoDO("child1", 102, "com.example.mail", "Mail", "", 0));
        ExpandableListView tree = set.requireView().findViewById(R.id.mTreeLimitAppList);
        // Mail joins Chat: the whole type is chosen; then Chat is taken back out
        appRow(tree, "Mail").performClick();
        ShadowLooper.idleMainLooper();
        appRow(tree, "Chat").performClick();
        ShadowLooper.idleMainLooper();
        // the limit takes Mail alone, as the boxes show (not the type, Chat with it)
        assertTheLimitTakesMailAlone(set);
    }

    @Test
    public void anAppTakenBackOutInASearchLeavesTheNextStepOnWhileAnotherIsChosen() throws Exception {
        AppLimitTimeSetFragment set = editChatsLimitApps(new ChildAppInfoDO("child1", 102, "com.example.mail", "Mail", "", 0));
        ExpandableListView found = searchMail(set);
        // Mail chosen in the search and taken back out: Chat is still chosen, so the next step stays on
        appRow(found, "Mail").performClick();
        ShadowLooper.idleMainLooper();
        appRow(found, "Mail").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((VToolbar) set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle)).getRightButton().isEnabled());
    }

    @Test
    public void choosingEveryAppOfATypeLimitsTheType() throws Exception {
        AppLimitTimeSetFragment set = editChatsLimitApps(new ChildAppInfoDO("child1", 102, "com.example.mail", "Mail", "", 0));
        ExpandableListView tree = set.requireView().findViewById(R.id.mTreeLimitAppList);
        // Chat is chosen; the user taps the type's other app
        int mail = 0;
        while (!((SecondNode) tree.getExpandableListAdapter().getChild(0, mail)).getAppInfo().getAppName().equals("Mail")) {
            mail++;
        }
        View row = tree.getExpandableListAdapter().getChildView(0, mail, true, null, tree);
        // a finger on the app's name, anywhere in its row, chooses it (not only on its check box)
        set.requireActivity().addContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        View name = row.findViewById(R.id.app_name_tree_item);
        int[] nameAt = new int[2];
        int[] rowAt = new int[2];
        name.getLocationInWindow(nameAt);
        row.getLocationInWindow(rowAt);
        float x = nameAt[0] - rowAt[0] + name.getWidth() / 2f;
        float y = nameAt[1] - rowAt[1] + name.getHeight() / 2f;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        List<LimitInfo> rows = nextToTheLimit(set);
        // one row for the type as a whole (mType 2) with its two apps, not the two apps one by one
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getMType());
        assertEquals(102, rows.get(0).getMAppTypeId());
    }

    @Test
    public void anAppNameAloneOpensTheConfirmStep() throws Exception {
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game");
        ControlSettingsContentActivity activity = Robolectric.buildActivity(ControlSettingsContentActivity.class, intent)
                .setup().get();
        AppLimitTimeConfirmFragment confirm = shown(activity, AppLimitTimeConfirmFragment.class);
        // its limit time opens the time picker
        confirm.requireView().findViewById(R.id.confirm_limit_time).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FcTimePickDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // the sleep time's start is a time of day: its picker reads 23:00, not a duration of 23 hours
        confirm.requireView().findViewById(R.id.confirm_sleep_start).performClick();
        assertEquals("23:00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time_pick_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // its end, 07:00, is the next day's, as the limit's detail reads it
        assertEquals(activity.getString(R.string.morrow_time, "07:00"),
                ((TextView) confirm.requireView().findViewById(R.id.confirm_sleep_end)).getText().toString());
        // the new rule takes what its switches show once tapped: no daily limit, a sleep time
        confirm.requireView().findViewById(R.id.confirm_limit_switch).performClick();
        confirm.requireView().findViewById(R.id.confirm_sleep_switch).performClick();
        assertEquals(0, confirm.mDetailData.getLimitSwitch());
        assertEquals(1, confirm.mDetailData.getSleepTimeSwitch());
        // opened by usage stats, the confirmed step closes its screen once the backend keeps the rule (no empty page left behind)
        com.vivo.common.model.HomeDataModel.Companion.getInstance().setAuthorization(true); // the app sends requests (licence accepted)
        LimitChanges usagePage = new LimitChanges();
        EventCenter.INSTANCE.register(usagePage);
        confirm.requireView().findViewById(R.id.confirm_sure).performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        EventCenter.INSTANCE.unregister(usagePage);
        assertTrue(activity.isFinishing());
        // and tells the app's or type's usage page, which reloads its limits on it, that a limit was added
        assertEquals(1, usagePage.received);
    }

    /** Hears what the usage detail pages hear when a limit screen closes (their onItemModify). */
    public static class LimitChanges {
        int received;

        @Subscribe
        public void onItemModify(LimitDetailEvent event) {
            received++;
        }
    }

    /** Taps a guide page's next button, as a user does, after the double-tap guard's interval (wall clock). */
    private static void next(GuideBaseFragment page) throws InterruptedException {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(600);
        page.requireView().findViewById(R.id.next_step).performClick();
    }

    private static final Class<?>[] GUIDE = {ChildBirthdayFragment.class, DeviceLimitTimeFragment.class,
            AlwaysAllowFragment.class, AppTimeLimitOutFragment.class, VisionProtectFragment.class};

    /** Opens the minor guide for a child with one installed app, as the minors mode screen does. */
    private MinorGuideActivity openGuide() throws Exception {
        return openGuide("child1");
    }

    /** A child's installed app as her device reports it: minorState 0 for an app without minor mode. */
    private static String app(String name, int minorState, int type) {
        return "{\"pkgName\":\"com.example." + name.toLowerCase() + "\",\"appName\":\"" + name + "\",\"minorState\":" + minorState
                + ",\"appTypeId\":" + type + "}";
    }

    /** Opens the minor guide for a child with these installed apps (one without minor mode, Game, if none given). */
    private MinorGuideActivity openGuide(String child, String... apps) throws Exception {
        BackendServer.start().store.put("appmanager.apps." + child, JsonParser.parseString(
                "[" + (apps.length == 0 ? app("Game", 0, 1) : String.join(",", apps)) + "]"));
        // as the minors mode screen opens it: the last guide's data cleared first
        MinorGuideManager.Companion.getInstance().clearGuideData();
        MinorGuideManager.Companion.getInstance().initMinorGuideData(child, "2015-03-04", "open1");
        return Robolectric.buildActivity(MinorGuideActivity.class).setup().get();
    }

    /** Goes on with the next buttons from the shown page until the page of the given type. */
    private static <T extends GuideBaseFragment> T walkTo(MinorGuideActivity guide, Class<T> page) throws InterruptedException {
        boolean walking = false;
        for (Class<?> step : GUIDE) {
            GuideBaseFragment shown = null;
            for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
                if (step.isInstance(f) && f.isVisible()) {
                    shown = (GuideBaseFragment) f;
                }
            }
            walking |= shown != null;
            if (!walking) {
                continue;
            }
            shown = (GuideBaseFragment) shown(guide, step.asSubclass(Fragment.class));
            if (step == page) {
                return page.cast(shown);
            }
            next(shown);
        }
        throw new AssertionError(page.getSimpleName() + " is not a guide page");
    }

    /** The minor guide walked to its end by a signed-in parent: the backend keeps its settings as the child's, which the Guard tab reads. */
    @Test
    public void theMinorGuidesSubmitBecomesTheChildsSettings() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.devices.kid-Mia", JsonParser.parseString("[{\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\"}]"));
        store.remove("appmanager.banTime.kid-Mia");
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        MinorGuideActivity guide = openGuide("kid-Mia");
        next(walkTo(guide, VisionProtectFragment.class));
        AccountSignIn.await(guide::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // the guide's disable time, 22:00 to 06:00, is the child's now
        DeviceLimitTimeFragment page = page(main, com.vivo.familycare.R.id.unavailability_time_icon_area, DeviceLimitTimeFragment.class);
        assertTrue(texts(page.requireView()), texts(page.requireView()).contains("22:00 - next day 06:00"));
    }

    /** Minor mode turned on from the child's details through the guide: the details read it back On. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void minorModeTurnedOnThroughTheGuideReadsBackOn() throws Exception {
        miaSignedIn();
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.apps.kid-Mia", JsonParser.parseString("[" + app("Game", 0, 1) + "]"));
        com.google.gson.JsonObject mia = ((com.google.gson.JsonArray) store.get(CommonEndpoints.CHILDREN)).get(0).getAsJsonObject();
        mia.addProperty("minorSwitch", false);
        mia.addProperty("childBirthday", "2015-03-04");
        mia.addProperty("openId", "o-kid-Mia");
        mia.add("deviceList", JsonParser.parseString("[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"supportMinor\":1}]"));
        // her details, as Mine's guarding list opens them: minor mode off
        com.vivo.mine.ui.activity.AccountDetailsActivity details = Robolectric.buildActivity(com.vivo.mine.ui.activity.AccountDetailsActivity.class,
                new Intent().putExtra("childAccount", "kid-Mia")).setup().get();
        com.torviria.widget.listitem.VListContent row = details.findViewById(R.id.lc_minor_mode);
        AccountSignIn.await(() -> row.getSummaryView() != null && details.getString(R.string.guard_minor_mode_closed).contentEquals(row.getSummaryView().getText()));
        row.performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        com.vivo.mine.ui.activity.ChildMinorsModeActivity page = Robolectric.buildActivity(com.vivo.mine.ui.activity.ChildMinorsModeActivity.class, open).setup().get();
        AccountSignIn.settle();
        page.getSwitchView().getMoveBoolButton().performClick();
        MinorGuideActivity guide = AccountSignIn.next(page, MinorGuideActivity.class);
        next(walkTo(guide, VisionProtectFragment.class));
        AccountSignIn.await(guide::isFinishing);
        shadowOf(page).receiveResult(guide.getIntent(), shadowOf(guide).getResultCode(), null);
        page.finish();
        shadowOf(details).receiveResult(open, shadowOf(page).getResultCode(), null);
        AccountSignIn.await(() -> details.getString(R.string.guard_minor_mode_opened).contentEquals(row.getSummaryView().getText()));
        for (String kept : new String[]{"apps", "banTime", "available", "whiteList", "appLimit", "vision"}) store.remove("appmanager." + kept + ".kid-Mia");
    }

    @Test
    public void theGuidesDeviceLimitPageListsTheDefaultDisableTime() throws Exception {
        DeviceLimitTimeFragment page = walkTo(openGuide(), DeviceLimitTimeFragment.class);
        RecyclerView list = page.requireView().findViewById(R.id.disable_time_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // 22:00 to 06:00 runs into the next day, and says so
        assertTrue(texts(list), texts(list).contains("22:00 - next day 06:00"));
        // A child under 16 may use the device one hour a day, every day.
        RecyclerView available = page.requireView().findViewById(R.id.available_time_list);
        assertEquals(1, available.getAdapter().getItemCount());
        assertTrue(texts(available).contains(getHourAndMinutes(page.requireContext(), 3600000L)));
        // its switch, tapped, turns the guide's disable time off
        fingerTap(page.requireView().findViewById(R.id.disable_time_switch));
        assertFalse(MinorGuideManager.Companion.getInstance().getDisableTimeData().isOpened());
        assertEquals(View.GONE, list.getVisibility());
        // and the available time's switch turns the guide's available time off
        fingerTap(page.requireView().findViewById(R.id.available_time_switch));
        assertFalse(MinorGuideManager.Companion.getInstance().getAvailableTime().isOpened());
        assertEquals(View.GONE, available.getVisibility());
    }

    /** A finger's tap in the middle of a shown view: the touch goes to whatever part of it lies there. */
    private static void fingerTap(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view.getWidth() > 0);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A child who never set a rest reminder (the backend keeps 0 minutes): its switch turned on shows its 45 minutes of use
     * and 10 of rest as the rows' values, not as their titles.
     */
    @Test
    public void anUnsetRestReminderTurnedOnShowsItsDefaultTimesAsTheRowsValues() throws Exception {
        BackendServer.start().store.put("appmanager.vision.kid-Mia", JsonParser.parseString(
                "{\"restRemindSetting\":{\"isOpened\":false,\"restRemindValue\":0,\"singleRestValue\":0}}"));
        VisionProtectFragment page = page(miaSignedIn(), com.vivo.familycare.R.id.vision_protect_icon_area, VisionProtectFragment.class);
        Thread.sleep(600); // past the double-tap guard
        fingerTap(((com.vivo.common.view.ListContent) page.requireView().findViewById(R.id.restTimeSwitch)).getSwitchView());
        com.vivo.common.view.ListContent use = page.requireView().findViewById(R.id.seriesRestTimeItemView);
        com.vivo.common.view.ListContent pause = page.requireView().findViewById(R.id.singleRestTimeItemView);
        assertEquals(getHourAndMinutes(page.requireContext(), 45 * 60000L), use.getSummaryView() == null ? null : use.getSummaryView().getText().toString());
        assertEquals(getHourAndMinutes(page.requireContext(), 10 * 60000L), pause.getSummaryView() == null ? null : pause.getSummaryView().getText().toString());
    }

    /** The guide's rest-reminder page on a lost network hides its rest switch (rest_group) under the no-network view. */
    @Test
    public void theGuidesRestReminderPageHidesItsSwitchOnALostNetwork() throws Exception {
        VisionProtectFragment page = walkTo(openGuide(), VisionProtectFragment.class);
        network(null);
        assertEquals("status_net_no_connect", ((com.vivo.common.view.MultiStatusView) page.requireView().findViewById(R.id.mMultiStatusView)).getStatus());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.restTimeSwitch).getVisibility());
    }

    /** The rest reminder's use-time dialog keeps its own title when a wheel turns, not a time of day. */
    @Test
    public void theUseTimeDialogKeepsItsTitleWhenAWheelTurns() throws Exception {
        VisionProtectFragment page = walkTo(openGuide(), VisionProtectFragment.class);
        ((com.vivo.common.view.ListContent) page.requireView().findViewById(R.id.restTimeSwitch)).getSwitchView().performClick();
        Thread.sleep(700);
        page.requireView().findViewById(R.id.seriesRestTimeItemView).performClick();
        VTimePickerDialog dialog = (VTimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getTimePicker().setCurrentMinute(20);
        assertEquals(page.getString(R.string.select_time_duration), String.valueOf(dialog.getTitleView().getText()));
    }

    @Test
    public void anOldDevicesSameDayDisableTimeDoesNotReadAsRunningIntoTheNextDay() throws Exception {
        // Mia's older phone, and the one disable time such phones take, as the backend keeps them
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.oldDevices.kid-Mia", JsonParser.parseString("[{\"deviceType\":\"phone\",\"deviceName\":\"Mia's old phone\"}]"));
        store.put("appmanager.banTime.kid-Mia", JsonParser.parseString("{\"isOpened\":true,\"banTimeSetting\":{\"isOpened\":true,"
                + "\"startTime\":28800000,\"endTime\":43200000,\"accountId\":\"kid-Mia\"}}"));
        DeviceLimitTimeFragment page = page(miaSignedIn(), com.vivo.familycare.R.id.unavailability_time_icon_area, DeviceLimitTimeFragment.class);
        store.remove("appmanager.oldDevices.kid-Mia");
        assertEquals("08:00 - 12:00", ((TextView) page.requireView().findViewById(R.id.old_device_disable_time)).getText().toString());
    }

    /** A signed-in parent's minor guide for a child with these apps (the guide fetches them). */
    private MinorGuideActivity signedInGuide(String... apps) throws Exception {
        AccountSignIn.signIn();
        MinorGuideActivity guide = openGuide("child1", apps);
        AccountSignIn.drain();
        return guide;
    }

    /** Walks the guide to its app-limit page, its rows listed. */
    private RecyclerView guideLimitRows(MinorGuideActivity guide) throws Exception {
        AppTimeLimitOutFragment page = walkTo(guide, AppTimeLimitOutFragment.class);
        RecyclerView list = page.requireView().findViewById(R.id.mLimitAppList);
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void theGuidesAppLimitPageCountsTheAppsWithoutMinorModeLeavingOutItsPlaceholder() throws Exception {
        RecyclerView list = guideLimitRows(signedInGuide());
        // one app without minor mode, besides the guide's placeholder entry
        assertTrue(texts(list), texts(list).contains(list.getResources().getQuantityString(R.plurals.not_support_minor_mode_app_count, 1, 1)));
    }

    @Test
    public void theGuidesAppLimitSwitchTurnsItsLimitsOffAndHidesThem() throws Exception {
        MinorGuideActivity guide = signedInGuide();
        RecyclerView list = guideLimitRows(guide);
        AppTimeLimitOutFragment page = shown(guide, AppTimeLimitOutFragment.class);
        com.torviria.widget.components.switches.VLoadingMoveBoolButton limits = page.requireView().findViewById(R.id.switch_view);
        assertTrue(limits.isChecked());
        assertEquals(View.VISIBLE, list.getVisibility());
        limits.performClick();
        for (int i = 0; i < 20 && MinorGuideManager.Companion.getInstance().getAppLimitData().isOpened(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the guide keeps the app limits off, and the page hides their list and the add row
        assertFalse(MinorGuideManager.Companion.getInstance().getAppLimitData().isOpened());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.add_limit).getVisibility());
    }

    @Test
    public void aLimitAddedInTheGuideJoinsItsListAndLeavesItDeletedFromItsDetail() throws Exception {
        SetAppLimitHelper.INSTANCE.clearSet();
        MinorGuideActivity guide = signedInGuide(app("Game", 0, 1), app("Chat", 1, 102));
        RecyclerView list = guideLimitRows(guide);
        int before = list.getAdapter().getItemCount();
        AppTimeLimitOutFragment page = shown(guide, AppTimeLimitOutFragment.class);
        Thread.sleep(700);
        page.requireView().findViewById(R.id.add_limit).performClick();
        AppLimitTimeSetFragment set = shown(guide, AppLimitTimeSetFragment.class);
        ExpandableListView tree = set.requireView().findViewById(R.id.mTreeLimitAppList);
        for (int i = 0; i < 50 && (tree.getExpandableListAdapter() == null || tree.getExpandableListAdapter().getGroupCount() == 0
                || tree.getExpandableListAdapter().getChildrenCount(0) == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        appRow(tree, "Chat").performClick();
        ShadowLooper.idleMainLooper();
        ((VToolbar) set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle)).getRightButton().performClick();
        // the confirm step's back goes back to the apps (no blank page), and on again
        shown(guide, AppLimitTimeConfirmFragment.class).requireView().findViewById(R.id.confirm_back).performClick();
        shown(guide, AppLimitTimeSetFragment.class);
        ((VToolbar) set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle)).getRightButton().performClick();
        AppLimitTimeConfirmFragment confirm = shown(guide, AppLimitTimeConfirmFragment.class);
        // confirmed, the rule joins the guide's limits and its overview lists it
        confirm.requireView().findViewById(R.id.confirm_sure).performClick();
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        shown(guide, AppTimeLimitOutFragment.class);
        assertEquals(texts(list), before + 1, list.getAdapter().getItemCount());
        // Chat is its type's one app: the rule limits the type
        String type = list.getResources().getQuantityString(R.plurals.type_num, 1, 1);
        assertTrue(texts(list), texts(list).contains(type));
        // deleted from its detail (asked first: the older ROM's plain dialog here), it leaves the guide's limits and their overview
        Thread.sleep(700);
        list.findViewHolderForAdapterPosition(texts(list.findViewHolderForAdapterPosition(0).itemView).contains(type) ? 0 : 1).itemView.performClick();
        shown(guide, LimitDetailFragment.class).requireView().findViewById(R.id.mDeleteBtn).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.await(() -> page.isVisible() && list.getAdapter().getItemCount() == before);
        assertEquals(1, MinorGuideManager.Companion.getInstance().getAppLimitData().getLimitSetEvents().size());
        assertFalse(texts(list), texts(list).contains(type));
    }

    /** The network lost or back, as Android tells the app: the connectivity broadcast its receiver turns into TypeNetWork. */
    private static void network(android.net.NetworkInfo active) throws InterruptedException {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void theGuidesAppLimitPageTellsOfALostNetworkAndListsItsAppsAgainOnceItIsBack() throws Exception {
        RecyclerView list = guideLimitRows(signedInGuide());
        View page = (View) list.getParent();
        while (page.findViewById(R.id.next_step) == null) page = (View) page.getParent();
        com.vivo.common.view.MultiStatusView status = page.findViewById(R.id.mAppTimeLimitMultiStatusView);
        android.net.NetworkInfo online = ((android.net.ConnectivityManager) list.getContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network(null);
        assertEquals("status_net_no_connect", status.getStatus());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.next_step).getVisibility());
        network(online);
        // the page loads again: its rows and the next button are back, the no-network view gone
        AccountSignIn.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the rows' layout frame
            return texts(list).contains("Game");
        });
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(texts(list), texts(list).contains("Game"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.next_step).getVisibility());
    }

    @Test
    public void anAppRemovedFromTheGuidesNotSupportedListLeavesItsRule() throws Exception {
        MinorGuideActivity guide = signedInGuide(app("Game", 0, 1), app("Chat", 0, 1));
        RecyclerView rows = guideLimitRows(guide);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        LimitDetailFragment detail = shown(guide, LimitDetailFragment.class);
        RecyclerView apps = detail.requireView().findViewById(R.id.mAppDetailList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) apps.getAdapter();
        assertEquals(2, adapter.getData().size());
        String removed = ((LimitInfo) adapter.getData().get(0)).getMPkgName();
        Thread.sleep(700);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        apps.layout(0, 0, 1080, apps.getMeasuredHeight());
        apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_button).performClick();
        ((com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.getData().size());
        MinorGuideManager manager = MinorGuideManager.Companion.getInstance();
        for (LimitInfo info : manager.getAppLimitData().getLimitSetEvents().get(0).getLimitContents()) {
            assertFalse(removed, removed.equals(info.getMPkgName()));
        }
        assertTrue(manager.getGuideData().getRemoveAppList().contains(removed));
    }

    /** The visible texts under a view. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Taps a row of a list as a user does, and returns the edit page it opens. */
    private static DeviceLimitTimeEditFragment tapRow(MinorGuideActivity guide, RecyclerView list) throws InterruptedException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(900);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // a finger's tap, which the view under it that takes taps gets (a row's content, where that takes them)
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return shown(guide, DeviceLimitTimeEditFragment.class);
    }

    /** Taps a row of the edit page, turns the time dialog's wheels and confirms. */
    private static void pick(DeviceLimitTimeEditFragment edit, int row, int hour, int minute) throws InterruptedException {
        Thread.sleep(700);
        edit.requireView().findViewById(row).performClick();
        VTimePickerDialog dialog = (VTimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void done(DeviceLimitTimeEditFragment edit) throws InterruptedException {
        Thread.sleep(900);
        ((VToolbar) edit.requireView().findViewById(R.id.mDisableEditBack)).getRightButton().performClick();
    }

    @Test
    public void theGuideEditsTheDisableAndAvailableTimeAndShowsThem() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        DeviceLimitTimeEditFragment edit = tapRow(guide, page.requireView().findViewById(R.id.disable_time_list));
        pick(edit, R.id.setting_item_disable_edit_start_content, 21, 30);
        assertTrue(texts(edit.requireView()), texts(edit.requireView()).contains("21:30"));
        done(edit);
        page = shown(guide, DeviceLimitTimeFragment.class);
        assertTrue(texts(page.requireView()), texts(page.requireView()).contains("21:30"));
        edit = tapRow(guide, page.requireView().findViewById(R.id.available_time_list));
        pick(edit, R.id.setting_item_available_time_content, 2, 15);
        done(edit);
        page = shown(guide, DeviceLimitTimeFragment.class);
        assertTrue(texts(page.requireView()), texts(page.requireView()).contains("2 h 15 min"));
    }

    @Test
    public void anAvailableTimesPickerOpensAgainOnTheTimeJustChosen() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        DeviceLimitTimeEditFragment edit = tapRow(guide, page.requireView().findViewById(R.id.available_time_list));
        pick(edit, R.id.setting_item_available_time_content, 2, 15);
        Thread.sleep(700);
        edit.requireView().findViewById(R.id.setting_item_available_time_content).performClick();
        // its wheels stand on 2 h 15 min, which the row reads and OK would keep (not the time the page opened with)
        com.torviria.widget.timepicker.VTimePicker wheels = ((VTimePickerDialog) ShadowDialog.getLatestDialog()).getTimePicker();
        assertEquals(2, wheels.getCurrentHour());
        assertEquals(15, wheels.getCurrentMinute());
    }

    @Test
    public void aDisableTimeAddedInTheGuideJoinsItsList() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        Thread.sleep(900);
        page.requireView().findViewById(R.id.disable_time_add).performClick();
        DeviceLimitTimeEditFragment edit = shown(guide, DeviceLimitTimeEditFragment.class);
        // its rows say what they set (the page fills in only their values)
        int[][] rows = {{R.id.setting_item_disable_edit_start_content, R.string.disable_edit_time_start},
                {R.id.setting_item_disable_edit_end_content, R.string.disable_edit_time_end}, {R.id.setting_item_disable_edit_period_content, R.string.repeat}};
        for (int[] row : rows) {
            assertEquals(edit.getString(row[1]), String.valueOf(((com.vivo.common.view.ListContent) edit.requireView().findViewById(row[0])).getTitleView().getText()));
        }
        pick(edit, R.id.setting_item_disable_edit_start_content, 12, 0);
        pick(edit, R.id.setting_item_disable_edit_end_content, 13, 0);
        // the days to choose from say which day each is
        TextView monday = edit.requireView().findViewById(R.id.period_monday);
        assertEquals(edit.getString(R.string.period_monday), monday.getText().toString());
        assertEquals(edit.getString(R.string.period_sunday), ((TextView) edit.requireView().findViewById(R.id.period_sunday)).getText().toString());
        monday.performClick();
        done(edit);
        page = shown(guide, DeviceLimitTimeFragment.class);
        RecyclerView list = page.requireView().findViewById(R.id.disable_time_list);
        assertEquals(texts(list), 2, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains("12:00 - 13:00"));
    }

    @Test
    public void anAvailableTimeAddedForADayThatHasOneAsksFirstAndThenGivesThatDayItsOwnRow() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        Thread.sleep(900);
        page.requireView().findViewById(R.id.available_time_add).performClick();
        DeviceLimitTimeEditFragment edit = shown(guide, DeviceLimitTimeEditFragment.class);
        pick(edit, R.id.setting_item_available_time_content, 2, 0);
        edit.requireView().findViewById(R.id.period_monday).performClick();
        done(edit);
        // Monday has the guide's every-day hour: the page names that rule and asks before replacing it
        com.torviria.widget.dialog.VDialog ask = (com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        android.widget.ListAdapter overlap = ask.getListView().getAdapter();
        assertEquals(2, overlap.getCount());
        assertEquals(edit.getString(R.string.allday), ((String[]) overlap.getItem(1))[0]);
        assertTrue(((String[]) overlap.getItem(1))[1], ((String[]) overlap.getItem(1))[1].endsWith(getHourAndMinutes(edit.requireContext(), 3600000L)));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page = shown(guide, DeviceLimitTimeFragment.class);
        RecyclerView available = page.requireView().findViewById(R.id.available_time_list);
        assertEquals(texts(available), 2, available.getAdapter().getItemCount());
        assertTrue(texts(available), texts(available).contains(guide.getString(R.string.monday) + "|"));
        assertTrue(texts(available), texts(available).contains(getHourAndMinutes(guide, 7200000L)));
        assertEquals(7200000L, MinorGuideManager.Companion.getInstance().getAvailableTime().getMonDayCanUseTime());
        assertEquals(3600000L, MinorGuideManager.Companion.getInstance().getAvailableTime().getTuesDayCanUseTime());
    }

    @Test
    public void aDayTakenOffTheGuidesAvailableTimeLeavesIt() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        DeviceLimitTimeEditFragment edit = tapRow(guide, page.requireView().findViewById(R.id.available_time_list));
        edit.requireView().findViewById(R.id.period_sunday).performClick();
        done(edit);
        // the days kept still have their rule (the page asks before saving over it)
        if (ShadowDialog.getLatestDialog() instanceof com.torviria.widget.dialog.VDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        page = shown(guide, DeviceLimitTimeFragment.class);
        RecyclerView available = page.requireView().findViewById(R.id.available_time_list);
        assertEquals(texts(available), 1, available.getAdapter().getItemCount());
        assertTrue(texts(available), texts(available).contains(guide.getString(R.string.guard_stop_day_length,
                guide.getString(R.string.monday), guide.getString(R.string.saturday))));
        assertTrue(MinorGuideManager.Companion.getInstance().getAvailableTime().getSunDayDelete());
        assertFalse(MinorGuideManager.Companion.getInstance().getAvailableTime().getMonDayDelete());
    }

    @Test
    public void anAvailableTimeWithNoDayLeftCanNotBeSaved() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        DeviceLimitTimeEditFragment edit = tapRow(guide, page.requireView().findViewById(R.id.available_time_list));
        VToolbar title = edit.requireView().findViewById(R.id.mDisableEditBack);
        assertTrue(title.getRightButton().isEnabled());
        int doneColour = title.getRightButton().getCurrentTextColor();
        int[] days = {R.id.period_monday, R.id.period_tuesday, R.id.period_wednesday, R.id.period_thursday,
                R.id.period_friday, R.id.period_saturday, R.id.period_sunday};
        for (int day : days) {
            edit.requireView().findViewById(day).performClick();
        }
        // every day taken off: the days' row asks for one and Done no longer saves
        assertTrue(texts(edit.requireView()), texts(edit.requireView()).contains(edit.getString(R.string.device_limit_choose_item)));
        assertFalse(title.getRightButton().isEnabled());
        // and looks it: the system colour dimmed, as the kit's edit buttons show off
        assertEquals(com.torviria.core.utils.VViewUtils.colorPlusAlpha(doneColour, 0.3f), title.getRightButton().getCurrentTextColor());
        // one day back: its name is the row's summary and Done saves again
        edit.requireView().findViewById(R.id.period_friday).performClick();
        assertTrue(texts(edit.requireView()), texts(edit.requireView()).contains(edit.getString(R.string.friday) + "|"));
        assertTrue(title.getRightButton().isEnabled());
    }

    @Test
    public void theGuidesOnlyDisableTimeOffersNoDelete() throws Exception {
        MinorGuideActivity guide = openGuide();
        DeviceLimitTimeFragment page = walkTo(guide, DeviceLimitTimeFragment.class);
        // an edit marks the guide's disable time as operated, which offers the delete button
        DeviceLimitTimeEditFragment edit = tapRow(guide, page.requireView().findViewById(R.id.disable_time_list));
        pick(edit, R.id.setting_item_disable_edit_start_content, 21, 30);
        done(edit);
        page = shown(guide, DeviceLimitTimeFragment.class);
        edit = tapRow(guide, page.requireView().findViewById(R.id.disable_time_list));
        // but not for the one section left: the list never becomes empty
        assertEquals(View.GONE, edit.requireView().findViewById(R.id.disable_time_delete).getVisibility());
    }

    @Test
    public void anAdultBirthdayStopsTheGuide() throws Exception {
        ChildBirthdayFragment page = walkTo(openGuide(), ChildBirthdayFragment.class);
        Bundle answer = new Bundle();
        answer.putString("birth", "2000-01-01");
        new ChildBirthdayCallback(page).onCallBack(null, answer);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.child_birthday_invalid).getVisibility());
        // and says why
        assertEquals(page.getString(R.string.child_birthday_invalid), ((TextView) page.requireView().findViewById(R.id.child_birthday_invalid)).getText().toString());
        assertFalse(page.requireView().findViewById(R.id.next_step).isEnabled());
    }

    @Test
    public void theBirthdayPageOpenedOfflineShowsTheNoNetworkStatusInsteadOfItsForm() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            View page = walkTo(openGuide(), ChildBirthdayFragment.class).requireView();
            assertEquals("status_net_no_connect", ((com.vivo.common.view.MultiStatusView)
                    page.findViewById(R.id.mChildBirthdayMultiStatusView)).getStatus());
            assertEquals(View.GONE, page.findViewById(R.id.minor_birthday_scroll_layout).getVisibility());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void anAppTakenBackOutOfTheGuidesAlwaysAllowedIsNotShownAsAlwaysAllowed() throws Exception {
        MinorGuideActivity guide = signedInGuide(app("Game", 1, 102));
        AlwaysAllowFragment allowed = walkTo(guide, AlwaysAllowFragment.class);
        // the guide keeps each toggled app with its state: this one is allowed, then taken back
        tapApp(allowed, R.id.always_allow_list, "Game");
        tapApp(allowed, R.id.always_allow_list, "Game");
        next(allowed);
        Thread.sleep(700);
        shown(guide, AppTimeLimitOutFragment.class).requireView().findViewById(R.id.add_limit).performClick();
        ExpandableListView tree = shown(guide, AppLimitTimeSetFragment.class).requireView().findViewById(R.id.mTreeLimitAppList);
        AccountSignIn.await(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0);
        // the apps to limit, from the child's fetched apps: Game is not always allowed
        assertEquals(0, ((SecondNode) tree.getExpandableListAdapter().getChild(0, 0)).getAppInfo().getWhiteListFlag());
    }

    /** A limit added from the Guard tab's app limits: back on them it is listed, kept by the backend and read back on the next visit. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aNewLimitConfirmedFromTheGuardsAppLimitsIsKeptAndListed() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.apps.kid-Mia", JsonParser.parseString("[{\"pkgName\":\"com.example.chat\",\"appName\":\"Chat\",\"appTypeId\":102}]"));
        store.remove("appmanager.appLimit.kid-Mia");
        SetAppLimitHelper.INSTANCE.clearSet();
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        int row = com.vivo.familycare.R.id.app_limit_icon_area;
        AppTimeLimitOutFragment limits = fromTheGuardTab(main, row, AppTimeLimitOutFragment.class);
        AccountSignIn.drain();
        // the add row says what it does, and TalkBack reads that (the page takes the row's description from its title)
        com.vivo.common.view.ListContent add = limits.requireView().findViewById(R.id.add_limit);
        assertEquals(limits.getString(R.string.add_limit_time), String.valueOf(add.getTitleView().getText()));
        assertEquals(limits.getString(R.string.add_limit_time), String.valueOf(add.getContentDescription()));
        Thread.sleep(600); // past the double-tap guard's interval of an earlier tap
        add.performClick();
        AppLimitTimeSetFragment set = shown(main.get(), AppLimitTimeSetFragment.class);
        ExpandableListView tree = set.requireView().findViewById(R.id.mTreeLimitAppList);
        AccountSignIn.await(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0);
        // "Choose apps": the title and its buttons' words over the child's app types, no loading view nor other title left
        String shown = texts(set.requireView());
        assertTrue(shown, shown.startsWith(set.getString(R.string.choose_app) + "|" + set.getString(R.string.cancel) + "|" + set.getString(R.string.next_step) + "|")
                && shown.contains("Social") && !shown.contains(set.getString(R.string.progress_loading)) && !shown.contains(set.getString(R.string.done)));
        // a finger's tap on a type opens its apps (its row's check box takes its own taps, not the row's)
        AccountSignIn.waitBeforeTheNextTap();
        View social = tree.getChildAt(0).findViewById(R.id.type_name);
        int[] at = new int[2];
        social.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            tree.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + action * 50, action, at[0] + social.getWidth() / 2f, at[1] + social.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list takes the tap once the pressed state's time is up
        assertTrue(tree.isGroupExpanded(0));
        appRow(tree, "Chat").performClick();
        ShadowLooper.idleMainLooper();
        ((VToolbar) set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle)).getRightButton().performClick();
        shown(main.get(), AppLimitTimeConfirmFragment.class).requireView().findViewById(R.id.confirm_sure).performClick();
        // the limits' page again, not an empty page with the apps' step left hidden under it, listing the new rule
        AccountSignIn.await(limits::isVisible);
        assertFalse(set.isAdded());
        RecyclerView list = limits.requireView().findViewById(R.id.mLimitAppList);
        // (Chat is its type's one app: the rule limits the type)
        AccountSignIn.await(() -> texts(list).contains("Social"));
        limits = again(main, row, AppTimeLimitOutFragment.class);
        RecyclerView listed = limits.requireView().findViewById(R.id.mLimitAppList);
        AccountSignIn.await(() -> texts(listed).contains("Social"));
        assertEquals(1, listed.getAdapter().getItemCount());
    }

    @Test
    public void aNewLimitsConfirmStepCancelledShowsItsAppsStepAgain() throws Exception {
        Intent intent = new Intent().putExtra("click_what", "APP_LIMIT_TIME_CLICKED");
        ControlSettingsActivity activity = Robolectric.buildActivity(ControlSettingsActivity.class, intent).setup().get();
        Thread.sleep(600); // past the double-tap guard's interval of an earlier test's tap
        shown(activity, AppTimeLimitOutFragment.class).requireView().findViewById(R.id.add_limit).performClick();
        AppLimitTimeSetFragment set = shown(activity, AppLimitTimeSetFragment.class);
        ((VToolbar) set.requireView().findViewById(R.id.mSetLimitTimeCenterTitle)).getRightButton().performClick();
        shown(activity, AppLimitTimeConfirmFragment.class).requireView().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(set == shown(activity, AppLimitTimeSetFragment.class));
    }

    @Test
    public void theEyeCarePageNamesEachOfItsReminders() throws Exception {
        VisionProtectFragment page = walkTo(openGuide(), VisionProtectFragment.class);
        // each switch row shows the title and description TalkBack reads for it (the page sets neither on the rows;
        // the guide shows the rest reminder alone, with a description of its own)
        int[][] rows = {{R.id.protect_eye_mode_switch, R.string.vision_protect_eye_protect, R.string.vision_protect_eye_protect_describe},
                {R.id.light_remind_switch, R.string.vision_protect_light_remind, R.string.vision_protect_light_remind_describe},
                {R.id.walk_switch, R.string.vision_protect_play_phone_while_walk_remind_new, R.string.vision_protect_play_phone_while_walk_remind_describe},
                {R.id.shakeSwitch, R.string.shake_protect_remind_new, R.string.shake_protect_rest_remind_describe_new},
                {R.id.distanceSwitch, R.string.distance_protect_remind_new, R.string.distance_protect_rest_remind_describe_new},
                {R.id.reclineSwitch, R.string.recline_protect_remind_new, R.string.recline_protect_title_rest_remind_describe_new},
                {R.id.sitSwitch, R.string.sit_protect_remind_new, R.string.sit_protect_title_rest_remind_describe_new},
                {R.id.restTimeSwitch, R.string.vision_protect_rest_remind, R.string.rest_time_subtitle}};
        for (int[] row : rows) {
            com.vivo.common.view.ListContent content = page.requireView().findViewById(row[0]);
            assertEquals(page.getString(row[1]), String.valueOf(content.getTitleView().getText()));
            assertEquals(page.getString(row[2]), String.valueOf(content.getSubtitleView().getText()));
        }
    }

    @Test
    public void theFocusDetectionHelpOpens() {
        Intent intent = new Intent().putExtra("click_what", "FOCUS_MENU_CLICKED");
        ControlSettingsActivity activity = Robolectric.buildActivity(ControlSettingsActivity.class, intent).setup().get();
        DevoteDetectionFragment focus = shown(activity, DevoteDetectionFragment.class);
        focus.requireView().findViewById(R.id.devote_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevoteDetectionHelpActivity.class.getName(), help.getComponent().getClassName());
        DevoteDetectionHelpActivity page = Robolectric.buildActivity(DevoteDetectionHelpActivity.class, help).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mDevoteHelpBack).getVisibility());
    }

    /** The focus list's rows reach TalkBack (the adapter hid them until a first-visit guide, which this page lacks, was seen). */
    @Test
    public void theFocusListsRowsReachTalkBack() throws Exception {
        Intent intent = new Intent().putExtra("click_what", "FOCUS_MENU_CLICKED");
        ControlSettingsActivity activity = Robolectric.buildActivity(ControlSettingsActivity.class, intent).setup().get();
        DevoteDetectionFragment focus = shown(activity, DevoteDetectionFragment.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = focus.requireView().findViewById(R.id.devote_list);
        AccountSignIn.await(() -> list.getAdapter().getItemCount() > 1); // its rows, loaded on an IO coroutine, after the header
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        View heading = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.devoteText); // "Selected", after the page's header
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, heading.getImportantForAccessibility());
    }

    @Test
    public void backFromEachGuardPageOnItsOwnClosesItsActivity() {
        MinorGuideManager.Companion.getInstance().exitGuide(); // the Guard tab's pages, not the guide's
        for (String what : new String[] {"DISABLE_TIME_CLICKED", "AVALIABLE_TIME_CLICKED", "APP_LIMIT_TIME_CLICKED",
                "ALWAYS_ALLOW_CLICKED", "VISION_PROTECT_CLICKED", "FOCUS_MENU_CLICKED", "APP_INSTALL_MENU_CLICKED"}) {
            ControlSettingsActivity activity = Robolectric.buildActivity(ControlSettingsActivity.class,
                    new Intent().putExtra("click_what", what)).setup().get();
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(what, activity.isFinishing());
        }
    }

    /** Signs in as the parent of Mia (the Guard tab's pages, not an earlier test's minor guide). */
    private static ActivityController<com.vivo.familycare.activity.MainActivity> miaSignedIn() throws Exception {
        MinorGuideManager.Companion.getInstance().exitGuide();
        HomeDataModel.Companion.getInstance().resetHomeState();
        com.google.gson.JsonArray children = (com.google.gson.JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        children.add(JsonParser.parseString("{\"account\":\"kid-Mia\",\"showAccount\":\"kid-Mia\",\"nickName\":\"Mia\",\"guardRole\":\"guardian\"}"));
        return AccountSignIn.signIn();
    }

    /** Opens the Guard tab and taps the row; returns the page it opens. */
    private static <T extends Fragment> T fromTheGuardTab(ActivityController<com.vivo.familycare.activity.MainActivity> main,
            int row, Class<T> type) throws Exception {
        main.get().findViewById(com.vivo.familycare.R.id.nav_guard).performClick();
        AccountSignIn.idle();
        AccountSignIn.waitBeforeTheNextTap();
        ShadowLog.clear();
        main.get().findViewById(row).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<T> page = new ArrayList<>();
        AccountSignIn.await(() -> main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isVisible()).map(type::cast).peek(page::add).findFirst().isPresent());
        return page.get(0);
    }

    /** The Guard tab's row tapped: its page, once it has shown what the backend answered. */
    private static <T extends Fragment> T page(ActivityController<com.vivo.familycare.activity.MainActivity> main, int row, Class<T> type)
            throws Exception {
        T page = fromTheGuardTab(main, row, type);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // a page's delayed first load
        AccountSignIn.drain(); // and its answers (its local copy may show first)
        return page;
    }

    /** The Guard tab's page shown again: back to the tab, and its row tapped again. */
    private static <T extends Fragment> T again(ActivityController<com.vivo.familycare.activity.MainActivity> main, int row, Class<T> type)
            throws Exception {
        main.get().getOnBackPressedDispatcher().onBackPressed();
        AccountSignIn.drain();
        return page(main, row, type);
    }

    /** An app list's rows (always allowed, focus), once shown: a title as "-", an app by its name. */
    private static String appRows(Fragment page, int list) throws InterruptedException {
        RecyclerView rows = page.requireView().findViewById(list);
        AccountSignIn.await(() -> rows.getAdapter().getItemCount() > 1);
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().stream().map(i -> {
            try {
                return (String) i.getClass().getMethod("getAppName").invoke(i);
            } catch (ReflectiveOperationException e) {
                return "-";
            }
        }).collect(java.util.stream.Collectors.joining(","));
    }

    /** Taps the add or remove icon of the app's row (the list's header view comes first). */
    private static void tapApp(Fragment page, int list, String app) throws InterruptedException {
        Thread.sleep(600); // past the double-tap guard
        RecyclerView rows = page.requireView().findViewById(list);
        int at = java.util.Arrays.asList(appRows(page, list).split(",")).indexOf(app) + 1;
        rows.scrollToPosition(at);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.preference_switch).performClick();
        AccountSignIn.drain();
    }

    /** The Guard tab's always-allowed apps: the child's apps from her device; one added, then removed, each kept and read back. */
    @Test
    public void theGuardTabsAlwaysAllowedAppsAreAddedAndRemoved() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.apps.kid-Mia", JsonParser.parseString("[{\"pkgName\":\"com.example.game\",\"appName\":\"Game\"},"
                + "{\"pkgName\":\"com.example.chat\",\"appName\":\"Chat\"}]"));
        store.remove("appmanager.whiteList.kid-Mia");
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        int row = com.vivo.familycare.R.id.always_allow_icon_area, list = R.id.always_allow_list;
        AlwaysAllowFragment page = page(main, row, AlwaysAllowFragment.class);
        assertEquals("-,-,Chat,Game", appRows(page, list));
        tapApp(page, list, "Game");
        AccountSignIn.await(() -> "{\"com.example.game\":1}".equals(String.valueOf(store.get("appmanager.whiteList.kid-Mia"))));
        page = again(main, row, AlwaysAllowFragment.class);
        assertEquals("-,Game,-,Chat", appRows(page, list));
        tapApp(page, list, "Game");
        assertEquals("-,-,Chat,Game", appRows(again(main, row, AlwaysAllowFragment.class), list));
    }

    /** The Guard tab's focus detection: an app chosen for it is kept by the backend and read back. */
    @Test
    public void theGuardTabsFocusDetectionKeepsAChosenApp() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.apps.kid-Mia", JsonParser.parseString("[{\"pkgName\":\"com.example.game\",\"appName\":\"Game\"}]"));
        store.remove("appmanager.devote.kid-Mia");
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        int row = com.vivo.familycare.R.id.devotion_detection_icon_area, list = R.id.devote_list;
        DevoteDetectionFragment page = page(main, row, DevoteDetectionFragment.class);
        assertEquals("-,-,Game", appRows(page, list));
        tapApp(page, list, "Game");
        AccountSignIn.await(() -> String.valueOf(store.get("appmanager.devote.kid-Mia")).contains("com.example.game"));
        assertEquals("-,Game,-", appRows(again(main, row, DevoteDetectionFragment.class), list));
    }

    /** The Guard tab's eye protection: a reminder switched on is kept by the backend and read back. */
    @Test
    public void theGuardTabsEyeProtectionKeepsAReminderSwitchedOn() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.remove("appmanager.vision.kid-Mia");
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        int row = com.vivo.familycare.R.id.vision_protect_icon_area;
        VisionProtectFragment page = page(main, row, VisionProtectFragment.class);
        com.vivo.common.view.ListContent light = page.requireView().findViewById(R.id.light_remind_switch);
        assertFalse(((com.torviria.widget.components.switches.VLoadingMoveBoolButton) light.getSwitchView()).isChecked());
        Thread.sleep(600); // past the double-tap guard
        fingerTap(light.getSwitchView());
        AccountSignIn.await(() -> String.valueOf(store.get("appmanager.vision.kid-Mia")).contains("\"lightRemindSwitch\":true"));
        com.vivo.common.view.ListContent shown = again(main, row, VisionProtectFragment.class).requireView().findViewById(R.id.light_remind_switch);
        AccountSignIn.await(() -> ((com.torviria.widget.components.switches.VLoadingMoveBoolButton) shown.getSwitchView()).isChecked());
    }

    /** A finger pulls the page's refresh layout down from its top and lets go; returns once the reload is answered. */
    private static void pullDown(View refresh) throws Exception {
        AccountSignIn.waitBeforeTheNextTap();
        long down = android.os.SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 60; y <= 750; y += 30) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 800, android.view.MotionEvent.ACTION_UP, x, 750, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AccountSignIn.drain();
    }

    /**
     * The Guard tab's app limits and eye care (the minor guide's fourth and fifth pages too): their refresh layouts hold the
     * pages (not the library's own "content view is empty" warning), and a page pulled down shows what the backend keeps now.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theGuardTabsAppLimitsAndEyeCarePulledDownShowWhatTheBackendKeepsNow() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.appLimit.kid-Mia", JsonParser.parseString("{\"isOpened\":false,\"limitSetEvents\":[]}"));
        store.remove("appmanager.vision.kid-Mia");
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        AppTimeLimitOutFragment limits = page(main, com.vivo.familycare.R.id.app_limit_icon_area, AppTimeLimitOutFragment.class);
        com.torviria.widget.components.switches.VLoadingMoveBoolButton on = limits.requireView().findViewById(R.id.switch_view);
        assertFalse(on.isChecked());
        store.put("appmanager.appLimit.kid-Mia", JsonParser.parseString("{\"isOpened\":true,\"limitSetEvents\":[]}"));
        pullDown(limits.requireView().findViewById(R.id.mAppLimitRefreshLayout));
        assertTrue(texts(limits.requireView()), on.isChecked() && AccountSignIn.find(limits.requireView(), "SmartRefreshLayout") == null);
        VisionProtectFragment eye = again(main, com.vivo.familycare.R.id.vision_protect_icon_area, VisionProtectFragment.class);
        View light = ((com.vivo.common.view.ListContent) eye.requireView().findViewById(R.id.light_remind_switch)).getSwitchView();
        assertFalse(((com.torviria.widget.components.switches.VLoadingMoveBoolButton) light).isChecked());
        store.put("appmanager.vision.kid-Mia", JsonParser.parseString("{\"eyeSwitch\":false,\"lightRemindSwitch\":true,\"restRemindSetting\":"
                + "{\"isOpened\":false,\"restRemindValue\":30,\"singleRestValue\":5},\"walkRemindSwitch\":false,\"shakeRemindSwitch\":false,"
                + "\"distanceRemindSwitch\":false,\"lyingRemindSwitch\":false,\"sittingRemindSwitch\":false}"));
        pullDown(eye.requireView().findViewById(R.id.visionRefreshLayout));
        assertTrue(texts(eye.requireView()), ((com.torviria.widget.components.switches.VLoadingMoveBoolButton) light).isChecked()
                && AccountSignIn.find(eye.requireView(), "SmartRefreshLayout") == null);
        store.remove("appmanager.appLimit.kid-Mia");
        store.remove("appmanager.vision.kid-Mia");
    }

    /** Adds a time for Mondays from the device limit page: its edit page's rows set to these hours and minutes, then Done. */
    private static void addTime(ActivityController<com.vivo.familycare.activity.MainActivity> main, DeviceLimitTimeFragment page, int add,
            int... rowHourMinute) throws Exception {
        Thread.sleep(900);
        page.requireView().findViewById(add).performClick();
        DeviceLimitTimeEditFragment edit = shown(main.get(), DeviceLimitTimeEditFragment.class);
        for (int i = 0; i < rowHourMinute.length; i += 3) {
            pick(edit, rowHourMinute[i], rowHourMinute[i + 1], rowHourMinute[i + 2]);
        }
        edit.requireView().findViewById(R.id.period_monday).performClick();
        done(edit);
        AccountSignIn.await(page::isVisible);
        AccountSignIn.drain(); // the page's reload
    }

    /** The Guard tab's device limit: a disable time and an available time added, kept by the backend and read back. */
    @Test
    public void theGuardTabsDeviceLimitKeepsItsDisableAndAvailableTimes() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.devices.kid-Mia", JsonParser.parseString("[{\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\"}]"));
        store.put("appmanager.banTime.kid-Mia", JsonParser.parseString("{\"isOpened\":true}"));
        store.put("appmanager.available.kid-Mia", JsonParser.parseString("{\"isOpened\":true,\"days\":{}}"));
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        int row = com.vivo.familycare.R.id.unavailability_time_icon_area;
        DeviceLimitTimeFragment page = page(main, row, DeviceLimitTimeFragment.class);
        addTime(main, page, R.id.disable_time_add, R.id.setting_item_disable_edit_start_content, 21, 30, R.id.setting_item_disable_edit_end_content, 22, 30);
        addTime(main, page, R.id.available_time_add, R.id.setting_item_available_time_content, 2, 15);
        for (int i = 0; i < 2; i++) {
            assertTrue(texts(page.requireView()), texts(page.requireView()).contains("21:30 - 22:30"));
            assertTrue(texts(page.requireView()), texts(page.requireView()).contains("2 h 15 min"));
            page = again(main, row, DeviceLimitTimeFragment.class);
        }
    }

    /** The install row's value, once the page shows the child's setting. */
    private static String installSummary(AppInstallPermitFragment page) throws InterruptedException {
        com.vivo.common.view.ListContent install = page.requireView().findViewById(R.id.installView);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the page's delayed load
        AccountSignIn.await(() -> install.getSummaryView() != null);
        return String.valueOf(install.getSummaryView().getText());
    }

    /**
     * The Guard tab's install row, shown for a child whose device can ask to install (online, from her devices' compatible
     * lists; offline, as the last answer left it); its page tells of the lost network (its refresh layout holding the page,
     * not the layout's own empty-content warning), and Retry, once the network is back, shows the child's setting; a
     * setting changed is kept by the backend and read back.
     */
    @Test
    public void theGuardTabsInstallPageOfflineRetriesOnceTheNetworkIsBack() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.compatible.kid-Mia", JsonParser.parseString(
                "[{\"deviceId\":\"d1\",\"model\":\"phone\",\"compatibleList\":[\"app_install_support\",\"app_uninstall_support\"]}]"));
        store.remove("appmanager.install.kid-Mia");
        android.net.NetworkInfo online = ((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        // the tab seen once online (it takes Mia as the guarded child), then again offline
        main.get().findViewById(com.vivo.familycare.R.id.nav_guard).performClick();
        AccountSignIn.drain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its first-visit tip shown
        main.get().findViewById(com.vivo.familycare.R.id.nav_home).performClick();
        AccountSignIn.idle();
        AppInstallPermitFragment page;
        com.vivo.common.view.MultiStatusView status;
        network(null);
        try {
            page = fromTheGuardTab(main, com.vivo.familycare.R.id.application_install_icon_area, AppInstallPermitFragment.class);
            status = page.requireView().findViewById(R.id.mInstallMultiStatusView);
            for (int i = 0; i < 40 && !"status_net_no_connect".equals(status.getStatus()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(texts(page.requireView()), "status_net_no_connect", status.getStatus());
        } finally {
            network(online);
        }
        assertTrue(AccountSignIn.find(page.requireView(), "SmartRefreshLayout") == null);
        View retry = AccountSignIn.find(status, page.getString(com.vivo.common.R.string.retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        assertEquals("status_loading", status.getStatus());
        assertEquals(page.getString(R.string.allow), installSummary(page));
        // installing not allowed from its row's menu
        page.requireView().findViewById(R.id.installView).performClick();
        ((com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AccountSignIn.drain();
        page = again(main, com.vivo.familycare.R.id.application_install_icon_area, AppInstallPermitFragment.class);
        assertEquals(page.getString(R.string.not_allow), installSummary(page));
    }

    /**
     * The Guard tab's device limit at a phone's window: a finger on Add available time opens its page with its rows named and in
     * the order the code fills them (the time, then Repeat above its days), all within the window; Add disabled time's page the same
     * with Start time, End time, Repeat.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theDeviceLimitsAddPagesShowTheirRowsInOrderInTheWindow() throws Exception {
        java.util.Map<String, Object> store = BackendServer.start().store;
        store.put("appmanager.banTime.kid-Mia", JsonParser.parseString("{\"isOpened\":true}"));
        store.put("appmanager.available.kid-Mia", JsonParser.parseString("{\"isOpened\":true,\"days\":{}}"));
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        DeviceLimitTimeFragment page = page(main, com.vivo.familycare.R.id.unavailability_time_icon_area, DeviceLimitTimeFragment.class);
        int[][] pages = {{R.id.available_time_add, R.id.setting_item_available_time_content, R.string.available_time_title},
                {R.id.disable_time_add, R.id.setting_item_disable_edit_start_content, R.string.disable_edit_time_start,
                        R.id.setting_item_disable_edit_end_content, R.string.disable_edit_time_end}};
        for (int[] add : pages) {
            AccountSignIn.waitBeforeTheNextTap();
            AccountSignIn.touch(page.requireView().findViewById(add[0]));
            View edit = shown(main.get(), DeviceLimitTimeEditFragment.class).requireView();
            AccountSignIn.idle();
            List<Integer> rows = new ArrayList<>();
            for (int i = 1; i < add.length; i++) rows.add(add[i]);
            java.util.Collections.addAll(rows, R.id.setting_item_disable_edit_period_content, R.string.repeat, R.id.period_weeks, 0);
            int below = 0;
            for (int i = 0; i < rows.size(); i += 2) {
                View row = edit.findViewById(rows.get(i));
                View title = rows.get(i + 1) == 0 ? row : AccountSignIn.find(row, main.get().getString(rows.get(i + 1)));
                android.graphics.Rect at = new android.graphics.Rect();
                assertTrue(texts(edit), title != null && title.isShown() && row.getGlobalVisibleRect(at) && at.height() == row.getHeight());
                assertTrue(texts(edit), at.top >= below);
                below = at.bottom;
            }
            main.get().getOnBackPressedDispatcher().onBackPressed();
            AccountSignIn.drain();
        }
    }

    /**
     * The Guard tab's password prompt, for a child whose phone takes a guard password she has not set: its second button,
     * "Not now", takes a finger's tap beside "Set now" and puts the prompt off, opening nothing.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theGuardTabsPasswordPromptIsPutOffByAFingerOnNotNow() throws Exception {
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        ((com.google.gson.JsonObject) ((com.google.gson.JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN)).get(0)).add("deviceList",
                JsonParser.parseString("[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"appVersion\":\"4.6.0.0\"}]"));
        main.get().findViewById(com.vivo.familycare.R.id.nav_guard).performClick();
        AccountSignIn.settle();
        AccountSignIn.waitBeforeTheNextTap();
        main.get().findViewById(com.vivo.familycare.R.id.app_limit_icon_area).performClick();
        com.torviria.widget.dialog.VDialog ask = (com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        AccountSignIn.idle(); // the dialog laid out in its window
        AccountSignIn.touch(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AppTimeLimitOutFragment));
    }

    /** The Guard tab's App installs page shows its title within the window. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theGuardTabsInstallPageShowsItsTitle() throws Exception {
        BackendServer.start().store.put("appmanager.compatible.kid-Mia", JsonParser.parseString(
                "[{\"deviceId\":\"d1\",\"model\":\"phone\",\"compatibleList\":[\"app_install_support\",\"app_uninstall_support\"]}]"));
        ActivityController<com.vivo.familycare.activity.MainActivity> main = miaSignedIn();
        AppInstallPermitFragment page = page(main, com.vivo.familycare.R.id.application_install_icon_area, AppInstallPermitFragment.class);
        FCToolbar title = page.requireView().findViewById(R.id.mAppInstallBack);
        View shown = AccountSignIn.find(title, page.getString(R.string.guard_row_app_install));
        android.graphics.Rect at = new android.graphics.Rect();
        assertTrue(shown != null && shown.isShown() && shown.getGlobalVisibleRect(at) && at.height() == shown.getHeight());
    }
}
