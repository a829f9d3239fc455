/*
 * Holds the provider type IDs that OAuthFactory matches on, per-provider client ID settings, and
 * the request code that tags the Google sign-in activity result.
 */
package com.evmerel.account.base.passport.oauth;

public class OAuthConstans {
    // wechat
    public static final int OAUTH_TYPE_WECHAT = 15;
    public static final String OAUTH_WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // alipay
    public static final int OAUTH_TYPE_ALIPAY = 16;

    // google
    public static final int OAUTH_TYPE_GOOGLE = 17;
    public static final String OAUTH_GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";
    public static final int GOOGLE_OAUTH_REQUEST_CODE = 100;
}
