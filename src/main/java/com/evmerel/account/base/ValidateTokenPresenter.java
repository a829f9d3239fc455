/*
 * Starts a token validation HTTP request and delivers its outcome to OnUserInfoReceiveListener.
 * requestValidateToken stores the listener and rejects logged-out accounts with -4. For a
 * non-empty token it registers passwordListener when an activity is alive, then posts the request.
 * ValidateTokenResponseCallback later calls notifyResult or, on 20002, launches verification whose
 * result lands in passwordListener. unregisterListener clears the listener and removes
 * passwordListener, after which pending results are dropped.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.listener.UnRegisterble;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import vivo.util.VLog;

/**
 * validateToken相关接口
 */
public final class ValidateTokenPresenter implements UnRegisterble {

    /**
     * Read by ValidateTokenResponseCallback to decide whether a 20002 reply can start password
     * verification.
     */
    public WeakReference<Activity> activityRef;
    public OnUserInfoReceiveListener userInfoListener;

    @Override
    public final void unregisterListener() {
        userInfoListener = null;
        AidlManagerFactory.getVerifyPwdAidlManager().unRegistOnPasswordInfoVerifyListener(passwordListener);
    }

    public final void requestValidateToken(String clientId, String scene, String vivoToken, Activity activity,
                                    final OnUserInfoReceiveListener listener) {

        // Stored first so every later callback in this flow sees it; the login check below applies
        // only when a listener was given.
        this.userInfoListener = listener;
        //未登录则返回未登录错误
        if (!AccountManagerHolder.getInstance().accountInfo.isLogin() && userInfoListener != null) {
            CallbackDispatcher.dispatch(-4,
                    "account is not login", userInfoListener, null);
            return;
        }

        // Only a non-empty token leads to a request; otherwise the method returns without any
        // callback.
        if (!TextUtils.isEmpty(vivoToken)) {
            //如果已经有token，就不需要进行申请拿token的操作，直接执行验证
            if (activity != null) {
                activityRef = new WeakReference<>(activity);
            }

            // Registering before the request means the verification result, started later from the
            // response callback, is heard.
            if (activityRef != null && activityRef.get() != null) {
                AidlManagerFactory.getVerifyPwdAidlManager().registeOnPasswordInfoVerifyListener(passwordListener);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("clientId", clientId);
            params.put("scene", scene);
            params.put("vivotoken", vivoToken);
            String szTimeStamp = String.valueOf(System
                    .currentTimeMillis());
            params.put("timeStamp", szTimeStamp);

            AccountSdkLog.logDebug("ValidateTokenPresenter", "------ do request ------");
            AccountHttpClient.getInstance().post("https://usrsys.example/usrlg/sdk/validateToken", params, new ValidateTokenResponseCallback(this));
        }
    }

    public final OnPasswordInfoVerifyListener passwordListener = new OnPasswordInfoVerifyListener() {
        @Override
        public void onPasswordInfoVerifyResult(String resultJsonStr) {
            //回调单次即消，移除这个监听，如果还需要回调，则调用者需要再次验证
            try {
                if (userInfoListener == null) {
                    AidlManagerFactory.getVerifyPwdAidlManager().unRegistOnPasswordInfoVerifyListener(passwordListener);
                    return;
                }
                VLog.i("ValidateTokenPresenter", "result:" + resultJsonStr);
                JSONObject jsonObj = new JSONObject(resultJsonStr);
                int state = jsonObj.getInt("stat");
                AccountSdkLog.logInfo("ValidateTokenPresenter", "OnPasswordInfoVerifyListener state:" + state);
                String msg = jsonObj.getString("msg");
                // Verify state -1 means verified and maps to 200 with isVerified; no token is
                // attached on this path.
                if (state == -1) {
                    Bundle resultData = new Bundle();
                    resultData.putBoolean("isVerified", true);
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(200, msg), resultData);
                } else {
                    // State 0 maps to -9 and any other state maps to 300.
                    if (state == 0) {
                        userInfoListener.userInfoReceive(new AccountSDKRspCode(-9, msg), null);
                    } else {
                        userInfoListener.userInfoReceive(new AccountSDKRspCode(300, msg), null);
                    }
                }
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("ValidateTokenPresenter", "", e);
                CallbackDispatcher.dispatch(300, "data err", userInfoListener, null);
            }
            // Removed after each result, including parse failures, so one registration answers at
            // most once.
            AidlManagerFactory.getVerifyPwdAidlManager().unRegistOnPasswordInfoVerifyListener(passwordListener);
        }
    };

    public final void notifyResult(int stat, String vivoToken, String msg) {
        // Data stays null for an empty token, so a 200 without a token reaches the listener with
        // no Bundle.
        Bundle resultData = null;
        if (!TextUtils.isEmpty(vivoToken)) {
            resultData = new Bundle();
            resultData.putString("vivotoken", vivoToken);
        }
        OnUserInfoReceiveListener listener = null;
        if (userInfoListener != null) {
            listener = userInfoListener;
        }
        CallbackDispatcher.dispatch(stat, msg, listener, resultData);
    }
}
