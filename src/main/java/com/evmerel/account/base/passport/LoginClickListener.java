package com.evmerel.account.base.passport;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

/**
 * The SMS sign-in screen's login button: once the policy is agreed, the phone number and the code
 * go to the server with the random number of the code request.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginMsgVerifyActivityBase activity;

    public LoginClickListener(LoginMsgVerifyActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AgreementState.getInstance().agreed) {
            login();
        } else {
            activity.showPrivacyDialog(agreed -> {
                if (agreed) {
                    login();
                }
            }, activity.policyCheck);
        }
    }

    public final void login() {
        String account = activity.accountInput.getText();
        String verifyCode = activity.verifyInput.getText();
        if (!InputValidator.validatePhone(activity, account)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            activity.showToast(R.string.accountsdk_register_account_verify_input);
            return;
        }
        activity.showLoading(null, true);
        HashMap<String, String> params = new HashMap<>();
        ParamUtils.putParam(params, "phone", account);
        ParamUtils.putParam(params, "randomNum", activity.presenter.randomNum);
        ParamUtils.putParam(params, "code", verifyCode);
        ParamUtils.putParam(params, "areaCode", ParamUtils.getAreaCode(activity.regionPhoneCode.getText().toString()));
        activity.appendCommonParams(params);
        // "supportReplay" 1: the server may answer with a relay account (10152).
        params.put("bizCode", "BC0061");
        params.put("supportReplay", "1");
        RequestManager.sendRequest(PassportUrls.smsLoginP2Url, params, new SmsLoginVerifyCallback(activity.presenter));
    }
}
