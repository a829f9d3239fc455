/*
 * Maps the configured provider type to its implementation. Only the Google type is handled, and
 * every other type yields null.
 */
package com.evmerel.account.base.passport.oauth;

public class OAuthFactory {
    public static AbsOAuth create(OAuth.OAuthConfig oAuthConfig) {
        switch (oAuthConfig.mOAuthType) {
            case OAuthConstans.OAUTH_TYPE_GOOGLE:
                return new GoogleOAuth(oAuthConfig);
            default:
                break;
        }
        return null;
    }
}
