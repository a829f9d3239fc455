package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evmerel.account.base.passport.activity.LoginActivity;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;
import com.vivo.common.manager.AccountManager;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.model.HomeState;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.AccountEndpoints;
import stubs.backend.BackendServer;

/** Signing in from the app's start: password sign-in, SMS code sign-in, the client's own checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @After
    public void forgetConsent() {
        AccountSignIn.forget();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> sent(String path) throws Exception {
        List<Map<String, String>> all = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        return all.stream().filter(r -> path.equals(r.get("path"))).collect(Collectors.toList());
    }

    private static void dialogButton(int id) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        AccountSignIn.waitBeforeTheNextTap();
    }

    @Test
    public void aPasswordSignInFromTheAccountGuideOpensHome() throws Exception {
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        List<Map<String, String>> logins = sent("/usrlg/v5/login/manual");
        Map<String, String> request = logins.get(logins.size() - 1);
        assertEquals(AccountSignIn.PHONE, request.get("account"));
        assertNotEquals(AccountSignIn.PASSWORD, request.get("pwd"));
        assertTrue(AccountManager.INSTANCE.isLogin());
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void anSmsCodeSignInFromTheAccountGuideOpensHome() throws Exception {
        AccountSignIn.startAccountProvider();
        ActivityController<MainActivity> main = AccountSignIn.launch();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(main);
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        sms.verifyCodeTimer.performClick();
        dialogButton(R.id.agree_btn);
        AccountSignIn.await(() -> sms.presenter.randomNum != null);
        sms.verifyInput.getEditText().setText("123456");
        sms.loginButton.performClick();
        AccountSignIn.await(AccountManager.INSTANCE::getAccountLoginState);
        List<Map<String, String>> logins = sent("/usrprd/v5/smsLogin/p2");
        Map<String, String> request = logins.get(logins.size() - 1);
        assertEquals(AccountSignIn.PHONE, request.get("phone"));
        assertEquals("123456", request.get("code"));
        assertEquals(sms.presenter.randomNum, request.get("randomNum"));
        assertTrue(sms.isFinishing());
        main.pause().resume();
        AccountSignIn.idle();
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
    }

    @Test
    public void nothingIsSentForADeclinedAgreementOrEmptyOrMalformedFields() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        int before = sent("/usrlg/v5/login/manual").size();
        login.accountInput.getEditText().setText(AccountSignIn.PHONE);
        login.loginButton.performClick();
        dialogButton(R.id.negative_btn);
        assertFalse(login.policyCheck.isChecked());

        login.loginButton.performClick();
        dialogButton(R.id.agree_btn);
        assertEquals(login.getString(R.string.accountsdk_account_loginempty_wrong), ShadowToast.getTextOfLatestToast());

        login.accountInput.getEditText().setText("1380abc");
        login.passwordInput.getEditText().setText(AccountSignIn.PASSWORD);
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.accountsdk_msg_login_phone_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(before, sent("/usrlg/v5/login/manual").size());
        assertFalse(AccountManager.INSTANCE.isLogin());
    }
}
