/*
 * Turns the server's account-info reply into a JSON string for a registered
 * OnAccountInfoResultListener. As a NetCallback, onResponse reads the "stat" code and routes it
 * down one of three paths. On success the result is rebuilt from the reply fields and the local
 * account store. A token-invalid code may start password verification and then forwards the raw
 * reply. Any other code, or a failure, becomes a stat/msg pair. Each path ends by posting an
 * AccountInfoResultRunnable to the main thread, which reads accountInfoListener only when it runs,
 * so unregisterListener also drops results already in flight.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.app.Activity;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountInfoResultPresenter implements NetCallback, UnRegisterble {
    public Activity activity;
    public OnAccountInfoResultListener accountInfoListener;
    /**
     * When true and the activity is alive and not finishing, a token-invalid reply also launches
     * password verification.
     */
    public boolean needLogin;
    /**
     * Fallback openid that callBackSuccess reports when it does not take the openid from the
     * reply.
     */
    public String openId;
    public boolean callbackEnabled;

    @Override
    public final void unregisterListener() {
        AccountSdkLog.logDebug("AccountInfoResultPresenter", "unregisterListener");
        accountInfoListener = null;
    }

    @Override
    public final void onError(int code, Exception e) {
        AccountSdkLog.logDebug("AccountInfoResultPresenter", "callBackFailed failed");
        // Network failures and unparseable replies share code 13 with the same
        // network-connection-error message, so the listener cannot tell them apart.
        callBackStat(13, "网络连接错误");
    }

    @Override
    public final void onResponse(int code, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.optInt("stat");
            // Codes 441 and 20002 both mean the token is no longer valid; any other non-200 code
            // is passed through with the reply's msg.
            if (state == 200) {
                //获取账号信息成功
                callBackSuccess(jsonObject);
            } else if (state == 441 || state == 20002) {
                //获取账号信息失败，vivotoken失效
                callbackVivoTokenInvalid(response);
            } else {
                //获取账号信息失败，其它原因
                callBackStat(state, jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AccountInfoResultPresenter", "", e);
            AccountSdkLog.logDebug("AccountInfoResultPresenter", "callBackFailed failed");
            callBackStat(13, "网络连接错误");
        }
    }

    public final void callbackVivoTokenInvalid(String response) {
        AccountSdkLog.logDebug("AccountInfoResultPresenter", "callbackForVivoTokenInvalid");
        // Verification is only launched for a live activity; the raw reply is forwarded to the
        // listener either way.
        if (needLogin && activity != null && !activity.isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext())
                    .verifyPasswordInfo(1,
                            AccountBaseLib.getContext().getPackageName(), activity, null);
        }
        MainThreadHandler.getInstance().post(new AccountInfoResultRunnable(this, response));
    }

    public final void callBackSuccess(JSONObject object) {
        AccountSdkLog.logDebug("AccountInfoResultPresenter", "callBackSuccess");
        // Later non-empty fields overwrite username, so name wins over phonenum, which wins over
        // email; for example email "a@b" with phonenum "123" and no name yields username "123".
        String username = "";
        String email = object.optString("email");
        if (AccountUtils.isNotEmpty(email)) {
            // Each field is written to the account store only when it differs from the stored
            // copy, so unchanged values cause no update.
            if (!email.equals(AccountInfoSysAppImpl.getInstance().getAccountInfo("email"))) {
                AccountInfoSysAppImpl.getInstance().updateAccountInfo("email", email);
            }
            username = email;
        }

        String phonenum = object.optString("phonenum");
        if (AccountUtils.isNotEmpty(phonenum)) {
            if (!phonenum.equals(AccountInfoSysAppImpl.getInstance().getAccountInfo("phonenum"))) {
                AccountInfoSysAppImpl.getInstance().updateAccountInfo("phonenum", phonenum);
            }
            username = phonenum;
        }

        String name = object.optString("name");
        if (AccountUtils.isNotEmpty(name)) {
            if (!name.equals(AccountInfoSysAppImpl.getInstance().getAccountInfo("name"))) {
                AccountInfoSysAppImpl.getInstance().updateAccountInfo("name", name);
            }
            username = name;
        }

        // sk is synced to the store but never feeds username.
        String sk = object.optString("sk");
        if (AccountUtils.isNotEmpty(sk)) {
            if (!sk.equals(AccountInfoSysAppImpl.getInstance().getAccountInfo("sk"))) {
                AccountInfoSysAppImpl.getInstance().updateAccountInfo("sk", sk);
            }
        }

        String openid = object.optString("openid");
        if (AccountUtils.isNotEmpty(openid)
                && !openid.equals(AccountInfoSysAppImpl.getInstance().getAccountInfo("openid"))) {
            AccountInfoSysAppImpl.getInstance().updateAccountInfo("openid", openid);
        } else {
            openid = openId;
        }


        // Fields absent from the reply go in as empty strings, because optString returns "" for
        // missing keys; vivotoken always comes from the local store, not from the reply.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("openid", openid);
        map.put("phonenum", phonenum);
        map.put("email", email);
        map.put("sk", sk);
        map.put("vivotoken", AccountInfoSysAppImpl.getInstance().getvivoToken());

        // If jsonEnclose yields null, this path posts no callback at all.
        Object result = AccountUtils.jsonEnclose(map);
        if (result != null) {
            String res = result.toString();
            MainThreadHandler.getInstance().post(new AccountInfoResultRunnable(this, res));
        }
    }

    public final void callBackStat(int stat, String msg) {
        AccountSdkLog.logDebug("AccountInfoResultPresenter", "callBackStat stat:" + stat + ",failed: " + msg);
        try {
            // JSONObject.put can throw JSONException; such a failure is only logged, and no
            // callback is posted.
            JSONObject result = new JSONObject();
            result.put("stat", stat);
            result.put("msg", msg);
            String res = result.toString();
            MainThreadHandler.getInstance().post(new AccountInfoResultRunnable(this, res));
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AccountInfoResultPresenter", "", e);
        }

    }
}
