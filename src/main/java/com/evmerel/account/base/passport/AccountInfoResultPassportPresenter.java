/*
 * Requests fresh account details and a token for the signed-in passport account and reports them
 * to one listener as a JSON string. getAccountInfoForResult stores the listener and posts the
 * token, openid and optional region code to ACCOUNT_GETTOKEN_URL. It then maps the reply's stat:
 * 200 goes to callBackSuccess, 441 and 20002 forward the raw response, other values become a
 * stat/msg object, and network or parse failures become stat 13. Every outcome ends in callBack,
 * which does nothing once unregisterListener has cleared the listener.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.abspresenter.AbsAccountInfoResultPresenter;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.PassportUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * passport版本Presenter,使用passport的账号体系
 */
public class AccountInfoResultPassportPresenter extends AbsAccountInfoResultPresenter {

    private static final String TAG = "AccountInfoResultPassportPresenter";

    private Activity mActivity;
    private boolean mShowDialog;
    private boolean mShouldValidateToken;
    private OnAccountInfoResultListener mOnAccountInfoResultListener;

    /**
     * This overload always asks for token validation.
     */
    @Override
    public void getAccountInfoForResult(boolean showDialog, Activity activity,
            OnAccountInfoResultListener onAccountInfoResultListener) {
        getAccountInfoForResult(showDialog, activity, true, onAccountInfoResultListener);
    }

