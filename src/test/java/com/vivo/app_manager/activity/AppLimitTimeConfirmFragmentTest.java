/*
 * Builds ControlSettingsContentActivity for the app named "Game", finds its visible
 * AppLimitTimeConfirmFragment and presses the confirm button twice. For the first press, the
 * add-limit-rules endpoint on the BackendServer answers with a failure. For the second press, the
 * normal endpoints are registered again. The test expects the activity to stay open after the
 * refused press and to finish after the accepted one. After each test, AccountSignIn.forget runs.
 */
package com.vivo.app_manager.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.app_manager.R;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.net.URL;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.AppmanagerEndpoints;
import stubs.backend.BackendServer;

/** The app-limit confirm step when the backend refuses a new limit. */
@RunWith(RobolectricTestRunner.class)
public class AppLimitTimeConfirmFragmentTest {
    /**
     * Runs after every test in the class, including one whose assertion failed.
     */
    @After
    public void runWhatThisTestLeftOut() {
        AccountSignIn.forget();
    }

    /** A new limit the backend refuses keeps its confirm step, to be confirmed again; once kept, the step closes. */
    @Test
    public void aLimitTheBackendRefusesStaysToBeConfirmedAgain() throws Exception {
        BackendServer server = BackendServer.start();
        // Marks the licence as agreed. CommonCoreTest's requestsWaitForTheLicence shows that
        // requests are held back without it, so the refusing handler below would never be called.
        HomeDataModel.Companion.getInstance().setAuthorization(true);
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game");
        ControlSettingsContentActivity activity = Robolectric.buildActivity(ControlSettingsContentActivity.class, intent)
                .setup().get();
        // Runs the posted fragment transactions, so the confirm fragment is attached and visible
        // before the search below.
        ShadowLooper.idleMainLooper();
        AppLimitTimeConfirmFragment confirm = null;
        // Keeps the last visible AppLimitTimeConfirmFragment found. If none is visible, confirm
        // stays null and requireView below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppLimitTimeConfirmFragment && f.isVisible()) {
                confirm = (AppLimitTimeConfirmFragment) f;
            }
        }
        AtomicInteger refused = new AtomicInteger();
        // Replaces the add-rules handler with one that counts its calls and answers a failure
        // frame, code 1000001500 with success false.
        server.on(URL.INSTANCE.getADD_APPLICATIONS_LIMIT_RULES(), r -> {
            refused.incrementAndGet();
            return "{\"code\":1000001500,\"success\":false,\"msg\":\"busy\"}";
        });
        try {
            confirm.requireView().findViewById(R.id.confirm_sure).performClick();
            // Blocks until the refused request has reached the handler exactly once.
            AccountSignIn.await(() -> refused.get() == 1);
            // Lets the failure answer be handled on the app side before the check that the page is
            // still open.
            AccountSignIn.settle();
            assertFalse(activity.isFinishing());
        } finally {
            // Sits in finally so the normal endpoints come back even if the assertion above fails.
            // Without this, the second press would be refused too.
            AppmanagerEndpoints.register(server);
        }
        // The same button once more, now answered by the registered endpoints. The await below
        // passes only when the activity is finishing.
        confirm.requireView().findViewById(R.id.confirm_sure).performClick();
        AccountSignIn.await(activity::isFinishing);
    }
}
