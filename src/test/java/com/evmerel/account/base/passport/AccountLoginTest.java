/*
 * Runs the passport sign-in screens end to end under Robolectric against BackendServer. The
 * server's store records every request with its path, along with the registered accounts and their
 * stored passwords. The AccountSignIn helper launches MainActivity, opens the password or SMS
 * sign-in, waits on background work and builds the next activity a page started. Each case fills
 * fields, presses buttons, and then checks what the backend received and where the app ended up.
 * Region cases set OverseaChecker.region, and in finally they put it back to CN and call
 * updateOverSea.
 */
package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.webkit.CookieManager;

import com.evmerel.account.base.passport.activity.FindPasswordActivity;
import com.evmerel.account.base.passport.activity.GoogleOauthLoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivityOverSeas;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;
import com.evmerel.account.base.passport.activity.QuestionForLoginActivity;
import com.evmerel.account.base.passport.activity.RegisterActivity;
import com.evmerel.account.base.passport.activity.SetPwdMsgRegisterActivity;
import com.evmerel.account.base.passport.activity.UserAgreementActivity;
import com.vivo.common.manager.AccountManager;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.model.HomeState;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.AccountEndpoints;
import stubs.backend.BackendServer;

/** Signing in from the app's start: password sign-in, SMS code sign-in, the client's own checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @After
    public void forgetConsent() {
        // Runs after every case, passed or failed, so state AccountSignIn keeps from one sign-in
        // does not carry into the next. Several cases expect the agreement prompt to appear again.
        AccountSignIn.forget();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> sent(String path) throws Exception {
        // REQUESTS holds one map per request with its endpoint under path. The filter keeps their
        // order, so callers take the last element as the newest.
        List<Map<String, String>> all = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        return all.stream().filter(r -> path.equals(r.get("path"))).collect(Collectors.toList());
    }

    private static void dialogButton(int id) throws InterruptedException {
        // Callers pass agree_btn or negative_btn from the agreement prompt. The helper then waits
        // through AccountSignIn before the next tap.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        AccountSignIn.waitBeforeTheNextTap();
    }

    @Test
    public void aPasswordSignInFromTheAccountGuideOpensHome() throws Exception {
        // signIn does the whole password sign-in from launch, so the last manual-login request is
        // the one it sent.
        ActivityController<MainActivity> main = AccountSignIn.signIn();
        List<Map<String, String>> logins = sent("/usrlg/v5/login/manual");
        Map<String, String> request = logins.get(logins.size() - 1);
        assertEquals(AccountSignIn.PHONE, request.get("account"));
        // A phone number in China goes with China's calling code, as the sign-in shows it.
        assertEquals("86", request.get("areaCode"));
        // The password is not sent as typed; the request carries a changed form of it.
        assertNotEquals(AccountSignIn.PASSWORD, request.get("pwd"));
        assertTrue(AccountManager.INSTANCE.isLogin());
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
        // Both the account manager and the home model report the user as signed in, and the main
        // screen shows its bottom navigation.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void anSmsCodeSignInFromTheAccountGuideOpensHome() throws Exception {
        AccountSignIn.startAccountProvider();
        ActivityController<MainActivity> main = AccountSignIn.launch();
        LoginMsgVerifyActivity sms = smsSignIn(main, AccountSignIn.PHONE);
        // The login state is set off the main thread, so the case waits for it instead of only
        // idling.
        AccountSignIn.await(AccountManager.INSTANCE::getAccountLoginState);
        List<Map<String, String>> logins = sent("/usrprd/v5/smsLogin/p2");
        Map<String, String> request = logins.get(logins.size() - 1);
        assertEquals(AccountSignIn.PHONE, request.get("phone"));
        assertEquals("86", request.get("areaCode"));
        // The randomNum sent with the code login is the one the presenter got when it asked for
        // the code, which ties the two requests together.
        assertEquals(sms.presenter.randomNum, request.get("randomNum"));
        assertTrue(sms.isFinishing());
        // MainActivity is paused and resumed, as when returning from the sign-in, before the home
        // state is read.
        main.pause().resume();
        AccountSignIn.idle();
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
    }

    /**
     * Each control is touched through AccountSignIn.touch rather than performClick, so the page is
     * used as a finger would use it, at a phone-sized 360 by 780 dp window.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aFingerSignsInThroughTheSmsPagesOwnFieldsAtAPhonesWindow() throws Exception {
        AccountSignIn.startAccountProvider();
        ActivityController<MainActivity> main = AccountSignIn.launch();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(main);
        AccountSignIn.touch(sms.accountInput.getEditText());
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        // Ticking the policy box first means the code request raises no agreement prompt, unlike
        // in smsSignIn.
        AccountSignIn.touch(sms.policyCheck);
        AccountSignIn.touch(sms.verifyCodeTimer);
        AccountSignIn.await(() -> sms.presenter.randomNum != null);
        AccountSignIn.touch(sms.verifyInput.getEditText());
        sms.verifyInput.getEditText().setText(AccountSignIn.smsCode(AccountSignIn.PHONE));
        AccountSignIn.touch(sms.loginButton);
        AccountSignIn.await(sms::isFinishing);
        AccountSignIn.await(AccountManager.INSTANCE::getAccountLoginState);
        main.pause().resume();
        AccountSignIn.settle();
        assertEquals(HomeState.HOME, HomeDataModel.Companion.getInstance().getHomeState());
        assertTrue(main.get().findViewById(R.id.bottom_navigation).isShown());
    }

    /** Asks for an SMS code for the phone and signs in with the code the service sent. */
    private static LoginMsgVerifyActivity smsSignIn(ActivityController<MainActivity> main, String phone) throws Exception {
        // Shared by the SMS cases. It leaves the box unticked, so asking for a code raises the
        // agreement prompt, which is accepted.
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(main);
        sms.accountInput.getEditText().setText(phone);
        sms.verifyCodeTimer.performClick();
        dialogButton(R.id.agree_btn);
        // The wait ends when the presenter holds the randomNum from the code request. smsCode then
        // gives the code the backend issued for this phone.
        AccountSignIn.await(() -> sms.presenter.randomNum != null);
        sms.verifyInput.getEditText().setText(AccountSignIn.smsCode(phone));
        sms.loginButton.performClick();
        return sms;
    }

    @Test
    public void theCodeButtonWaitsAMinuteBeforeItCanSendAnotherCode() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        sms.verifyCodeTimer.performClick();
        dialogButton(R.id.agree_btn);
        AccountSignIn.await(() -> sms.presenter.randomNum != null);
        String getCode = sms.getString(R.string.accountsdk_account_vsb_verify_code_get);
        assertFalse(sms.verifyCodeTimer.isEnabled());
        // Right after a code is sent, the button is disabled and counts down from 59 seconds.
        assertEquals(sms.getString(R.string.accountsdk_account_reget_verify_code, 59), sms.verifyCodeTimer.getText().toString());
        // Moving the looper clock 60 seconds ahead runs the whole countdown, so the button is
        // enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(sms.verifyCodeTimer.isEnabled());
        assertEquals(getCode, sms.verifyCodeTimer.getText().toString());
    }

    @Test
    public void aTickedPolicyBoxIsTheAgreementTheCodeIsSentAndThePasswordSignInShowsItTicked() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        // The newest dialog before anything is pressed. If the code request raised a prompt, this
        // comparison would fail.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        sms.policyCheck.performClick();
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        sms.verifyCodeTimer.performClick();
        // No privacy prompt asks again: the code is requested at once.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        AccountSignIn.await(() -> sms.presenter.randomNum != null);
        sms.loginByPwdText.performClick();
        // The tick on the SMS page carries over to the password sign-in it opens.
        assertTrue(AccountSignIn.next(sms, LoginActivity.class).policyCheck.isChecked());
    }

    @Test
    public void theSmsSignInsPhoneFieldShowsItsClearButtonOnceANumberIsTyped() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        // Before anything is typed, both the clear button and the password-visibility button are
        // hidden.
        assertEquals(View.GONE, sms.accountInput.cleanBtn.getVisibility());
        assertEquals(View.GONE, sms.accountInput.switchPwdBtn.getVisibility());
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        assertEquals(View.VISIBLE, sms.accountInput.cleanBtn.getVisibility());
        assertEquals(sms.getString(R.string.accountsdk_account_login_by_pwd), sms.loginByPwdText.getText().toString());
        assertEquals("Verification code", sms.verifyInputLabel.getText().toString());
    }

    @Test
    public void theSmsSignInClosesWhenNightModeIsSwitchedButNotOnOtherChanges() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        Configuration turned = new Configuration(sms.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // An orientation change alone leaves the page open.
        sms.onConfigurationChanged(turned);
        assertFalse(sms.isFinishing());
        // The screen was built for the day theme.
        Settings.System.putString(sms.getContentResolver(), "vivo_nightmode_used", "1");
        // The same configuration again, now with the night mode setting on, closes the page. The
        // decision follows that system setting, not the configuration's fields.
        sms.onConfigurationChanged(turned);
        assertTrue(sms.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anSmsCodeSignInOfANewPhoneSetsAPasswordAndRegistersIt() throws Exception {
        String phone = "13700137000";
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = smsSignIn(AccountSignIn.launch(), phone);
        // A new phone is not signed in directly: the SMS page starts the set-password page, and
        // the case waits until it does.
        AccountSignIn.await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        SetPwdMsgRegisterActivity setPwd = AccountSignIn.next(sms, SetPwdMsgRegisterActivity.class);
        assertEquals(phone, setPwd.accountName.getText().toString());
        assertEquals("Password", setPwd.passwordLabel.getText().toString());
        // The page's agreement link opens the user agreement of the region.
        setPwd.userAgreementView.performClick();
        UserAgreementActivity agreement = AccountSignIn.next(setPwd, UserAgreementActivity.class);
        // The agreement address names the region as CN.
        assertTrue(shadowOf(agreement.webView).getLastLoadedUrl().contains("regionCode=CN&"));
        setPwd.passwordEdit.getEditText().setText("newpass123");
        setPwd.policyCheck.setChecked(true);
        setPwd.registerButton.performClick();
        AccountSignIn.await(setPwd::isFinishing);
        // The app reads the new sign-in on its worker thread.
        AccountSignIn.await(AccountManager.INSTANCE::getAccountLoginState);
        Map<String, String> accounts = (Map<String, String>) BackendServer.start().store.get(AccountEndpoints.ACCOUNTS);
        Map<String, String> request = sent("/usrprd/v5/smsLogin/p3").get(0);
        assertEquals(phone, request.get("phone"));
        // The stored password is the one sent on the p3 request, and it differs from the typed
        // text, so it was changed before sending.
        assertEquals(request.get("pwd"), accounts.get(phone));
        assertNotEquals("newpass123", accounts.get(phone));
    }

    @Test
    public void nothingIsSentForADeclinedAgreementOrEmptyOrMalformedFields() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        // The request count before any tap. Every refused attempt below must leave it unchanged.
        int before = sent("/usrlg/v5/login/manual").size();
        login.accountInput.getEditText().setText(AccountSignIn.PHONE);
        login.loginButton.performClick();
        // Pressing sign-in with the box unticked raises the agreement prompt, whose negative
        // button reads disagree.
        assertEquals(login.getString(R.string.accountsdk_dialog_disagree),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.negative_btn)).getText().toString());
        dialogButton(R.id.negative_btn);
        // Declining leaves the box unticked and the sign-in stops there.
        assertFalse(login.policyCheck.isChecked());

        login.loginButton.performClick();
        // After agreeing with the password still empty, the sign-in stops at the empty-fields
        // toast.
        dialogButton(R.id.agree_btn);
        assertEquals(login.getString(R.string.accountsdk_account_loginempty_wrong), ShadowToast.getTextOfLatestToast());

        // A number containing letters fails the phone check before any request is sent.
        login.accountInput.getEditText().setText("1380abc");
        login.passwordInput.getEditText().setText(AccountSignIn.PASSWORD);
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.accountsdk_msg_login_phone_error), ShadowToast.getTextOfLatestToast());
        // The pause gives any request that did go out time to reach the backend before the count
        // is compared.
        Thread.sleep(300);
        assertEquals(before, sent("/usrlg/v5/login/manual").size());
        assertFalse(AccountManager.INSTANCE.isLogin());
    }
    @Test
    public void offlineTheSignInSendsNothingAndOffersTheNetworkSettings() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        int before = sent("/usrlg/v5/login/manual").size();
        // With no active network, the sign-in sees the device as offline.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AccountSignIn.sendPassword(login);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.accountsdk_net_work_not_connect_title),
                ((TextView) offline.findViewById(R.id.tv_account_dialog_title)).getText().toString());
        // The dialog's positive button opens the system wireless settings.
        offline.findViewById(R.id.btn_account_dialog_positive).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
        Thread.sleep(300);
        assertEquals(before, sent("/usrlg/v5/login/manual").size());
    }

    @Test
    public void switchingBetweenPhoneAndEmailSignInKeepsWhatWasTypedForEach() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        // It opens on phone sign-in: the switch offers the email sign-in, whose label is hidden.
        assertEquals(login.getString(R.string.accountsdk_email_vivo_id_login), login.switchLoginText.getText().toString());
        assertFalse(login.registerLabel.isShown());
        login.accountInput.getEditText().setText(AccountSignIn.PHONE);
        login.passwordInput.getEditText().setText(AccountSignIn.PASSWORD);
        // Switching to email sign-in hides the phone row and empties both fields.
        login.switchLoginText.performClick();
        assertFalse(login.regionPhoneLayout.isShown());
        // The calling code goes with its row: no +86 beside an email.
        assertFalse(login.regionPhoneText.isShown());
        assertTrue(login.registerLabel.isShown());
        // In place of the calling code, the field's label, as the password field has its own.
        assertEquals("Account", login.registerLabel.getText().toString());
        assertEquals("Password", login.pwdLoginLabel.getText().toString());
        assertEquals("", login.accountInput.getText());
        assertEquals("", login.passwordInput.getText());
        login.accountInput.getEditText().setText("user@example.com");
        login.switchLoginText.performClick();
        // Back on phone sign-in, the number and password typed earlier return.
        assertTrue(login.regionPhoneLayout.isShown());
        assertEquals(AccountSignIn.PHONE, login.accountInput.getText());
        assertEquals(AccountSignIn.PASSWORD, login.passwordInput.getText());
        login.switchLoginText.performClick();
        assertEquals("user@example.com", login.accountInput.getText());
        // The email comes back but has no password, because none was typed in email mode: each
        // mode keeps its own pair.
        assertEquals("", login.passwordInput.getText());
    }

    @Test
    public void aTypedPasswordsClearAndShowButtonsShowTheirIconsAndTheEyeShowsThePassword() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        login.passwordInput.getEditText().setText(AccountSignIn.PASSWORD);
        // Once a password is typed, the clear button has its icon.
        assertNotNull(login.passwordInput.cleanBtn.getBackground());
        // The hidden password offers the open eye, which shows it and turns to the closed eye.
        assertEquals(R.drawable.accountsdk_passport_eye_open, shadowOf(login.passwordInput.switchPwdBtn.getBackground()).getCreatedFromResId());
        login.passwordInput.switchPwdBtn.performClick();
        // After the toggle, the field's input type is plain text with the visible-password
        // variation.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                login.passwordInput.getEditText().getInputType());
        assertEquals(R.drawable.accountsdk_passport_eye_close, shadowOf(login.passwordInput.switchPwdBtn.getBackground()).getCreatedFromResId());
    }

    @Test
    public void outsideChinaTheGooglePageOfTheSignInOpensWithItsTitleAndHelpAndItsPages() throws Exception {
        AccountSignIn.startAccountProvider();
        // Set before launch so the app takes its overseas path. It is restored in finally because
        // the region is a static field that outlives the case.
        OverseaChecker.region = "US";
        try {
            MainActivity main = AccountSignIn.launch().get();
            // The sign-in is asked for through AccountManager, and the page is then built from the
            // intent recorded on the main activity.
            AccountManager.INSTANCE.jumpToLoginActivity("com.vivo.familycare", "familycare", "4", main);
            GoogleOauthLoginActivity google = Robolectric.buildActivity(GoogleOauthLoginActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            assertFalse(google.isFinishing());
            assertTrue(google.findViewById(R.id.google_oauth_login).isShown());
            // Its two ways to sign in say which they are.
            assertEquals("Sign in with Google", google.googleLoginButton.getText().toString());
            assertEquals("Sign in with password", google.pwdLoginButton.getText().toString());
            // The brand's logo (the vivo one, where the brand is no iQOO).
            assertNotNull(google.logoImage.getDrawable());
            // The title bar's help opens the sign-in questions.
            google.headerView.rightButton.performClick();
            QuestionForLoginActivity help = Robolectric.buildActivity(QuestionForLoginActivity.class,
                    shadowOf(google).getNextStartedActivity()).setup().get();
            // The questions page's title bar shows the title of the page it loaded, but no address.
            shadowOf(help.webView).getWebChromeClient().onReceivedTitle(help.webView, "Sign-in help");
            // The header shows the title passed to onReceivedTitle, which the case calls on the
            // page's chrome client directly.
            assertEquals("Sign-in help", help.headerView.title.getText().toString());
            // The user opens a question inside the page.
            shadowOf(help.webView).pushEntryToHistory(shadowOf(help.webView).getLastLoadedUrl());
            shadowOf(help.webView).pushEntryToHistory("https://usrsys.example/#/help/question");
            shadowOf(help.webView).getWebChromeClient().onReceivedTitle(help.webView, "usrsys.example/#/help/question");
            // A title that is only the page's address is not shown, so the header title is empty.
            assertEquals("", help.headerView.title.getText().toString());
            // Its back goes back through the pages it opened before it closes.
            help.headerView.leftButton.performClick();
            // While there is history to return to, the left button calls goBack instead of
            // closing.
            assertEquals(1, shadowOf(help.webView).getGoBackInvocations());
            assertFalse(help.isFinishing());
            help.headerView.leftButton.performClick();
            // With nothing left to go back to, the same button closes the page.
            assertTrue(help.isFinishing());
        } finally {
            OverseaChecker.region = "CN";
            // updateOverSea is called after the region is reset, so later cases run with CN again.
            OverseaChecker.updateOverSea();
        }
    }

    @Test
    public void inIndiaTheSignInIsTheOverseasPasswordSignInWithIndiasCallingCode() throws Exception {
        AccountSignIn.startAccountProvider();
        OverseaChecker.region = "IN";
        try {
            MainActivity main = AccountSignIn.launch().get();
            AccountManager.INSTANCE.jumpToLoginActivity("com.vivo.familycare", "familycare", "1", main);
            LoginActivityOverSeas login = Robolectric.buildActivity(LoginActivityOverSeas.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // The calling code is shown with a plus sign and sent without it, as 91.
            assertEquals("+91", login.regionPhoneText.getText().toString());
            assertFalse(login.policyLayout.isShown());
            // The hidden policy section takes its box and its links with it.
            assertFalse(login.policyCheck.isShown());
            assertFalse(login.policyText.isShown());
            AccountSignIn.sendPassword(login);
            // The wait ends when the overseas page finishes, which happens after a successful
            // sign-in.
            AccountSignIn.await(login::isFinishing);
            List<Map<String, String>> logins = sent("/usrlg/v5/login/manual");
            assertEquals("91", logins.get(logins.size() - 1).get("areaCode"));
            assertTrue(AccountInfoManager.getInstance().isLogin());
        } finally {
            OverseaChecker.region = "CN";
            OverseaChecker.updateOverSea();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAccountRegisteredOnTheRegisterPageSignsIn() throws Exception {
        String phone = "13600136000";
        // The service's page registers the account and leaves its openid and token in its cookies.
        ((Map<String, String>) BackendServer.start().store.get(AccountEndpoints.ACCOUNTS)).put(phone, "p1");
        LoginMsgVerifyActivity sms = registeredOnTheRegisterPage(phone);
        AccountSignIn.await(sms::isFinishing);
        assertEquals(phone, AccountInfoManager.getInstance().getPhonenum(false));
    }

    @Test
    public void aRegistrationTheServiceDoesNotSignInIsToldAndLeavesNoLoadingDialog() throws Exception {
        LoginMsgVerifyActivity sms = registeredOnTheRegisterPage("13500135000");
        // The refusal shows only as a toast, so the case waits until that exact text appears.
        AccountSignIn.await(() -> "not signed in".equals(ShadowToast.getTextOfLatestToast()));
        AccountSignIn.idle();
        // The loading dialog must be gone too, whether or not it was ever created.
        assertFalse(sms.mProgressDialog != null && sms.mProgressDialog.isShowing());
        // The SMS page stays open and no sign-in is recorded.
        assertFalse(sms.isFinishing() || AccountInfoManager.getInstance().isLogin());
    }

    /** The SMS sign-in, once the service's register page said it registered the phone's account. */
    private static LoginMsgVerifyActivity registeredOnTheRegisterPage(String phone) throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        // The SMS sign-in's buttons say what they do.
        assertEquals("Sign in", sms.loginButton.getText().toString());
        assertEquals("Register", sms.registerButton.getText().toString());
        sms.registerButton.performClick();
        RegisterActivity page = AccountSignIn.next(sms, RegisterActivity.class);
        // The retry belongs to the page's error view: a loading page offers none.
        assertFalse(page.findViewById(R.id.comm_retry_btn).isShown());
        String openid = AccountEndpoints.account(phone).get("openid").getAsString();
        // Both cookies are set on the passport host before the page's register callback runs.
        CookieManager.getInstance().setCookie("https://passport.vivo.com.cn", "vivo_account_cookie_iqoo_openid=" + openid);
        CookieManager.getInstance().setCookie("https://passport.vivo.com.cn", "vivo_account_cookie_iqoo_vivotoken=t1");
        // dispatch calls the page's accountRegister bridge with code 0, and the page then
        // finishes.
        page.webView.dispatch("accountRegister", "{\"code\":0}", null);
        assertTrue(page.isFinishing());
        // Robolectric does not pass results between activities built on their own, so the register
        // page's result is given to the SMS page by hand.
        shadowOf(sms).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return sms;
    }

    @Test
    public void forgettingThePasswordOpensTheFindPasswordPageWithItsTitle() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        assertEquals(login.getString(R.string.accountsdk_account_findpassword), login.findPasswordText.getText().toString());
        assertEquals("Sign in", login.loginButton.getText().toString());
        assertEquals("Register", login.registerButton.getText().toString());
        login.findPasswordText.performClick();
        FindPasswordActivity page = AccountSignIn.next(login, FindPasswordActivity.class);
        // The page records that the password sign-in opened it as pageFrom 1.
        assertEquals("1", page.pageFrom);
        // The service's find-password page, told that the sign-in opened it.
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/#/retrievePassword?") && url.contains("page_from=1"));
        // The header's left text is shown and holds the find-password title.
        assertTrue(page.headerView.leftText.isShown());
        assertEquals(page.getString(R.string.accountsdk_account_findpassword), page.headerView.leftText.getText().toString());
    }
}
