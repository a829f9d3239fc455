package com.evmerel.account.base.passport;

import android.widget.CompoundButton;

public final class PolicyCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Stores the consent state in a shared object, so LoginActivityBase.initViews restores it
        // when the screen is rebuilt.
        AgreementState.getInstance().agreed = z;
    }
}
