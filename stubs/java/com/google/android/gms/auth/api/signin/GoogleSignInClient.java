package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (not served on Maven Central; the sign-in service is not rebuilt).
 */
public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The intent that opens the sign-in screen; it carries the client id the app asks for. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("clientId", options.idTokenClientId);
    }

    public Task<Void> signOut() {
        return Task.done(null);
    }
}
