package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.widget.CustomEditView;

/**
 * Highlights the password label of the login screen while the password field has focus.
 */
public final class PasswordFocusCallback implements CustomEditView.FocusCallback {
    public final LoginActivityBase loginActivity;

    public PasswordFocusCallback(LoginActivityBase loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        loginActivity.pwdLoginLabel.setSelected(hasFocus);
    }
}
