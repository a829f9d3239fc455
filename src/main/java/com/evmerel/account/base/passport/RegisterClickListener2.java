package com.evmerel.account.base.passport;

import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.activity.RegisterActivity;

/**
 * Opens registration from the login screen; the result comes back to
 * LoginActivity2.onActivityResult under request code 8.
 */
public final class RegisterClickListener2 implements View.OnClickListener {

    public final LoginActivity2 loginActivity;

    public RegisterClickListener2(LoginActivity2 loginActivity2) {
        this.loginActivity = loginActivity2;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity2 loginActivity2 = this.loginActivity;
        // The network-use flag is saved before leaving the screen, so the register screen starts
        // with it already set.
        loginActivity2.markNetworkAllowed();
        Intent intent = new Intent(loginActivity2, RegisterActivity.class);
        // Request code 8 is the branch that logs in with the returned openid and vivotoken.
        loginActivity2.startActivityForResult(intent, 8);
    }
}
