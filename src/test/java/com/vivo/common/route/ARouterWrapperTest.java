/*
 * Checks that once MainActivity has been built and set up, ARouterWrapper resolves each service
 * path to its module's implementation class, and that navigating to the license path starts
 * CFLicenseActivity. The single test starts BackendServer before building the activity. The @After
 * hook calls AccountSignIn.drain after the test, whether it passed or failed.
 */
package com.vivo.common.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.ui.activity.CFLicenseActivity;
import com.vivo.mine.provider.IMineServiceImpl;

import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Routing as the app sets it up at start: the paths of the code's @Route classes lead to them. */
@RunWith(RobolectricTestRunner.class)
public class ARouterWrapperTest {

    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void routesLeadToTheirScreens() throws Exception {
        BackendServer.start();
        // setup() takes the activity through create, start and resume, so the routing setup the
        // app does at start has run before any lookup below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // each service path the code asks for hands back its part's implementation
        assertTrue(ARouterWrapper.INSTANCE.getModuleService(RouterPath.MINE_SERVICE) instanceof IMineServiceImpl);
        assertTrue(ARouterWrapper.INSTANCE.getModuleService(RouterPath.LOCATION_SERVICE) instanceof com.vivo.location.LocationServiceImpl);
        assertTrue(ARouterWrapper.INSTANCE.getModuleService(RouterPath.NOTIFICATION_SERVICE) instanceof com.vivo.notification.INotificationServiceImpl);
        // This path is given as a literal string, so the check also ties that exact string to the
        // home service implementation.
        assertTrue(ARouterWrapper.INSTANCE.getModuleService("/app/homeService") instanceof com.vivo.familycare.provider.IHomeServiceImpl);

        ARouterWrapper.INSTANCE.navigateActivity(RouterPath.CF_LICENSE_ACTIVITY_PATH, main);
        // The shadow records intents passed to startActivity; if navigation started nothing this
        // is null and the next line fails.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CFLicenseActivity.class.getName(), started.getComponent().getClassName());
    }
}
