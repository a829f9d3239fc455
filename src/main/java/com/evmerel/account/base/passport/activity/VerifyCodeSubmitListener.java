/*
 * Submit handler for the verification code. After checkCanProceed, an empty entry gets a toast.
 * Otherwise the code is sent to PassportUrls.verifyCodeUrl with the presenter's randomNum, plus
 * authAppRandomNum when present, and the reply is handled by CommitVerifyCodeCallback bound to the
 * presenter.
 */
package com.evmerel.account.base.passport.activity;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.CommitVerifyCodeCallback;
import com.evmerel.account.base.passport.IdentifyVerifyPresenter;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.RequestManager;

import java.util.HashMap;

public final class VerifyCodeSubmitListener implements View.OnClickListener {
    public final IdentifyVerifyActivity activity;

    public VerifyCodeSubmitListener(IdentifyVerifyActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        if (!activity.checkCanProceed()) {
            return;
        }

        // The code is read from phoneNumInput and is not trimmed, unlike the password inputs on
        // the change-password screen.
        if (TextUtils.isEmpty(activity.phoneNumInput.getText())) {
            activity.showToast(R.string.accountsdk_register_account_verify_input);
            return;
        }

        String verifyCode = activity.phoneNumInput.getText();
        IdentifyVerifyPresenter presenter = activity.presenter;
        if (presenter.activity != null) {
            presenter.activity.showLoadingDialog("", true);
        }
        HashMap<String, String> params = new HashMap<>();
        // randomNum comes from the presenter here, whereas SendVerifyCodeListener takes it from
        // the activity.
        ParamUtils.putParam(params, "randomNum", presenter.randomNum);
        ParamUtils.putParam(params, "verifyCode", verifyCode);
        PassportActivity view = presenter.activity;
        // authAppRandomNum is added only when the presenter's activity exists and holds a
        // non-empty value. Otherwise the key is left out.
        if (view != null && !TextUtils.isEmpty(view.authAppRandomNum)) {
            params.put("authAppRandomNum", presenter.activity.authAppRandomNum);
        }
        if (presenter.activity != null) {
            // The return value of addCommonParams is not used, and the local map is sent. The
            // common params therefore reach the request only if that method writes them into the
            // map it is given.
            presenter.activity.addCommonParams(params);
        }
        RequestManager.sendRequest(PassportUrls.verifyCodeUrl, params,
                new CommitVerifyCodeCallback(presenter));
    }

}
