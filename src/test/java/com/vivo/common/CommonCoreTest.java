/*
 * Exercises shared core pieces under Robolectric against the BackendServer. It covers the response
 * parsers, the preferences, the event centre, device-state sorting, time and account formatting,
 * Home state changes, and OKHttpResponse's handling of error codes and special-error dialogs. It
 * also covers the request gate on licence and network, cached home and child data, and screens
 * reached through MainActivity. HomeDataModel, ChildDataModel, EventCenter and PreferenceModel are
 * singletons shared by all tests. Each test that changes one of them unregisters its subscribers
 * and resets that state in finally. AccountSignIn.drain runs after every test.
 */
package com.vivo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.common.bean.ChildDeviceIdDTO;
import com.vivo.common.constants.ChildMultipleDeviceState;
import com.vivo.common.constants.DeviceStateKt;
import com.vivo.common.event.EventCenter;
import com.vivo.common.bean.HomeData;
import com.vivo.common.bean.TypeNetWork;
import com.vivo.common.event.type.AccessEvent;
import com.vivo.common.event.type.HomeViewActionEvent;
import com.vivo.common.event.type.HomeViewEvent;
import com.vivo.common.manager.HomeDataManager;
import com.vivo.common.model.ChildDataModel;
import com.vivo.common.util.GsonUtils;
import com.vivo.common.manager.FcSpecialErrorListener;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.net.URL;
import com.vivo.common.net.request.HttpRequestCenter;
import com.vivo.common.net.response.OKHttpResponse;
import com.vivo.mine.bean.AccountRole;
import com.vivo.mine.ui.activity.CommonDialogActivity;
import com.vivo.common.net.parser.OkBooleanParser;
import com.vivo.common.net.parser.OkJsonParser;
import com.vivo.common.net.parser.OkStringParser;
import com.vivo.common.net.response.HttpBaseResponseBean;
import com.vivo.common.util.CommonUtil;
import com.vivo.common.util.PreferenceModel;
import com.vivo.common.util.SharedPrefsUtilsV2;
import com.vivo.common.util.TimeUtilsKt;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import android.text.SpannableString;
import com.vivo.common.util.FCStringUtil;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Request;
import stubs.backend.BackendServer;
import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.manager.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class CommonCoreTest {

    @After
    public void drain() {
        AccountSignIn.drain();
    }

    /** The app reads its addresses once, from the stand-in that runs when they are first read. */
    @Before
    public void startTheStandIn() throws Exception {
        BackendServer.start();
    }

    /**
     * Builds a ChildDeviceIdDTO in which only the id, the status and the last-use value vary. The
     * status values drive childDevicesAreSortedIntoStates.
     */
    private static ChildDeviceIdDTO device(String id, int status, String lastUse) {
        return new ChildDeviceIdDTO(id, "phone", "name", "1", false, status, null, null, null, null, lastUse, false);
    }

    /** The parsers read the backend's answer frame: code, msg, and data in the requested type. */
    @Test
    public void parsersReadTheBackendFrame() {
        // The empty anonymous subclass records List<ChildDeviceIdDTO> in its generic superclass,
        // where reflection can read it. A plain instance would lose the type argument to erasure.
        OkJsonParser<List<ChildDeviceIdDTO>> parser = new OkJsonParser<List<ChildDeviceIdDTO>>() {
        };
        // BackendServer.ok places the value as data in a success frame. The parser then reports
        // code 0.
        List<ChildDeviceIdDTO> list = parser.parseResponse(BackendServer.ok(Collections.singletonList(device("d1", 1, null))));
        assertEquals(0, parser.getCode());
        assertEquals("d1", list.get(0).getDeviceId());

        OkStringParser strings = new OkStringParser();
        assertEquals("id-7", strings.parseResponse(BackendServer.ok("id-7")));
        // An object in the data field is returned as its JSON text, not parsed.
        assertEquals("{\"a\":1}", strings.parseResponse(BackendServer.ok(Collections.singletonMap("a", 1))));

        OkBooleanParser error = new OkBooleanParser();
        // An error frame without data yields null, while its code and msg stay readable on the
        // parser.
        assertNull(error.parseResponse("{\"code\":1000001004,\"msg\":\"token expired\"}"));
        assertEquals(1000001004, error.getCode());
        assertEquals("token expired", error.getMsg());
    }

    /** A sync answer's data is parsed again, whole or by key, as the presenters do. */
    @Test
    public void parseSyncReadsTheDataOfABeanOrOfTheAnswerText() {
        // Same type-token pattern, here for a list of string maps.
        OkJsonParser<List<Map<String, String>>> parser = new OkJsonParser<List<Map<String, String>>>() {
        };
        HttpBaseResponseBean bean = new HttpBaseResponseBean(0, true, null,
                Collections.singletonMap("overlapList", Collections.singletonList(Collections.singletonMap("deviceId", "d2"))));
        // With a key, the list is read from under that key in the bean's data map.
        assertEquals("d2", parser.parseSync("", bean, "overlapList").get(0).get("deviceId"));
        String text = "{\"code\":-2,\"data\":{\"overlapList\":[{\"deviceId\":\"d3\"}]}}";
        // A raw answer text is accepted as well, and its code -2 does not stop the data from being
        // read.
        assertEquals("d3", parser.parseSync("", text, "overlapList").get(0).get("deviceId"));
        // With no data and no key, the result is null rather than an exception.
        assertNull(parser.parseSync("", new HttpBaseResponseBean(0, true, null, null), null));
    }

    @Test
    public void preferencesKeepValuesByTypeInTwoFiles() {
        // A boolean and a long, stored under their keys, read back with their own types.
        PreferenceModel.INSTANCE.put("license_and_connect_accept", true);
        PreferenceModel.INSTANCE.put("last_report_account_size_time", 42L);
        assertEquals(true, PreferenceModel.INSTANCE.get("license_and_connect_accept", false));
        assertEquals(42L, PreferenceModel.INSTANCE.get("last_report_account_size_time", 0L));
        // A key that was never put gives the default passed in.
        assertEquals("", PreferenceModel.INSTANCE.get("never_put", ""));
        // The same key read through SharedPrefsUtilsV2 still gives its default, which shows the
        // two stores are kept apart.
        assertEquals(false, SharedPrefsUtilsV2.INSTANCE.get("license_and_connect_accept", false));
        // Putting null clears the key, so the default comes back.
        PreferenceModel.INSTANCE.put("license_and_connect_accept", null);
        assertEquals(false, PreferenceModel.INSTANCE.get("license_and_connect_accept", false));
    }

    public static class Subscriber {
        final List<AccessEvent> received = new ArrayList<>();

        @Subscribe
        public void onAccess(AccessEvent event) {
            received.add(event);
        }
    }

    @Test
    public void eventCenterDeliversToRegisteredSubscribersOnly() {
        Subscriber subscriber = new Subscriber();
        EventCenter.INSTANCE.register(subscriber);
        // Registering the same object a second time is tolerated. The single-element assertion
        // below shows it still receives one delivery.
        EventCenter.INSTANCE.register(subscriber);
        EventCenter.INSTANCE.post(new AccessEvent(true));
        EventCenter.INSTANCE.unregister(subscriber);
        // Posted after unregistering, so it must not arrive.
        EventCenter.INSTANCE.post(new AccessEvent(false));
        // Compares with a fresh AccessEvent, so the check relies on AccessEvent's equals.
        assertEquals(Collections.singletonList(new AccessEvent(true)), subscriber.received);
    }

    @Test
    public void childDevicesAreSortedIntoStates() {
        // By these expectations, status 1 counts as online, and both 3 and 0 count as offline.
        assertEquals(ChildMultipleDeviceState.STATE_ALL_ONLINE,
                DeviceStateKt.getMultipleDeviceState(Arrays.asList(device("a", 1, null), device("b", 1, null))));
        assertEquals(ChildMultipleDeviceState.STATE_ALL_OFFLINE,
                DeviceStateKt.getMultipleDeviceState(Arrays.asList(device("a", 3, null), device("b", 0, null))));
        // Status 2 alongside an online device gives the part-online-unused state. Adding a
        // status-3 device adds the offline part.
        assertEquals(ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED,
                DeviceStateKt.getMultipleDeviceState(Arrays.asList(device("a", 1, null), device("b", 2, null))));
        assertEquals(ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED_OFFLINE,
                DeviceStateKt.getMultipleDeviceState(Arrays.asList(device("a", 1, null), device("b", 2, null), device("c", 3, null))));
        // The device with a blank id is dropped, and the two offline devices remain.
        List<ChildDeviceIdDTO> devices = DeviceStateKt.getValidDeviceList(
                Arrays.asList(device("", 1, null), device("old", 3, "100"), device("new", 3, "200")));
        assertEquals(2, devices.size());
        // With no device online, the one with the larger last-use value, "200", is current.
        assertEquals("new", DeviceStateKt.currentDeviceOf(devices).getDeviceId());
        List<ChildDeviceIdDTO> withOneInUse = new ArrayList<>(devices);
        // Adds an online device. It becomes current even though another device has a later last
        // use.
        withOneInUse.add(device("old", 1, null));
        assertEquals("old", DeviceStateKt.currentDeviceOf(withOneInUse).getDeviceId());
    }

    @Test
    public void timesAndAccountsReadForTheParent() {
        Context context = RuntimeEnvironment.getApplication();
        // 150 minutes read as 2 h 30 min. Under an hour only minutes are shown.
        assertEquals("2 h 30 min", TimeUtilsKt.getHourAndMinutes(context, 150 * 60_000));
        assertEquals("45 min", TimeUtilsKt.getHourAndMinutes(context, 45 * 60_000));
        // A time of day from milliseconds since midnight: (23 * 60 + 5) * 60_000 gives 23:05.
        assertEquals("23:05", TimeUtilsKt.timeFormatForDayTime((23 * 60 + 5) * 60_000));
        // Instant 0 and one hour later share a UTC day; 86_400_000 ms later is the next day.
        assertTrue(TimeUtilsKt.isSameDay(0L, 3_600_000L, TimeZone.getTimeZone("UTC")));
        assertFalse(TimeUtilsKt.isSameDay(0L, 86_400_000L, TimeZone.getTimeZone("UTC")));
        // The notification list heads each day: today, yesterday, else the date.
        Calendar day = Calendar.getInstance();
        // Fixes "now" at noon of a set day. Then 01:00 of that same day is labelled today.
        day.set(2024, Calendar.MARCH, 10, 12, 0, 0);
        String now = String.valueOf(day.getTimeInMillis());
        day.set(Calendar.HOUR_OF_DAY, 1);
        assertEquals(context.getString(R.string.common_today), TimeUtilsKt.getNotiTime(context, String.valueOf(day.getTimeInMillis()), now));
        // Two hours before 01:00 is 23:00 of the previous day, labelled yesterday.
        day.add(Calendar.HOUR_OF_DAY, -2);
        assertEquals(context.getString(R.string.common_yesterday), TimeUtilsKt.getNotiTime(context, String.valueOf(day.getTimeInMillis()), now));
        // One more day back falls outside both labels and is printed as a yyyy-MM-dd date.
        day.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("2024-03-08", TimeUtilsKt.getNotiTime(context, String.valueOf(day.getTimeInMillis()), now));
        // An 11-digit account keeps its first three and last four digits, with the middle four
        // masked.
        assertEquals("138****5678", CommonUtil.INSTANCE.getMaskAccount("13812345678"));
        assertEquals("", CommonUtil.INSTANCE.getMaskAccount(null));
        // A child is a year older on the birthday itself, also when the birth year's leap day shifts the day of the year.
        Calendar today = Calendar.getInstance();
        java.util.GregorianCalendar born = new java.util.GregorianCalendar();
        // Steps back one year, or four years on 29 February. The loop then steps further back, up
        // to four years, until the birth year is leap exactly when this year is, so the birthday's
        // day of year matches today's.
        int year = today.get(Calendar.YEAR), years = today.get(Calendar.DAY_OF_MONTH) == 29 && today.get(Calendar.MONTH) == Calendar.FEBRUARY ? 4 : 1;
        while (years < 4 && born.isLeapYear(year - years) == born.isLeapYear(year)) years++;
        // Birth date: today's month and day, the chosen number of years back.
        born.set(year - years, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The age must equal the years stepped back, counting the birthday itself as passed.
        assertEquals(years, TimeUtilsKt.calculateAge(born));
    }

    /**
     * Records the state carried by each HomeViewEvent, in the order posted.
     */
    public static class HomeViews {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onHomeView(HomeViewEvent event) {
            states.add(event.getState());
        }
    }

    /**
     * Builds an AccountRole from the role, the children flag, the guard flag and the parent role,
     * with the remaining fields left null.
     */
    private static AccountRole role(String role, boolean hasChildren, boolean isGuard, String parentRole) {
        return new AccountRole(role, hasChildren, null, isGuard, parentRole, null, null, null, null);
    }

    /** The parent's role decides whether Home loads the children or shows the scan or no-permission page. */
    @Test
    public void theParentsRoleDecidesWhetherHomeLoadsTheChildren() {
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        // Clears Home state that an earlier test may have left.
        model.resetHomeState();
        HomeViews views = new HomeViews();
        EventCenter.INSTANCE.register(views);
        try {
            // A child role, and a guarding parent with children, both return true and post no
            // page.
            assertTrue(model.setHomeStateByAccountRole(role("child", false, false, null)));
            assertTrue(model.setHomeStateByAccountRole(role("parent", true, true, "p")));
            assertTrue(views.states.isEmpty());
            // A "normal" role returns false and sends Home to the scan page.
            assertFalse(model.setHomeStateByAccountRole(role("normal", true, true, "g")));
            // A parent that is not the guard returns false and gets the no-permission page.
            assertFalse(model.setHomeStateByAccountRole(role("parent", true, false, "p")));
            assertEquals(Arrays.asList(HomeDataModel.SCAN_PAGE, HomeDataModel.NO_PERMISSION_PAGE), views.states);
        } finally {
            EventCenter.INSTANCE.unregister(views);
            model.resetHomeState();
        }
    }

    /** A string response whose caller keeps each error code it hears of. */
    private static OKHttpResponse<String> errorsInto(List<Integer> errors) {
        // Parses answers with OkStringParser and ignores successes, so only the onError calls are
        // recorded.
        return new OKHttpResponse<String>(new OkStringParser()) {
            @Override
            public void onSuccess(Integer code, String data) {
            }

            @Override
            public void onError(int errorCode, String message) {
                // Appends in call order, so tests can check both how many errors arrived and in
                // what order.
                errors.add(errorCode);
            }
        };
    }

    /**
     * A need-access answer is sent again (after rebinding the push id) three times before the
     * caller hears of it; any other answer for that address starts the count again.
     */
    @Test
    public void aNeedAccessAnswerIsTriedAgainThreeTimesBeforeTheCallerHearsOfIt() {
        List<Integer> errors = new ArrayList<>();
        OKHttpResponse<String> response = errorsInto(errors);
        Request request = new Request.Builder().url("http://127.0.0.1/need-access").build();
        String needAccess = "{\"code\":1000005009,\"msg\":\"no access\"}";
        // Four need-access answers in a row for the same address; none of them reaches the caller.
        for (int i = 0; i < 4; i++) {
            response.onDataResponse(needAccess, "need-access", request, response, false);
        }
        assertTrue(errors.isEmpty());
        // The fifth one is passed on to onError.
        response.onDataResponse(needAccess, "need-access", request, response, false);
        assertEquals(Collections.singletonList(1000005009), errors);
        // A different code reaches the caller at once and restarts the count. The need-access
        // answer that follows is held again rather than reported.
        response.onDataResponse("{\"code\":1000001500,\"msg\":\"server\"}", "need-access", request, response, false);
        response.onDataResponse(needAccess, "need-access", request, response, false);
        assertEquals(Arrays.asList(1000005009, 1000001500), errors);
    }

    /** A reminder from the server (1000001001) opens the common remind dialog with the server's text. */
    @Test
    public void aServerReminderOpensTheRemindDialogWithItsText() throws Exception {
        // Under Robolectric the router keeps the Application of the first test, which starts the dialog.
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // getNextStartedActivity below reads this test's Application shadow, so the router's
        // private static context has to be this Application.
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
        // Sets up the special-error listener before the answers below, so their codes can open the
        // dialog activities.
        new FcSpecialErrorListener().init();
        List<Integer> errors = new ArrayList<>();
        OKHttpResponse<String> response = errorsInto(errors);
        Request request = new Request.Builder().url("http://127.0.0.1/remind").build();
        response.onDataResponse("{\"code\":1000001001,\"msg\":\"Try again tomorrow\"}", "remind", request, response, false);
        // Besides opening the dialog, the reminder code still reaches the caller's onError.
        assertEquals(Collections.singletonList(1000001001), errors);
        Intent remind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonDialogActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals("Try again tomorrow", remind.getStringExtra("remindMsg"));
        // Starts the recorded intent for real, so the dialog the activity hosts gets created.
        Robolectric.buildActivity(CommonDialogActivity.class, remind).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is built a moment after
        // Searches the latest dialog's view tree for a view showing the server's text.
        assertNotNull(AccountSignIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Try again tomorrow"));
        // A child account another parent guards (1000003018) opens the dialog that names that parent and account.
        response.onDataResponse("{\"code\":1000003018,\"data\":{\"parentNickName\":\"Ann\",\"parentAccount\":\"138****0001\"}}",
                "taken", request, response, false);
        Intent taken = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dialog type and the parent's nickname and masked account are taken from the answer's
        // data.
        assertEquals(200, taken.getIntExtra(CommonDialogActivity.DIALOG_TYPE, 0));
        assertEquals("Ann", taken.getStringExtra("parentNickName"));
        assertEquals("138****0001", taken.getStringExtra("parentAccount"));
        CommonDialogActivity host = Robolectric.buildActivity(CommonDialogActivity.class, taken).setup().get();
        // The activity only hosts the dialog: its window lets the page beneath show around it.
        assertTrue(host.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is built a moment after
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // The parent's nickname finds the message view. The masked account must appear in the same
        // text.
        TextView message = (TextView) AccountSignIn.find(shown.getWindow().getDecorView(), "Ann");
        assertNotNull(message);
        assertTrue(message.getText().toString().contains("138****0001"));
    }

    /** Log out on the has-login dialog signs out; it does not quit the app as the dialog's Exit does. */
    @Test
    public void theHasLoginDialogsLogoutDoesNotQuitTheApp() throws Exception {
        // Same router context setup as in the reminder test, for the same reason.
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
        // Opens the type-200 dialog directly, with only a nickname in the extras.
        Intent taken = new Intent(RuntimeEnvironment.getApplication(), CommonDialogActivity.class)
                .putExtra(CommonDialogActivity.DIALOG_TYPE, 200).putExtra("parentNickName", "Ann");
        Robolectric.buildActivity(CommonDialogActivity.class, taken).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((com.torviria.widget.dialog.VDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button's click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent started so far. None of them may carry a true "finish" extra.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getBooleanExtra("finish", false));
        }
    }

    /** A text that ends in its last link (as a licence line may) has every link filled in. */
    @Test
    public void aTextEndingInALinkHasEveryLinkFilledIn() {
        ArrayList<SpannableString> links = new ArrayList<>(Arrays.asList(new SpannableString("the terms"), new SpannableString("the policy")));
        // Each %n$s placeholder is replaced by its span, including the one that ends the text.
        assertEquals("Read the terms and the policy",
                FCStringUtil.INSTANCE.matchingSpan(new SpannableString("Read %1$s and %2$s"), links).toString());
    }

    /** Nothing is sent to the backend until the parent has agreed to the licence. */
    @Test
    public void requestsWaitForTheLicence() throws Exception {
        BackendServer.start();
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        try {
            // With authorization off, the sync request returns null instead of reaching the
            // server.
            model.setAuthorization(false);
            assertNull(HttpRequestCenter.INSTANCE.getSyncRequest(URL.INSTANCE.getQUERY_ACCOUNT_ROLE(), null, "licence"));
            model.setAuthorization(true);
            HttpBaseResponseBean answer = HttpRequestCenter.INSTANCE.getSyncRequest(URL.INSTANCE.getQUERY_ACCOUNT_ROLE(), null, "licence");
            assertNotNull(answer);
            // With authorization on, the backend's success code 0 comes back.
            assertEquals(0, answer.getCode());
        } finally {
            // Switched back off so later tests start without the licence agreed.
            model.setAuthorization(false);
        }
    }

    /** A sync request the server refuses (HTTP 404) comes back as a connection error, not as data. */
    @Test
    public void aSyncRequestTheServerRefusesComesBackAsAConnectionError() throws Exception {
        // An address the backend has no handler for, so it answers HTTP 404.
        String nowhere = BackendServer.start().baseUrl() + "/nowhere";
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        try {
            model.setAuthorization(true);
            HttpBaseResponseBean answer = HttpRequestCenter.INSTANCE.getSyncRequest(nowhere, null, "refused");
            // The request centre reports the failed HTTP call as code -100.
            assertEquals(-100, answer.getCode());
        } finally {
            model.setAuthorization(false);
        }
    }

    /** An answer that is no JSON, or no text at all, reaches the caller as a parse error (-2000). */
    @Test
    public void anAnswerThatIsNoJsonReachesTheCallerAsAParseError() {
        List<Integer> errors = new ArrayList<>();
        OKHttpResponse<String> response = errorsInto(errors);
        Request request = new Request.Builder().url("http://127.0.0.1/broken").build();
        // Both an HTML text and a non-string Integer fail to parse, and each reaches onError as
        // -2000.
        response.onDataResponse("<html>busy</html>", "broken", request, response, false);
        response.onDataResponse(42, "broken", request, response, false);
        assertEquals(Arrays.asList(-2000, -2000), errors);
    }

    /** The child's home data kept today is read back; a copy kept on another day gives way to the defaults. */
    @Test
    public void theChildsHomeDataIsKeptForTheDayItWasSaved() throws Exception {
        // Parsed from JSON, so only the named fields are set on the HomeData.
        HomeData kept = (HomeData) GsonUtils.INSTANCE.fromString(
                "{\"childAccount\":\"kid-day\",\"childNickName\":\"Ada\",\"useStatus\":{\"deviceType\":\"pad\"}}", HomeData.class);
        HomeDataManager.INSTANCE.saveHomeData(kept);
        // Polls up to 400 times 20 ms, 8 s in all, until the saved name reads back.
        for (int i = 0; i < 400 && !"Ada".equals(HomeDataManager.INSTANCE.getHomeData("kid-day").getChildNickName()); i++) {
            Thread.sleep(20);
        }
        assertEquals("pad", HomeDataManager.INSTANCE.getHomeData("kid-day").getUseStatus().getDeviceType());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Stores a day of year other than today's: yesterday, or day 2 when today is day 1, so the
        // copy counts as kept on another day.
        PreferenceModel.INSTANCE.put("home_data_expirationkid-day", today == 1 ? 2 : today - 1);
        HomeData stale = HomeDataManager.INSTANCE.getHomeData("kid-day");
        // The stale copy gives way to defaults: an empty nickname and the device type "phone".
        assertEquals("", stale.getChildNickName());
        assertEquals("phone", stale.getUseStatus().getDeviceType());
        // The saved entry now holds the empty string. A removed key would have given the default
        // "x".
        assertEquals("", PreferenceModel.INSTANCE.get("save_home_data_prefix_kid-day", "x"));
    }

    /**
     * Records the action carried by each HomeViewActionEvent, in the order posted.
     */
    public static class HomeActions {
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void onAction(HomeViewActionEvent event) {
            actions.add(event.getAction());
        }
    }

    /**
     * A pull's refresh header stays at least two seconds, and a late answer for a child no longer
     * shown does not end it.
     */
    @Test
    public void aRefreshEndsNoSoonerThanTwoSecondsAfterItsHeaderShowedAndOnlyForTheShownChild() {
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        String child = ChildDataModel.Companion.getInstance().getChildAccount();
        HomeActions home = new HomeActions();
        EventCenter.INSTANCE.register(home);
        try {
            // Starts a pull that shows the refresh header for the current child. This is the first
            // action recorded.
            model.pullHomeDataV2(child, true, false, true, null, true);
            // A finish for an account other than the shown child; it must be ignored.
            model.delayFinishLoading(child + "-other", HomeDataModel.FINISH_REFRESH_SUCCESS, null);
            model.delayFinishLoading(child, HomeDataModel.FINISH_REFRESH_FAILURE, null);
            // At 1.5 s the header has been up for less than two seconds, so only its show action
            // has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals(Collections.singletonList(HomeDataModel.SHOW_PULL_REFRESH), home.actions);
            // By 2.1 s the finish for the shown child has arrived, with the failure result it was
            // given.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(Arrays.asList(HomeDataModel.SHOW_PULL_REFRESH, HomeDataModel.FINISH_REFRESH_FAILURE), home.actions);
        } finally {
            EventCenter.INSTANCE.unregister(home);
            // Resets the home-data request flag.
            model.setRequestHomeData(false);
        }
    }

    /** A child without devices (1000003032) moves Home to the no-device page, unless Home's own pull said so. */
    @Test
    public void aChildWithoutDevicesMovesHomeToTheNoDevicePage() throws Exception {
        new FcSpecialErrorListener().init();
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        model.resetHomeState();
        HomeViews views = new HomeViews();
        EventCenter.INSTANCE.register(views);
        try {
            OKHttpResponse<String> response = errorsInto(new ArrayList<>());
            String noDevices = "{\"code\":1000003032,\"msg\":\"no devices\"}";
            String pull = URL.INSTANCE.getGET_MAIN_CHILD_DATA_PULL_V3() + "?childAccount=kid";
            // From Home's own pull address, the no-devices code changes no page.
            response.onDataResponse(noDevices, pull, new Request.Builder().url(pull).build(), response, false);
            assertTrue(views.states.isEmpty());
            String devices = URL.INSTANCE.getGET_CHILD_DEVICE_LIST();
            // From the device-list address, the same code posts NO_DEVICE_PAGE.
            response.onDataResponse(noDevices, devices, new Request.Builder().url(devices).build(), response, false);
            assertEquals(Collections.singletonList(HomeDataModel.NO_DEVICE_PAGE), views.states);
        } finally {
            EventCenter.INSTANCE.unregister(views);
            model.resetHomeState();
        }
    }

    /**
     * A start from the kept child list goes straight back to the page the saved child was last on
     * (here the no-device page), with the saved child as the current one.
     */
    @Test
    public void aStartFromTheKeptChildListShowsTheSavedChildsLastPage() {
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        model.resetHomeState();
        HomeViews views = new HomeViews();
        EventCenter.INSTANCE.register(views);
        try {
            // A fresh start holds no chosen child but the kept one (an earlier test may have chosen one).
            ChildDataModel.Companion.getInstance().clearCurrentChildAccount();
            PreferenceModel.INSTANCE.put("saved_child_account", "kid-kept");
            // Stores the no-device page as the last page of the kept child.
            HomeDataManager.INSTANCE.saveChildLastPageState(HomeDataModel.NO_DEVICE_PAGE, "kid-kept");
            ArrayList<com.vivo.common.bean.ChildAccountDTO> kept = new ArrayList<>();
            for (String account : Arrays.asList("kid-other", "kid-kept")) {
                kept.add((com.vivo.common.bean.ChildAccountDTO) GsonUtils.INSTANCE.fromString(
                        "{\"account\":\"" + account + "\",\"showAccount\":\"138****0000\"}", com.vivo.common.bean.ChildAccountDTO.class));
            }
            // The cached list holds the kept child second, which is why its index is 1 below.
            ChildDataModel.Companion.getInstance().doRefreshChildBindAccountsUseCache(kept);
            // Home goes straight to the kept child's stored page without loading anything first.
            assertEquals(Collections.singletonList(HomeDataModel.NO_DEVICE_PAGE), views.states);
            assertEquals("kid-kept", ChildDataModel.Companion.getInstance().getChildAccountDto(false).getAccount());
            assertEquals(1, ChildDataModel.Companion.getInstance().getChildAccountIndex());
        } finally {
            EventCenter.INSTANCE.unregister(views);
            model.resetHomeState();
            ChildDataModel.Companion.getInstance().clearCurrentChildAccount();
            // Clears both the chosen child and the cached list, so later tests start without them.
            ChildDataModel.Companion.getInstance().resetChildListData();
        }
    }

    public static class NetworkEvents {
        /**
         * A synchronized list, because events may be added on another thread while the test reads
         * its size.
         */
        final List<Integer> types = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onNetwork(TypeNetWork event) {
            types.add(event.getType());
        }
    }

    /** A change of the network is told to the screens: -1000 once it is lost, 1000 once it is back. */
    @Test
    public void theScreensHearWhenTheNetworkIsLostAndWhenItIsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored afterwards.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        NetworkEvents network = new NetworkEvents();
        EventCenter.INSTANCE.register(network);
        try {
            // Removes the active network, then sends the connectivity broadcast.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Polls up to 50 times 20 ms, idling the main looper each time, until the first event
            // arrives.
            for (int i = 0; i < 50 && network.types.size() < 1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(connectivity).setActiveNetworkInfo(connected);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Same polling, now waiting for the second event.
            for (int i = 0; i < 50 && network.types.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // -1000 once for the lost network and 1000 once for its return, in that order.
            assertEquals(Arrays.asList(-1000, 1000), network.types);
        } finally {
            EventCenter.INSTANCE.unregister(network);
            // Restores the network so later tests run online.
            shadowOf(connectivity).setActiveNetworkInfo(connected);
        }
    }

    /** Without a network no request goes out: the caller hears -1000 and the screens hear of the lost network. */
    @Test
    public void withoutANetworkNoRequestGoesOutAndTheCallerHearsSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network before the request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeDataModel model = HomeDataModel.Companion.getInstance();
        NetworkEvents network = new NetworkEvents();
        EventCenter.INSTANCE.register(network);
        List<Integer> errors = new ArrayList<>();
        try {
            model.setAuthorization(true);
            // An asynchronous request, with the error collector as its callback.
            HttpRequestCenter.INSTANCE.getRequest(URL.INSTANCE.getQUERY_ACCOUNT_ROLE(), errorsInto(errors), null, "offline");
            // Waits up to 400 times 20 ms for the error, idling the main looper between checks.
            for (int i = 0; i < 400 && errors.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Collections.singletonList(-1000), errors);
            // The same -1000 also goes out as a network event.
            assertEquals(Collections.singletonList(-1000), network.types);
        } finally {
            EventCenter.INSTANCE.unregister(network);
            model.setAuthorization(false);
        }
    }

    /** A start signed in to another account than the one the last start stored drops the last account's current child. */
    @Test
    public void aStartWithAnotherAccountDropsTheLastAccountsChild() throws Exception {
        try {
            AccountSignIn.signIn();
            AccountSignIn.forget(); // the sign-in's answers are all in
            // Stores a different open id as the account of the last start.
            PreferenceModel.INSTANCE.put("account_open_id", "an-earlier-account");
            // Sets ChildDataModel's private static currentChildAccount by reflection, as if the
            // earlier account had a chosen child.
            Field child = ChildDataModel.class.getDeclaredField("currentChildAccount");
            child.setAccessible(true);
            child.set(null, "its-child");
            PreferenceModel.INSTANCE.put("saved_child_account", "its-child");
            // Runs the start-up account check with the signed-in account.
            AccountManager.INSTANCE.initAccountData();
            shadowOf(Looper.getMainLooper()).idle();
            // The earlier account's saved child is replaced. The test does not check what replaces
            // it.
            assertNotEquals("its-child", PreferenceModel.INSTANCE.get("saved_child_account", "x"));
            // The stored open id now matches the signed-in account.
            assertEquals(AccountManager.INSTANCE.getAccountOpenid(), PreferenceModel.INSTANCE.get("account_open_id", ""));
        } finally {
            AccountSignIn.forget();
        }
    }

    /** The app limit's time page (opened in the main screen) opens its daily limit's picker on a tap, but not twice for a fast double tap. */
    @Test
    public void theAppLimitTimePageOpensItsPickerOnceForAFastDoubleTap() throws Exception {
        // Leaves the minor guide, so the page opens from the main screen.
        com.vivo.common.manager.MinorGuideManager.Companion.getInstance().exitGuide();
        try {
            com.vivo.familycare.activity.MainActivity main = AccountSignIn.signIn().get();
            // Opens the app limit time page, then idles the looper so its view exists.
            main.getChildFragmentAction().startSetAppLimitTimeFragment2();
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View row = main.getChildFragmentAction().setAppLimitTimeFragment2.requireView()
                    .findViewById(com.vivo.app_manager.R.id.mEverydaySelectedTimeClickArea);
            // The first tap opens the picker.
            row.performClick();
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker instanceof com.vivo.common.view.FcTimePickDialog);
            assertTrue(picker.isShowing());
            // Dismissed, so any new dialog from the second tap would become the latest.
            picker.dismiss();
            // An immediate second tap must not open another picker: the latest dialog is still the
            // dismissed one.
            row.performClick();
            assertTrue(ShadowDialog.getLatestDialog() == picker);
        } finally {
            AccountSignIn.forget();
        }
    }

    /** The sleep start's picker on the app limit time page names its wheels' units and labels its two buttons. */
    @Test
    public void theSleepStartPickerNamesItsUnitsAndLabelsItsButtons() throws Exception {
        com.vivo.common.manager.MinorGuideManager.Companion.getInstance().exitGuide();
        try {
            com.vivo.familycare.activity.MainActivity main = AccountSignIn.signIn().get();
            main.getChildFragmentAction().startSetAppLimitTimeFragment2();
            shadowOf(Looper.getMainLooper()).idle();
            // Opens the sleep start's picker with a tap.
            main.getChildFragmentAction().setAppLimitTimeFragment2.requireView()
                    .findViewById(com.vivo.app_manager.R.id.mStartSelectedTimeClickArea).performClick();
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            // The wheel titles and the confirm and cancel texts are compared with the app's own
            // strings.
            assertEquals(main.getString(R.string.time_title_hour), ((TextView) picker.findViewById(R.id.text_hour)).getText().toString());
            assertEquals(main.getString(R.string.time_title_minute), ((TextView) picker.findViewById(R.id.text_minute)).getText().toString());
            assertEquals(main.getString(R.string.ok), ((TextView) picker.findViewById(R.id.dialog_confirm)).getText().toString());
            assertEquals(main.getString(R.string.cancel), ((TextView) picker.findViewById(R.id.dialog_cancel)).getText().toString());
        } finally {
            AccountSignIn.forget();
        }
    }

    /** On a foldable's inner screen with the launcher's task bar shown (the kit's setting), a screen leaves its bottom to the task bar. */
    @Test
    public void onAFoldablesInnerScreenTheTaskBarTakesTheBottomInsteadOfTheScreensPadding() throws Exception {
        // Reports the device as foldable through a system property, then re-reads the device type
        // from it.
        org.robolectric.shadows.ShadowSystemProperties.override("ro.vivo.device.type", "foldable");
        com.vivo.common.util.DeviceUtil.INSTANCE.initDeviceType();
        Context context = RuntimeEnvironment.getApplication();
        // Gesture navigation on and the task bar shown for other apps, the settings the
        // inner-screen check relies on.
        android.provider.Settings.Secure.putInt(context.getContentResolver(), "navigation_gesture_on", 1);
        android.provider.Settings.System.putInt(context.getContentResolver(), "pref_task_bar_visible_for_others", 1);
        try {
            android.app.Activity screen = Robolectric.buildActivity(com.vivo.mine.ui.activity.NoGuardPermissionActivity.class).setup().get();
            // Confirms that this screen counts as the inner screen under the settings above.
            assertTrue(com.vivo.common.util.DeviceUtil.INSTANCE.isNexInnerScreenn(screen));
            // Posts a navigation bar event of height 48 for this activity's class.
            EventCenter.INSTANCE.post(new com.vivo.common.bean.NavigationBarEvent(true, 48, screen.getComponentName().getClassName()));
            shadowOf(Looper.getMainLooper()).idle();
            // The layout's bottom padding stays 0, leaving the bottom to the task bar.
            assertEquals(0, screen.findViewById(com.vivo.mine.R.id.mNoGuardPermissionLayout).getPaddingBottom());
        } finally {
            // Resets DeviceUtil's private static isFoldable, so later tests see a non-foldable
            // device.
            Field foldable = com.vivo.common.util.DeviceUtil.class.getDeclaredField("isFoldable");
            foldable.setAccessible(true);
            foldable.setBoolean(null, false);
        }
    }
}
