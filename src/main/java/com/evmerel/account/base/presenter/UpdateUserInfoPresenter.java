/*
 * Sends a user-info update for a client id and reports the server's code, message and data fields
 * to a listener. updateUserInfo checks the client id and login state, adds clientId to the
 * caller's parameters and posts them through RequestConnectManager with this object as the
 * RequestCallBack. onResponse and onFailure then call the listener directly, without posting to
 * another thread, each wrapping the outcome in an AccountSDKRspCode.
 */
package com.evmerel.account.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnUserInfoUpdateListener;
import com.evmerel.account.base.abspresenter.AbsUpdateUserInfoPresenter;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.net.RequestCallBack;
import com.evmerel.account.base.net.RequestConnectManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class UpdateUserInfoPresenter extends AbsUpdateUserInfoPresenter implements RequestCallBack {

    private static final String TAG = "UpdateUserInfoPresenter";
    private OnUserInfoUpdateListener mOnUserInfoUpdateListener;

    @Override
    public void updateUserInfo(String clientId, HashMap<String, String> params,
            OnUserInfoUpdateListener listener) {
        AccountLog.debug(TAG, "updateUserInfo");
        // The listener is stored before validation so checkAccountLogin can report -4 to it; an
        // empty client id, however, returns without any callback.
        this.mOnUserInfoUpdateListener = listener;
        if (TextUtils.isEmpty(clientId)) {
            AccountLog.error(TAG, "Error clientId is null, please fill in");
            return;
        }
        if (!checkAccountLogin()) {
            AccountLog.error(TAG, "Error account is not login");
            return;
        }
        // 准备请求的参数
        HashMap<String, String> hashMap = params == null ? new HashMap<>() : params;
        hashMap.put("clientId", clientId);
        RequestConnectManager.getInstance().request(Method.POST,
                        "https://accountinfo.account.example/userplatform/sdk/update/userinfo",
                        hashMap, true,
                        this);
    }

    /**
     * Reports code -4 to the listener when no account is logged in, then returns false.
     */
    private boolean checkAccountLogin() {
        if (!BBKAccountManager.getInstance().isLogin()) {
            if (mOnUserInfoUpdateListener != null) {
                mOnUserInfoUpdateListener.userInfoUpdate(new AccountSDKRspCode(
                        -4,
                        new Exception("account is not login")), null);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onFailure(int code, Exception e) {
        // Transport failures pass the code and exception straight through, with no user data.
        AccountLog.error(TAG, "responseCode : " + code + ", exception :"
                + (e == null ? "null" : e.toString()));
        if (mOnUserInfoUpdateListener != null) {
            mOnUserInfoUpdateListener.userInfoUpdate(new AccountSDKRspCode(code, e), null);
        }
    }

    @Override
    public void onResponse(int responseCode, String response) {
        // Parses {code, msg, data}: each data entry is copied into the Bundle as a string through
        // optString, so nested values arrive as their JSON text. A missing or non-numeric code
        // throws and becomes code -3 with the exception; a missing data object leaves the Bundle
        // null. For example {"code":0,"msg":"ok","data":{"nickname":"a"}} gives
        // AccountSDKRspCode(0, "ok") and a Bundle with nickname "a".
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            Bundle userInfoBundle = null;
            if (data != null) {
                userInfoBundle = new Bundle();
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = data.optString(key);
                    userInfoBundle.putString(key, value);
                }
            }
            if (mOnUserInfoUpdateListener != null) {
                mOnUserInfoUpdateListener.userInfoUpdate(
                        new AccountSDKRspCode(code, msg),
                        userInfoBundle);
            }
        } catch (Exception exception) {
            if (mOnUserInfoUpdateListener != null) {
                mOnUserInfoUpdateListener.userInfoUpdate(new AccountSDKRspCode(
                        -3, exception), null);
            }
        }
    }

    @Override
    public void unregisterListener() {
        this.mOnUserInfoUpdateListener = null;
    }
}
