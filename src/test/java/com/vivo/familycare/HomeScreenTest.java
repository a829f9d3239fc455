package com.vivo.familycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.app_manager.activity.AppTimeLimitOutFragment;
import com.vivo.app_manager.activity.VisionProtectFragment;
import com.vivo.common.database.AppDatabase;
import com.vivo.common.database.repository.HomeUsageRepository;
import com.vivo.familycare.model.HomeState;
import com.vivo.common.manager.AccountManager;
import com.vivo.common.manager.HomeDataManager;
import com.vivo.common.model.ChildDataModel;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.net.URL;
import com.vivo.common.util.DeviceUtil;
import com.vivo.common.util.PreferenceModel;
import com.vivo.common.util.SharedPrefsUtilsV2;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.activity.SplashScreenActivity;
import com.vivo.familycare.view.AbstractStrategyHomeFragment;
import com.vivo.location.view.CustomMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;
import stubs.backend.StartEndpoints;

/**
 * Home of a parent whose child was bound in an earlier session: the backend keeps the child with
 * her signed-in phone and what it reported today, the app keeps the child's last page. Home shows
 * her card from the backend's answer to pullHomeDataV2.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<MainActivity> main;
    private AbstractStrategyHomeFragment home;

    @Before
    public void signInWithABoundChild() throws Exception {
        HomeDataModel.Companion.getInstance().resetHomeState();
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        JsonObject child = new JsonObject();
        child.addProperty("account", "kid-Mia");
        child.addProperty("showAccount", "kid-Mia");
        child.addProperty("nickName", "Mia");
        child.addProperty("guardRole", "guardian");
        children.add(child);
        HomeDataManager.INSTANCE.saveChildLastPageState(HomeDataModel.CHILD_INFO_PAGE, "kid-Mia");
        // Her phone is signed in, and it reported today's remaining time: ten minutes left.
        keep(child, PHONE, remaining("Mia's phone", 10));
        // The account has agreed to no licence yet (an earlier test's agreement would race with this one's).
        StartEndpoints.versions(BackendServer.start()).clear();
        main = AccountSignIn.signIn();
        home = main.get().getMainFragmentManager().getMHomeFragment();
    }

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    private static final String PHONE = "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"deviceStatus\":1}]";

    /** The server keeps a child's devices and what they reported for Home (HomeData's fields), as her devices would hand it in. */
    private static void keep(JsonObject child, String devices, String home) throws Exception {
        child.add("deviceList", com.google.gson.JsonParser.parseString(devices));
        ((JsonObject) BackendServer.start().store.get(CommonEndpoints.HOME)).add(child.get("account").getAsString(),
                com.google.gson.JsonParser.parseString(home));
    }

    private static String remaining(String device, int minutes) {
        return "{\"remainingTime\":{\"availableTimeOpenSet\":true,\"todayAvailableTimeLimited\":true,\"deviceRemainingTimes\":[{\"deviceName\":\""
                + device + "\",\"deviceType\":\"phone\",\"availableTime\":3600000,\"remainingTime\":" + minutes * 60000 + "}]}}";
    }

    private static JsonObject mia() throws Exception {
        return ((JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN)).get(0).getAsJsonObject();
    }

    /** A pad turned from upright to landscape keeps Home's child page (MainActivity takes the change in place). */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port")
    public void aPadTurnedToLandscapeKeepsHomesChildPage() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land");
        main.configurationChange();
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
    }

    /** Home's map card shows none of its layout's placeholder texts, loading nor when the child's place can't be had. */
    @Test
    public void homesMapCardShowsNoLayoutPlaceholder() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        CustomMapView map = home.requireView().findViewById(R.id.small_custom_map);
        assertEquals("", placeholdersShown(map));
        // The child's place Home's pull asks for (the server has none for her) comes to the card through the location service as none.
        await(() -> map.getContext().getString(R.string.net_error).contentEquals(((TextView) map.findViewById(R.id.mUpdateTimeTV)).getText()));
        assertEquals("", placeholdersShown(map));
    }

    /** The texts the card shows (its visible views) that are a layout's placeholders (its view ids, e.g. "MRetryBtn"). */
    private static String placeholdersShown(View v) {
        String shown = v instanceof TextView
                && ((TextView) v).getText().toString().matches("M[A-Z]\\w*( two)?|Child location title") ? ((TextView) v).getText() + ";" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            shown += child.getVisibility() == View.VISIBLE ? placeholdersShown(child) : "";
        }
        return shown;
    }

    @Test
    public void theChildsCardOpensEyeProtectionOnTheGuardScreen() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        // The card's small map carries the small map's fence banner (its tips at 11 dp).
        TextView fenceTips = home.requireView().findViewById(R.id.small_custom_map).findViewById(R.id.mHomeFenceWarnTips);
        assertEquals(11 * fenceTips.getResources().getDisplayMetrics().density, fenceTips.getTextSize(), 0.01f);
        home.getMChildStatusView().findViewById(R.id.anim_image_view).performClick();
        Intent guard = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("eye_protect", guard.getStringExtra("routePath"));
        // MainActivity is singleTask: the intent comes back to it, a moment after the tap.
        AccountSignIn.waitBeforeTheNextTap();
        main.newIntent(guard);
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("FC.VisionProtectFragment") != null);
    }

    /**
     * On a pad the Guard tab opens in place: a card's row is handed on in the tab's arguments and
     * opened once the tab has the family's children (the usage card of a child with no available
     * time set opens the unavailable time).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void onAPadTheUsageCardOpensTheUnavailableTimeInTheGuardTab() throws Exception {
        keep(mia(), PHONE, "{\"remainingTime\":{\"availableTimeOpenSet\":false}}");
        HomeDataModel.Companion.getInstance().reloadHomeData(false, true);
        await(() -> home.getTimeUsageTimeView() != null && home.getTimeUsageTimeView().findViewById(R.id.time_manager_un_open_card_view).isShown());
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        DeviceUtil.INSTANCE.initDeviceType();
        try {
            AccountSignIn.waitBeforeTheNextTap();
            home.getTimeUsageTimeView().findViewById(R.id.time_manager_un_open_card_view).performClick();
            assertEquals(HomeState.GUARD, HomeDataModel.Companion.getInstance().getHomeState());
            await(() -> main.get().getSupportFragmentManager().findFragmentByTag("FC.DisableTimeFragment") != null);
        } finally {
            // The pad flag is a static that only a "tablet" read sets, and outlives this test.
            Field pad = DeviceUtil.class.getDeclaredField("isPad");
            pad.setAccessible(true);
            pad.setBoolean(null, false);
            // and the kit's device type, kept once read
            org.robolectric.util.ReflectionHelpers.setStaticField(com.torviria.core.utils.VDeviceUtils.class, "devicesType", null);
        }
    }

    /**
     * A notification about another child opens its guard page for that child; the child's card on
     * Home, tapped later, opens the page for the child shown, not again for the notification's.
     */
    @Test
    public void afterANotificationsPageTheCardOpensEyeProtectionForTheChildShown() throws Exception {
        main.newIntent(new Intent().putExtra("routePath", "eye_protect_notice").putExtra("notiChildAccount", "kid-Leo"));
        await(() -> visionProtect() != null);
        assertEquals("kid-Leo", visionProtect().getChildAccount());
        main.get().getOnBackPressedDispatcher().onBackPressed();
        await(() -> visionProtect() == null && home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        AccountSignIn.waitBeforeTheNextTap();
        home.getMChildStatusView().findViewById(R.id.anim_image_view).performClick();
        AccountSignIn.waitBeforeTheNextTap();
        main.newIntent(shadowOf(main.get()).getNextStartedActivity());
        await(() -> visionProtect() != null);
        assertEquals("kid-Mia", visionProtect().getChildAccount());
    }

    /** A tip's eye-care link (the Tips app's jumpType 3) opens eye protection on the guard page, for the child shown. */
    @Test
    public void aTipsEyeCareLinkOpensEyeProtectionForTheChildShown() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        AccountSignIn.waitBeforeTheNextTap();
        main.newIntent(new Intent().setData(android.net.Uri.parse("familycare://tips?jumpType=3")));
        await(() -> visionProtect() != null);
        assertEquals(HomeState.GUARD, HomeDataModel.Companion.getInstance().getHomeState());
        assertEquals("kid-Mia", visionProtect().getChildAccount());
    }

    /** Other parts reach Home through the /app/homeService route: the provider it hands back opens eye protection on the Guard tab. */
    @Test
    public void theHomeServiceRouteOpensEyeProtectionOnTheGuardTab() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        ((com.vivo.common.module_service.IHomeService) com.vivo.common.route.ARouterWrapper.INSTANCE.getModuleService("/app/homeService"))
                .gotoVisionProtectPage();
        await(() -> visionProtect() != null);
        assertEquals("kid-Mia", visionProtect().getChildAccount());
    }

    private VisionProtectFragment visionProtect() {
        return (VisionProtectFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VisionProtectFragment).findFirst().orElse(null);
    }

    @Test
    public void anAccountOnAnOlderLicenceIsAskedToAgreeToTheCurrentOne() throws Exception {
        // The first focus after signing in records on the account the licence agreed before it.
        main.windowFocusChanged(true);
        Map<String, Integer> versions = StartEndpoints.versions(BackendServer.start());
        String me = AccountManager.INSTANCE.getAccountOpenid();
        await(() -> Integer.valueOf(6).equals(versions.get(me)));
        // A later start after an earlier app version: the account agreed to licence 5 and this
        // device has shown none.
        versions.put(me, 5);
        PreferenceModel.INSTANCE.put("home_dialog_version_update_key", -1);
        main.windowFocusChanged(false);
        main.windowFocusChanged(true);
        await(() -> ShadowDialog.getLatestDialog() instanceof VDialog && ShadowDialog.getLatestDialog().isShowing());
        VDialog licence = (VDialog) ShadowDialog.getLatestDialog();
        // Its link line names each of the four agreements it links.
        assertTrue(((android.widget.TextView) licence.findViewById(R.id.mLicenseDeclareText)).getText().toString()
                .contains(licence.getContext().getString(R.string.protocol_child_privacy_protection)));
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Integer.valueOf(6).equals(versions.get(me)));
        assertFalse(licence.isShowing());
    }

    /**
     * An account on an older licence, on a device that showed the current one before, gets the
     * licence screen over the app; agreeing there records the current licence on the account.
     */
    @Test
    public void anAccountOnAnOlderLicenceAgreesOnTheLicenceScreen() throws Exception {
        ShadowActivity.IntentForResult opened = licenceScreenOfAnAccountOnAnOlderLicence();
        Map<String, Integer> versions = StartEndpoints.versions(BackendServer.start());
        String me = AccountManager.INSTANCE.getAccountOpenid();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, opened.intent).setup().get();
        splash.findViewById(R.id.splash_agree).performClick();
        assertTrue(splash.isFinishing());
        shadowOf(main.get()).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await(() -> Integer.valueOf(6).equals(versions.get(me)));
    }

    /** Refusing the licence screen leaves the app, as the licence dialog's exit does (its next focus would open it again). */
    @Test
    public void refusingTheLicenceScreenLeavesTheApp() throws Exception {
        ShadowActivity.IntentForResult opened = licenceScreenOfAnAccountOnAnOlderLicence();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, opened.intent).setup().get();
        splash.findViewById(R.id.splash_disagree).performClick();
        assertTrue(splash.isFinishing());
        shadowOf(main.get()).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.get().isFinishing());
    }

    /** The licence screen that Home opens for an account that agreed to licence 5 on a device that showed licence 6. */
    private ShadowActivity.IntentForResult licenceScreenOfAnAccountOnAnOlderLicence() throws Exception {
        main.windowFocusChanged(true);
        Map<String, Integer> versions = StartEndpoints.versions(BackendServer.start());
        String me = AccountManager.INSTANCE.getAccountOpenid();
        await(() -> Integer.valueOf(6).equals(versions.get(me)));
        versions.put(me, 5);
        main.windowFocusChanged(false);
        main.windowFocusChanged(true);
        ShadowActivity shadow = shadowOf(main.get());
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        await(() -> {
            for (ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult(); next != null && opened[0] == null;
                 next = shadow.getNextStartedActivityForResult()) {
                if (SplashScreenActivity.class.getName().equals(next.intent.getComponent().getClassName())) opened[0] = next;
            }
            return opened[0] != null;
        });
        AccountSignIn.waitBeforeTheNextTap();
        return opened[0];
    }

    /** A tap on the launcher widget of another child brings Home back, showing that child. */
    @Test
    public void theWidgetOfAnotherChildBringsHomeBackForThatChild() throws Exception {
        addLeo();
        // Mine asks again for the family's children.
        main.get().findViewById(R.id.nav_mine).performClick();
        assertEquals(HomeState.MINE, HomeDataModel.Companion.getInstance().getHomeState());
        await(() -> ChildDataModel.Companion.getInstance().getChildListData().stream().anyMatch(c -> c.getAccount().equals("kid-Leo")));
        AccountSignIn.waitBeforeTheNextTap();
        main.newIntent(new Intent(Intent.ACTION_MAIN)
                .putExtra("start_fc_from_widget", true)
                .putExtra("current_child_account_from_widget", "kid-Leo"));
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
        await(home::isVisible);
        assertEquals("kid-Leo", ChildDataModel.Companion.getInstance().getChildAccount());
        assertEquals("kid-Leo", PreferenceModel.INSTANCE.get("saved_child_account", ""));
    }

    /**
     * A child with one of two devices offline: the card's "partly offline" row opens the sheet of her devices, which asks
     * for their states (getChildDeviceList): her phone's battery read since Home's pull shows there and on the card; back closes it.
     */
    @Test
    public void aPartlyOfflineChildsRowListsHerDevices() throws Exception {
        keep(mia(), phoneAndOfflinePad(50), "{}");
        HomeDataModel.Companion.getInstance().reloadHomeData(false, true);
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().findViewById(R.id.home_usagedistribution_part_offline).isShown());
        keep(mia(), phoneAndOfflinePad(80), "{}");
        home.getMChildStatusView().findViewById(R.id.home_usagedistribution_part_offline).performClick();
        androidx.recyclerview.widget.RecyclerView sheet = main.get().findViewById(R.id.device_sheet);
        await(() -> sheet.isShown() && sheet.getChildCount() == 2 && AccountSignIn.find(sheet.getChildAt(0), "80%") != null);
        assertTrue(AccountSignIn.find(sheet.getChildAt(0), "Mia's phone") != null);
        assertTrue(AccountSignIn.find(sheet.getChildAt(0), main.get().getString(R.string.fc_device_status_is_online)) != null);
        assertTrue(AccountSignIn.find(sheet.getChildAt(1), main.get().getString(R.string.fc_device_status_nolocation)) != null);
        assertEquals("80%", ((TextView) home.getMChildStatusView().findViewById(R.id.device_battery_power_percent)).getText().toString());
        // Back closes the sheet and leaves Home as it was.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, sheet.getVisibility());
        assertFalse(main.get().isFinishing());
        assertTrue(home.getMChildStatusView().isShown());
    }

    private static String phoneAndOfflinePad(int battery) {
        return "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"deviceStatus\":1,\"currentStatus\":1,"
                + "\"display\":true,\"batteryStatusDTO\":{\"type\":0,\"value\":" + battery + "}},"
                + "{\"deviceId\":\"d2\",\"deviceType\":\"pad\",\"deviceName\":\"Mia's pad\",\"deviceStatus\":3}]";
    }

    /** A child whose only device is offline: the card's offline tip shows the words TalkBack reads for it (the layout said Offline again). */
    @Test
    public void anOfflineChildsCardShowsTheTipItReadsOut() throws Exception {
        keep(mia(), "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"deviceStatus\":3}]", "{}");
        HomeDataModel.Companion.getInstance().reloadHomeData(false, true);
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().findViewById(R.id.top_view_offline_tip_layout).isShown());
        String tip = main.get().getString(R.string.close_app_tip);
        assertEquals(tip, ((TextView) home.getMChildStatusView().findViewById(R.id.top_view_offline_tip)).getText().toString());
        assertTrue(home.getMChildStatusView().getContentDescription().toString().contains(tip));
    }

    /**
     * The child card's picture download (Home's download shade): its tip and the dialog it opens say what they offer, and a
     * download too big for the free storage asks to free up its size in MB, as the code hands it (the message gave a bare number).
     */
    @Test
    public void theCardsDownloadAsksForTheStorageItNeedsInMb() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        // 10 MB free where the download goes; the pictures take 100 MB.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 2560, 2560, 2560);
        ((com.vivo.common.module_service.IMineService) com.vivo.common.route.ARouterWrapper.INSTANCE.getModuleService("/mine/service"))
                .showDownLoadShader("http://127.0.0.1/anim.zip", "anim.zip", "f", "phone", 1, 100);
        await(() -> home.getMChildStatusView().findViewById(R.id.download_shade) != null
                && home.getMChildStatusView().findViewById(R.id.download_shade).isShown());
        home.getMChildStatusView().findViewById(R.id.download_shade).performClick();
        VDialog offer = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VDialog storage = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(storage != offer && AccountSignIn.find(storage.getWindow().getDecorView(), "100 MB") != null);
    }

    /** The shown child unbound elsewhere: the next pull of the family's children makes the family's other child the current one. */
    @Test
    public void theShownChildUnboundElsewhereGivesWayToTheOtherChild() throws Exception {
        await(() -> "kid-Mia".equals(ChildDataModel.Companion.getInstance().getChildAccount()));
        addLeo().remove(0);
        // Mine asks again for the family's children.
        main.get().findViewById(R.id.nav_mine).performClick();
        await(() -> "kid-Leo".equals(ChildDataModel.Companion.getInstance().getChildAccount()));
        assertEquals("kid-Leo", PreferenceModel.INSTANCE.get("saved_child_account", ""));
        assertEquals(1, ChildDataModel.Companion.getInstance().getChildListData().size());
    }

    /** The family's only child unbound elsewhere: Home asks to bind a child, and no child is kept as the current one. */
    @Test
    public void theOnlyChildUnboundElsewhereBringsHomesBindPage() throws Exception {
        await(() -> "kid-Mia".equals(ChildDataModel.Companion.getInstance().getChildAccount()));
        ((JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN)).remove(0);
        main.get().findViewById(R.id.nav_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.get().findViewById(R.id.nav_home).performClick();
        await(() -> home.getChildlessBindView() != null && home.getChildlessBindView().isShown());
        // The bind page can come from the role answer; the children pull that clears the child is another request.
        await(() -> ChildDataModel.Companion.getInstance().getChildListData().isEmpty());
        assertEquals("", ChildDataModel.Companion.getInstance().getChildAccount());
        assertEquals("", PreferenceModel.INSTANCE.get("saved_child_account", ""));
        assertTrue(ChildDataModel.Companion.getInstance().getChildListData().isEmpty());
    }

    /**
     * Her phone unbound on the server: Home's pull brings the no-device page (the answer 1000003032), whose button opens how
     * to sign a device in (it read the card's status words, Looking for something) and whose Switch child opens the switcher;
     * Leo, chosen there and with no device either, is named on the page; pulled down once his phone is in, it shows his card.
     */
    @Test
    public void theNoDevicePageSwitchesChildAndItsPullShowsTheCardOnceADeviceIsIn() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        JsonObject leo = addLeo().get(1).getAsJsonObject();
        mia().remove("deviceList");
        pullDown(home.getMHomePageRefreshLayout());
        await(() -> home.getMChildNoDeVice() != null && home.getMChildNoDeVice().isShown()
                && "Mia".contentEquals(((TextView) home.getView().findViewById(R.id.complete_child_name)).getText()));
        assertEquals(main.get().getString(R.string.how_login_device), ((com.torviria.widget.button.VButton) home.getView().findViewById(R.id.cannot_child)).getText().toString());
        home.getView().findViewById(R.id.cannot_child).performClick();
        assertEquals("com.vivo.mine.ui.activity.HowToLoginOrGuardActivity", shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.exchange_button).performClick();
        Activity pick = AccountSignIn.next(main.get(), com.vivo.mine.ui.activity.SwitchChildAccountActivity.class);
        await(() -> AccountSignIn.find(pick.getWindow().getDecorView(), "Leo") != null);
        View row = AccountSignIn.find(pick.getWindow().getDecorView(), "Leo");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        await(() -> "Leo".contentEquals(((TextView) home.getView().findViewById(R.id.complete_child_name)).getText()));
        keep(leo, "[{\"deviceId\":\"d9\",\"deviceType\":\"phone\",\"deviceName\":\"Leo's phone\",\"deviceStatus\":1}]", remaining("Leo's phone", 30));
        pullDown(home.getMChildNoDeVice());
        await(() -> home.getMChildStatusView().isShown() && "30".equals(minutesLeft()));
        assertEquals(RefreshState.None, home.getMChildNoDeVice().getState());
    }

    /** A child whose every device has its guard paused: Home shows the page that offers to guard her again. */
    @Test
    public void aChildWithEveryGuardPausedGetsTheGuardAgainPage() throws Exception {
        await(() -> "kid-Mia".equals(ChildDataModel.Companion.getInstance().getChildAccount()));
        mia().add("deviceList", com.google.gson.JsonParser.parseString(
                "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"pauseGuardStatus\":1}]"));
        main.get().findViewById(R.id.nav_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.get().findViewById(R.id.nav_home).performClick();
        await(() -> home.getView().findViewById(R.id.button_recover_device) != null && home.getView().findViewById(R.id.button_recover_device).isShown());
        assertEquals(HomeDataModel.RECOVER_DEVICE_GUARD_PAGE, HomeDataModel.Companion.getInstance().getCurrentState());
        assertFalse(home.getView().findViewById(R.id.offline_re_layout).isShown());
        // Pulled down, the page asks for her data, whose answer (1000006006, her guard still paused) ends its refresh.
        pullDown(home.getMChildNoDeVice());
        assertEquals(RefreshState.None, home.getMChildNoDeVice().getState());
        assertTrue(home.getView().findViewById(R.id.button_recover_device).isShown());
    }

    /**
     * A finger pulls the page down from its top; returns once the server has answered the child's data that the pull
     * asks for (pullHomeDataV2), and the page has handled the answer (its refresh header stays up two seconds at least).
     */
    private static void pullDown(VSmartRefreshLayout page) throws InterruptedException {
        AccountSignIn.settle();
        // A refresh still up (its header stays two seconds at least, its end waiting out the rest) takes no pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> page.getState() == RefreshState.None);
        ShadowLog.clear();
        long down = android.os.SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 60; y <= 750; y += 30) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, x, 750, 0));
        String answer = "onResponse result: " + URL.INSTANCE.getGET_MAIN_CHILD_DATA_PULL_V3();
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.startsWith(answer)));
        AccountSignIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The minutes left that Home's usage card shows for the child's first device ("" while it shows none). */
    private String minutesLeft() {
        View minutes = home.getTimeUsageTimeView() == null ? null : home.getTimeUsageTimeView().findViewById(R.id.mUsageMinute);
        return minutes != null && minutes.isShown() ? ((TextView) minutes).getText().toString() : "";
    }

    /**
     * Home shows the child's card from the server's answer to pullHomeDataV2: her phone's remaining time on the usage card,
     * each card with its title. Pulled down, Home asks again and shows what her phone reported since.
     */
    @Test
    public void homeShowsTheChildsDataFromTheServerAndAPullAsksAgain() throws Exception {
        await(() -> "10".equals(minutesLeft()) && AccountSignIn.find(home.getTimeUsageTimeView(), "Mia's phone") != null);
        // Each card is headed by its title, the one its TalkBack text reads first.
        View page = home.requireView();
        assertEquals(main.get().getString(R.string.remaining_time), ((TextView) page.findViewById(R.id.time_title_text)).getText().toString());
        assertEquals(main.get().getString(R.string.home_usege_time_title), ((TextView) page.findViewById(R.id.commonTitleText)).getText().toString());
        assertEquals(main.get().getString(R.string.health_guardian_title), ((TextView) page.findViewById(R.id.visionTitleText)).getText().toString());
        keep(mia(), PHONE, remaining("Mia's phone", 5));
        pullDown(home.getMHomePageRefreshLayout());
        await(() -> "5".equals(minutesLeft()));
    }

    /** Her phone and pad used two apps today: Home's app card lists them with their times, and the remaining-time, eye-care and focus cards after it fill. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homesAppCardListsTwoReportedAppsAndTheCardsAfterItFill() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        keep(mia(), phoneAndOfflinePad(50), remaining("Mia's phone", 20).replaceFirst("}$", ",\"appRank\":[" + app("Maps", 5400000) + ","
                + app("Notes", 1500000) + "],\"useTime\":{\"phoneTotalUseTime\":6900000},\"eyeProtect\":{\"open\":true,\"warns\":0},"
                + "\"concentration\":{\"open\":true,\"total\":1800000,\"timeSection\":[]}}"));
        HomeDataModel.Companion.getInstance().reloadHomeData(false, true);
        ViewGroup apps = home.requireView().findViewById(R.id.appListLayout);
        await(() -> apps.isShown() && apps.getChildCount() == 2 && "20".equals(minutesLeft()));
        String h = main.get().getString(R.string.hour_text), min = main.get().getString(R.string.minute_text);
        assertEquals("1" + h + "30" + min, shownTime(apps.getChildAt(0)));
        assertEquals("25" + min, shownTime(apps.getChildAt(1)));
        assertTrue(home.requireView().findViewById(R.id.health_protect_un_bad_used_card_view).isShown());
        assertTrue(home.getMAttentivenessView().isShown() && AccountSignIn.find(home.getMAttentivenessView().findViewById(R.id.mAttentivenessUseTimeLayout), "30") != null);
    }

    private static String app(String name, long total) {
        return "{\"pkgName\":\"com.example." + name + "\",\"appName\":\"" + name + "\",\"appIcon\":\"\",\"total\":" + total + ",\"alwaysPermit\":0,\"limited\":0}";
    }

    /** The time an app's row shows (its shown hour, minute and unit texts). */
    private static String shownTime(View row) {
        String shown = "";
        for (int id : new int[]{R.id.usageHourTime, R.id.usageHourUnit, R.id.usageMinuteTime, R.id.usageMinUnit}) {
            shown += row.findViewById(id).isShown() ? ((TextView) row.findViewById(id)).getText() : "";
        }
        return shown;
    }

    /** The child's data that Home shows is kept in the app's database, for when a pull fails. */
    @Test
    public void theChildsShownDataIsKeptInTheDatabase() throws Exception {
        HomeUsageRepository usage = HomeUsageRepository.Companion.getInstance(AppDatabase.Companion.getInstance().homeUsageDao());
        await(() -> {
            try {
                // Room refuses the main thread, as on a device.
                return !Executors.newSingleThreadExecutor().submit(() -> usage.getHomeUsage("kid-Mia")).get().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The Guard tab's focus-detection row shows once Home's data has found a pad among the child's
     * devices (HomeDataUtils keeps the flag and posts GuardFragmentAction 2): her pad signed in,
     * Home's pull finds it.
     */
    @Test
    public void aPadInTheChildsDataShowsTheGuardTabsFocusRow() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        View focus = main.get().findViewById(R.id.devotion_detection_icon_area);
        assertEquals(View.GONE, focus.getVisibility());
        keep(mia(), phoneAndOfflinePad(50), "{}");
        pullDown(home.getMHomePageRefreshLayout());
        await(() -> focus.getVisibility() == View.VISIBLE);
    }

    /**
     * When the child's devices want a guard password (getChildDeviceVersion keeps the guide flag)
     * and the child has none, a Guard row asks to set one, naming the child (her nickname in Home's
     * data), and opens nothing; "Set now" opens the password screen.
     */
    @Test
    public void aGuardRowAsksForThePasswordTheChildHasNot() throws Exception {
        // Her phone's app takes a guard password (4.5 on) and she has set none (familyGroupSecret false).
        keep(mia(), "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"appVersion\":\"4.6.0.0\"}]", "{}");
        main.get().findViewById(R.id.nav_guard).performClick();
        // The tab's getChildDeviceVersion answer keeps the guide flag the row's tap reads (its request leaves from the network pool).
        await(() -> Boolean.TRUE.equals(SharedPrefsUtilsV2.INSTANCE.get("is_show_password_guide_dialog", false)));
        AccountSignIn.waitBeforeTheNextTap();
        main.get().findViewById(R.id.app_limit_icon_area).performClick();
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(AccountSignIn.find(ask.getWindow().getDecorView(), "Set a guard password for Mia") != null);
        // Its other button puts it off (child_not_allow_permit read that the child had not allowed a permission).
        assertEquals("Not now", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        AccountSignIn.waitBeforeTheNextTap();
        assertTrue(main.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AppTimeLimitOutFragment));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> main.get().findViewById(R.id.mChangePassWordLayout) != null);
        assertFalse(ask.isShowing());
    }

    /** A child app of version 10 is newer than 4.5 (versions compare part by part): with her password set, no change-password card and no guide. */
    @Test
    public void aVersion10ChildAppWithItsPasswordSetIsNotAskedForOne() throws Exception {
        keep(mia(), "[{\"deviceId\":\"d1\",\"deviceType\":\"phone\",\"deviceName\":\"Mia's phone\",\"appVersion\":\"10.0.0.0\",\"familyGroupSecret\":true}]", "{}");
        main.get().findViewById(R.id.nav_guard).performClick();
        AccountSignIn.settle();
        assertFalse(main.get().findViewById(R.id.cl_change_password_area).isShown());
        assertEquals(false, SharedPrefsUtilsV2.INSTANCE.get("is_show_password_guide_dialog", true));
    }

    /**
     * Offline, the Guard tab shows the install row and the change-password card as the server last
     * told (the flags getAppInstallUninstall and getChildDeviceVersion keep), not as the page lays
     * them out.
     */
    @Test
    public void offlineTheGuardTabShowsTheRowsTheServerLastAllowed() throws Exception {
        SharedPrefsUtilsV2.INSTANCE.put("install_uninst_device", false);
        SharedPrefsUtilsV2.INSTANCE.put("is_show_change_password_menu", true);
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.get().findViewById(R.id.nav_guard).performClick();
        AccountSignIn.idle();
        assertEquals(View.GONE, main.get().findViewById(R.id.application_install_icon_area).getVisibility());
        assertTrue(main.get().findViewById(R.id.cl_change_password_area).isShown());
        // The shown rows read their names.
        assertEquals(main.get().getString(R.string.guard_row_app_limit), ((com.vivo.common.view.ListContent)
                main.get().findViewById(R.id.app_limit_icon_area)).getTitleView().getText().toString());
        assertEquals(main.get().getString(R.string.guard_row_change_password), ((com.vivo.common.view.ListContent)
                main.get().findViewById(R.id.change_password_icon_area)).getTitleView().getText().toString());
    }

    /** The Guard tab's first visit introduces the focus menu; leaving the tab with the tip up counts as seen. */
    @Test
    public void leavingTheGuardTabWithItsTipUpCountsTheTipAsSeen() throws Exception {
        main.get().findViewById(R.id.nav_guard).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(true, SharedPrefsUtilsV2.INSTANCE.get("is_show_guard_fragment_tips_popup", true));
        main.get().findViewById(R.id.nav_home).performClick();
        AccountSignIn.idle();
        assertEquals(false, SharedPrefsUtilsV2.INSTANCE.get("is_show_guard_fragment_tips_popup", true));
    }

    /** The Guard tab's title bar follows the page: its divider shows once the rows scroll under it. */
    @Test
    @Config(qualifiers = "h300dp")
    public void theGuardTabsTitleDividerShowsOnceThePageScrolls() throws Exception {
        main.get().findViewById(R.id.nav_guard).performClick();
        AccountSignIn.idle();
        VCommonLayoutCoordinator guard = main.get().findViewById(R.id.guard_fragment_remote);
        // The title names the child whose controls the rows are, once the tab's children pull has answered.
        await(() -> "Mia".equals(String.valueOf(guard.getVToolbar().getTitle())));
        VBlurLinearLayout bar = (VBlurLinearLayout) guard.getTargetTopBarView();
        assertEquals(0f, bar.dividerAlpha, 0f);
        main.get().findViewById(R.id.guard_page_scroll_view).scrollTo(0, 100);
        AccountSignIn.idle();
        assertEquals(1f, bar.dividerAlpha, 0f);
    }

    /** Home's title bar follows the child's card page: its divider shows once the cards scroll under it. */
    @Test
    public void homesTitleDividerShowsOnceTheChildsCardsScroll() throws Exception {
        await(() -> home.getMChildStatusView() != null && home.getMChildStatusView().isShown());
        VBlurLinearLayout bar = (VBlurLinearLayout) home.getChildInfoHomeContainer().getTargetTopBarView();
        assertEquals(0f, bar.dividerAlpha, 0f);
        main.get().findViewById(R.id.info_content_view).scrollTo(0, 100);
        AccountSignIn.idle();
        assertEquals(1f, bar.dividerAlpha, 0f);
    }

    /** Home's title names the child with the switch icon: Leo, chosen in the switcher it opens, has his card shown. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void homesTitleSwitchesToTheOtherChild() throws Exception {
        await(() -> "10".equals(minutesLeft()));
        switchFromTheTitle(home.getChildInfoHomeContainer(), () -> home.getSwitchAccountPopup());
        await(() -> "30".equals(minutesLeft()) && AccountSignIn.find(home.getTimeUsageTimeView(), "Leo's phone") != null);
        assertEquals("Leo", home.getChildInfoHomeContainer().getVToolbar().getTitle().toString());
    }

    /** The Guard tab's title switches the same way: its rows then open Leo's controls. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theGuardTabsTitleSwitchesToTheOtherChild() throws Exception {
        main.get().findViewById(R.id.nav_guard).performClick();
        AccountSignIn.idle();
        VCommonLayoutCoordinator page = main.get().findViewById(R.id.guard_fragment_remote);
        switchFromTheTitle(page, () -> main.get().getMainFragmentManager().getMGuardFragment().getSwitchAccountPopup());
        await(() -> "Leo".contentEquals(page.getVToolbar().getTitle()));
        AccountSignIn.waitBeforeTheNextTap();
        main.get().findViewById(R.id.vision_protect_icon_area).performClick();
        await(() -> visionProtect() != null);
        assertEquals("kid-Leo", visionProtect().getChildAccount());
    }

    /**
     * Leo and his phone join the family on the server and the app has pulled the family again; a tap on the switch icon
     * at the end of the page's title (Mia's name) opens the switcher, where Leo is chosen.
     */
    private void switchFromTheTitle(VCommonLayoutCoordinator page, java.util.function.Supplier<android.widget.ListPopupWindow> switcher) throws Exception {
        keep(addLeo().get(1).getAsJsonObject(), "[{\"deviceId\":\"d9\",\"deviceType\":\"phone\",\"deviceName\":\"Leo's phone\",\"deviceStatus\":1}]",
                remaining("Leo's phone", 30));
        HomeDataModel.Companion.getInstance().reloadHomeData(false, true);
        await(() -> ChildDataModel.Companion.getInstance().getChildListData().size() == 2);
        AccountSignIn.settle();
        TextView title = page.getVToolbar().getTitleTextView();
        assertEquals("Mia", title.getText().toString());
        long now = android.os.SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, title.getWidth() - 1, title.getHeight() / 2f, 0));
        AccountSignIn.idle();
        android.widget.ListView rows = switcher.get().getListView();
        assertTrue(switcher.get().isShowing());
        View leo = AccountSignIn.find(rows, "Leo");
        while (leo.getParent() != rows) leo = (View) leo.getParent();
        rows.performItemClick(leo, rows.indexOfChild(leo), 0);
    }

    /** The family gains a second child, Leo, on the server; returns the server's children. */
    private static JsonArray addLeo() throws Exception {
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        JsonObject leo = new JsonObject();
        leo.addProperty("account", "kid-Leo");
        leo.addProperty("showAccount", "kid-Leo");
        leo.addProperty("nickName", "Leo");
        children.add(leo);
        return children;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
