/*
 * Drives the passport sign-in screens end to end against the backend stub. Which extra step the
 * service answers with is steered through system properties set before each sign-in. Helpers open
 * a password or SMS sign-in, wait for the next screen (opened), pass a finished screen's result to
 * the screen below it (returns) and check the final signed-in state. Results travel back one
 * screen at a time, child before parent. Web-based steps are driven by dispatching the messages
 * their pages send to the screen's bridge, and tests read the stub's stores to check what was sent
 * or kept.
 */
package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;
import com.evmerel.account.base.passport.activity.AuthenticationWebActivity;
import com.evmerel.account.base.passport.activity.BannerWebActivity;
import com.evmerel.account.base.passport.activity.ChangePassWordActivity;
import com.evmerel.account.base.passport.activity.ChoseRegionActivity;
import com.evmerel.account.base.passport.activity.GoogleOauthLoginActivity;
import com.evmerel.account.base.passport.activity.IdentifyVerifyActivity;
import com.evmerel.account.base.passport.activity.LoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivityOverSeas;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;
import com.evmerel.account.base.passport.activity.LoginRelayAccountActivity;
import com.evmerel.account.base.passport.activity.OAuthSetPwdActivity;
import com.evmerel.account.base.passport.activity.OpenNewWebActivity;
import com.evmerel.account.base.passport.activity.SetPwdMsgRegisterActivity;
import com.evmerel.account.base.passport.activity.SimplePwdVerifyWebActivity;
import com.evmerel.account.base.passport.activity.VerifyPopupActivity;

import com.vivo.common.manager.AccountManager;
import com.vivo.familycare.activity.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.AccountEndpoints;
import stubs.backend.BackendServer;

/** The steps the sign-in service asks for before it grants a password sign-in, and the sign-in screen's pages. */
@RunWith(RobolectricTestRunner.class)
public class SignInStepsTest {

