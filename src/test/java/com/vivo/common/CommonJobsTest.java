package com.vivo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vivo.familycare.model.HomeState;
import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.HomeDataModel;
import com.vivo.common.util.PreferenceModel;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.familycare.view.AccountGuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import stubs.backend.CommonEndpoints;

/** Common's jobs as the app reaches them: the launcher, the licence screen, then the home data. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    private BackendServer server;
    private MainActivity activity;

    /** The user opens the app and agrees to the licence; the tests begin behind it. */
    @Before
    public void agreeToTheLicence() throws Exception {
        server = BackendServer.start();
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        activity.findViewById(com.vivo.familycare.R.id.agree_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void withdraw() {
        CommonEndpoints.register(server);
        HomeDataModel.Companion.getInstance().setAuthorization(false);
        AuthInfoObservable.Companion.getInstance().setAuthorization(false);
    }

    @Test
    public void agreeingKeepsTheConsentAndOpensTheAccountStep() {
        assertEquals(true, PreferenceModel.INSTANCE.get("license_and_connect_accept", false));
        assertEquals(HomeState.ACCOUNT_GUIDE, HomeDataModel.Companion.getInstance().getHomeState());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AccountGuideFragment));
    }
}
