package com.vivo.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountSignIn;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;
import com.torviria.widget.dialog.VDialog;
import com.vivo.common.manager.AccountManager;
import com.vivo.common.net.response.ResponseHandler;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.ui.activity.CommonDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubs.backend.BackendServer;

/** The backend's token-expired answer, as ResponseHandler and the special-error listener handle it. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {
    @After
    public void forget() {
        System.clearProperty(BackendServer.EXPIRED_TOKEN_PROPERTY);
        ResponseHandler.INSTANCE.removeAllTokenInvalidRequest();
        AccountSignIn.forget();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aTokenThatStaysExpiredSignsOutAndAsksToSignInAgain() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.onWindowFocusChanged(true);
        System.setProperty(BackendServer.EXPIRED_TOKEN_PROPERTY, AccountManager.INSTANCE.getAccountToken());
        // Each later focus asks the licence version (no parameters, so it reaches the stand-in).
        // The app resends an expired request after rebinding its push id; the resend would hold
        // the counted URL (a weak key), so the test holds it.
        String query = URL.INSTANCE.getACCOUNT_LICENSE_VERSION_QUERY() + "?";
        Map<String, Integer> counts = ResponseHandler.INSTANCE.getTokenInvalid();
        List<String> held = new ArrayList<>();
        for (int i = 0; i < 6 && AccountManager.INSTANCE.getAccountLoginState(); i++) {
            Integer before = counts.get(query);
            main.onWindowFocusChanged(false);
            main.onWindowFocusChanged(true);
            AccountSignIn.await(() -> !Objects.equals(before, counts.get(query)) || !AccountManager.INSTANCE.getAccountLoginState());
            held.addAll(counts.keySet());
        }
        // Past two counted resends, the next expired answer removes the account and opens the notice.
        assertFalse(AccountManager.INSTANCE.getAccountLoginState());
        CommonDialogActivity notice = AccountSignIn.next(main, CommonDialogActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), notice.getString(com.vivo.mine.R.string.account_token_has_expired_tip)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSignIn.idle();
        // OK opens the account's sign-in.
        assertEquals(LoginMsgVerifyActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On a vivo phone (with the system's account app) an expired token asks for the account's
     * password again on the account app's verify page.
     */
    @Test
    public void onAVivoPhoneAnExpiredTokenAsksForThePasswordAgain() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        ShadowBuild.setManufacturer("vivo");
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.evmerel.account";
        accountApp.setLongVersionCode(5300);
        shadowOf(main.getPackageManager()).installPackage(accountApp);
        AccountSignIn.waitBeforeTheNextTap();
        ResponseHandler.INSTANCE.getPreErrorListener().showAccountTokenExpiredDialog();
        AccountSignIn.idle();
        assertTrue(AccountManager.INSTANCE.getAccountLoginState());
        Intent verify = shadowOf(main).getNextStartedActivity();
        while (verify != null && !"com.evmerel.account.activity.AccountVerifyActivity".equals(verify.getComponent().getClassName())) {
            verify = shadowOf(main).getNextStartedActivity();
        }
        assertTrue("opens the account's verify page", verify != null);
        assertEquals("tokeninvalid", verify.getStringExtra("from"));
    }
}
