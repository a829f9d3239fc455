package com.vivo.notification.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vlinearmenu.VLinearMenuView;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.R;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.ui.activity.DealGuardApplyActivity;
import com.vivo.notification.ui.AllowChildTimeUseDialog;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.vmcssdk.PenetrateMessage;
import com.vivo.vmcssdk.penetrate.PenetrateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import lib.sdk.penetrate.SdkRuntime;
import lib.sdk.penetrate.message.MessageDispatcher;

/** A message pushed through the push service while the parent looks at the Notifications tab joins its list. */
@RunWith(RobolectricTestRunner.class)
public class PushedMessageTest {
    private ActivityController<MainActivity> main;

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    /** Signs in, opens the Notifications tab and pushes {@code json} through the push service. */
    private NotificationFragment openTabAndPush(String json) throws Exception {
        stubs.backend.BackendServer.start().store.put("appmanager.messages", new com.google.gson.JsonArray()); // the backend keeps none
        HomeDataModel.Companion.getInstance().resetHomeState();
        main = AccountSignIn.signIn();
        main.get().findViewById(R.id.nav_notification).performClick();
        AccountSignIn.drain(); // the tab's first page (empty) is in before the push
        NotificationFragment tab = main.get().getMainFragmentManager().getMNotificationFragment();

        Robolectric.buildService(PenetrateService.class).create();
        // the sandbox may keep another test's receiver; the service loads the app's own
        MessageDispatcher.getInstance().receiver = PenetrateMessage.getInstance();
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString(MessageDispatcher.KEY_MESSAGE, json);
        msg.setData(data);
        new Messenger(MessageDispatcher.getInstance().messenger.getBinder()).send(msg);
        shadowOf(SdkRuntime.getInstance().looper).idle();
        AccountSignIn.idle();
        return tab;
    }

    @Test
    public void aPushedMessageJoinsTheOpenNotificationList() throws Exception {
        long sent = System.currentTimeMillis();
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"m9\",\"messageType\":\"apply_delay\","
                + "\"content\":\"Tom asks for more time\",\"messageTime\":\"" + sent + "\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"authId\":\"auth-1\",\"supportTodayRejectOperate\":true}}");

