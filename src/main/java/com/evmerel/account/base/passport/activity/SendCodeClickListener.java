/*
 * Handles the get-code tap on the phone-binding screen. Once the agreement and phone checks pass,
 * it starts the resend countdown, disables the button and sends the bind send-code request through
 * the activity's presenter. The request carries the phone number, the activity's random number,
 * openId, token and region code, and the area code taken from the region label. It also carries
 * any authorising-app random number and the presenter activity's common parameters. A loading
 * dialog is shown first, and the reply goes to an AccountBindGetCodeCallback on the same
 * presenter.
 */
package com.evmerel.account.base.passport.activity;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.account.base.passport.AccountBindGetCodeCallback;
import com.evmerel.account.base.passport.AccountBindPresenter;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.InputValidator;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportActivity;
import com.evmerel.account.base.passport.RequestManager;
import com.evmerel.account.base.passport.widget.VerifyCodeTimerTextView;

import java.util.HashMap;

public final class SendCodeClickListener implements View.OnClickListener {
    public final AccountBindPhoneActivity activity;

    public SendCodeClickListener(AccountBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.checkAgreement()) {
            if (InputValidator.validatePhone(this.activity, this.activity.phoneInput.getText().trim())) {
                VerifyCodeTimerTextView getCodeButton = this.activity.getCodeButton;
                // The countdown starts and the button is disabled before the request is built, so
                // the button cannot be tapped again while it stays disabled.
                getCodeButton.timer.start();
                getCodeButton.setEnabled(false);
                String phoneNo = this.activity.phoneInput.getText().trim();
                String regCode = this.activity.regionCodeText.getText().toString().trim();
                AccountBindPresenter presenter = this.activity.presenter;
                String randomNum = this.activity.randomNum;
                String regionCode = this.activity.regionCode;
                String openId = this.activity.openId;
                String vivoToken = this.activity.vivoToken;
                PassportActivity presenterView = presenter.activity;
                if (presenterView != null) {
                    presenterView.showLoadingDialog("", true);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("caller", "1");
                ParamUtils.putParam(params, "randomNum", randomNum);
                ParamUtils.putParam(params, "vivotoken", vivoToken);
                ParamUtils.putParam(params, "account", phoneNo);
                ParamUtils.putParam(params, "openid", openId);
                // authAppRandomNum is added only when the presenter's activity exists and its
                // value is non-empty; otherwise the key is left out.
                if (presenter.activity != null && !TextUtils.isEmpty(presenter.activity.authAppRandomNum)) {
                    params.put("authAppRandomNum", presenter.activity.authAppRandomNum);
                }
                if (presenter.activity != null) {
                    presenter.activity.appendCommonParams(params);
                }
                // areaCode is set only for a non-empty phone number, with every '+' stripped. For
                // example, a region label of "+44" is sent as "44".
                if (!TextUtils.isEmpty(phoneNo)) {
                    params.put("areaCode", regCode.contains("+") ? regCode.replace("+", "") : regCode);
                }
                ParamUtils.putParam(params, "regionCode", regionCode);
                RequestManager.getInstance().sendRequest(PassportUrls.bindSendCodeUrl, params, new AccountBindGetCodeCallback(presenter));
            }

        }
    }
}
