/*
 * Wraps Google Sign-In behind the OAuth provider lifecycle. The constructor builds sign-in options
 * that request an ID token, a server auth code and the email, and creates a client from them.
 * startOAuth launches the sign-in screen from the configured activity, so the result comes back
 * through that activity's onActivityResult under GOOGLE_OAUTH_REQUEST_CODE; the callback passed in
 * is not called here. destroyOAuth signs the user out.
 */
package com.evmerel.account.base.passport.oauth;

import android.content.Intent;

import com.evmerel.account.base.passport.utils.VPLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleOAuth extends AbsOAuth {
    public static final String TAG = "GoogleOAuth";

    public GoogleSignInClient mGoogleSignInClient;
    public GoogleSignInOptions mGoogleSignInOpetions;

    public GoogleOAuth(OAuth.OAuthConfig oAuthConfig) {
        super(oAuthConfig);
        // The same configured app ID is used for both the ID token and the server auth code.
        mGoogleSignInOpetions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(oAuthConfig.mAppID)
                .requestServerAuthCode(oAuthConfig.mAppID)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(oAuthConfig.mContext, mGoogleSignInOpetions);
    }

    @Override
    public void prepareOAuth() {

    }

    @Override
    public void startOAuth(OAuthCallback cb) {
        try {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // If no activity was set, the exception is caught and logged, and sign-in does not
            // start.
            mOAuthConfig.mActivity.startActivityForResult(signInIntent, OAuthConstans.GOOGLE_OAUTH_REQUEST_CODE);
        } catch (Exception e) {
            VPLog.e(TAG, "startOAuth()", e);
        }
    }

    @Override
    public void destroyOAuth() {
        try {
            VPLog.d(TAG, "destroyOAuth()");
            // Only exceptions thrown synchronously are caught; signOut returns a task whose
            // outcome is not observed here.
            mGoogleSignInClient.signOut();
        } catch (Exception e) {
            VPLog.e(TAG, "destroyOAuth()", e);
        }
    }
}
