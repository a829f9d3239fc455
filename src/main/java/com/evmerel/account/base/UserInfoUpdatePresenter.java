/*
 * Parses a user-info update reply, stores its data fields in the shared AccountInfoCache, and
 * reports the code, message and data Bundle to the listener. Transport errors pass the response
 * code and exception through. Parse failures, or a reply whose "code" is missing, give -3. The
 * cache is filled before the listener is called, so a listener that reads AccountInfoCache sees
 * the new values.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.listener.UnRegisterble;

import java.util.Iterator;

import org.json.JSONObject;

public final class UserInfoUpdatePresenter implements NetCallback, UnRegisterble {

    public OnUserInfoUpdateListener listener;

    @Override
    public void onError(int responseCode, Exception exception) {
        AccountSdkLog.logError("UpdateUserInfoPresenter", "responseCode : " + responseCode + ", exception :" + (exception == null ? "null" : exception.toString()));
        OnUserInfoUpdateListener listener = this.listener;
        if (listener != null) {
            listener.userInfoUpdate(new AccountSDKRspCode(responseCode, exception), null);
        }
    }

    @Override
    public void onResponse(int responseCode, String result) {
        String code_message;
        int code_stat;
        try {
            JSONObject json = new JSONObject(result);
            code_stat = json.getInt("code");
            code_message = json.optString("msg");
            JSONObject dataJson = json.optJSONObject("data");
            Bundle bundle = null;
            if (dataJson != null) {
                bundle = new Bundle();
                Iterator<String> iter = dataJson.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Fields whose text is "null", which includes JSON nulls, are dropped. They
                    // neither reach the listener nor overwrite cached values.
                    if (!"null".equals(dataJson.optString(key))) {
                        bundle.putString(key, dataJson.optString(key));
                    }
                }
                // putBundle also skips "stat" and empty values, and it restamps entries already
                // cached so they count as fresh for two seconds.
                AccountInfoCache.getInstance().putBundle(bundle);
            }
            OnUserInfoUpdateListener listener = this.listener;
            if (listener != null) {
                listener.userInfoUpdate(new AccountSDKRspCode(code_stat, code_message), bundle);
            }
        } catch (Exception e) {
            OnUserInfoUpdateListener listener = this.listener;
            if (listener != null) {
                listener.userInfoUpdate(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
