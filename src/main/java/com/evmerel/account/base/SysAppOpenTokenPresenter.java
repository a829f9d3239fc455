/*
 * Obtains an open token for the logged-in account by having the server validate the stored token,
 * then reports a JSON result string to a listener on the main thread. getOpenToken saves the
 * request state in fields and posts to one of two endpoints. The reply arrives in onResponse or
 * onError. Success, token-invalid and failure replies each end in one OpenTokenResultTask, except
 * that a success whose JSON cannot be built posts nothing.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.abspresenter.AbsSysAppOpenTokenPresenter;
import logging.AccountLog;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class SysAppOpenTokenPresenter extends AbsSysAppOpenTokenPresenter implements NetCallback {
    /**
     * needVerify, activity, resultListener and openid hold the state of the latest getOpenToken
     * call. A new call overwrites them, so one instance tracks one request at a time.
     */
    public boolean needVerify;
    public Activity activity;
    public OnOpentokenResultListener resultListener;
    public String openid;

    @Override
    public final void getOpenToken(boolean z, Activity activity2, String str, OnOpentokenResultListener onOpentokenResultListener) {
        // When no account is logged in, the method returns without any callback, so the listener
        // is never called.
        if (!AccountManagerHolder.getInstance().accountInfo.isLogin()) {
            AccountLog.e("OpenTokenPresenter", "SysAppOpenTokenPresenter, account not login return");
            return;
        }
        AccountLog.d("OpenTokenPresenter", "SysAppOpenTokenPresenter, account is login");
        this.needVerify = z;
        this.activity = activity2;
        this.resultListener = onOpentokenResultListener;
        this.openid = AccountManagerHolder.getInstance().getOpenid();
        String accountInfo = AccountManagerHolder.getInstance().getAccountInfo("vivotoken");
        // The newer endpoint is used only if the account app supports AIDL and both the openid and
        // the stored token are non-empty. Otherwise the older endpoint validates the access token
        // alone.
        if (AccountUtils.isAccountAppSupportAIDL() && !TextUtils.isEmpty(this.openid) && !TextUtils.isEmpty(accountInfo)) {
            AccountLog.d("OpenTokenPresenter", "SysAppOpenTokenRequestNew run");
            HashMap hashMap = new HashMap();
            hashMap.put("externalapp", "1");
            hashMap.put("openid", this.openid);
            hashMap.put("vivotoken", accountInfo);
            AccountHttpClient.post("https://usrsys.example/login/validateToken", hashMap, this);
            return;
        }
        String vivoToken = AccountManagerHolder.getInstance().getvivoToken();
        AccountLog.d("OpenTokenPresenter", "SysAppOpenTokenRequestOld run");
        AccountHttpClient.post("https://usrsys.example/login/user/validateSDKToken", kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("externalapp", "1"), kotlin.TuplesKt.to("access_token", vivoToken)), this);
    }

    @Override
    public final void onResponse(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt("stat");
            // Stat 200 means success. An openid in the reply replaces the one read at request
            // time; otherwise the stored one is passed on.
            if (optInt == 200) {
                String optString = jSONObject.optString("openid");
                if (!TextUtils.isEmpty(optString)) {
                    this.openid = optString;
                }
                notifySuccess(jSONObject, this.openid);
                return;
            }
            // Stats 441 and 20002 mark the token as invalid. In that case the raw reply string,
            // not a stat/msg object, is passed to the listener.
            if (optInt == 441 || optInt == 20002) {
                onVivoTokenInvalid(str);
            } else {
                notifyFailed(optInt, jSONObject.optString("msg"));
            }
        } catch (Exception unused) {
            // A reply that is not valid JSON is reported with the same code 13 as a network error.
            notifyFailed(13, "网络连接错误");
        }
    }

    @Override
    public final void onError(int i, Exception exc) {
        notifyFailed(13, "网络连接错误");
    }

    public final void onVivoTokenInvalid(String str) {
        AccountLog.d("OpenTokenPresenter", "callbackForVivoTokenInvalid");
        // The password verification screen opens only when verification was requested and the
        // activity is still alive. In every case the raw reply is posted afterwards.
        if (this.needVerify) {
            Activity activity2 = this.activity;
            if (activity2 != null && !activity2.isFinishing()) {
                BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), this.activity, null);
            }
        }
        MainThreadHandler.getHandler().post(new OpenTokenResultTask(this, str));
    }

    public final void notifySuccess(JSONObject jSONObject, String str) {
        AccountLog.d("OpenTokenPresenter", "callbackForSuccess ");
        HashMap hashMap = new HashMap();
        // The reply's name, the openid and the reply's opentoken go under the username, openid and
        // opentoken keys. Missing reply fields become empty strings through optString.
        hashMap.put("username", jSONObject.optString("name"));
        hashMap.put("openid", str);
        hashMap.put("opentoken", jSONObject.optString("opentoken"));
        Object jsonEnclose = AccountUtils.jsonEnclose(hashMap);
        if (jsonEnclose != null) {
            MainThreadHandler.getHandler().post(new OpenTokenResultTask(this, jsonEnclose.toString()));
        }
    }

    /**
     * The stat and message are always wrapped into a stat/msg JSON object.
     */
    public final void notifyFailed(int i, String str) {
        AccountLog.d("OpenTokenPresenter", "getOpentokenFailed failed: " + str);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("stat", i);
            jSONObject.put("msg", str);
            str = jSONObject.toString();
            MainThreadHandler.getHandler().post(new OpenTokenResultTask(this, str));
        } catch (Exception e) {
            // If building the JSON fails, nothing is posted and the listener is not called.
            AccountLog.e("OpenTokenPresenter", "", e);
        }
    }

    @Override
    public final void unregisterListener() {
        AccountLog.d("OpenTokenPresenter", "unregisterListener");
        // Clearing the field makes any OpenTokenResultTask already queued skip its callback.
        this.resultListener = null;
    }
}