        assertTrue(tab.getMAdapter().getData().stream().anyMatch(n -> "Tom asks for more time".equals(n.getContent())));
        assertEquals(2, tab.getMAdapter().getData().size()); // its day's header and the message, once
        assertEquals(View.GONE, tab.requireView().findViewById(com.vivo.notification.R.id.noti_empty).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(com.vivo.notification.R.id.mMultiStatusView).getVisibility());
        // its row tells the time of day, and agreeing asks how much more time to give
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(sent)),
                ((TextView) row.findViewById(com.vivo.notification.R.id.noti_time)).getText().toString());
        assertEquals(main.get().getString(com.vivo.notification.R.string.agree),
                ((VButton) row.findViewById(com.vivo.notification.R.id.noti_agree)).getText().toString());
        row.findViewById(com.vivo.notification.R.id.noti_agree).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AllowChildTimeUseDialog);
        // refusing a child's device that can be refused for the day asks which refusal
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(com.vivo.notification.R.id.noti_refuse).performClick();
        ListView choices = ((VDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Refuse for today", choices.getAdapter().getItem(1).toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Whether the app has made a request to the given path (HttpRequestCenter logs each). */
    private static boolean requested(String path) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AccountSignIn.idle();
        }
        return org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("stringRequest requestPath") && l.msg.endsWith(path));
    }

    /**
     * The notifications module as the router hands it to the app's other parts (/notification/service): the sign-in has it
     * set push up (a phone of another maker: the Getui push), and the refresh that Home's and the child pages' code ask of
     * it reloads the open tab's first page.
     */
    @Test
    public void theNotificationServiceSetsPushUpAndReloadsTheOpenTab() throws Exception {
        openTabAndPush("{\"messageId\":\"n1\",\"messageType\":\"ban_time\",\"content\":\"Tom's bedtime began\",\"messageTime\":\""
                + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"id\":3,\"extraParam\":{}}");
        AccountSignIn.await(() -> org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(l -> l.tag.endsWith("PushManagerImpl") && "init igexin push".equals(l.msg)));
        // the tab's own loads (its opening, the pushed message) settle first: then no page is asked for until the refresh
        int tries = 0;
        do {
            org.robolectric.shadows.ShadowLog.clear();
        } while (requested("/guard/v2/messageHistory") && ++tries < 10);
        assertTrue(tries < 10);
        ((com.vivo.common.module_service.INotificationService) com.vivo.common.route.ARouterWrapper.INSTANCE
                .getModuleService("/notification/service")).refreshNoti();
        assertTrue(requested("/guard/v2/messageHistory"));
    }

    /** A message delivered again (or by the other channel) stays one row. */
    @Test
    public void aMessageDeliveredTwiceIsListedOnce() throws Exception {
        String json = "{\"messageId\":\"d1\",\"messageType\":\"ban_time\",\"content\":\"Tom's bedtime began\",\"messageTime\":\""
                + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"id\":8,\"extraParam\":{}}";
        NotificationFragment tab = openTabAndPush(json);
        assertEquals(2, tab.getMAdapter().getData().size());
        PenetrateMessage.getInstance().onMessageArrived(json);
        AccountSignIn.idle();
        assertEquals(2, tab.getMAdapter().getData().size());
    }

    /** Pushes {@code json} into the open tab, taps the shown operation button of its row and returns the page that starts. */
    private Intent tapOperationOf(String json) throws Exception {
        NotificationFragment tab = openTabAndPush(json);
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View oper = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_oper);
        assertEquals(View.VISIBLE, oper.getVisibility());
        oper.performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** A pushed guard application's "View now" opens the application's page (NotiAdapter's operation button). */
    @Test
    public void viewNowOnAGuardApplicationOpensItsPage() throws Exception {
        Intent opened = tapOperationOf("{\"messageId\":\"g1\",\"messageType\":\"parent_guard_apply\","
                + "\"content\":\"Ann asks to guard Tom\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"childShowAccount\":\"tom@family\"}}");

        assertEquals(DealGuardApplyActivity.class.getName(), opened.getComponent().getClassName());
        DealGuardApplyActivity page = Robolectric.buildActivity(DealGuardApplyActivity.class, opened).setup().get();
        assertEquals("Ann asks to guard Tom", ((TextView) page.findViewById(com.vivo.mine.R.id.mApplyInfo)).getText().toString());
    }

    /** A changed setting's row: its button opens the guard page of the setting its modifyType names, for its child. */
    @Test
    public void aChangedSettingsButtonOpensThatSettingsPage() throws Exception {
        Intent opened = tapOperationOf("{\"messageId\":\"s1\",\"messageType\":\"settings_modified_notice\","
                + "\"content\":\"Ann changed Tom's app limits\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"modifyType\":\"app_limit\"}}");
        assertEquals("app_limit", opened.getStringExtra("routePath"));
        assertEquals("child-1", opened.getStringExtra("notiChildAccount"));
    }

    /** A changed eye-care setting's button opens a row the guard page knows (eye protection). */
    @Test
    public void aChangedEyeCareSettingsButtonOpensEyeProtection() throws Exception {
        Intent opened = tapOperationOf("{\"messageId\":\"s2\",\"messageType\":\"settings_modified_notice\","
                + "\"content\":\"Ann changed Tom's eye care\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"modifyType\":\"eye_protect_v2\"}}");
        assertTrue(main.get().getMainFragmentManager().checkIfNeedToJumpToControlPages(opened.getStringExtra("routePath"), "child-1"));
    }

    /** A long press on a pushed row starts delete mode with that row chosen, "select all" shown and the bottom bar out of the way; Delete asks to delete one message. */
    @Test
    public void aLongPressChoosesTheRowForDeletion() throws Exception {
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"b1\",\"messageType\":\"ban_time\","
                + "\"content\":\"Tom's bedtime began\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"id\":7,\"extraParam\":{}}");
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View chooseAll = tab.requireView().findViewById(com.vivo.notification.R.id.noti_choose_all);
        assertEquals(View.GONE, chooseAll.getVisibility()); // "select all" only in delete mode
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_container).performLongClick();
        AccountSignIn.idle();
        assertEquals(View.VISIBLE, chooseAll.getVisibility());

        VCheckBox check = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
        VLinearMenuView menu = tab.requireView().findViewById(com.vivo.notification.R.id.noti_delete_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // the bottom bar slides away under the delete menu (FCBottomNavigationView.hide), and comes back after
        View bar = main.get().findViewById(R.id.bottom_navigation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        menu.getChildAt(0).performClick();
        VDialog ask = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(String.format(tab.getString(com.vivo.notification.R.string.delete_dialog_title), 1), ask.getTitleView().getText().toString());
        // the title's edit item ends delete mode: the rows lose their check boxes
        ask.dismiss();
        ((VToolbar) tab.requireView().findViewById(com.vivo.notification.R.id.noti_title_menu))
                .getMenuItemView(VToolBarDefaultIcon.ICON_EDIT).performClick();
        AccountSignIn.idle();
        check = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_check);
        assertEquals(View.GONE, check.getVisibility());
        assertEquals(View.GONE, chooseAll.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, bar.getTranslationY(), 0.5f);
    }

    /** In delete mode the page stays tappable above the delete menu: "select all" chooses every message, and a message pushed then. */
    @Test
    public void deleteModeLeavesSelectAllTappable() throws Exception {
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"a1\",\"messageType\":\"ban_time\","
                + "\"content\":\"Tom's bedtime began\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"id\":6,\"extraParam\":{}}");
        PenetrateMessage.getInstance().onMessageArrived("{\"messageId\":\"a0\",\"messageType\":\"ban_time\",\"content\":\"Tom's bedtime ended\","
                + "\"messageTime\":\"" + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"id\":15,\"extraParam\":{}}");
        AccountSignIn.idle();
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_container).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NotificationDataManager manager = NotificationDataManager.Companion.getInstance();
        assertFalse(manager.isChooseAll());
        AccountSignIn.touch(tab.requireView().findViewById(com.vivo.notification.R.id.noti_choose_all));
        assertTrue(manager.isChooseAll());
        // a message pushed now joins its chosen day chosen, as the delete of all will take it
        PenetrateMessage.getInstance().onMessageArrived("{\"messageId\":\"a2\",\"messageType\":\"ban_time\",\"content\":\"Tom's bedtime moved\","
                + "\"messageTime\":\"" + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"id\":16,\"extraParam\":{}}");
        AccountSignIn.idle();
        assertEquals("a2", tab.getMAdapter().getData().get(1).getMessageId());
        assertTrue(tab.getMAdapter().getData().get(1).isCheck());
        manager.switchNormalState(false);
        AccountSignIn.idle();
    }

    /** Select all ends with delete mode: back in delete mode, select all chooses every message again. */
    @Test
    public void selectAllEndsWithDeleteMode() throws Exception {
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"s1\",\"messageType\":\"ban_time\","
                + "\"content\":\"Tom's bedtime began\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"id\":21,\"extraParam\":{}}");
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View chooseAll = tab.requireView().findViewById(com.vivo.notification.R.id.noti_choose_all);
        VToolbar title = tab.requireView().findViewById(com.vivo.notification.R.id.noti_title_menu);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_container).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AccountSignIn.touch(chooseAll);
        title.getMenuItemView(VToolBarDefaultIcon.ICON_EDIT).performClick();
        AccountSignIn.idle();
        title.getMenuItemView(VToolBarDefaultIcon.ICON_EDIT).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AccountSignIn.touch(chooseAll);
        assertTrue(NotificationDataManager.Companion.getInstance().isChooseAll());
        assertTrue(((VCheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_check)).isChecked());
        NotificationDataManager.Companion.getInstance().switchNormalState(false);
        AccountSignIn.idle();
    }

    /** A notice that a listed request was answered elsewhere marks that request and adds no row. */
    @Test
    public void aHandledNoticeAddsNoRow() throws Exception {
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"r1\",\"messageType\":\"apply_delay\",\"content\":\"Tom asks for more time\","
                + "\"messageTime\":\"" + System.currentTimeMillis() + "\",\"handleStatus\":1,\"childAccount\":\"child-1\",\"extraParam\":{\"authId\":\"auth-5\"}}");
        PenetrateMessage.getInstance().onMessageArrived("{\"messageId\":\"h1\",\"messageType\":\"message_handled\",\"content\":\"\","
                + "\"messageTime\":\"" + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"extraParam\":{\"messageId\":\"r1\"}}");
        AccountSignIn.idle();
        assertEquals(2, tab.getMAdapter().getData().size());
        assertEquals(2, tab.getMAdapter().getData().get(1).getHandleStatus());
        // and the request's row, answered elsewhere, no longer offers its Agree and Refuse
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_buttons).getVisibility());
    }

    /** A page request failing offline in delete mode ends it on the page too: the bottom bar comes back, "select all" goes. */
    @Test
    public void aFailedRefreshInDeleteModeBringsTheBottomBarBack() throws Exception {
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"f1\",\"messageType\":\"ban_time\","
                + "\"content\":\"Tom's bedtime began\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"id\":4,\"extraParam\":{}}");
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_container).performLongClick();
        View bar = main.get().findViewById(R.id.bottom_navigation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        // the list's refresh (as Home asks the notification service) offline: its page request fails (-1000, as OkHttpUtils.startRequest answers it)
        shadowOf((android.net.ConnectivityManager) main.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((com.vivo.common.module_service.INotificationService) com.vivo.common.route.ARouterWrapper.INSTANCE
                .getModuleService("/notification/service")).refreshNoti();
        AccountSignIn.await(() -> !NotificationDataManager.Companion.getInstance().isChooseState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, bar.getTranslationY(), 0.5f);
        assertEquals(View.GONE, tab.requireView().findViewById(com.vivo.notification.R.id.noti_choose_all).getVisibility());
    }

    /** An eye-care notice's row shows the icon of its kind; a low-light notice's row offers no button. */
    @Test
    public void anEyeCareNoticeShowsItsIconAndALowLightOneNoButton() throws Exception {
        String notice = "{\"messageId\":\"%s\",\"messageType\":\"eye_protect_notice\",\"content\":\"c\",\"messageTime\":\""
                + System.currentTimeMillis() + "\",\"childAccount\":\"child-1\",\"extraParam\":{\"noticeType\":\"%s\"}}";
        NotificationFragment tab = openTabAndPush(String.format(notice, "e1", "distanceRemind"));
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(com.vivo.notification.R.id.noti_eye_icon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(com.vivo.notification.R.id.noti_oper).getVisibility());

        PenetrateMessage.getInstance().onMessageArrived(String.format(notice, "e2", "lowLightRemind"));
        AccountSignIn.idle();
        row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(com.vivo.notification.R.id.noti_eye_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(com.vivo.notification.R.id.noti_oper).getVisibility());
    }

    /** A list of a child's installed and removed apps goes whole into a serializable extra. */
    @Test
    public void anAppListWithItsAppsIsSerializable() throws Exception {
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream());
        out.writeObject(new com.vivo.notification.bean.AppListBean(1,
                java.util.Collections.singletonList(new com.vivo.notification.bean.InstallBean("Game", "com.game", 3)),
                java.util.Collections.singletonList(new com.vivo.notification.bean.UninstallBean("Chat", "com.chat", 0, 0))));
    }

    /** A child's install request older than a day still shows its buttons, but they can no longer be pressed. */
    @Test
    public void anInstallRequestOlderThanADayCanNoLongerBeAnswered() throws Exception {
        NotificationFragment tab = openTabAndPush("{\"messageId\":\"i1\",\"messageType\":\"app_install_apply\",\"content\":\"Tom asks to install a game\","
                + "\"messageTime\":\"" + (System.currentTimeMillis() - 2 * 86_400_000L) + "\",\"childAccount\":\"child-1\","
                + "\"extraParam\":{\"authId\":\"auth-9\"}}");
        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(com.vivo.notification.R.id.noti_buttons).getVisibility());
        assertFalse(row.findViewById(com.vivo.notification.R.id.noti_agree).isEnabled());
        assertFalse(row.findViewById(com.vivo.notification.R.id.noti_refuse).isEnabled());
    }
}
