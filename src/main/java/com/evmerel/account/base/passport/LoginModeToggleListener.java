package com.evmerel.account.base.passport;

import android.text.TextUtils;
import android.view.View;

/**
 * Switches between phone login and email/account login, saving and restoring each mode's inputs.
 */
public final class LoginModeToggleListener implements View.OnClickListener {
    public final LoginActivityBase loginActivity;

    public LoginModeToggleListener(LoginActivityBase loginActivityBase) {
        this.loginActivity = loginActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // pendingPassword is restored as the account field in email mode, despite its name.
        PassportLog.info("LoginActivity", "last is mPhoneLogin=" + this.loginActivity.isPhoneLogin + " ,mHisPhone =" + this.loginActivity.pendingAccount + ",mHisEmail= " + this.loginActivity.pendingPassword);
        this.loginActivity.markNetworkAllowed();
        if (this.loginActivity.isPhoneLogin) {
            this.loginActivity.isPhoneLogin = false;
            LoginActivityBase loginActivityBase = this.loginActivity;
            loginActivityBase.accountInput.setHintText(loginActivityBase.getResources().getString(R.string.accountsdk_email_vivoid_login_hint));
            LoginActivityBase loginActivity22 = this.loginActivity;
            loginActivity22.switchLoginText.setText(loginActivity22.getResources().getString(R.string.accountsdk_phone_num_login));
            // The region/phone-code row shows only in phone mode, the register label only in
            // email mode.
            this.loginActivity.regionPhoneLayout.setVisibility(View.GONE);
            this.loginActivity.registerLabel.setVisibility(View.VISIBLE);
            this.loginActivity.mpresenter.getClass();
            // An empty saved value clears the field so text from the other mode does not carry
            // over.
            if (!TextUtils.isEmpty(this.loginActivity.pendingPassword)) {
                LoginActivityBase loginActivity23 = this.loginActivity;
                loginActivity23.accountInput.setText(loginActivity23.pendingPassword);
            } else {
                this.loginActivity.accountInput.setText("");
            }
            if (!TextUtils.isEmpty(this.loginActivity.pendingOpenId)) {
                LoginActivityBase loginActivity24 = this.loginActivity;
                loginActivity24.passwordInput.setText(loginActivity24.pendingOpenId);
                // Returns early so the shared clear at the bottom does not wipe the restored
                // value.
                return;
            }
        } else {
            this.loginActivity.isPhoneLogin = true;
            LoginActivityBase loginActivity25 = this.loginActivity;
            loginActivity25.accountInput.setHintText(loginActivity25.getResources().getString(R.string.accountsdk_account_vsb_phone_hint));
            LoginActivityBase loginActivity26 = this.loginActivity;
            loginActivity26.switchLoginText.setText(loginActivity26.getResources().getString(R.string.accountsdk_email_vivo_id_login));
            this.loginActivity.regionPhoneLayout.setVisibility(View.VISIBLE);
            this.loginActivity.registerLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(this.loginActivity.pendingAccount)) {
                LoginActivityBase loginActivity27 = this.loginActivity;
                loginActivity27.accountInput.setText(loginActivity27.pendingAccount);
            } else {
                this.loginActivity.accountInput.setText("");
            }
            if (!TextUtils.isEmpty(this.loginActivity.pendingRandomNum)) {
                LoginActivityBase loginActivity28 = this.loginActivity;
                loginActivity28.passwordInput.setText(loginActivity28.pendingRandomNum);
                return;
            }
        }
        // Reached only when the new mode has no saved second-field value.
        this.loginActivity.passwordInput.setText("");
    }
}
