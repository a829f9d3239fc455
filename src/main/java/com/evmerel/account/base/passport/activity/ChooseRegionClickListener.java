/*
 * Opens ChoseRegionActivity with choseType 1 for a result, so the picked region comes back to the
 * phone-binding activity under request code 10000.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.view.View;

public final class ChooseRegionClickListener implements View.OnClickListener {
    public final AccountBindPhoneActivity activity;

    public ChooseRegionClickListener(AccountBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivityForResult((new Intent(this.activity, ChoseRegionActivity.class)).putExtra("choseType", 1), 10000);
    }
}
