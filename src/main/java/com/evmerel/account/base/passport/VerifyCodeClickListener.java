package com.evmerel.account.base.passport;

import android.view.View;

/**
 * The SMS sign-in screen's "get code" button: once the policy is agreed and the phone number is
 * valid, the countdown starts and the code is requested.
 */
public final class VerifyCodeClickListener implements View.OnClickListener {
    public final LoginMsgVerifyActivityBase activity;

    public VerifyCodeClickListener(LoginMsgVerifyActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AgreementState.getInstance().agreed) {
            requestCode();
        } else {
            activity.showPrivacyDialog(agreed -> {
                if (agreed) {
                    requestCode();
                }
            }, activity.policyCheck);
        }
    }

    public final void requestCode() {
        String account = activity.accountInput.getText();
        if (!InputValidator.validatePhone(activity, account) || !activity.ensureNetworkAvailable()) {
            return;
        }
        activity.verifyCodeTimer.timer.start();
        activity.verifyCodeTimer.setEnabled(false);
        activity.showLoading(null, true);
        activity.presenter.requestVerifyCode(account, ParamUtils.getAreaCode(activity.regionPhoneCode.getText().toString()), null, null);
    }
}
