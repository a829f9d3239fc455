/*
 * Opens LoginActivityOverSeas from the Google login screen with an explicit intent. No extras are
 * passed, and the current activity is not finished.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.view.View;

public final class GoogleOverseasLoginClickListener implements View.OnClickListener {
    public final GoogleOauthLoginActivity activity;

    public GoogleOverseasLoginClickListener(GoogleOauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivityOverSeas.class);
        activity.startActivity(intent);
    }
}
