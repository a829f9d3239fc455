/*
 * Checks, under Robolectric, that OAuthManager.doOAuth with the Google type returns a non-null
 * value and starts a sign-in activity for result on the given activity, and that an unrecognised
 * type starts nothing. Each test builds its own activity, so the shadow's queue of started
 * activities holds only what doOAuth launched.
 */
package com.evmerel.account.base.passport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evmerel.account.base.passport.oauth.OAuthConstans;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Google sign-in as the sign-in screens start it: OAuthManager, OAuthFactory, GoogleOAuth. */
@RunWith(RobolectricTestRunner.class)
public class OAuthManagerTest {
    @Test
    public void googleOAuthOpensTheSignInForTheAppsClientId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is an empty lambda because only the launched intent is inspected.
        assertNotNull(OAuthManager.doOAuth(activity, 100, "client-1", OAuthConstans.OAUTH_TYPE_GOOGLE, result -> { }));
        // This takes the first activity started for result off the shadow's queue, which here is
        // the launch doOAuth made.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OAuthConstans.GOOGLE_OAUTH_REQUEST_CODE, started.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, started.intent.getAction());
        assertEquals("client-1", started.intent.getStringExtra("clientId"));
    }

    @Test
    public void anUnknownOAuthTypeOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 99 matches none of the OAuthConstans types used here, and the return value is
        // ignored.
        OAuthManager.doOAuth(activity, 100, "client-1", 99, result -> { });
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