    /**
     * Each test sets its own answers. So all four properties are cleared, the region is set back
     * to CN and recomputed with updateOverSea, and the stored sign-in is forgotten; otherwise a
     * later test would start with this test's service answers, region or signed-in account.
     */
    @After
    public void forget() {
        System.clearProperty("account.asks");
        System.clearProperty("account.idVerify");
        System.clearProperty("account.sms");
        System.clearProperty("account.google");
        OverseaChecker.region = "CN";
        OverseaChecker.updateOverSea();
        AccountSignIn.forget();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> kept(String key) throws Exception {
        return (Map<String, String>) BackendServer.start().store.get(key);
    }

    /** Sends a password sign-in from the account guide that the service answers with the given step. */
    private static LoginActivity signInAsked(String step) throws Exception {
        // The answer is set before the sign-in is sent, since it decides which step the service
        // replies with; the caller then waits for that step's screen or dialog.
        System.setProperty("account.asks", step);
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        AccountSignIn.sendPassword(login);
        return login;
    }

    /** The screen that [from] opened, once it is open. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        // peekNextStartedActivity only looks, leaving the intent for AccountSignIn.next to take
        // and build the screen from; the wait covers starts that happen later than the click that
        // caused them.
        AccountSignIn.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AccountSignIn.next(from, type);
    }

    /** Once [child] closes, hands its result back to [parent], as Android does. */
    private static void returns(Activity child, Activity parent) throws InterruptedException {
        AccountSignIn.await(child::isFinishing);
        // receiveResult matches the child's launch intent to the request the parent started it
        // with and calls the parent's onActivityResult with the child's code and data, which
        // Robolectric does not do by itself.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AccountSignIn.idle();
    }

    private static void signedIn(LoginActivity login) {
        // Both must hold: the sign-in screen has closed and the account manager reports a sign-in.
        assertTrue(login.isFinishing());
        assertTrue(AccountInfoManager.getInstance().isLogin());
    }

    private static void changePassword(ChangePassWordActivity change) throws Exception {
        // Both fields get the same value; the commit is refused when the second is empty or they
        // differ, as the next test shows.
        change.newPasswordInput.getEditText().setText("better456");
        change.confirmPasswordInput.getEditText().setText("better456");
        change.findViewById(R.id.commit_pwd_btn).performClick();
        AccountSignIn.await(change::isFinishing);
        // The stub's stored value for the phone must have changed from the old password, and it is
        // not the new password as typed either.
        assertNotEquals("better456", kept(AccountEndpoints.ACCOUNTS).get(AccountSignIn.PHONE));
        assertNotEquals(AccountSignIn.PASSWORD, kept(AccountEndpoints.ACCOUNTS).get(AccountSignIn.PHONE));
    }

    private static void resetTooSimplePassword(LoginActivity login) throws InterruptedException {
        // The dialog is created only when the service's answer arrives, so it is awaited before
        // its positive button, the change choice, is pressed.
        AccountSignIn.await(() -> login.simplePwdDialog != null);
        login.simplePwdDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aTooSimplePasswordIsChangedAndSignsIn() throws Exception {
        // With idVerify at 0 the change-password screen opens straight from the sign-in.
        // aTooSimplePasswordIsChangedAfterTheVerifyPage leaves it unset and goes through
        // SimplePwdVerifyWebActivity first.
        System.setProperty("account.idVerify", "0");
        LoginActivity login = signInAsked("simplePwd");
        resetTooSimplePassword(login);
        ChangePassWordActivity change = opened(login, ChangePassWordActivity.class);
        changePassword(change);
        // The change screen's result goes back to the sign-in, which then finishes signed in.
        returns(change, login);
        signedIn(login);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewPasswordLeftUnconfirmedOrConfirmedDifferentlyIsNotSent() throws Exception {
        System.setProperty("account.idVerify", "0");
        LoginActivity login = signInAsked("simplePwd");
        resetTooSimplePassword(login);
        ChangePassWordActivity change = opened(login, ChangePassWordActivity.class);
        // The two fields, hinted alike, are told apart by their labels.
        assertEquals("New password", change.newPasswordLabel.getText().toString());
        assertEquals("Confirm password", change.confirmPasswordLabel.getText().toString());
        List<Map<String, String>> sent = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        // Counted after the screen opened, so only requests caused by the two commits below could
        // raise it.
        int before = sent.size();
        change.newPasswordInput.getEditText().setText("better456");
        change.findViewById(R.id.commit_pwd_btn).performClick();
        // Only the new password is filled in, so the commit stops with the empty-confirmation
        // toast.
        assertEquals(change.getString(R.string.accountsdk_confim_pwd_is_null), ShadowToast.getTextOfLatestToast());
        change.confirmPasswordInput.getEditText().setText("better457");
        // better456 against better457 differ in one character, which gives the not-same toast.
        change.findViewById(R.id.commit_pwd_btn).performClick();
        assertEquals(change.getString(R.string.accountsdk_pwd_is_not_same), ShadowToast.getTextOfLatestToast());
        // Gives any request that was sent the chance to be recorded before the count is compared.
        AccountSignIn.idle();
        assertEquals(before, sent.size());
        assertFalse(change.isFinishing() || AccountInfoManager.getInstance().isLogin());
    }

    @Test
    public void aTooSimplePasswordIsChangedAfterTheVerifyPage() throws Exception {
        LoginActivity login = signInAsked("simplePwd");
        resetTooSimplePassword(login);
        SimplePwdVerifyWebActivity page = opened(login, SimplePwdVerifyWebActivity.class);
        // The page verifies the account with the service and hands back the step's random number.
        page.webView.dispatch("simplePwdVerify", "{\"code\":0,\"data\":{\"randomNum\":\"" + page.randomNum + "\"}}", null);
        ChangePassWordActivity change = opened(page, ChangePassWordActivity.class);
        changePassword(change);
        // Results unwind in stack order: the change screen returns to the verify page, then the
        // verify page returns to the sign-in.
        returns(change, page);
        returns(page, login);
        signedIn(login);
    }

    @Test
    public void aTooSimplePasswordFoundAtAnSmsSignInIsChangedAndSignsIn() throws Exception {
        System.setProperty("account.idVerify", "0");
        // Same too-simple answer, reached through the SMS sign-in; the SMS screen has its own
        // simplePwdDialog for the choice.
        LoginMsgVerifyActivity sms = smsSignInAnswered("simplePwd");
        AccountSignIn.await(() -> sms.simplePwdDialog != null);
        sms.simplePwdDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChangePassWordActivity change = opened(sms, ChangePassWordActivity.class);
        changePassword(change);
        returns(change, sms);
        AccountSignIn.await(sms::isFinishing);
        assertTrue(AccountInfoManager.getInstance().isLogin());
    }

    @Test
    public void aTooSimplePasswordFoundAtAnSmsSignInKeptThisTimeSignsIn() throws Exception {
        LoginMsgVerifyActivity sms = smsSignInAnswered("simplePwd");
        AccountSignIn.await(() -> sms.simplePwdDialog != null);
        // The negative button keeps the password this time; the SMS screen finishes with the phone
        // as the user name.
        sms.simplePwdDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.await(sms::isFinishing);
        assertEquals(AccountSignIn.PHONE, AccountInfoManager.getInstance().getUserName(false));
    }

    /** The identity check that the sign-in opened, once it has sent a code to the account. */
    private static IdentifyVerifyActivity identityCodeSent(LoginActivity login) throws Exception {
        IdentifyVerifyActivity verify = opened(login, IdentifyVerifyActivity.class);
        // Clicking the timer requests the code; a non-null randomNum shows the service answered
        // that request.
        verify.verifyCodeTimer.performClick();
        AccountSignIn.await(() -> verify.presenter.randomNum != null);
        return verify;
    }

    @Test
    public void theIdentityCheckSendsACodeToTheAccountAndSignsIn() throws Exception {
        LoginActivity login = signInAsked("identity");
        IdentifyVerifyActivity verify = identityCodeSent(login);
        // A phone sign-in's check tells that the code goes to the phone.
        assertEquals("A verification code will be sent to your phone",
                ((TextView) verify.findViewById(R.id.identify_tip_text)).getText().toString());
        // The code field, which has no hint, says what goes in it.
        assertEquals("Verification code", verify.verifyCodeLabel.getText().toString());
        // The identity page takes the code in the field named phoneNumInput; smsCode gives the
        // code the stub sent to the phone.
        verify.phoneNumInput.getEditText().setText(AccountSignIn.smsCode(AccountSignIn.PHONE));
        verify.commitButton.performClick();
        returns(verify, login);
        signedIn(login);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEmailSignInsIdentityCheckSendsItsCodeToTheEmail() throws Exception {
        String email = "ann@example.com";
        System.setProperty("account.asks", "identity");
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        // Switching to the other account kind relabels the switch so it offers the phone-number
        // sign-in back.
        login.switchLoginText.performClick();
        assertEquals(login.getString(R.string.accountsdk_phone_num_login), login.switchLoginText.getText().toString());
        login.accountInput.getEditText().setText(email);
        login.passwordInput.getEditText().setText(AccountSignIn.PASSWORD);
        login.loginButton.performClick();
        // The sign-in asks for privacy consent first; agreeing lets it go on.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        IdentifyVerifyActivity verify = opened(login, IdentifyVerifyActivity.class);
        // For an email account the tip names the email instead of the phone.
        assertEquals(login.getString(R.string.accountsdk_bind_msg_tips_email),
                ((TextView) verify.findViewById(R.id.identify_tip_text)).getText().toString());
        verify.verifyCodeTimer.performClick();
        AccountSignIn.await(() -> verify.presenter.randomNum != null);
        verify.phoneNumInput.getEditText().setText(AccountSignIn.smsCode(email));
        verify.commitButton.performClick();
        returns(verify, login);
        signedIn(login);
        assertEquals(email, AccountInfoManager.getInstance().getUserName(false));
        List<Map<String, String>> sent = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        // Some recorded request names the email as its account with an empty areaCode, so an email
        // sign-in sends no calling code.
        assertTrue(sent.stream().anyMatch(r -> email.equals(r.get("account")) && TextUtils.isEmpty(r.get("areaCode"))));
    }

    @Test
    public void aWrongIdentityCodeKeepsTheCheckOpenAndSignsNothingIn() throws Exception {
        LoginActivity login = signInAsked("identity");
        IdentifyVerifyActivity verify = identityCodeSent(login);
        // Chooses an entry that always differs from the real code: a real code of 000000 gives
        // 111111, and any other real code gives 000000.
        verify.phoneNumInput.getEditText().setText("000000".equals(AccountSignIn.smsCode(AccountSignIn.PHONE)) ? "111111" : "000000");
        verify.commitButton.performClick();
        AccountSignIn.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code both screens stay open and no account is stored.
        assertFalse(verify.isFinishing() || login.isFinishing());
        assertFalse(AccountInfoManager.getInstance().isLogin());
    }

    /** Slides as the slider page does: it hands its ticket to the popup's bridge. */
    private static void slide(Activity from) throws InterruptedException {
        VerifyPopupActivity popup = opened(from, VerifyPopupActivity.class);
        // The popup registers a JavaScript interface named vivoCaptcha; the test calls it directly
        // with the ticket and value a finished slide hands over.
        VerifyPopupActivity.CaptchaJsBridge bridge =
                (VerifyPopupActivity.CaptchaJsBridge) shadowOf(popup.webView).getJavascriptInterface("vivoCaptcha");
        // The bridge points the page at the slider's SDK script.
        assertTrue(bridge.sdkUrl().endsWith("/slider/sdk.js"));
        bridge.verifySuccess("ticket1", "const1");
        // The popup's result goes back to whichever screen asked for the slide.
        returns(popup, from);
    }

    @Test
    public void theSliderIsAskedBeforeAnSmsCodeAndAtSignIn() throws Exception {
        System.setProperty("account.sms", "slider");
        System.setProperty("account.asks", "slider");
        AccountSignIn.startAccountProvider();
        // The phone's code is removed first, so the later containsKey wait passes only once a new
        // code has been sent after the slide.
        kept(AccountEndpoints.SMS).remove(AccountSignIn.PHONE);
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        // Asking for a code brings the consent dialog, and then the slider before any code is
        // sent.
        sms.verifyCodeTimer.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        slide(sms);
        Map<String, String> codes = kept(AccountEndpoints.SMS);
        AccountSignIn.await(() -> codes.containsKey(AccountSignIn.PHONE));

        // The password sign-in opened from the SMS screen meets the same slider answer before it
        // signs in.
        sms.loginByPwdText.performClick();
        LoginActivity login = AccountSignIn.next(sms, LoginActivity.class);
        AccountSignIn.sendPassword(login);
        slide(login);
        AccountSignIn.await(login::isFinishing);
        signedIn(login);
    }

    /** The SMS sign-in screen, once it sent the sign-in of the account's phone that the service answers as set. */
    private static LoginMsgVerifyActivity smsSignInAnswered(String answer) throws Exception {
        // The sms property chooses how the service answers this phone's SMS sign-in; the screen is
        // returned right after the sign-in click, without waiting for that answer.
        System.setProperty("account.sms", answer);
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        sms.accountInput.getEditText().setText(AccountSignIn.PHONE);
        sms.verifyCodeTimer.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        AccountSignIn.await(() -> sms.presenter.randomNum != null);
        sms.verifyInput.getEditText().setText(AccountSignIn.smsCode(AccountSignIn.PHONE));
        sms.loginButton.performClick();
        return sms;
    }

    @Test
    public void anSmsSignInOfANumberWithAnEarlierAccountSignsInOnceTheUserConfirmsIt() throws Exception {
        LoginMsgVerifyActivity sms = smsSignInAnswered("replay");
        LoginRelayAccountActivity relay = opened(sms, LoginRelayAccountActivity.class);
        // The relay screen shows its title with the identity label and the earlier account's
        // nickname, here the phone number.
        assertTrue(relay.headerView.title.isShown());
        assertEquals(relay.getString(R.string.accountsdk_verify_identify_num_label), relay.headerView.title.getText().toString());
        assertEquals(AccountSignIn.PHONE, relay.nicknameView.getText().toString());
        // Confirming the earlier account returns to the SMS screen, which then finishes signed in.
        relay.verifyButton.performClick();
        returns(relay, sms);
        AccountSignIn.await(sms::isFinishing);
        assertTrue(AccountInfoManager.getInstance().isLogin());
    }

    @Test
    public void aNewAccountRegisteredInsteadOfTheNumbersEarlierOneSignsIn() throws Exception {
        LoginMsgVerifyActivity sms = smsSignInAnswered("replay");
        LoginRelayAccountActivity relay = opened(sms, LoginRelayAccountActivity.class);
        assertEquals("Register a new account", relay.registerButton.getText().toString());
        relay.registerButton.performClick();
        // The register choice first asks in a dialog whose negative button reads Cancel; agreeing
        // opens the set-password screen.
        assertEquals(relay.getString(R.string.accountsdk_cancel),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.negative_btn)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        SetPwdMsgRegisterActivity setPwd = opened(relay, SetPwdMsgRegisterActivity.class);
        setPwd.passwordEdit.getEditText().setText("fresh789");
        // The policy box must be ticked before registering; afterwards the stored password for the
        // phone differs from the old one.
        setPwd.policyCheck.setChecked(true);
        setPwd.registerButton.performClick();
        AccountSignIn.await(setPwd::isFinishing);
        assertTrue(AccountInfoManager.getInstance().isLogin());
        assertNotEquals(AccountSignIn.PASSWORD, kept(AccountEndpoints.ACCOUNTS).get(AccountSignIn.PHONE));
    }

    @Test
    public void anEarlierAccountThatAsksForVerificationSignsInOnceTheServicesPageVerifiedIt() throws Exception {
        LoginMsgVerifyActivity sms = smsSignInAnswered("replayVerify");
        LoginRelayAccountActivity relay = opened(sms, LoginRelayAccountActivity.class);
        // For this answer the relay's verify button carries the verification label and opens the
        // service's authentication page.
        assertEquals(relay.getString(R.string.accountsdk_login_replay_verify), relay.verifyButton.getText().toString());
        relay.verifyButton.performClick();
        AuthenticationWebActivity page = opened(relay, AuthenticationWebActivity.class);
        // The page verifies the account with the service and hands back the step's random number.
        page.webView.dispatch("verifyResultForRandomNum", "{\"randomNum\":\"" + page.randomNum + "\"}", null);
        returns(page, relay);
        returns(relay, sms);
        AccountSignIn.await(sms::isFinishing);
        assertTrue(AccountInfoManager.getInstance().isLogin());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aForcedPhoneBindingSendsACodeToThePhoneAndSignsIn() throws Exception {
        String phone = "13900139000";
        LoginActivity login = signInAsked("bindPhone");
        AccountBindPhoneActivity bind = opened(login, AccountBindPhoneActivity.class);
        // The phone to bind is in another region: its calling code goes with it.
        bind.regionCodeText.performClick();
        ChoseRegionActivity region = opened(bind, ChoseRegionActivity.class);
        // A code 200 message with regionPhoneCode 852 is what the region page sends once a region
        // is chosen.
        region.webView.dispatch("selectPhoneCode", "{\"code\":200,\"regionPhoneCode\":\"852\"}", null);
        returns(region, bind);
        bind.phoneInput.getEditText().setText(phone);
        bind.getCodeButton.performClick();
        AccountSignIn.await(() -> bind.presenter.randomNum != null);
        List<Map<String, String>> sent = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        // The code request is the last one recorded, and it carries 852 as its areaCode.
        assertEquals("852", sent.get(sent.size() - 1).get("areaCode"));
        bind.verifyCodeInput.getEditText().setText(AccountSignIn.smsCode(phone));
        bind.findViewById(R.id.commit_verify_btn).performClick();
        // Not the app's sign-in state, which its worker thread reads later.
        returns(bind, login);
        signedIn(login);
        // The stub now maps the signed-in phone to the newly bound one.
        assertEquals(phone, kept(AccountEndpoints.PHONES).get(AccountSignIn.PHONE));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBindingPageSendsNoCodeThatIsEmptyOrNotSixDigits() throws Exception {
        LoginActivity login = signInAsked("bindPhone");
        AccountBindPhoneActivity bind = opened(login, AccountBindPhoneActivity.class);
        List<Map<String, String>> sent = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        // Counted after the page opened, so only the two commits below could add a request.
        int before = sent.size();
        bind.phoneInput.getEditText().setText("13900139000");
        // With a phone but no code, the commit stops at the empty-code toast.
        bind.findViewById(R.id.commit_verify_btn).performClick();
        assertEquals(bind.getString(R.string.accountsdk_account_vsb_verify_code_empty_toast), ShadowToast.getTextOfLatestToast());
        // Five digits, one short of six, give the wrong-length toast instead.
        bind.verifyCodeInput.getEditText().setText("12345");
        bind.findViewById(R.id.commit_verify_btn).performClick();
        assertEquals(bind.getString(R.string.accountsdk_account_vsb_verify_code_toast), ShadowToast.getTextOfLatestToast());
        AccountSignIn.idle();
        assertEquals(before, sent.size());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aSuggestedPhoneBindingSignsInAtOnceAndTheBoundPhoneIsKeptOnTheAccount() throws Exception {
        String phone = "13900139000";
        LoginActivity login = signInAsked("bindOptional");
        // With this answer the sign-in finishes first, and the binding page opens afterwards from
        // the sign-in screen.
        AccountSignIn.await(login::isFinishing);
        signedIn(login);
        AccountBindPhoneActivity bind = opened(login, AccountBindPhoneActivity.class);
        bind.phoneInput.getEditText().setText(phone);
        // The sign-in cleared the privacy consent: the page asks for it before it sends anything.
        bind.getCodeButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        bind.getCodeButton.performClick();
        AccountSignIn.await(() -> bind.presenter.randomNum != null);
        bind.verifyCodeInput.getEditText().setText(AccountSignIn.smsCode(phone));
        bind.findViewById(R.id.commit_verify_btn).performClick();
        AccountSignIn.await(bind::isFinishing);
        assertEquals(phone, AccountInfoManager.getInstance().getPhonenum(false));
        // The masked form keeps the first three and last four digits: 13900139000 gives
        // 139****9000.
        assertEquals("139****9000", AccountInfoManager.getInstance().getPhonenum(true));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRegionChosenOnTheSignInScreenIsSentWithThePhone() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginActivity login = AccountSignIn.openPasswordSignIn(AccountSignIn.launch());
        login.regionPhoneLayout.performClick();
        ChoseRegionActivity region = opened(login, ChoseRegionActivity.class);
        // The region page hands back the chosen country's calling code.
        region.webView.dispatch("selectPhoneCode", "{\"code\":200,\"regionPhoneCode\":\"852\"}", null);
        returns(region, login);
        // The screen shows the code with a plus, +852, but the request sends 852 without it.
        assertEquals("+852", login.regionPhoneText.getText().toString());
        AccountSignIn.sendPassword(login);
        AccountSignIn.await(login::isFinishing);
        List<Map<String, String>> sent = (List<Map<String, String>>) BackendServer.start().store.get(AccountEndpoints.REQUESTS);
        assertEquals("852", sent.get(sent.size() - 1).get("areaCode"));
    }

    @Test
    public void theSignInScreensAgreementLinksOpenTheAgreementPages() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        Spanned text = (Spanned) sms.policyText.getText();
        // The policy text carries clickable spans: the first opens the user agreement and the
        // second the privacy page, each with a regionCode query.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(sms.policyText);
        BannerWebActivity agreement = AccountSignIn.next(sms, BannerWebActivity.class);
        // The loaded URL is also the assertion message, so a failure shows what was loaded.
        assertTrue(shadowOf(agreement.webView).getLastLoadedUrl(), shadowOf(agreement.webView).getLastLoadedUrl()
                .startsWith(PassportUrls.regProUrl + "?regionCode="));
        links[1].onClick(sms.policyText);
        BannerWebActivity privacy = AccountSignIn.next(sms, BannerWebActivity.class);
        assertTrue(shadowOf(privacy.webView).getLastLoadedUrl().startsWith(PassportUrls.privacyUrl + "?regionCode="));
    }

    @Test
    public void aLinkOnAnAgreementPageOpensANewPageTitledAsThePageItLoads() throws Exception {
        BannerWebActivity agreement = agreementPage();
        // The page's openNewLink message opens OpenNewWebActivity, which loads exactly that link.
        agreement.webView.dispatch("openNewLink", "{\"newLink\":\"https://example.com/terms\"}", null);
        OpenNewWebActivity page = AccountSignIn.next(agreement, OpenNewWebActivity.class);
        assertEquals("https://example.com/terms", shadowOf(page.webView).getLastLoadedUrl());
        // The web view tells the screen the title of the page it loaded.
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "Terms");
        assertEquals("Terms", page.headerView.title.getText().toString());
    }

    /** The user agreement, opened from the SMS sign-in's first agreement link. */
    private static BannerWebActivity agreementPage() throws Exception {
        AccountSignIn.startAccountProvider();
        LoginMsgVerifyActivity sms = AccountSignIn.openSmsSignIn(AccountSignIn.launch());
        Spanned text = (Spanned) sms.policyText.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(sms.policyText);
        return AccountSignIn.next(sms, BannerWebActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aPageThatFailedToLoadShowsItsErrorViewAndItsRetryReloadsItOnlyOnline() throws Exception {
        BannerWebActivity agreement = agreementPage();
        // The retry belongs to the error view: a loading page offers none.
        assertFalse(agreement.findViewById(R.id.comm_retry_btn).isShown());
        // A disconnected-network error switches the page to its error view, whose retry button is
        // then shown.
        agreement.onReceiverdError("net::ERR_INTERNET_DISCONNECTED");
        AccountSignIn.idle();
        assertEquals(View.VISIBLE, agreement.errorPageLayout.getVisibility());
        assertTrue(agreement.findViewById(R.id.comm_retry_btn).isShown());
        ConnectivityManager network = (ConnectivityManager) agreement.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after the offline retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, the retry keeps the error view and does not reload: zero reload calls.
        AccountSignIn.touch(agreement.findViewById(R.id.comm_retry_btn));
        assertEquals(View.VISIBLE, agreement.errorPageLayout.getVisibility());
        assertEquals(0, shadowOf(agreement.webView).getReloadInvocations());
        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, the retry hides the error view and reloads exactly once.
        AccountSignIn.touch(agreement.findViewById(R.id.comm_retry_btn));
        assertEquals(View.GONE, agreement.errorPageLayout.getVisibility());
        assertEquals(1, shadowOf(agreement.webView).getReloadInvocations());
    }

    @Test
    public void keepingATooSimplePasswordThisTimeSignsIn() throws Exception {
        LoginActivity login = signInAsked("simplePwd");
        AccountSignIn.await(() -> login.simplePwdDialog != null);
        // The negative button keeps the too-simple password and the sign-in completes.
        login.simplePwdDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountSignIn.await(login::isFinishing);
        signedIn(login);
    }

    @Test
    public void aLockedAccountIsToldSoAndNothingSignsIn() throws Exception {
        LoginActivity login = signInAsked("locked");
        // The lock notice is an AccountAlertDialog, awaited because it appears only after the
        // service's reply.
        AccountSignIn.await(() -> ShadowDialog.getLatestDialog() instanceof AccountAlertDialog);
        AccountAlertDialog locked = (AccountAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.accountsdk_account_locked_tip), locked.mTitleView.getText().toString());
        assertTrue(locked.mMessageView.getText().toString().contains("locked for 24 hours"));
        locked.mPositiveButton.performClick();
        // Its positive button only closes the notice: the sign-in screen stays open and nothing is
        // signed in.
        assertFalse(locked.isShowing() || login.isFinishing());
        assertFalse(AccountInfoManager.getInstance().isLogin());
    }

    /** Outside China, the sign-in's Google page, as the account guide opens it. */
    private static GoogleOauthLoginActivity googlePage() throws Exception {
        AccountSignIn.startAccountProvider();
        // US is set before the app launches; with it the account guide's jumpToLoginActivity
        // starts GoogleOauthLoginActivity.
        OverseaChecker.region = "US";
        MainActivity main = AccountSignIn.launch().get();
        AccountManager.INSTANCE.jumpToLoginActivity("com.vivo.familycare", "familycare", "4", main);
        // Built from the intent the main screen started.
        return Robolectric.buildActivity(GoogleOauthLoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The Google page, once the Google account has signed in to Google. */
    private static GoogleOauthLoginActivity signedInToGoogle(String googleAccount) throws Exception {
        GoogleOauthLoginActivity google = googlePage();
        google.googleLoginButton.performClick();
        // The Google sign-in is started for a result, and the same launch is also kept among plain
        // starts. The next line takes it there, so that opened() later finds the screen the result
        // leads to.
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).getNextStartedActivity();
        // The id token handed back is the account name itself, which the set-password screen and
        // the signed-in user name then show.
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", googleAccount));
        return google;
    }

    @Test
    public void aGoogleAccountWithoutAnAccountSetsAPasswordAndSignsIn() throws Exception {
        GoogleOauthLoginActivity google = signedInToGoogle("ann@example.com");
        OAuthSetPwdActivity setPwd = opened(google, OAuthSetPwdActivity.class);
        // The set-password screen shows the Google account it registers.
        assertEquals("ann@example.com", setPwd.accountNameView.getText().toString());
        setPwd.pwdInput.getEditText().setText("newpass123");
        setPwd.registerButton.performClick();
        // The region's registration age is confirmed first.
        AccountSignIn.await(() -> setPwd.tipDialog != null && setPwd.tipDialog.isShowing());
        setPwd.tipDialog.mPositiveButton.performClick();
        // The set-password result goes back to the Google page, which closes signed in as the
        // Google account and leaves it linked in the stub's Google store.
        returns(setPwd, google);
        assertTrue(google.isFinishing());
        assertEquals("ann@example.com", AccountInfoManager.getInstance().getUserName(false));
        assertEquals("ann@example.com", kept(AccountEndpoints.GOOGLE).get("ann@example.com"));
    }

    @Test
    public void aGoogleAccountLinkedToAnAccountSignsItInAtOnce() throws Exception {
        // Linked in the stub beforehand, so the Google result signs in without a set-password
        // step.
        kept(AccountEndpoints.GOOGLE).put("amy@example.com", "amy@example.com");
        GoogleOauthLoginActivity google = signedInToGoogle("amy@example.com");
        AccountSignIn.await(google::isFinishing);
        assertEquals("amy@example.com", AccountInfoManager.getInstance().getUserName(false));
        // The openid is the one the stub holds for that account.
        assertEquals(AccountEndpoints.account("amy@example.com").get("openid").getAsString(), AccountInfoManager.getInstance().getOpenid());
    }

    @Test
    public void aPasswordSignInOpenedFromTheGooglePageClosesTheGooglePageToo() throws Exception {
        GoogleOauthLoginActivity google = googlePage();
        // The password sign-in opened from the Google page is the overseas screen.
        google.pwdLoginButton.performClick();
        LoginActivityOverSeas login = AccountSignIn.next(google, LoginActivityOverSeas.class);
        AccountSignIn.sendPassword(login);
        AccountSignIn.await(login::isFinishing);
        assertTrue(AccountInfoManager.getInstance().isLogin());
        assertTrue(google.isFinishing());
        // When that sign-in finishes, the Google page finishes too, with callbackState at 1.
        assertEquals(1, google.callbackState);
    }

    @Test
    public void answeringNoToTheRegistrationAgeTellsTheAgeLimitAndRegistersNothing() throws Exception {
        GoogleOauthLoginActivity google = signedInToGoogle("kid@example.com");
        OAuthSetPwdActivity setPwd = opened(google, OAuthSetPwdActivity.class);
        setPwd.pwdInput.getEditText().setText("newpass123");
        setPwd.registerButton.performClick();
        AccountSignIn.await(() -> setPwd.tipDialog != null && setPwd.tipDialog.isShowing());
        // Declining the age confirmation closes it and opens a second notice.
        setPwd.tipDialog.mNegativeButton.performClick();
        assertFalse(setPwd.tipDialog.isShowing());
        AccountAlertDialog told = setPwd.secondDialog;
        assertTrue(told.isShowing());
        // The notice states the age limit from ParamUtils.ageLimit and offers only its positive
        // button.
        assertEquals(setPwd.getString(R.string.accountsdk_know_age_limit, ParamUtils.ageLimit), told.mMessageView.getText().toString());
        assertEquals(View.GONE, told.mNegativeButton.getVisibility());
        told.mPositiveButton.performClick();
        AccountSignIn.idle();
        // Closing the notice leaves the set-password screen open, with nothing linked in the
        // Google store and no sign-in.
        assertFalse(told.isShowing() || setPwd.isFinishing());
        assertFalse(kept(AccountEndpoints.GOOGLE).containsKey("kid@example.com"));
        assertFalse(AccountInfoManager.getInstance().isLogin());
    }

    @Test
    public void aGoogleAccountWhoseEmailIsNotGrantedIsToldSo() throws Exception {
        // noGrant makes the stub answer the Google sign-in with the refusal for the account's
        // email.
        System.setProperty("account.google", "noGrant");
        GoogleOauthLoginActivity google = signedInToGoogle("bob@example.com");
        AccountSignIn.await(() -> ShadowDialog.getLatestDialog() instanceof AccountAlertDialog);
        AccountAlertDialog dialog = (AccountAlertDialog) ShadowDialog.getLatestDialog();
        // The notice has a visible title with the not-granted text, and the Google page stays open
        // with no sign-in.
        assertEquals(View.VISIBLE, dialog.mTitleView.getVisibility());
        assertEquals(google.getString(R.string.accountsdk_email_not_grant), dialog.mTitleView.getText().toString());
        assertTrue(dialog.mMessageView.getText().toString().contains("not granted"));
        assertFalse(google.isFinishing() || AccountInfoManager.getInstance().isLogin());
    }
}
