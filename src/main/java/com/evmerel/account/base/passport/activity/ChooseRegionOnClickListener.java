/*
 * Starts the region picker (ChoseRegionActivity, choseType 1) from the phone-binding screen and
 * waits for its result under request code 10000, just as ChooseRegionClickListener does.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.view.View;

public final class ChooseRegionOnClickListener implements View.OnClickListener {
    public final AccountBindPhoneActivity activity;

    public ChooseRegionOnClickListener(AccountBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivityForResult((new Intent(this.activity, ChoseRegionActivity.class)).putExtra("choseType", 1), 10000);
    }
}
