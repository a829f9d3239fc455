/*
 * Wraps a Google Sign-In client built from the copied sign-in settings and hands those settings to
 * the base class.
 */
package com.evmerel.account.base.passport;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleOAuthSession extends PassportListenerBase {
    public final GoogleSignInClient client;

    public GoogleOAuthSession(ErrorCallback.CancelListener cancelListener) {
        super(cancelListener);
        // The same client id is used for both the ID token and the server auth code requests, and
        // email is requested on top of the default sign-in options.
        this.client = GoogleSignIn.getClient(cancelListener.context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(cancelListener.clientId).requestServerAuthCode(cancelListener.clientId).requestEmail().build());
    }

}
