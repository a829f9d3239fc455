/*
 * Checks the account security screens against a signed-in state. Two tests put a phone-number
 * sign-in straight into the account store through storeASignIn and drive single screens. One
 * covers the router opening AccountInfoActivity with the stored phone and its deletion link. The
 * other covers token-refresh messages on AccountDeleteActivity's web bridge. The last two go
 * through the whole app from MainActivity via openTheDeletionPage, with the backend stub from
 * BackendServer, and compare a deletion the service has carried out with one it has not;
 * AccountSignIn.forget runs after each test.
 */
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

import com.vivo.familycare.activity.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.AccountEndpoints;
import stubs.backend.BackendServer;

/** The security center as the security router opens it, after a sign-in was stored. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterTest {

    @Test
    public void theSecurityCenterShowsTheSignedInAccountAndOpensItsDeletion() {
        storeASignIn();

        // A plain Activity is enough as the router's host. Robolectric records the intent it
        // starts instead of launching it, so the test inspects that intent and builds the screen
        // from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SecurityRouterImpl().jumpToSecurityCenter(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, so the screen gets exactly what the router put into it.
        ActivityController<AccountInfoActivity> screen = Robolectric.buildActivity(AccountInfoActivity.class, opened).setup();
        AccountInfoActivity center = screen.get();
        // Matches the phoneNum set in storeASignIn.
        assertEquals("13800000000", ((TextView) center.findViewById(R.id.account_info_phone)).getText().toString());
        // Signed in by phone number: the phone number is the account's name.
        assertEquals("13800000000", ((TextView) center.findViewById(R.id.account_info_name)).getText().toString());
        // With a stored sign-in the center stays open.
        assertTrue(!center.isFinishing());

        // The delete item's start is recorded on the center's shadow, not launched.
        center.findViewById(R.id.account_info_delete).performClick();
        assertEquals(AccountDeleteActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenAnAccountPageRefreshesIsStoredAndAnAccountTheServiceNoLongerHoldsIsSignedOut() {
        storeASignIn();
        AccountDeleteActivity page = Robolectric.buildActivity(AccountDeleteActivity.class).setup().get();
        // A code 0 reply with a new vivotoken replaces t1 with t2, while the openid stays o1.
        page.webView.dispatch("refreshToken", "{\"code\":0,\"data\":{\"vivotoken\":\"t2\"}}", null);
        assertEquals("t2", AccountInfoManager.getInstance().getvivoToken());
        assertEquals("o1", AccountInfoManager.getInstance().getOpenid());
        // A reply with code 10115 and no data leaves the manager signed out.
        page.webView.dispatch("refreshToken", "{\"code\":10115}", null);
        assertTrue(!AccountInfoManager.getInstance().isLogin());
    }

    /** A phone-number sign-in stored in the account store, as the sign-in would leave it. */
    private static void storeASignIn() {
        // Android creates the manifest's providers before the app starts; the account store is one.
        Robolectric.setupContentProvider(AccountPassportProvider.class, "com.vivo.familycare.vivoaccount.passport");
        AccountInfoEx account = new AccountInfoEx();
        account.openid = "o1";
        account.vivotoken = "t1";
        account.phoneNum = "13800000000";
        // The account is handed to VivoAccountManager; AccountInfoManager then reports it, as the
        // openid check in the second test shows.
        VivoAccountManager.getInstance().onUserLogin(account, "test");
    }

    /**
     * Set by openTheDeletionPage and used afterwards to pause and resume the main screen.
     */
    private ActivityController<MainActivity> app;

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    /** Signs in, opens the security centre from Mine's account item and there the deletion page. */
    private AccountDeleteActivity openTheDeletionPage() throws Exception {
        app = AccountSignIn.signIn();
        MainActivity main = app.get();
        // The account item is looked up only after switching to the Mine tab and letting
        // AccountSignIn.idle run.
        main.findViewById(com.vivo.mine.R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(com.vivo.mine.R.id.mAccountArea).performClick();
        AccountInfoActivity center = AccountSignIn.next(main, AccountInfoActivity.class);
        AccountSignIn.touch(center.findViewById(R.id.account_info_delete));
        return AccountSignIn.next(center, AccountDeleteActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @SuppressWarnings("unchecked")
    public void deletingTheAccountSignsItOutOfTheService() throws Exception {
        AccountDeleteActivity page = openTheDeletionPage();
        // Read before the deletion so the logout request can be compared with the token the
        // session had.
        String token = AccountInfoManager.getInstance().getvivoToken();
        // The deletion page closes the account with the service, then asks the app to finish.
        BackendServer service = BackendServer.start();
        ((Map<String, String>) service.store.get(AccountEndpoints.ACCOUNTS)).remove(AccountSignIn.PHONE);
        // With the phone removed from the stub's accounts, the page's check finds the account
        // gone. The other deletion test leaves the phone in place, and the user stays signed in.
        page.webView.dispatch("operationBeforeFinish", "{\"randomNum\":\"r1\"}", "deleted");
        AccountSignIn.await(() -> !AccountInfoManager.getInstance().isLogin());
        List<Map<String, String>> calls = (List<Map<String, String>>) service.store.get(AccountEndpoints.REQUESTS);
        // Waits until the last request the stub recorded is the logout, then checks that it sent
        // the token read earlier.
        AccountSignIn.await(() -> calls.get(calls.size() - 1).get("path").endsWith("/logout"));
        assertEquals(token, calls.get(calls.size() - 1).get("vivotoken"));
        page.webView.dispatch("finishActivity", "", null);
        // After a completed deletion the page reports RESULT_OK to whoever opened it; without the
        // deletion it ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Back on the main screen, the app finds no account and shows the account guide.
        app.pause().resume();
        // Lets the resumed main screen finish its work before the guide's sign-in button is
        // checked for visibility.
        AccountSignIn.idle();
        assertTrue(app.get().findViewById(com.vivo.familycare.R.id.account_guide_login_button).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void anAccountTheServiceStillHoldsStaysSignedIn() throws Exception {
        AccountDeleteActivity page = openTheDeletionPage();
        page.webView.dispatch("operationBeforeFinish", "{\"randomNum\":\"r1\"}", "deleted");
        // Here the page finishes by itself, without a finishActivity message.
        AccountSignIn.await(page::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(AccountInfoManager.getInstance().isLogin());
    }
}
