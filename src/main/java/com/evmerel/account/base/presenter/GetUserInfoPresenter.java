/*
 * Queries user information for a client id and reports the result as an AccountSDKRspCode plus a
 * Bundle of string fields. getUserInfo stores the listener first, then checks the client id and
 * the login state before sending a POST through RequestConnectManager with this object as the
 * callback. onResponse and onFailure call the listener directly, without posting to the main
 * thread.
 */
package com.evmerel.account.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.abspresenter.AbsGetUserInfoPresenter;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.net.RequestCallBack;
import com.evmerel.account.base.net.RequestConnectManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 查询用户信息
 */
public class GetUserInfoPresenter extends AbsGetUserInfoPresenter implements RequestCallBack {

    private static final String TAG = "GetUserInfoPresenter";

    private OnUserInfoReceiveListener mOnUserInfoReceiveListener;

    @Override
    public void getUserInfo(String clientId, OnUserInfoReceiveListener onUserInfoReceiveistener) {
        // The listener is stored before the checks so that checkAccountLogin can report code -4.
        // An empty clientId returns with only a log entry and no callback.
        mOnUserInfoReceiveListener = onUserInfoReceiveistener;
        if (TextUtils.isEmpty(clientId)) {
            AccountLog.warn(TAG, "Error clientId is null, please fill in");
            return;
        }

        if (!checkAccountLogin()) {
            AccountLog.warn(TAG, "Error account is not login");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clientId", clientId);

        RequestConnectManager.getInstance().request(Method.POST,
                "https://accountinfo.example/userplatform/sdk/query/userinfo",
                params, true, this);
    }

    @Override
    public void onResponse(int stat, String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            // getInt throws when code is missing or not a number; the catch then reports -3 with
            // that exception and a null Bundle.
            int code = obj.getInt("code");
            String description = obj.optString("msg");
            JSONObject data = obj.optJSONObject("data");
            Bundle infoBundle = null;
            // Each data field is copied with optString, so numbers and nested objects become text.
            // Example: {"code":0,"msg":"ok","data":{"a":1}} gives code 0 and a Bundle with a="1";
            // with no data object the Bundle is null.
            if (data != null) {
                infoBundle = new Bundle();
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    infoBundle.putString(key, data.optString(key));
                }
            }

            if (mOnUserInfoReceiveListener != null) {
                mOnUserInfoReceiveListener.userInfoReceive(new AccountSDKRspCode(code, description), infoBundle);
            }
        } catch (Exception e) {
            if (mOnUserInfoReceiveListener != null) {
                mOnUserInfoReceiveListener.userInfoReceive(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    @Override
    public void onFailure(int responseCode, Exception exception) {
        AccountLog.warn(TAG, "responseCode : " + responseCode + ", exception :" + (exception != null ? exception.toString() : "null"));
        if (mOnUserInfoReceiveListener != null) {
            // The transport response code is passed through unchanged as the result code.
            mOnUserInfoReceiveListener.userInfoReceive(new AccountSDKRspCode(responseCode, exception), null);
        }
    }

    //解反注册
    @Override
    public void unregisterListener() {
        mOnUserInfoReceiveListener = null;
    }

    private boolean checkAccountLogin() {
        if (!BBKAccountManager.getInstance().isLogin()) {
            if (mOnUserInfoReceiveListener != null) {
                Exception exception = new Exception("account is not login");
                mOnUserInfoReceiveListener.userInfoReceive(new AccountSDKRspCode(-4, exception), null);
            }
            return false;
        }

        return true;
    }
}
