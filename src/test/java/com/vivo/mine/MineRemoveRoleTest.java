/*
 * Signs in and opens Mine until its remove button shows, then changes the server's account-role
 * answer to "child" and taps the button. The test passes only if the role is asked exactly once
 * and no new dialog is left showing. The finally block registers the common endpoints on the
 * server again whether or not the assertions pass.
 */
package com.vivo.mine;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evmerel.account.base.passport.AccountSignIn;
import com.google.gson.JsonObject;
import com.vivo.common.net.URL;
import com.vivo.familycare.activity.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

/** Mine's button that removes the parent from the family. */
@RunWith(RobolectricTestRunner.class)
public class MineRemoveRoleTest {
    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void anAccountTheServerNowNamesAChildIsNotOfferedTheParentsRemoval() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        BackendServer server = BackendServer.start();
        main.findViewById(R.id.nav_mine).performClick();
        View remove = main.findViewById(R.id.mRemoveButton);
        // The button shows only after Mine's own requests have answered; settle runs the remaining
        // work before the role handler changes, so no earlier role request is counted in asked.
        AccountSignIn.await(() -> remove.getVisibility() == View.VISIBLE);
        AccountSignIn.settle();
        // Meanwhile the account signed in on a child's device: the server names it a child.
        AtomicInteger asked = new AtomicInteger();
        server.on(URL.INSTANCE.getQUERY_ACCOUNT_ROLE(), request -> {
            asked.incrementAndGet();
            JsonObject role = new JsonObject();
            role.addProperty("role", "child");
            return BackendServer.ok(role);
        });
        try {
            // Keeping the latest dialog from before the tap lets the check accept either no new
            // dialog or one that is no longer showing.
            Dialog before = ShadowDialog.getLatestDialog();
            // Spaces this tap from earlier ones, since the screens drop taps that come too close
            // together.
            AccountSignIn.waitBeforeTheNextTap();
            remove.performClick();
            AccountSignIn.await(() -> asked.get() == 1);
            AccountSignIn.settle();
            Dialog latest = ShadowDialog.getLatestDialog();
            assertTrue(latest == before || !latest.isShowing());
        } finally {
            CommonEndpoints.register(server);
        }
    }
}
