/*
 * Holds the id-token client id, server-auth-code client id and email flag; the builder starts from
 * given options and replaces only what its calls set.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in (not served on Maven Central; the sign-in service is not rebuilt):
 * the options a sign-in asks for.
 */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null, false);
    final String idTokenClientId;
    final String serverAuthCodeClientId;
    final boolean email;

    GoogleSignInOptions(String idTokenClientId, String serverAuthCodeClientId, boolean email) {
        this.idTokenClientId = idTokenClientId;
        this.serverAuthCodeClientId = serverAuthCodeClientId;
        this.email = email;
    }

    public static final class Builder {
        private String idToken;
        private String serverAuthCode;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            idToken = options.idTokenClientId;
            serverAuthCode = options.serverAuthCodeClientId;
            email = options.email;
        }

        public Builder requestIdToken(String clientId) {
            idToken = clientId;
            return this;
        }

        public Builder requestServerAuthCode(String clientId) {
            serverAuthCode = clientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idToken, serverAuthCode, email);
        }
    }
}
