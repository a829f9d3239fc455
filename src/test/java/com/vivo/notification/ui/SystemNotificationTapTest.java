package com.vivo.notification.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmerel.account.base.passport.AccountSignIn;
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

    @Test
    public void aRequestForMoreTimeOpensTheAllowMoreTimeDialog() {
        String message = "{\"messageId\":\"m1\",\"messageType\":\"apply_delay\",\"content\":\"Tom asks for 30 more minutes\","
                + "\"childAccount\":\"child-1\",\"extraParam\":{\"authId\":\"auth-1\"}}";
        Intent tap = new Intent(main.get(), SysNotiMsgWrapperActivity.class)
                .putExtra(SysNotiMsgWrapperActivity.KEY_CONTENT, "Tom asks for 30 more minutes")
                .putExtra(SysNotiMsgWrapperActivity.KEY_SKIP_CONTENT, message);
        SysNotiMsgWrapperActivity wrapper = Robolectric.buildActivity(SysNotiMsgWrapperActivity.class, tap).setup().get();
        assertTrue(wrapper.isFinishing());
        main.newIntent(shadowOf(wrapper).getNextStartedActivity());
        AccountSignIn.idle();

        assertTrue(main.get().getMainFragmentManager().getMNotificationFragment().isVisible());
        VDialog request = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(request.isShowing());
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();

        Dialog allow = ShadowDialog.getLatestDialog();
        assertTrue(allow instanceof AllowChildTimeUseDialog);
        assertTrue(allow.isShowing());
        assertTrue(allow.findViewById(R.id.mHalfHourTime).isShown());
    }
}
