/*
 * Holds the OAuth configuration that every concrete sign-in provider shares.
 */
package com.evmerel.account.base.passport.oauth;

public abstract class AbsOAuth implements OAuthInterface {
    public OAuth.OAuthConfig mOAuthConfig;

    public AbsOAuth(OAuth.OAuthConfig oAuthConfig) {
        mOAuthConfig = oAuthConfig;
    }
}
