/*
 * Gives callers one entry point for any sign-in provider. The Builder collects the app ID,
 * provider type, context, activity and redirect URL. build() copies them into an OAuthConfig and
 * asks OAuthFactory for the matching provider. Each public method forwards to that provider and
 * does nothing when the factory returned null for an unsupported type.
 */
package com.evmerel.account.base.passport.oauth;

import android.app.Activity;
import android.content.Context;

public class OAuth {
    /**
     * Null when OAuthFactory does not handle the configured type, which is why every method checks
     * it.
     */
    public AbsOAuth mAbsOAuth;

    private OAuth(Builder builder) {
        mAbsOAuth = OAuthFactory.create(builder.getOAuthConfig());
    }

    public void prepareOAuth() {
        if (mAbsOAuth != null) {
            mAbsOAuth.prepareOAuth();
        }
    }

    public void requestCode(OAuthCallback cb) {
        if (mAbsOAuth != null) {
            mAbsOAuth.startOAuth(cb);
        }
    }

    public void destroyOAuth() {
        if (mAbsOAuth != null) {
            mAbsOAuth.destroyOAuth();
        }
    }

    public static class Builder {
        public String mAppID;
        public int mOAuthType;
        public Context mContext;
        public Activity mActivity;
        public String mRedirectUrl;

        public Builder(Context context) {
            if (context != null) {
                // Only the application context is kept. A null context leaves mContext null, and
                // the provider then receives that null.
                mContext = context.getApplicationContext();
            }
        }

        public Builder setAppID(String appID) {
            mAppID = appID;
            return this;
        }

        public Builder setOAuthType(int oAuthType) {
            mOAuthType = oAuthType;
            return this;
        }

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            mRedirectUrl = redirectUrl;
            return this;
        }

        public OAuthConfig getOAuthConfig() {
            // Each call copies the current builder values into a new config, so later setter calls
            // do not change configs already made.
            return new OAuthConfig(this);
        }

        public OAuth build() {
            return new OAuth(this);
        }
    }

    public static class OAuthConfig {
        public String mAppID;
        public String mRedirectUrl;
        public int mOAuthType;
        public Context mContext;
        public Activity mActivity;

        public OAuthConfig(Builder builder) {
            mAppID = builder.mAppID;
            mRedirectUrl = builder.mRedirectUrl;
            mContext = builder.mContext;
            mOAuthType = builder.mOAuthType;
            mActivity = builder.mActivity;
        }
    }
}
