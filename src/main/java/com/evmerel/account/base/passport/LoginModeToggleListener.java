/*
 * Switches the login screen between phone login and email login. Before switching, the inputs are
 * refilled from the activity's pending fields so each mode shows what was last entered in it. Each
 * tap flips isPhoneLogin and swaps the input hint and the switch label. It also swaps which of the
 * region row and the register label is visible.
 */
package com.evmerel.account.base.passport;

import android.text.TextUtils;
import android.view.View;

public final class LoginModeToggleListener implements View.OnClickListener {
    public final LoginActivityBase loginActivity;

    public LoginModeToggleListener(LoginActivityBase loginActivityBase) {
        this.loginActivity = loginActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Logs the state before the switch, including the pending phone and email values.
        PassportLog.info("LoginActivity", "last is mPhoneLogin=" + this.loginActivity.isPhoneLogin + " ,mHisPhone =" + this.loginActivity.pendingAccount + ",mHisEmail= " + this.loginActivity.pendingPassword);
        this.loginActivity.markNetworkAllowed();
        // Phone to email: the account field is restored from pendingPassword and the password
        // field from pendingOpenId.
        if (this.loginActivity.isPhoneLogin) {
            this.loginActivity.isPhoneLogin = false;
            this.loginActivity.accountInput.setHintText(this.loginActivity.getResources().getString(R.string.accountsdk_email_vivoid_login_hint));
            this.loginActivity.switchLoginText.setText(this.loginActivity.getResources().getString(R.string.accountsdk_phone_num_login));
            // The region/phone-code row shows only in phone mode, the register label only in
            // email mode.
            this.loginActivity.regionPhoneLayout.setVisibility(View.GONE);
            this.loginActivity.registerLabel.setVisibility(View.VISIBLE);
            this.loginActivity.mpresenter.getClass();
            if (!TextUtils.isEmpty(this.loginActivity.pendingPassword)) {
                this.loginActivity.accountInput.setText(this.loginActivity.pendingPassword);
            } else {
                this.loginActivity.accountInput.setText("");
            }
            if (!TextUtils.isEmpty(this.loginActivity.pendingOpenId)) {
                this.loginActivity.passwordInput.setText(this.loginActivity.pendingOpenId);
                // Returning here keeps the restored password. Only an empty pendingOpenId falls
                // through to the clearing at the end.
                return;
            }
        } else {
            // Email to phone: the account field is restored from pendingAccount and the password
            // field from pendingRandomNum.
            this.loginActivity.isPhoneLogin = true;
            this.loginActivity.accountInput.setHintText(this.loginActivity.getResources().getString(R.string.accountsdk_account_vsb_phone_hint));
            this.loginActivity.switchLoginText.setText(this.loginActivity.getResources().getString(R.string.accountsdk_email_vivo_id_login));
            this.loginActivity.regionPhoneLayout.setVisibility(View.VISIBLE);
            this.loginActivity.registerLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(this.loginActivity.pendingAccount)) {
                this.loginActivity.accountInput.setText(this.loginActivity.pendingAccount);
            } else {
                this.loginActivity.accountInput.setText("");
            }
            if (!TextUtils.isEmpty(this.loginActivity.pendingRandomNum)) {
                this.loginActivity.passwordInput.setText(this.loginActivity.pendingRandomNum);
                return;
            }
        }
        // Reached in either mode only when there was no pending password value to restore, so the
        // field never carries the other mode's text.
        this.loginActivity.passwordInput.setText("");
    }
}
