/*
 * Starts Google sign-in from an activity and returns the ErrorCallback that owns the session, so
 * the caller can call destroy() on it later.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Intent;

public final class OAuthManager {
    public static ErrorCallback doOAuth(Activity activity) {
        // The method returns null only if building the config or the session throws, for example
        // when activity is null. A failed launch still returns the callback.
        ErrorCallback errorCallback = null;
        try {
            ErrorCallback.ConfigBuilder configBuilder = new ErrorCallback.ConfigBuilder(activity.getApplicationContext());
            configBuilder.activity = activity;
            configBuilder.clientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
            // 17 selects Google sign-in
            configBuilder.type = 17;
            errorCallback = new ErrorCallback(configBuilder);
            GoogleOAuthSession googleOAuthSession = errorCallback.session;
            if (googleOAuthSession != null) {
                try {
                    Intent signInIntent = googleOAuthSession.client.getSignInIntent();
                    // Request code 100 identifies the Google sign-in result in the activity's
                    // onActivityResult.
                    googleOAuthSession.listener.activity.startActivityForResult(signInIntent, 100);
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("GoogleOAuth", "startOAuth()", e);
                }
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("OAuthManager", "doOAuth()", e);
        }
        return errorCallback;
    }
}