    @Override
    public void getAccountInfoForResult(final boolean showDialog, final Activity activity,
            boolean shouldValidateToken,
            final OnAccountInfoResultListener onAccountInfoResultListener) {
        AccountLog.info(TAG, "getAccountInfoForResult showDialog : " + showDialog + ", shouldValidateToken : " + shouldValidateToken);
        // When signed out the method returns before storing the listener, so no callback of any
        // kind follows.
        if (!AccountPassportInfoImp.getInstance().isLogin()) {
            AccountLog.warn(TAG, "SysAppOpenTokenPresenter, account not login return");
            return;
        }
        AccountLog.debug(TAG, "SysAppOpenTokenPresenter, account is login");
        mShowDialog = showDialog;
        mActivity = activity;
        mShouldValidateToken = shouldValidateToken;
        // Held in a field, so a second call replaces the listener and a reply to the first request
        // reaches the newer one.
        mOnAccountInfoResultListener = onAccountInfoResultListener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vivotoken", AccountPassportInfoImp.getInstance().getvivoToken());
        params.put("openid", AccountPassportInfoImp.getInstance().getOpenid());
        // The region code is optional: if it is empty or reading it throws, the request goes out
        // without it.
        try {
            if (!TextUtils.isEmpty(AccountPassportInfoImp.getInstance().getAccountRegionCode())) {
                params.put("regionCode", AccountPassportInfoImp.getInstance().getAccountRegionCode());
            }
        } catch (Exception e) {

        }
        RequestConnectManager.getInstance()
                .request(Method.POST, RequestUrlConstants.ACCOUNT_GETTOKEN_URL, params,
                        false, new RequestCallBack<String>() {
                            @Override
                            public void onResponse(String response, String tag) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt gives 0 when stat is missing, which lands in the
                                    // default branch as stat 0 with the server's msg.
                                    int stat = jsonObject.optInt("stat");
                                    switch (stat) {
                                        case 200:
                                            callBackSuccess(jsonObject);
                                            break;
                                        // Both codes hand the server's response to the listener
                                        // unchanged, while the default branch rebuilds it.
                                        case 441:
                                        case 20002://vivo账号token失效

                                        {
                                            callbackForVivoTokenInvalid(response);
                                        }

                                        break;
                                        default:
                                            callBackStat(stat, jsonObject.optString("msg"));
                                            break;
                                    }
                                } catch (Exception e) {
                                    AccountLog.error(TAG, "", e);
                                    callBackFailed();
                                }
                            }

                            @Override
                            public void onFailure(int responseCode, Exception e) {
                                callBackFailed();
                            }
                        });
    }

    @Override
    public void unregisterListener() {
        mOnAccountInfoResultListener = null;
    }

    /**
     * Used for stats 441 and 20002.
     */
    private void callbackForVivoTokenInvalid(String response) {
        AccountLog.debug(TAG, "callbackForVivoTokenInvalid");
        callBack(response);
    }

    /**
     * Uses stat 13 with a fixed network-error message for transport failures and bad replies
     * alike.
     */
    private void callBackFailed() {
        AccountLog.debug(TAG, "callBackFailed failed");
        callBackStat(13, "网络连接错误");
    }

    /**
     * Wraps a code and text, so stat 500 with msg "busy" becomes {"stat":500,"msg":"busy"}; if
     * building it throws, the error is only logged and the listener hears nothing.
     */
    private void callBackStat(int stat, String failed) {
        AccountLog.debug(TAG, "callBackStat stat:" + stat + ",failed: " + failed);
        try {
            JSONObject ret = new JSONObject();
            ret.put("stat", stat);
            ret.put("msg", failed);
            callBack(ret.toString());
        } catch (Exception ex) {
            AccountLog.error(TAG, "", ex);
        }
    }

    private void callBack(String result) {
        // Without a listener the result is silently dropped.
        if (mOnAccountInfoResultListener != null) {
            AccountLog.debug(TAG, "callBackResult callback");
            mOnAccountInfoResultListener.onAccountInfoResult(result);
        }
    }

    private void callBackSuccess(JSONObject jsonObject) {
        AccountLog.debug(TAG, "callBackSuccess");
        String userName = "";
        String email = jsonObject.optString("email");
        if (PassportUtils.isNotEmpty(email)) {
            String nowEmail = AccountPassportInfoImp.getInstance().getAccountInfo("email");
            // The local store is written only when the value has changed.
            if (!email.equals(nowEmail)) {
                AccountPassportInfoImp.getInstance().updateAccountInfo("email", email);
            }
            userName = email;
        }

        String phoneNum = jsonObject.optString("phonenum");
        if (PassportUtils.isNotEmpty(phoneNum)) {
            String nowPhone = AccountPassportInfoImp.getInstance().getAccountInfo("phonenum");
            if (!phoneNum.equals(nowPhone)) {
                AccountPassportInfoImp.getInstance().updateAccountInfo("phonenum", phoneNum);
            }
            userName = phoneNum;
        }

        String name = jsonObject.optString("name");
        if (PassportUtils.isNotEmpty(name)) {
            String nowName = AccountPassportInfoImp.getInstance().getAccountInfo("name");
            if (!name.equals(nowName)) {
                AccountPassportInfoImp.getInstance().updateAccountInfo("name", name);
            }
            userName = name;
        }

        String sk = jsonObject.optString("sk");
        if (PassportUtils.isNotEmpty(sk)) {
            String nowSk = AccountPassportInfoImp.getInstance().getAccountInfo("sk");
            if (!sk.equals(nowSk)) {
                AccountPassportInfoImp.getInstance().updateAccountInfo("sk", sk);
            }
        }

        // openid and the token come from the local store, not from the reply.
        String openId = AccountPassportInfoImp.getInstance().getOpenid();
        Map<String, Object> bbkData = new HashMap<String, Object>();
        bbkData.put("username", userName);
        bbkData.put("openid", openId);
        // An absent phonenum, email or sk is sent as an empty string, since optString returns ""
        // for missing keys.
        bbkData.put("phonenum", phoneNum);
        bbkData.put("email", email);
        bbkData.put("sk", sk);
        bbkData.put("vivotoken", AccountPassportInfoImp.getInstance().getvivoToken());
        JSONObject result = (JSONObject) PassportUtils.jsonEnclose(bbkData);
        callBack(result.toString());
    }


    /**
     * 获取账号信息新token接口地址
     */
    public String getAccountInfoNewTokenRequestUrl() {
        return RequestUrlConstants.ACCOUNT_GETTOKEN_URL;
    }
}
