/*
 * requestUserInfo builds the presenter and stops early when needRequest is false or no account is
 * logged in. Otherwise it posts the request fields, openid and token to URL, with the presenter as
 * callback. onResponse parses the JSON reply; stat 200 with a "data" object becomes 0, and each
 * data entry goes into the result bundle and into preferences under its key plus the openid.
 * onError and parse failures also end in deliver, which posts to the main thread.
 * unregisterListener clears the listener, so later replies reach nobody.
 */
package com.evmerel.account.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.AccountBaseLib;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * User info for account apps without the command service: asked of the account server, and kept
 * in the "accountSdk_shared_info" preferences under each key with the openid appended, where
 * BBKAccountManager.getCachedUserInfo reads it.
 */
public final class LegacyUserInfoPresenter implements NetCallback, UnRegisterble {
    static final String URL = "https://accountinfo.example/userplatform/sdk/get/userinfo";
    /**
     * deliver reads this once, so clearing it after a result is posted does not stop that call.
     */
    public OnUserInfoReceiveListener listener;
    /**
     * Set just before the request and appended to each preference key. For example, key "name"
     * with openid "abc" is stored as "nameabc".
     */
    public String openid;

    public static UnRegisterble requestUserInfo(String from, String realFrom, int hintStrategy,
            int useTrustDeviceVerify, int type, String[] keys, boolean needRequest,
            OnUserInfoReceiveListener listener) {
        LegacyUserInfoPresenter presenter = new LegacyUserInfoPresenter();
        presenter.listener = listener;
        // The presenter is returned even here so the caller can unregister; with needRequest false
        // the listener is never called.
        if (!needRequest) {
            return presenter;
        }
        if (!AccountManagerHolder.getInstance().isLogin()) {
            // When no account is logged in, -4 is reported through CallbackDispatcher and no
            // request is sent.
            CallbackDispatcher.dispatch(-4, "account is not login", listener, null);
            return presenter;
        }
        presenter.openid = AccountManagerHolder.getInstance().getOpenid();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("realFrom", realFrom);
        params.put("hintStrategy", String.valueOf(hintStrategy));
        params.put("useTrustDeviceVerify", String.valueOf(useTrustDeviceVerify));
        params.put("type", String.valueOf(type));
        if (keys != null) {
            // Keys go as one comma-joined string, e.g. {"a","b"} becomes "a,b"; null keys leave
            // the field out.
            params.put("keys", TextUtils.join(",", keys));
        }
        params.put("openid", presenter.openid);
        params.put("vivotoken", AccountManagerHolder.getInstance().getvivoToken());
        AccountHttpClient.post(URL, params, presenter);
        return presenter;
    }

    @Override
    public void onResponse(int code, String response) {
        Bundle data = new Bundle();
        int stat;
        String msg;
        try {
            JSONObject json = new JSONObject(response);
            stat = json.optInt("stat", -1);
            msg = json.optString("msg");
            JSONObject info = json.optJSONObject("data");
            // Success needs a server stat of 200 and a "data" object, and it is mapped to 0 for
            // the listener. Any other stat is passed on as it came, with an empty bundle.
            if (stat == 200 && info != null) {
                stat = 0;
                SharedPreferences.Editor editor = AccountBaseLib.getContext()
                        .getSharedPreferences("accountSdk_shared_info", 0).edit();
                for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                    String key = it.next();
                    String value = info.optString(key);
                    data.putString(key, value);
                    editor.putString(key + openid, value);
                }
                // apply writes in the background; the bundle delivered below does not wait for it.
                editor.apply();
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("LegacyUserInfoPresenter", "", e);
            stat = -3;
            msg = "\u53c2\u6570\u5f02\u5e38";
        }
        deliver(new AccountSDKRspCode(stat, msg), data);
    }

    @Override
    public void onError(int code, Exception exception) {
        // Network failures are reported as -1 carrying the exception, with no bundle.
        deliver(new AccountSDKRspCode(-1, exception), null);
    }

    private void deliver(final AccountSDKRspCode code, final Bundle data) {
        final OnUserInfoReceiveListener current = listener;
        if (current == null) {
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                current.userInfoReceive(code, data);
            }
        });
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
