package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (not served on Maven Central; the sign-in service is not rebuilt).
 * The result of a sign-in is the intent that the sign-in screen answers with: extras "idToken" and
 * "serverAuthCode" for a signed-in account; without them the sign-in was cancelled.
 */
public final class GoogleSignIn {
    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) {
            return Task.failed(new ApiException(SIGN_IN_CANCELLED));
        }
        return Task.done(new GoogleSignInAccount(idToken, data.getStringExtra("serverAuthCode")));
    }
}
