package com.vivo.familycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.torviria.widget.button.VButton;
import com.evmerel.account.base.passport.AccountSignIn;
import com.evmerel.account.base.passport.activity.ChildProtectCommonActivity;
import com.vivo.familycare.model.HomeState;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.model.RedDotObserver;
import com.vivo.common.net.URL;
import com.vivo.common.util.SharedPrefsUtilsV2;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.presenter.main.MainFragmentManager;
import com.vivo.familycare.view.AbstractStrategyHomeFragment;
import com.vivo.mine.ui.activity.HowToLoginOrGuardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main screen of a signed-in parent: Home asks a parent without children to bind one, and the
 * bottom bar switches Home, Notifications and Mine.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> main;
    private MainFragmentManager tabs;

    @Before
    public void signIn() throws Exception {
        // The home data outlasts one test's Application: start it as a new process has it.
        HomeDataModel.Companion.getInstance().resetHomeState();
        // The parent has no child: the stand-in keeps what other tests bound.
        JsonArray children = (JsonArray) BackendServer.start().store.get(CommonEndpoints.CHILDREN);
        while (children.size() > 0) children.remove(0);
        main = AccountSignIn.signIn();
        tabs = main.get().getMainFragmentManager();
    }

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void homeAsksAParentWithoutChildrenToBindOne() throws Exception {
        AbstractStrategyHomeFragment home = tabs.getMHomeFragment();
        await(() -> home.getChildlessBindView() != null && home.getChildlessBindView().isShown());
        // The scan card reads its two lines, and the button under it names the guide it opens.
        View bind = home.getChildlessBindView();
        assertEquals(main.get().getString(R.string.scan_add_children), ((TextView) bind.findViewById(R.id.mChildBindTv1)).getText().toString());
        assertEquals(main.get().getString(R.string.how_to_protect_describe), ((TextView) bind.findViewById(R.id.mChildBindTv2)).getText().toString());
        assertEquals(main.get().getString(R.string.how_to_protect_child), ((VButton) bind.findViewById(R.id.mHosGuard)).getText().toString());
        home.getChildlessBindView().findViewById(R.id.mScanChildLayout).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HowToLoginOrGuardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBottomBarSwitchesBetweenHomeNotificationsAndMine() {
        assertShown(tabs.getMHomeFragment());
        main.get().findViewById(R.id.nav_notification).performClick();
        idle();
        assertShown(tabs.getMNotificationFragment());
        assertTrue(tabs.getMHomeFragment().isHidden());
        main.get().findViewById(R.id.nav_mine).performClick();
        idle();
        assertShown(tabs.getMMineFragment());
        assertTrue(tabs.getMNotificationFragment().isHidden());
        main.get().findViewById(R.id.nav_home).performClick();
        idle();
        assertShown(tabs.getMHomeFragment());
        assertTrue(tabs.getMMineFragment().isHidden());
    }

    /** A selected tab plays its icon animation, the asset its item names (NavItemView's iconAnim). */
    @Test
    public void aSelectedTabPlaysItsIconAnimation() throws Exception {
        main.get().findViewById(R.id.nav_mine).performClick();
        com.airbnb.lottie.LottieAnimationView icon = main.get().findViewById(R.id.nav_mine).findViewById(R.id.mNavItemAnimView);
        // It plays: running, or run to its end where animations are off.
        await(() -> icon.getComposition() != null && (icon.isAnimating() || icon.getProgress() > 0));
    }

    /** The tab the bar shows runs resumed; the tabs it hides wait paused (started). */
    @Test
    public void theShownTabIsResumedAndTheHiddenOnesPaused() {
        main.get().findViewById(R.id.nav_mine).performClick();
        idle();
        assertEquals(Lifecycle.State.RESUMED, tabs.getMMineFragment().getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.STARTED, tabs.getMHomeFragment().getLifecycle().getCurrentState());
        main.get().findViewById(R.id.nav_home).performClick();
        idle();
        assertEquals(Lifecycle.State.RESUMED, tabs.getMHomeFragment().getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.STARTED, tabs.getMMineFragment().getLifecycle().getCurrentState());
    }

    /** A screen that ends the app (the log-out dialog's back, the remind dialog's exit) routes "finish" to the main screen, which closes. */
    @Test
    public void anExitRoutedToTheMainScreenClosesIt() {
        main.newIntent(new Intent().putExtra("finish", true));
        assertTrue(main.get().isFinishing());
        assertFalse(main.get().isFinish);
    }

    /** A tip's link (the Tips app's jumpType 2) opens the guard page, once: the link is dropped after its jump. */
    @Test
    public void aTipsLinkOpensTheGuardPage() {
        main.newIntent(new Intent().setData(Uri.parse("familycare://tips?jumpType=2")));
        idle();
        assertEquals(HomeState.GUARD, HomeDataModel.Companion.getInstance().getHomeState());
        assertShown(tabs.getMGuardFragment());
        assertEquals(null, main.get().getIntent().getData());
    }

    /** A tip's link for an organizer leaving the family (jumpType 6) opens Mine and asks to confirm removing the parent role. */
    @Test
    public void aTipsLinkToLeaveTheFamilyOpensMineAndAsksToConfirm() throws Exception {
        main.newIntent(new Intent().setData(Uri.parse("familycare://tips?jumpType=6")));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(HomeState.MINE, HomeDataModel.Companion.getInstance().getHomeState());
        assertShown(tabs.getMMineFragment());
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AccountSignIn.find(ask, main.get().getString(com.vivo.mine.R.string.remove_parental_role_title)) != null);
    }

    /** A tip's link to the family group (jumpType 4) opens the account service's family page. */
    @Test
    public void aTipsLinkToTheFamilyGroupOpensTheFamilyPage() throws Exception {
        main.newIntent(new Intent().setData(Uri.parse("familycare://tips?jumpType=4")));
        ChildProtectCommonActivity page = AccountSignIn.next(main.get(), ChildProtectCommonActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("/#/familyTransition?"));
    }

    /** A notification tapped while the app is closed starts the main screen on the Notifications tab. */
    @Test
    public void aNotificationTappedWhileClosedStartsOnTheNotificationsTab() {
        main.pause().stop().destroy();
        ActivityController<MainActivity> again = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("jumpToNoti", true).putExtra("notiName", "kid-Leo")).setup();
        idle();
        assertEquals(HomeState.NOTIFICATION, HomeDataModel.Companion.getInstance().getHomeState());
        assertShown(again.get().getMainFragmentManager().getMNotificationFragment());
        assertTrue(again.get().getMainFragmentManager().getMHomeFragment().isHidden());
        assertFalse(again.get().jumpToNoti);
    }

    /** A dark-mode switch after a notification started the app keeps the tab chosen since: the start's jump is not replayed. */
    @Test
    public void aDarkModeSwitchAfterANotificationStartKeepsTheChosenTab() {
        main.pause().stop().destroy();
        ActivityController<MainActivity> again = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("jumpToNoti", true).putExtra("notiName", "kid-Leo")).setup();
        idle();
        again.get().findViewById(R.id.nav_home).performClick();
        idle();
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        again.configurationChange().visible();
        idle();
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
        assertShown(again.get().getMainFragmentManager().getMHomeFragment());
    }

    /** Leaving the set-up-children page for the app ("fromSetPrepareChildren") brings back Home from another tab. */
    @Test
    public void comingBackFromSettingUpChildrenShowsHome() {
        main.get().findViewById(R.id.nav_mine).performClick();
        idle();
        main.newIntent(new Intent().putExtra("fromSetPrepareChildren", true));
        idle();
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
        assertShown(tabs.getMHomeFragment());
        assertTrue(tabs.getMMineFragment().isHidden());
    }

    /**
     * Unread messages put a red dot on the Notifications tab, and the dot goes once they are
     * reported read. (The app asks for the dot as it starts, before the test keeps unread messages,
     * and reports the read as the Notifications list's first page loads: the test asks and reports
     * as RedDotObserver and the list do.)
     */
    @Test
    public void theNotificationsTabsRedDotShowsUnreadMessagesUntilTheyAreRead() throws Exception {
        BackendServer.start().store.put(CommonEndpoints.UNREAD, true);
        RedDotObserver.Companion.getInstance().getReadDot();
        View dot = main.get().findViewById(R.id.nav_notification).findViewById(R.id.red_dot);
        await(dot::isShown);
        // Every dot asked for is answered (one answered after the read would show it again).
        AccountSignIn.settle();
        HomeDataModel.Companion.getInstance().postRedDotRead();
        await(() -> !dot.isShown());
        assertEquals(false, BackendServer.start().store.get(CommonEndpoints.UNREAD));
    }

    /**
     * A role query the server fails shows Home's error page with the server's error, and its
     * retry asks for the role again: the parent without children gets the bind page.
     */
    @Test
    public void homesErrorPageTellsTheServerErrorAndItsRetryAsksAgain() throws Exception {
        BackendServer server = BackendServer.start();
        String role = URL.INSTANCE.getQUERY_ACCOUNT_ROLE();
        AbstractStrategyHomeFragment home = tabs.getMHomeFragment();
        await(() -> home.getChildlessBindView() != null && home.getChildlessBindView().isShown());
        server.on(role, request -> "{\"code\":1000001500,\"success\":false,\"msg\":\"busy\"}");
        try {
            // Showing Mine asks again for the parent's role.
            main.get().findViewById(R.id.nav_mine).performClick();
            idle();
            main.get().findViewById(R.id.nav_home).performClick();
            String serverError = main.get().getString(com.vivo.common.R.string.server_error);
            await(() -> home.getView() != null && AccountSignIn.find(home.getView(), serverError) != null
                    && AccountSignIn.find(home.getView(), serverError).isShown());
        } finally {
            CommonEndpoints.register(server);
        }
        // The blank view's button holds its label.
        View retry = AccountSignIn.find(home.getView(), main.get().getString(com.vivo.common.R.string.retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        await(() -> home.getChildlessBindView().isShown());
    }

    /** A parent of the family whom its guardian has not made a guard (role p) gets Home's no-permission page, mine's NoGuardPermissionView with its apply button (the page held a bare text). */
    @Test
    public void aParentWhoIsNoGuardGetsHomesNoPermissionPage() throws Exception {
        BackendServer server = BackendServer.start();
        AbstractStrategyHomeFragment home = tabs.getMHomeFragment();
        await(() -> home.getChildlessBindView() != null && home.getChildlessBindView().isShown());
        server.on(URL.INSTANCE.getQUERY_ACCOUNT_ROLE(), request ->
                "{\"code\":0,\"success\":true,\"data\":{\"role\":\"parent\",\"hasChildren\":true,\"isGuard\":false,\"parentRole\":\"p\"}}");
        try {
            main.get().findViewById(R.id.nav_mine).performClick();
            idle();
            main.get().findViewById(R.id.nav_home).performClick();
            await(() -> home.getNoGuardPermissionView() != null && home.getNoGuardPermissionView().isShown());
        } finally {
            CommonEndpoints.register(server);
        }
        assertTrue(AccountSignIn.find(home.getView(), main.get().getString(R.string.no_guard_view_description)).isShown());
        assertTrue(home.getView().findViewById(R.id.noGuardViewAppGuardButton).isShown());
        assertFalse(home.getChildlessBindView().isShown());
    }

    /**
     * A child bound by scanning and waiting on the server shows on Home's bind page as the bind
     * screen kept it, once Home draws that page (the next start). (Kept just after the sign-in, it
     * showed only when the start's role answer came after it, which load could turn: a Home shown
     * again on the same page does not draw it again.)
     */
    @Test
    public void homesBindPageShowsTheChildWhoseBindingWaits() throws Exception {
        // As NormalBindActivity keeps it: nickname, account, avatar.
        SharedPrefsUtilsV2.INSTANCE.put("home_parent_is_bind_child_tip", "Tom;138****0000;null;");
        main.pause().stop().destroy();
        main = AccountSignIn.launch();
        await(() -> bindView() != null && bindView().isShown()
                && "Tom".contentEquals(((TextView) bindView().findViewById(R.id.mChildNameTv)).getText()));
        // Each side of the binding is labelled as the card's TalkBack text reads it.
        assertEquals(main.get().getString(R.string.is_parent), ((TextView) bindView().findViewById(R.id.mParentTv)).getText().toString());
        assertEquals(main.get().getString(R.string.child_title), ((TextView) bindView().findViewById(R.id.mChildTv)).getText().toString());
    }

    private View bindView() {
        AbstractStrategyHomeFragment home = main.get().getMainFragmentManager().getMHomeFragment();
        return home == null ? null : home.getChildlessBindView();
    }

    /** A dark-mode switch rebuilds the main screen: the rebuilt Home shows its page again. */
    @Test
    public void aDarkModeSwitchRebuildsHomeWithItsPage() throws Exception {
        await(() -> tabs.getMHomeFragment().getChildlessBindView() != null);
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        main.configurationChange().visible();
        AbstractStrategyHomeFragment home = main.get().getMainFragmentManager().getMHomeFragment();
        await(() -> home.getChildlessBindView() != null && home.getChildlessBindView().isShown());
    }

    /** Lets the background work and the main thread's timers (the home data waits 100 ms) run. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertShown(Fragment fragment) {
        View view = fragment.getView();
        assertTrue(fragment + " is shown", view != null && view.isShown());
    }
}
