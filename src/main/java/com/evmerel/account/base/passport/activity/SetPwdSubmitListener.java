/*
 * Submits a newly chosen password for registration once it passes validation, using one of two
 * request shapes chosen by the activity's register type. Both shapes show the helper's loading
 * dialog, RSA-encode the password, let the helper's view rewrite the parameters, and send them
 * with a callback that holds the password helper. A password that fails validation sends nothing.
 */
package com.evmerel.account.base.passport.activity;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.account.base.passport.AccountView;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.utils.RSAUtil;
import com.evmerel.account.base.passport.InputValidator;
import com.evmerel.account.base.passport.LazySingleton;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PasswordHelper;
import com.evmerel.account.base.passport.RequestManager;
import com.evmerel.account.base.passport.SetPwdCallback;
import com.evmerel.account.base.passport.SetPwdRegisterCallback;

import java.util.HashMap;

import vivo.util.VLog;

public final class SetPwdSubmitListener implements View.OnClickListener {
    public final SetPwdMsgRegisterActivity activity;

    @Override
    public final void onClick(View view) {
        String pwd = activity.passwordEdit.getText();
        if (InputValidator.validatePassword(activity, pwd)) {
            // Register type 1 posts to the SMS login's third step with the SMS code; any other value
            // takes the second branch and posts to the unbind-register endpoint without a code.
            if (activity.registerType == 1) {
                PasswordHelper passwordHelper = activity.pwdHelper;
                String account = activity.account;
                String areaCode = ParamUtils.getAreaCode(activity.regionCode);
                String code = activity.code;
                String randomNum = activity.randomNum;
                AccountView accountView = passwordHelper.view;
                if (accountView != null) {
                    // The loading dialog is shown before the request is built, and only when the
                    // helper has a view.
                    accountView.showLoadingDialog(null, true);
                }
                HashMap<String, String> params = new HashMap<>();
                ParamUtils.putParam(params, "phone", account);
                params.put("e", "3");
                // The password is sent only in RSA-encoded form, with the same e value beside it
                // in both branches.
                ParamUtils.putParam(params, "pwd", RSAUtil.encodePwdByRsa(pwd));
                ParamUtils.putParam(params, "randomNum", randomNum);
                ParamUtils.putParam(params, "code", code);
                ParamUtils.putParam(params, "areaCode", areaCode);
                AccountView processor = passwordHelper.view;
                if (processor != null) {
                    // The view may rewrite the parameters, and the result is cast back to HashMap
                    // for the calls that follow.
                    params = (HashMap<String, String>) processor.processParams(params);
                }
                // authAppRandomNum is added after the view's processing and only when it is
                // non-empty, so the view never sees it.
                if (!TextUtils.isEmpty(passwordHelper.authAppRandomNum)) {
                    params.put("authAppRandomNum", passwordHelper.authAppRandomNum);
                }
                RequestManager.sendRequest(PassportUrls.smsLoginP3Url, params, new SetPwdCallback(passwordHelper));
                return;
            }
            PasswordHelper passwordHelper = activity.pwdHelper;
            String account = activity.account;
            // Here the region code only picks the area code; the request itself sends CN as
            // regionCode.
            String areaCode = ParamUtils.getAreaCode(activity.regionCode);
            String randomNum = this.activity.randomNum;
            AccountView accountView = passwordHelper.view;
            if (accountView != null) {
                accountView.showLoadingDialog(null, true);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("regionCode", "CN");
            params.put("areaCode", areaCode);
            LazySingleton.getInstance();
            // The password fields are sent only for a non-empty password; an empty one just logs.
            if (!TextUtils.isEmpty(pwd)) {
                params.put("e", "3");
                params.put("pwd", RSAUtil.encodePwdByRsa(pwd));
            } else {
                VLog.i("CommonParamsPassWordImpl", "addCommonParams  null");
            }
            // randomNum goes in through plain HashMap put, so a null value is kept as is.
            params.put("randomNum", randomNum);
            AccountView processor = passwordHelper.view;
            // Without a view, the unprocessed map is sent.
            HashMap<String, String> requestParams = processor != null ? (HashMap<String, String>) processor.processParams(params) : params;
            RequestManager.sendRequest(PassportUrls.regUnbindUrl, requestParams, new SetPwdRegisterCallback(passwordHelper));
        }
    }

    public SetPwdSubmitListener(SetPwdMsgRegisterActivity activity) {
        this.activity = activity;
    }
}
