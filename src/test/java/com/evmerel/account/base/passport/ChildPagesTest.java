/*
 * Checks that a signed-in parent's family screens load the account service's hosted pages with the
 * right address and cookies, and that a page's bridge messages close the screen with a result.
 * Each test signs in through AccountSignIn.signIn, opens a screen from Mine's family group, from
 * Switch child or by an AccountManager call, and builds the started activity with
 * AccountSignIn.next. No page script runs under Robolectric, so the tests call webView.dispatch
 * with the message name and JSON a page would send. forget runs after every test, and
 * CookiesAtLoad records the cookies present when a load starts.
 */
package com.evmerel.account.base.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evmerel.account.base.passport.activity.ChildBindPhoneActivity;
import com.evmerel.account.base.passport.activity.ChildDeleteActivity;
import com.evmerel.account.base.passport.activity.ChildProtectCommonActivity;
import com.vivo.common.manager.AccountManager;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.mine.ui.activity.SwitchChildAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The family pages of a signed-in parent: the account service's hosted family page, opened from
 * Mine's family group and from Switch child's "set up a child". Under Robolectric no page runs:
 * the test makes the page's bridge call as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildPagesTest {

    @After
    public void forget() {
        // Lets outstanding requests and main-looper posts finish here rather than in the next
        // test, then sets both authorization observables back to false.
        AccountSignIn.forget();
    }

    @Test
    public void minesFamilyGroupOpensTheFamilyListPage() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        // The Mine tab has to be shown, and the looper idled, before its family group area can be
        // found and tapped.
        main.findViewById(com.vivo.mine.R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(com.vivo.mine.R.id.mFamilyGroupArea).performClick();
        // Skips any other activities main started until it finds this type, then waits out the
        // sign-in screens' tap debounce before building it.
        ChildProtectCommonActivity page = AccountSignIn.next(main, ChildProtectCommonActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("/#/familyTransition?"));
        // From Mine's family group the address carries childguard=1; the Switch child path in a
        // later test expects childguard=2.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("childguard=1"));
    }

    /** A web view that keeps the cookies its page's address had when the load began. */
    @Implements(WebView.class)
    public static class CookiesAtLoad extends ShadowWebView {
        /**
         * Static, so the test can read it without holding the shadow instance Robolectric made for
         * the activity's web view.
         */
        static String cookies;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Read before super.loadUrl, so it holds the cookies set before the load began, not
            // any set during it.
            cookies = CookieManager.getInstance().getCookie(url);
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = CookiesAtLoad.class)
    public void theFamilyPageLoadsWithTheParentsTokenCookieAlreadySet() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(com.vivo.mine.R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(com.vivo.mine.R.id.mFamilyGroupArea).performClick();
        AccountSignIn.next(main, ChildProtectCommonActivity.class);
        // Encoded the way the client encodes it, so it matches the cookie's form; checking it is
        // non-empty stops the contains check below from passing on "vvc_r=" alone.
        String token = HtmlWebViewClient.encodeUTF(AccountInfoManager.getInstance().getvivoToken());
        assertFalse(token.isEmpty());
        // String.valueOf turns a null cookie string into "null", so the message and contains work
        // instead of throwing.
        assertTrue(String.valueOf(CookiesAtLoad.cookies), String.valueOf(CookiesAtLoad.cookies).contains("vvc_r=" + token));
    }

    @Test
    public void aChildCreatedOnTheFamilyPageHandsBackItsRandomNumber() throws Exception {
        AccountSignIn.signIn();
        // Built directly; this test needs only the signed-in state, not the path through the main
        // screen.
        Activity pick = Robolectric.buildActivity(SwitchChildAccountActivity.class).setup().get();
        pick.findViewById(com.vivo.mine.R.id.btSetupChild).performClick();
        ChildProtectCommonActivity page = AccountSignIn.next(pick, ChildProtectCommonActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("childguard=2"));
        // The page creates the child with the account service, then tells the app.
        page.webView.dispatch("createChildComplete", "{\"randomNum\":\"n1\"}", null);
        // The handler acts during dispatch: the page is finishing and its result carries "n1" from
        // the JSON's randomNum.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("n1", shadowOf(page).getResultIntent().getStringExtra("randomNum"));
    }

    @Test
    public void anAccountRegisteredOnTheFamilyPageHandsBackItsWholeTokenThoughItEndsInEquals() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.findViewById(com.vivo.mine.R.id.nav_mine).performClick();
        AccountSignIn.idle();
        main.findViewById(com.vivo.mine.R.id.mFamilyGroupArea).performClick();
        ChildProtectCommonActivity page = AccountSignIn.next(main, ChildProtectCommonActivity.class);
        // The page's account cookies; a base64 token ends in "=".
        CookieManager.getInstance().setCookie("https://passport.vendor-cn.example", "vivo_account_cookie_iqoo_openid=kid-open");
        CookieManager.getInstance().setCookie("https://passport.vendor-cn.example", "vivo_account_cookie_iqoo_vivotoken=a2lkLXQ=");
        page.webView.dispatch("accountRegister", "{\"code\":0}", null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("a2lkLXQ=", shadowOf(page).getResultIntent().getStringExtra("vivotoken"));
    }

    @Test
    public void aChildsPhoneBoundOnItsPageClosesThePageWithOk() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        // As the child's details call it for a child without a phone (AccountDetailsActivity).
        AccountManager.INSTANCE.bindChildAccountPhone(main, "kid-open", "kid-vivo", "Mia", "", false, 2001);
        ChildBindPhoneActivity page = AccountSignIn.next(main, ChildBindPhoneActivity.class);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url.contains("/#/phoneCertification?") && url.contains("childOpenid=kid-open") && url.contains("childVivoId=kid-vivo"));
        // Code 10103 must leave the page open; only the later code 0 message closes it with
        // RESULT_OK.
        page.webView.dispatch("childBindPhone", "{\"code\":10103}", null);
        assertFalse(page.isFinishing());
        page.webView.dispatch("childBindPhone", "{\"code\":0}", null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aChildAccountClosedOnItsPageClosesThePageWithOk() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        AccountManager.INSTANCE.cancellationChildAccount(main, "kid-open", "kid-vivo", "", 2001);
        ChildDeleteActivity page = AccountSignIn.next(main, ChildDeleteActivity.class);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The close-account page's address carries the child's openid and familyMember=1.
        assertTrue(url.contains("/#/familyLogoutIndex?") && url.contains("childOpenid=kid-open") && url.contains("familyMember=1"));
        page.webView.dispatch("childDelete", "{\"code\":0}", null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
