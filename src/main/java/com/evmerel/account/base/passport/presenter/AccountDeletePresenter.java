/*
 * Requests deletion of the signed-in account with a randomNum, posted to ACCOUTN_CHECK_EXIST. When
 * the server answers code 10115, the local account is removed through PassportInfoPresenter. If
 * the view is a BaseWebActivity and a JavaScript callback name was given, that callback is also
 * invoked. Any other code calls deleteFailedResult, and a network failure shows the network error
 * dialog.
 */
package com.evmerel.account.base.passport.presenter;

import android.text.TextUtils;

import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.activity.BaseWebActivity;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.AccountDeleteContract;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountDeletePresenter extends AccountDeleteContract.IPresenter {
    public static final String TAG = "AccountDeletePresenter";

    public AccountDeleteContract.IView mView;

    public AccountDeletePresenter(AccountDeleteContract.IView oneKeyCloseView) {
        mView = oneKeyCloseView;
    }

    @Override
    public void requestDeleteAccount(String randomNum, final String jsCallBack) {
        // An empty or null randomNum sends nothing and gives the view no feedback.
        if (TextUtils.isEmpty(randomNum)){
            return;
        }

        HashMap<String, String> formData = new HashMap<>();
        formData.put("randomNum", randomNum);
        if (null != mView) {
            mView.appendFromDetailParams(formData);
        }
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onResponse(String responeJson, String responseDate) {
                // An empty body or a detached view ends handling without any view update.
                if (TextUtils.isEmpty(responseDate) || mView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseDate);
                    // optInt returns 0 when the field is missing or not numeric, so such a
                    // response takes the failure branch below.
                    int code = jsonObject.optInt("code");

                    VPLog.i(TAG, "requestDeleteAccount code:" + code);
                    // Only exactly 10115 counts as deleted; any other value, including 0, is
                    // reported as a failure.
                    if (code == 10115){
                        PassportInfoPresenter.getInstance().removeAccount();
                        if (!TextUtils.isEmpty(jsCallBack) && mView instanceof BaseWebActivity) {
                            ((BaseWebActivity) mView).callJs(jsCallBack, null, null);
                        }
                    } else {
                        mView.deleteFailedResult();
                    }
                } catch (Exception e) {
                    // A malformed body is only logged, so the view gets neither a success nor a
                    // failure result.
                    VPLog.e(TAG, "", e);
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (null != mView) {
                    mView.showNetErrorDialog();
                }
                VPLog.e(TAG, "", e);
            }
        };

        // Sent as a POST with the extra auth header flag set.
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUTN_CHECK_EXIST, formData, true, callBack);
    }
}
