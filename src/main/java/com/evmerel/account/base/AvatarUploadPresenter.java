/*
 * Parses an avatar-upload reply and reports it to the listener as an AccountSDKRspCode plus an
 * optional Bundle of the reply's data fields as strings. Transport errors pass through the
 * original response code and exception. Unparsable replies, or a reply whose "code" is missing,
 * give -3. The listener field is copied to a local before each check, so a concurrent
 * unregisterListener cannot null it between the check and the call.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.listener.UnRegisterble;

import java.util.Iterator;

import org.json.JSONObject;

public final class AvatarUploadPresenter implements NetCallback, UnRegisterble {

    public OnUserAvatarUploadListener listener;

    @Override
    public void onError(int responseCode, Exception exception) {
        AccountSdkLog.logError("UploadUserAvatarPresenter", "responseCode : " + responseCode + ", exception :" + (exception == null ? "null" : exception.toString()));
        OnUserAvatarUploadListener listener = this.listener;
        if (listener != null) {
            listener.userAvatarUpload(new AccountSDKRspCode(responseCode, exception), null);
        }
    }

    @Override
    public void onResponse(int responseCode, String result) {
        String code_message;
        int code_stat;
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws when "code" is absent or not convertible to an int, which sends the
            // reply to the -3 branch. "msg" is optional and defaults to an empty string.
            code_stat = json.getInt("code");
            code_message = json.optString("msg");
            JSONObject dataJson = json.optJSONObject("data");
            Bundle bundle = null;
            if (dataJson != null) {
                bundle = new Bundle();
                Iterator<String> iter = dataJson.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // optString turns nested values into JSON text and JSON null into "null".
                    // Every data field therefore arrives as a String.
                    bundle.putString(key, dataJson.optString(key));
                }
            }
            OnUserAvatarUploadListener listener = this.listener;
            if (listener != null) {
                listener.userAvatarUpload(new AccountSDKRspCode(code_stat, code_message), bundle);
            }
        } catch (Exception e) {
            OnUserAvatarUploadListener listener = this.listener;
            if (listener != null) {
                listener.userAvatarUpload(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
