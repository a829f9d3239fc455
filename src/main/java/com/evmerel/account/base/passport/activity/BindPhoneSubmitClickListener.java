/*
 * Handles the submit tap on the phone-binding screen. It checks the agreement and the phone
 * number, then requires a six-digit verification code, and then posts the bind request through the
 * activity's presenter. The request carries the presenter's random number, the code, a fixed
 * caller value, any authorising-app random number, and the common parameters that the presenter's
 * activity appends. A loading dialog is shown before sending. The reply goes to an
 * AccountBindCommitCallback built on the same presenter, and the soft keyboard is toggled once the
 * request is queued.
 */
package com.evmerel.account.base.passport.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmerel.account.base.passport.AccountBindCommitCallback;
import com.evmerel.account.base.passport.AccountBindPresenter;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.InputValidator;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.RequestManager;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class BindPhoneSubmitClickListener implements View.OnClickListener {
    public final AccountBindPhoneActivity activity;

    public BindPhoneSubmitClickListener(AccountBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both guards must pass before the code is read. After that, one of three branches runs:
        // empty code, six digits, or anything else.
        if (this.activity.checkAgreement()) {
            if (InputValidator.validatePhone(this.activity, this.activity.phoneInput.getText().trim())) {
                String input = this.activity.verifyCodeInput.getText().trim();
                if (TextUtils.isEmpty(input)) {
                    this.activity.showToast(R.string.accountsdk_account_vsb_verify_code_empty_toast);
                } else if (!TextUtils.isEmpty(input) && Pattern.compile("^[0-9]{6}$").matcher(input).matches()) {
                    String code = this.activity.verifyCodeInput.getText().trim();
                    AccountBindPresenter presenter = this.activity.presenter;
                    // The presenter's activity may be null, so each use of it below is guarded
                    // separately.
                    PassportActivity presenterView = presenter.activity;
                    if (presenterView != null) {
                        presenterView.showLoadingDialog("", true);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    ParamUtils.putParam(params, "randomNum", presenter.randomNum);
                    ParamUtils.putParam(params, "verifyCode", code);
                    ParamUtils.putParam(params, "caller", "1");
                    // authAppRandomNum is sent only when the presenter's activity exists and holds
                    // a non-empty value; otherwise the key is absent from the request.
                    if (presenter.activity != null && !TextUtils.isEmpty(presenter.activity.authAppRandomNum)) {
                        params.put("authAppRandomNum", presenter.activity.authAppRandomNum);
                    }
                    if (presenter.activity != null) {
                        presenter.activity.appendCommonParams(params);
                    }
                    RequestManager.getInstance().sendRequest(PassportUrls.bindVerifyCodeUrl, params, new AccountBindCommitCallback(presenter));
                    // getSystemService may return null, hence the check. Flags (1, 0) are
                    // SHOW_IMPLICIT with no hide flags, and toggling flips the current keyboard
                    // state.
                    InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
                    if (imm != null) {
                        imm.toggleSoftInput(1, 0);
                    }

                } else {
                    this.activity.showToast(R.string.accountsdk_account_vsb_verify_code_toast);
                }
            }
        }
    }
}
