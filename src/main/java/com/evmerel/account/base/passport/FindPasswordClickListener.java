/*
 * Login-screen click handler that opens the password recovery screen, tagging the start with
 * pageFrom "1".
 */
package com.evmerel.account.base.passport;

import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.activity.FindPasswordActivity;

public final class FindPasswordClickListener implements View.OnClickListener {
    public final LoginActivityBase loginActivity;

    public FindPasswordClickListener(LoginActivityBase loginActivityBase) {
        this.loginActivity = loginActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.loginActivity.markNetworkAllowed();
        // Network use is marked allowed before the check. When offline, ensureNetworkAvailable
        // shows the error and no screen is started.
        if (this.loginActivity.ensureNetworkAvailable()) {
            Intent intent = new Intent(this.loginActivity, FindPasswordActivity.class);
            intent.putExtra("pageFrom", "1");
            this.loginActivity.startActivity(intent);
        }
    }
}
