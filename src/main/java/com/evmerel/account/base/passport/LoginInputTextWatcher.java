/*
 * Saves the text typed into the login form into the activity's per-mode pending fields.
 */
package com.evmerel.account.base.passport;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginInputTextWatcher implements TextWatcher {
    public final LoginActivityBase loginActivity;

    public LoginInputTextWatcher(LoginActivityBase loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        LoginActivityBase loginActivity = this.loginActivity;
        // In phone mode the text goes to pendingRandomNum, otherwise to pendingOpenId. These are
        // the values LoginModeToggleListener writes back into passwordInput when the user switches
        // modes, so each mode keeps its own entry.
        if (loginActivity.isPhoneLogin) {
            loginActivity.pendingRandomNum = editable.toString();
        } else {
            loginActivity.pendingOpenId = editable.toString();
        }
    }
}
