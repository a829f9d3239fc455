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
 * screen opens the Notifications tab and puts the request; agreeing offers the extra time.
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

    @Test
    public void aRequestForMoreTimeOpensTheAllowMoreTimeDialog() throws Exception {
        String message = "{\"messageId\":\"m1\",\"messageType\":\"apply_delay\",\"content\":\"Tom asks for 30 more minutes\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"authId\":\"auth-1\"}}";
        VDialog request = tap(message);
        assertTrue(main.get().getMainFragmentManager().getMNotificationFragment().isVisible());
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();

        Dialog allow = ShadowDialog.getLatestDialog();
        assertTrue(allow instanceof AllowChildTimeUseDialog);
        assertTrue(allow.isShowing());
        assertTrue(allow.findViewById(R.id.mHalfHourTime).isShown());
        // its choices tell how much more time each gives
        assertEquals(allow.getContext().getString(R.string.half_hour), ((TextView) allow.findViewById(R.id.mHalfHourTime)).getText().toString());

        // a choice is kept in the tracker's store as the dialog's click, under the app's module
        limit.FrequencyLimiter.Holder.INSTANCE.counters.clear();
        allow.findViewById(R.id.mHalfHourTime).performClick();
        AccountSignIn.await(() -> {
            java.util.List<model.EventRecord> kept = eventdb.EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
            return kept != null && kept.stream().anyMatch(r -> "10012".equals(r.getEventId()));
        });

        // refusing a request that the child's device can refuse for the day asks which refusal
        VDialog again = tap(message.replace("\"auth-1\"", "\"auth-2\",\"supportTodayRejectOperate\":true"));
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.idle();
        ListView choices = ((VDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Refuse for today", ((MultiTypeData) choices.getAdapter().getItem(1)).getTitle().toString());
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
