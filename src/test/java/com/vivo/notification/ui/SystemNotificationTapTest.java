package com.vivo.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.torviria.widget.dialog.MultiTypeData;
import com.torviria.widget.dialog.VDialog;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.notification.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in parent taps the system notification of a child's request for more time: the main
 * screen opens the Notifications tab and puts the request; the parent's answer goes to the backend, and the tab's
 * row shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationTapTest {
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        HomeDataModel.Companion.getInstance().resetHomeState();
        main = AccountSignIn.signIn();
    }

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    /** Taps the system notification of the message; the main screen opens the Notifications tab. */
    private void open(String message) {
        Intent tap = new Intent(main.get(), SysNotiMsgWrapperActivity.class)
                .putExtra(SysNotiMsgWrapperActivity.KEY_CONTENT, "Tom asks for 30 more minutes")
                .putExtra(SysNotiMsgWrapperActivity.KEY_SKIP_CONTENT, message);
        SysNotiMsgWrapperActivity wrapper = Robolectric.buildActivity(SysNotiMsgWrapperActivity.class, tap).setup().get();
        assertTrue(wrapper.isFinishing());
        main.newIntent(shadowOf(wrapper).getNextStartedActivity());
        AccountSignIn.idle();
    }

    /** Taps the system notification of the message; the tab puts the request in a dialog. */
    private VDialog tap(String message) {
        open(message);
        VDialog request = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(request.isShowing());
        return request;
    }

    /** The row of the request in the Notifications tab: its answer as the row shows it. */
    private String answerShown(String messageId) {
        NotificationFragment tab = main.get().getMainFragmentManager().getMNotificationFragment();
        androidx.recyclerview.widget.RecyclerView list = tab.requireView().findViewById(R.id.noti_recycler);
        int at = 0;
        while (!messageId.equals(tab.getMAdapter().getData().get(at).getMessageId())) at++;
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.noti_result)).getText().toString();
    }

    @Test
    public void aRequestForMoreTimeIsAnsweredFromItsNotification() throws Exception {
        // the children's requests, as the backend keeps them and pushes them on
        String message = "{\"id\":1,\"messageId\":\"m1\",\"messageType\":\"apply_delay\",\"content\":\"Tom asks for 30 more minutes\","
                + "\"messageTime\":\"" + System.currentTimeMillis() + "\",\"handleStatus\":1,\"childAccount\":\"child-1\",\"extraParam\":{\"authId\":\"auth-1\"}}";
        String today = message.replace("\"m1\"", "\"m2\"").replace("\"id\":1", "\"id\":2").replace("\"auth-1\"", "\"auth-2\",\"supportTodayRejectOperate\":true");
        stubs.backend.BackendServer.start().store.put("appmanager.messages", com.google.gson.JsonParser.parseString("[" + message + "," + today + "]"));
        stubs.backend.BackendServer.start().store.remove("appmanager.answers");
        VDialog request = tap(message);
        assertTrue(main.get().getMainFragmentManager().getMNotificationFragment().isVisible());
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();

        Dialog allow = ShadowDialog.getLatestDialog();
        assertTrue(allow instanceof AllowChildTimeUseDialog);
        assertTrue(allow.isShowing());
        // its choices tell how much more time each gives
        assertEquals(allow.getContext().getString(R.string.half_hour), ((TextView) allow.findViewById(R.id.mHalfHourTime)).getText().toString());

        // a choice is kept in the tracker's store as the dialog's click, under the app's module
        limit.FrequencyLimiter.Holder.INSTANCE.counters.clear();
        allow.findViewById(R.id.mHalfHourTime).performClick();
        AccountSignIn.await(() -> {
            java.util.List<model.EventRecord> kept = eventdb.EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
            return kept != null && kept.stream().anyMatch(r -> "10012".equals(r.getEventId()));
        });
        // the backend keeps the answer, and the list read again shows the request agreed
        AccountSignIn.await(() -> allow.getContext().getString(R.string.agreed).equals(answerShown("m1")));

        // refusing a request that the child's device can refuse for the day asks which refusal
        tap(today).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.idle();
        VDialog choice = (VDialog) ShadowDialog.getLatestDialog();
        ListView choices = choice.getListView();
        assertEquals("Refuse for today", ((MultiTypeData) choices.getAdapter().getItem(1)).getTitle().toString());
        choices.getChildAt(1).performClick();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.await(() -> allow.getContext().getString(R.string.rejected).equals(answerShown("m2")));
        com.google.gson.JsonArray answers = (com.google.gson.JsonArray) stubs.backend.BackendServer.start().store.get("appmanager.answers");
        assertEquals("30", answers.get(0).getAsJsonObject().get("interval").getAsString());
        assertEquals("todayRefuse", answers.get(1).getAsJsonObject().get("status").getAsString());
    }

    /** A notice that asks nothing (a child left a safe area) opens the Notifications tab and puts no question. */
    @Test
    public void aNoticeOpensTheTabWithoutAQuestion() {
        int shown = ShadowDialog.getShownDialogs().size();
        open("{\"messageId\":\"f1\",\"messageType\":\"safe_fence_protect\",\"content\":\"Tom left school\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{}}");
        assertTrue(main.get().getMainFragmentManager().getMNotificationFragment().isVisible());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("", main.get().getVpushNotification());
    }
}
