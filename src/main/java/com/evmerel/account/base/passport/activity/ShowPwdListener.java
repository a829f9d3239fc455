/*
 * Focus callback that sets SetPwdMsgRegisterActivity's passwordLabel selected while the field it
 * is attached to has focus and clears it when focus leaves.
 */
package com.evmerel.account.base.passport.activity;

import com.evmerel.account.base.passport.widget.CustomEditView;

public final class ShowPwdListener implements CustomEditView.FocusCallback {
    public final SetPwdMsgRegisterActivity activity;

    public ShowPwdListener(SetPwdMsgRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        activity.passwordLabel.setSelected(hasFocus);
    }
}
