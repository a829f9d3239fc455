package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evmerel.account.base.passport.activity.AccountDeleteActivity;
import com.evmerel.account.base.passport.activity.AccountInfoActivity;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.provider.AccountPassportProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The security center as the security router opens it, after a sign-in was stored. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterTest {

    @Test
    public void theSecurityCenterShowsTheSignedInAccountAndOpensItsDeletion() {
        // Android creates the manifest's providers before the app starts; the account store is one.
        Robolectric.setupContentProvider(AccountPassportProvider.class, "com.vivo.familycare.vivoaccount.passport");
        AccountInfoEx account = new AccountInfoEx();
        account.openid = "o1";
        account.vivotoken = "t1";
        account.phoneNum = "13800000000";
        VivoAccountManager.getInstance().onUserLogin(account, "test");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SecurityRouterImpl().jumpToSecurityCenter(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<AccountInfoActivity> screen = Robolectric.buildActivity(AccountInfoActivity.class, opened).setup();
        AccountInfoActivity center = screen.get();
        assertEquals("13800000000", ((TextView) center.findViewById(R.id.account_info_phone)).getText().toString());
        // Signed in by phone number: the phone number is the account's name.
        assertEquals("13800000000", ((TextView) center.findViewById(R.id.account_info_name)).getText().toString());
        assertTrue(!center.isFinishing());

        center.findViewById(R.id.account_info_delete).performClick();
        assertEquals(AccountDeleteActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
