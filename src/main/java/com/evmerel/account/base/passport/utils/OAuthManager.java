/*
 * Builds an OAuth object from an app ID and type, prepares it and asks it for an authorization
 * code, with the result going to the given callback. The Activity overload builds on the
 * application context, attaches the activity and logs any failure instead of throwing, so it can
 * return null or an object whose later steps never ran. The Context overload lets exceptions reach
 * the caller.
 */
package com.evmerel.account.base.passport.utils;

import android.app.Activity;
import android.content.Context;

import com.evmerel.account.base.passport.oauth.OAuth;
import com.evmerel.account.base.passport.oauth.OAuthCallback;

public class OAuthManager {

    public static final String TAG = "OAuthManager";

    public static OAuth doOAuth(Activity activity, int flags, String appid, int type, OAuthCallback callback) {
        OAuth oAuth = null;
        try {
            OAuth.Builder builder = new OAuth.Builder(activity.getApplicationContext());
            builder.setActivity(activity);
            builder.setAppID(appid);
            builder.setOAuthType(type);
            oAuth = builder.build();
            oAuth.prepareOAuth();
            oAuth.requestCode(callback);
        } catch (Exception e) {
            VPLog.e(TAG, "doOAuth()", e);
        }
        return oAuth;
    }

    public static OAuth doOAuth(Context context, String appid, int type, OAuthCallback callback) {
        OAuth.Builder builder = new OAuth.Builder(context);
        builder.setAppID(appid);
        builder.setOAuthType(type);
        OAuth oAuth = builder.build();
        oAuth.prepareOAuth();
        oAuth.requestCode(callback);
        return oAuth;
    }
}
