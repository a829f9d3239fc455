/*
 * Checks that Mine's help row hands off to an installed tips package. The test signs in and
 * registers a fake launcher activity for that package in Robolectric's package manager. It then
 * taps through to the help row and reads the intent the main activity started. The @After hook
 * forgets the sign-in so the next test starts signed out.
 */
package com.vivo.tipssdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import app.imageloader.LibUtil;

/** Mine's "using help" opens the Tips app (installed beside this one) on the app's page. */
@RunWith(RobolectricTestRunner.class)
public class TipsEntryTest {
    @After
    public void forgetConsent() {
        AccountSignIn.forget();
    }

    @Test
    public void usingHelpInMineOpensTheTipsApp() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        // The component name is built from the package and its ".MainActivity" class, and the
        // started intent must name exactly this pair.
        ComponentName tips = new ComponentName(LibUtil.TIPS_PACKAGE, LibUtil.TIPS_PACKAGE + ".MainActivity");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(tips);
        // Registering a MAIN/LAUNCHER filter on the activity makes the package resolve as
        // launchable, as a real install would.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(tips, launcher);

        // The Mine tab is selected before its help row is clicked, the way a user reaches it.
        main.findViewById(R.id.nav_mine).performClick();
        main.findViewById(R.id.mUsinghelp).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(tips, next.getComponent());
        // The "cfrom" extra must carry this app's own package name, so the opened app can tell
        // where it was started from.
        assertEquals(main.getPackageName(), next.getStringExtra("cfrom"));
    }
}
