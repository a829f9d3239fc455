/*
 * Lifecycle each sign-in provider implements: prepare, start a sign-in, then release.
 */
package com.evmerel.account.base.passport.oauth;

public interface OAuthInterface {
    void prepareOAuth();

    void startOAuth(OAuthCallback cb);

    void destroyOAuth();
}
