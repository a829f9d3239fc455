/*
 * Receives the outcome of a sign-in attempt as an OAuthResult.
 */
package com.evmerel.account.base.passport.oauth;

public interface OAuthCallback {
    void onResult(OAuthResult result);
}
