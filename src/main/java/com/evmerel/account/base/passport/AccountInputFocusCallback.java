package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.widget.CustomEditView;

/**
 * Highlights the phone field of the SMS sign-in screen while it has focus.
 */
public final class AccountInputFocusCallback implements CustomEditView.FocusCallback {
    public final LoginMsgVerifyActivityBase activity;

    public AccountInputFocusCallback(LoginMsgVerifyActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        activity.accountInput.setSelected(hasFocus);
    }
}
