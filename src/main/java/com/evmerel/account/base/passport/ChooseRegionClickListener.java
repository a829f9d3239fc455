/*
 * Login-screen click handler that marks network use as allowed and opens the region chooser with
 * choseType 1. The chosen result comes back to the login activity's onActivityResult under request
 * code 6.
 */
package com.evmerel.account.base.passport;

import android.content.Intent;
import android.view.View;

import com.evmerel.account.base.passport.activity.ChoseRegionActivity;

public final class ChooseRegionClickListener implements View.OnClickListener {
    public final LoginActivityBase loginActivity;

    public ChooseRegionClickListener(LoginActivityBase loginActivityBase) {
        this.loginActivity = loginActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.loginActivity.markNetworkAllowed();
        Intent intent = new Intent(this.loginActivity, ChoseRegionActivity.class);
        intent.putExtra("choseType", 1);
        this.loginActivity.startActivityForResult(intent, 6);
    }
}
