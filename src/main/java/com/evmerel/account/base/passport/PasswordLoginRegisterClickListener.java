/*
 * Each tap calls markNetworkAllowed on the login screen, then launches the registration screen
 * from it as a result-returning activity.
 */
package com.evmerel.account.base.passport;

import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.activity.RegisterActivity;

/**
 * Opens registration from the login screen; the result comes back to
 * LoginActivityBase.onActivityResult under request code 8.
 */
public final class PasswordLoginRegisterClickListener implements View.OnClickListener {

    public final LoginActivityBase loginActivity;

    public PasswordLoginRegisterClickListener(LoginActivityBase loginActivityBase) {
        this.loginActivity = loginActivityBase;
    }

    @Override
    public final void onClick(View view) {
        this.loginActivity.markNetworkAllowed();
        Intent intent = new Intent(this.loginActivity, RegisterActivity.class);
        // Changing 8 means changing the code LoginActivityBase.onActivityResult expects, or
        // registration results go unhandled.
        this.loginActivity.startActivityForResult(intent, 8);
    }
}
