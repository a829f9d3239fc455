package com.evmerel.account.base.passport;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the account input into the owning login screen, into the slot of the current login
 * mode, so that each mode gets its own account back when the mode is toggled.
 */
public final class AccountTextWatcher implements TextWatcher {
    public final LoginActivityBase loginActivity;

    public AccountTextWatcher(LoginActivityBase loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Phone mode restores pendingAccount and email mode pendingPassword (LoginModeToggleListener).
        if (loginActivity.isPhoneLogin) {
            loginActivity.pendingAccount = editable.toString();
        } else {
            loginActivity.pendingPassword = editable.toString();
        }
    }
}
