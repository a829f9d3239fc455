/*
 * Singleton that fetches the signed-in account's info for registered listeners. A request binds
 * the account service through AccountEventDispatcher, and the dispatcher calls onAccountInfoResult
 * with the token. That method posts a validation request over HTTP, and the HTTP callback passes
 * the response to onAccountInfoResponse. From there the result goes to a success, token-invalid or
 * failure path, and each path posts an AccountInfoResultTask to the main thread. The fields
 * needVerify, activityRef and isExternalApp are set by the latest request and read later in the
 * chain, so overlapping requests share them.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.app.Activity;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AccountInfoAidlManager implements AccountEventListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile AccountInfoAidlManager instance;

    /**
     * A copy-on-write list iterates over a snapshot, so registering or removing on other threads
     * does not disturb a running iteration.
     */
    public final CopyOnWriteArrayList<OnAccountInfoRemouteResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * True selects the external-app payload: opentoken in the result and externalapp=1 in the
     * request. getAccountInfoRemote clears it; getAccountInfoForExternalApp sets it.
     */
    public boolean isExternalApp = true;

    public boolean needVerify;
    public WeakReference<Activity> activityRef;

    public static AccountInfoAidlManager getInstance() {
        if (instance == null) {
            synchronized (AccountInfoAidlManager.class) {
                if (instance == null) {
                    instance = new AccountInfoAidlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registering here lets dispatcher callbacks such as onAccountInfoResult and
     * onServiceDisconnected reach this instance.
     */
    public AccountInfoAidlManager() {
        //向消息调度器注册新的消息监听器
        AccountEventDispatcher.getInstance().register(this);
    }

    /**
     * 返回注册监听器数量
     */
    @Override
    public final int getListenerCount() {
        return this.listeners.size();
    }

    /**
     * 帐户信息获取的相关监听器注册
     *
     * @param listener
     */
    public final void registerListener(OnAccountInfoRemouteResultListener listener) {
        AccountSdkLog.logInfo("GetAccountInfoAidlManager", "##### registeonAccountInfoRemouteResultListeners #####");
        if (listener != null) {
            // Null and duplicate listeners are ignored, so each listener appears at most once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 取消帐户各图信息获取的相关监听
     *
     * @param listener
     */
    public final void unregisterListener(OnAccountInfoRemouteResultListener listener) {
        AccountSdkLog.logInfo("GetAccountInfoAidlManager", "##### unRegistonAccountInfoRemouteResultListeners #####");
        if (listener != null) {
            listeners.remove(listener);
        }
        // The service is unbound on every unregister call, even while other listeners remain.
        AccountEventDispatcher.getInstance().unBindService();
    }

    /**
     * 获取帐户信息
     *
     * @param activity
     * @param verifycaiton 是否需要进行安全校验，传入true将在置信环境异常时拉起安全校验弹窗
     */
    public final void getAccountInfoRemote(boolean verifycaiton, Activity activity) {
        AccountSdkLog.logInfo("GetAccountInfoAidlManager", "##### getAccountInfoRemote #####");
        // Kept for callbackForVivoTokenInvalid. A null activity keeps the previous reference.
        needVerify = verifycaiton;
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }

        // This path binds without the login and AIDL-support checks that the external-app path
        // makes.
        isExternalApp = false;
        AccountEventDispatcher.getInstance().bindAccountInfoService();
    }

    public final void callbackForVivoTokenInvalid(String response) {
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### callbackForVivoTokenInvalid #####");

        // The password verification screen opens only if the caller asked for it and its activity
        // is still alive and not finishing. The raw response is posted to listeners in either
        // case.
        if (needVerify && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            // 调用验证接口，校验异常启动新界面校验
            BBKAccountManager accountManager = BBKAccountManager.getInstance(AccountBaseLib.getContext());
            accountManager.verifyPasswordInfo(1,
                    AccountBaseLib.getContext().getPackageName(), activityRef.get(), null);
        }

        MainThreadHandler.getInstance().post(new AccountInfoResultTask(this, response));

    }

    /**
     * 获取帐户信息外部应用接口
     *
     * @param activity       调用者激活
     * @param verifycaiton 是否需要进行安全校验，传入true将在置信环境异常时拉起安全校验弹窗
     */
    public final void getAccountInfoForExternalApp(boolean verifycaiton, Activity activity) {
        AccountSdkLog.logInfo("GetAccountInfoAidlManager", "##### getAccountInfoForExternalApp #####");
        // When not logged in, the method returns without notifying any listener.
        if (!AccountManagerHolder.getInstance().accountInfo.isLogin()) {
            AccountSdkLog.logError("GetAccountInfoAidlManager", "#####getAccountInfoForExternalApp, account not login return #####");
            return;
        }

        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### getAccountInfoForExternalApp, account is login #####");
        needVerify = verifycaiton;
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }

        if (!AccountUtils.isAccountAppSupportAIDL()) {
            // Reports -4 through notifyFailure. needVerify and activityRef are already updated,
            // but isExternalApp is left unchanged.
            notifyFailure(-4, "帐户版本不支持");
            return;
        }

        isExternalApp = true;
        AccountEventDispatcher.getInstance().bindAccountInfoService();
    }

    /**
     * 服务不可用，通知各监听器
     */
    @Override
    public final void onServiceDisconnected() {
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### onServiceDisConnected #####");
        notifyFailure(-2, "service_disconnected");
    }

    /**
     * 获取帐户信息失败时，通知各监听器
     *
     * @param state
     * @param failed
     */
    public final void notifyFailure(int state, String failed) {
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### getAccountInfoRemoteFailed  state: " + state + ",failed: " + failed + " #####");
        try {
            // Failures reach listeners as a JSON string. For example, notifyFailure(-2,
            // "service_disconnected") posts {"stat":-2,"msg":"service_disconnected"}.
            JSONObject json = new JSONObject();
            json.put("stat", state);
            json.put("msg", failed);
            String jsonString = json.toString();
            MainThreadHandler.getInstance().post(new AccountInfoResultTask(this, jsonString));
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("GetAccountInfoAidlManager", "", e);
        }

    }

    /**
     * 处理帐户信息请求的返回结果
     *
     * @param responseString
     * @param openId
     * @param userName
     * @param vivoToken
     */
    public final void onAccountInfoResponse(String responseString, String openId, String userName, String vivoToken) {
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteRequest respond #####");
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteRequest respond success #####");
        try {
            JSONObject json = new JSONObject(responseString);
            // optInt gives 0 when "stat" is missing, which falls through to the failure branch
            // with code 0. Stat 441 or 20002 takes the token-invalid path. Any JSON parse error
            // becomes failure 13.
            int state = json.optInt("stat");
            if (state == 200) {
                callBackSuccess(json, openId, userName, vivoToken);
            } else if (state == 441 || state == 20002) {
                callbackForVivoTokenInvalid(responseString);
            } else {
                String msg = json.optString("msg");
                notifyFailure(state, msg);
            }

        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("GetAccountInfoAidlManager", "", e);
            notifyFailure(13, "网络连接错误");
        }

    }

    /**
     * 获取远端帐户信息成功的回调接口
     *
     * @param json
     * @param openId
     * @param userName
     * @param vivoToken
     */
    public void callBackSuccess(final JSONObject json, String openId, String userName, String vivoToken) {
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### callBackSuccess #####");
        HashMap<String, String> params = new HashMap<>();
        String email = json.optString("email");
        String phoneNum = json.optString("phonenum");
        String parseOpenid;
        // An "openid" in the response overrides the caller's value; when the key is absent, the
        // openId passed in is kept. Other missing fields become "" through optString.
        if (!json.has("openid")) {
            parseOpenid = openId;
        } else {
            parseOpenid = json.optString("openid");
        }

        String sk = json.optString("sk");
        String opentoken = json.optString("opentoken");
        params.put("username", userName);
        params.put("openid", parseOpenid);
        // External apps get only username, openid and opentoken. The in-app path gets vivotoken,
        // phonenum, email and sk instead.
        if (isExternalApp) {
            params.put("opentoken", opentoken);
        } else {
            params.put("vivotoken", vivoToken);
            params.put("phonenum", phoneNum);
            params.put("email", email);
            params.put("sk", sk);
        }

        // If jsonEnclose returns null, no listener is notified.
        Object response = AccountUtils.jsonEnclose(params);
        if (response != null) {
            String result = response.toString();
            MainThreadHandler.getInstance().post(new AccountInfoResultTask(this, result));
        }
    }

    /**
     * 监听帐户信息
     */
    @Override
    public final void onAccountsChange(int type, String openId, String vivoId) {

    }

    /**
     * 监听帐户信息获取
     */
    @Override
    public void onAccountInfoResult(String userName, String openId, String vivoToken, boolean isNewToken) {
        AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### onAccountInfoResult #####");
        // With no listeners registered, no HTTP request is sent.
        if (listeners.size() == 0) {
            return;
        } else {
            String url;
            HashMap<String, String> params;
            NetCallback callback;
            // A new token is checked at validateToken with TrustVerifyResultCallback. An old token
            // is sent as access_token to validateSDKToken with AccountInfoOldTokenCallback, which
            // routes back to onAccountInfoResponse.
            if (isNewToken) {
                AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteNewTokenRequest run #####");
                params = new HashMap<>();
                params.put("vivotoken", vivoToken);
                params.put("openid", openId);
                if (isExternalApp) {
                    params.put("externalapp", "1");
                }

                AccountHttpClient.getInstance();
                url = "https://usrsys.example/login/validateToken";
                callback = new TrustVerifyResultCallback(this, openId, userName, vivoToken);
            } else {
                AccountSdkLog.logDebug("GetAccountInfoAidlManager", "##### AccountInfoRemoteOldTokenRequest run #####");
                params = new HashMap<>();
                params.put("access_token", vivoToken);
                if (isExternalApp) {
                    params.put("externalapp", "1");
                }

                AccountHttpClient.getInstance();
                url = "https://usrsys.example/login/user/validateSDKToken";
                callback = new AccountInfoOldTokenCallback(this, openId, userName, vivoToken);
            }

            AccountHttpClient.post(url, params, callback);
        }
    }

    @Override
    public final void onAccountVerifyResult(int state, String failed, String packageName) {

    }

    @Override
    public final void onAccountTrustVerifyResult(int state, String errorNo, String errorMsg, String packageName) {

    }
}
