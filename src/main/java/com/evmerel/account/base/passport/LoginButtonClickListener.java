/*
 * Login button handler that ignores taps coming too fast and only logs in once the user has agreed
 * to the privacy terms.
 */
package com.evmerel.account.base.passport;

import android.view.View;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final LoginActivityBase loginActivity;

    public LoginButtonClickListener(LoginActivityBase loginActivityBase) {
        this.loginActivity = loginActivityBase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Taps rejected by checkClickInterval do nothing at all.
        if (FunctionUtils.checkClickInterval()) {
            if (AgreementState.getInstance().agreed) {
                this.loginActivity.markNetworkAllowed();
                this.loginActivity.doLogin();
            } else {
                // Without prior agreement, the privacy dialog asks first. Login runs only on a
                // positive choice; declining leaves the screen as it was.
                this.loginActivity.showPrivacyDialog(new PrivacyActivity.PrivacyDecisionListener() { // from class: com.evmerel.account.base.passport.LoginButtonClickListener.1
                    @Override // com.evmerel.account.base.passport.PrivacyActivity.PrivacyDecisionListener
                    public final void onChoice(boolean z6) {
                        if (z6) {
                            LoginButtonClickListener.this.loginActivity.markNetworkAllowed();
                            LoginButtonClickListener.this.loginActivity.doLogin();
                        }
                    }
                }, this.loginActivity.policyCheck);
            }
        }
    }
}
