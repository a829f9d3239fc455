/*
 * Keeps the registration button enabled only while the checkbox is checked, updating on each
 * change of its state.
 */
package com.evmerel.account.base.passport.activity;

import android.widget.CompoundButton;

public final class PwdCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SetPwdMsgRegisterActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        activity.registerButton.setEnabled(checked);
    }

    public PwdCheckedChangeListener(SetPwdMsgRegisterActivity activity) {
        this.activity = activity;
    }
}
