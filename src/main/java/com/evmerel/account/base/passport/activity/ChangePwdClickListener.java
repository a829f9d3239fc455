/*
 * Submit handler for the change-password screen. It reads the new-password and confirm fields,
 * validates them, and when they match sends the RSA-encoded new password with the activity's
 * randomNum to PassportUrls.resetPwdUrl. The request is built here from the presenter's state, and
 * the reply goes to a ChangePasswordCallback bound to the same presenter. The loading dialog is
 * opened on the presenter's activity before the request is sent.
 */
package com.evmerel.account.base.passport.activity;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.ChangePasswordCallback;
import com.evmerel.account.base.passport.ChangePasswordPresenter;
import com.evmerel.account.base.passport.utils.RSAUtil;
import com.evmerel.account.base.passport.InputValidator;
import com.evmerel.account.base.passport.PassportActivity;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.RequestManager;

import java.util.HashMap;

public final class ChangePwdClickListener implements View.OnClickListener {
    public final ChangePassWordActivity activity;

    public ChangePwdClickListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkCanProceed()) {
            // Both inputs are trimmed, so leading or trailing spaces never affect validation or
            // matching.
            activity.password = this.activity.newPasswordInput.getText().trim();
            // The confirmation text is stored in the activity's verifyCode field.
            activity.verifyCode = this.activity.confirmPasswordInput.getText().trim();
            // If the password check fails, the click ends here and no request is sent.
            if (InputValidator.validatePassword(activity, activity.password)) {
                // An empty confirmation gets its own toast, because it is checked before the two
                // values are compared.
                if (TextUtils.isEmpty(activity.verifyCode)) {
                    activity.showToast(R.string.accountsdk_confim_pwd_is_null);
                } else if (activity.password.equals(activity.verifyCode)) {
                    ChangePasswordPresenter presenter = activity.presenter;
                    String password = activity.password;
                    String randomNum = activity.randomNum;
                    PassportLog.info("ChangePassWordPresenter", "changeSimplePwd() enter , randomNum=" + randomNum);
                    // presenter.activity can be null. In that case no loading dialog is shown and
                    // the common params are skipped below, but the request is still sent.
                    if (presenter.activity != null) {
                        presenter.activity.showLoadingDialog("", true);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    ParamUtils.putParam(params, "randomNum", randomNum);
                    params.put("e", "3");
                    // Only the RSA-encoded form of the password is placed in the request map.
                    ParamUtils.putParam(params, "newPwd", RSAUtil.encodePwdByRsa(password));
                    PassportActivity view = presenter.activity;
                    // When an activity exists, the map returned by addCommonParams is the one
                    // sent. Otherwise the local map is sent as built.
                    HashMap<String, String> requestParams = view != null
                            ? (HashMap<String, String>) view.addCommonParams(params) : params;
                    RequestManager.sendRequest(PassportUrls.resetPwdUrl, requestParams,
                            new ChangePasswordCallback(presenter));
                } else {
                    activity.showToast(R.string.accountsdk_pwd_is_not_same);
                }
            }

        }
    }
}
