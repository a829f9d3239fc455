/*
 * Copies the agreement checkbox's state into the shared AgreementState flag, which
 * BannerOpenListener reads when a link is clicked.
 */
package com.evmerel.account.base.passport;

import android.widget.CompoundButton;

public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AgreementState.getInstance().agreed = isChecked;
    }
}
