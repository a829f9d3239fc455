/*
 * Builds and tears down a Google sign-in session from a mutable configuration. Callers fill a
 * ConfigBuilder, and the constructor copies it into an immutable CancelListener. A
 * GoogleOAuthSession is created only when the type is 17; any other type leaves session null.
 * destroy() later signs that session out.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;

public final class ErrorCallback {
    public final GoogleOAuthSession session;

    public static final class ConfigBuilder {
        public Activity activity;
        public String clientId;
        public Context context;
        public int type;

        public ConfigBuilder(Context context) {
            // A null context leaves the field null; otherwise the application context is kept
            // instead of the one passed in.
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }
    }

    public ErrorCallback(ConfigBuilder configBuilder) {
        GoogleOAuthSession googleOAuthSession;
        CancelListener cancelListener = new CancelListener(configBuilder);
        // Only type 17 gets a client, so destroy() and every caller reading session must handle
        // null.
        if (cancelListener.type != 17) {
            googleOAuthSession = null;
        } else {
            googleOAuthSession = new GoogleOAuthSession(cancelListener);
        }
        this.session = googleOAuthSession;
    }

    public static final class CancelListener {
        public final Activity activity;
        public final String clientId;
        public final Context context;
        public final int type;

        public CancelListener(ConfigBuilder configBuilder) {
            this.clientId = configBuilder.clientId;
            this.context = configBuilder.context;
            this.type = configBuilder.type;
            this.activity = configBuilder.activity;
        }
    }

    public final void destroy() {
        GoogleOAuthSession googleOAuthSession = this.session;
        if (googleOAuthSession != null) {
            try {
                PassportLog.debug("GoogleOAuth", "destroyOAuth()");
                googleOAuthSession.client.signOut();
            } catch (Exception e) {
                PassportLog.errorWithThrowable("GoogleOAuth", "destroyOAuth()", e);
            }
        }
    }
}
