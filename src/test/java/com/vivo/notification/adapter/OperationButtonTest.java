package com.vivo.notification.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.R;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.ui.activity.DealGuardApplyActivity;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.vmcssdk.PenetrateMessage;
import com.vivo.vmcssdk.penetrate.PenetrateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lib.sdk.penetrate.SdkRuntime;
import lib.sdk.penetrate.message.MessageDispatcher;

/** A pushed guard application joins the open Notifications list; its "View now" opens the application's page. */
@RunWith(RobolectricTestRunner.class)
public class OperationButtonTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void viewNowOnAGuardApplicationOpensItsPage() throws Exception {
        HomeDataModel.Companion.getInstance().resetHomeState();
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        main.get().findViewById(R.id.nav_notification).performClick();
        AccountSignIn.idle();
        NotificationFragment tab = main.get().getMainFragmentManager().getMNotificationFragment();

        Robolectric.buildService(PenetrateService.class).create();
        MessageDispatcher.getInstance().receiver = PenetrateMessage.getInstance();
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString(MessageDispatcher.KEY_MESSAGE, "{\"messageId\":\"g1\",\"messageType\":\"parent_guard_apply\","
                + "\"content\":\"Ann asks to guard Tom\",\"messageTime\":\"" + System.currentTimeMillis() + "\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"childShowAccount\":\"tom@family\"}}");
        msg.setData(data);
        new Messenger(MessageDispatcher.getInstance().messenger.getBinder()).send(msg);
        shadowOf(SdkRuntime.getInstance().looper).idle();
        AccountSignIn.idle();

        RecyclerView list = tab.requireView().findViewById(com.vivo.notification.R.id.noti_recycler);
        View oper = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.vivo.notification.R.id.noti_oper);
        assertEquals(View.VISIBLE, oper.getVisibility());
        oper.performClick();

        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DealGuardApplyActivity.class.getName(), opened.getComponent().getClassName());
        DealGuardApplyActivity page = Robolectric.buildActivity(DealGuardApplyActivity.class, opened).setup().get();
        assertEquals("Ann asks to guard Tom", ((TextView) page.findViewById(com.vivo.mine.R.id.mApplyInfo)).getText().toString());
    }
}
