package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.widget.CustomEditView;

/**
 * Highlights the account label of the login screen while the account field has focus.
 */
public final class AccountFocusCallback implements CustomEditView.FocusCallback {
    public final LoginActivityBase loginActivity;

    public AccountFocusCallback(LoginActivityBase loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        loginActivity.registerLabel.setSelected(hasFocus);
    }
}
