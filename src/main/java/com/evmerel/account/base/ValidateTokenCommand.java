/*
 * Command with id "validateToken" that asks the account service to validate a token for clientId
 * and scene. It reports the outcome to OnUserInfoReceiveListener with a token Bundle. A 200 reply
 * resolves the token locally or, when none is cached, through a one-shot remote account-info
 * listener. A 20002 reply clears the cached token and, with a live activity, starts password
 * verification whose result arrives at verifyListener. Other codes, and a 20002 without an
 * activity, are dispatched unchanged.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * validateToken相关接口
 */
public final class ValidateTokenCommand extends BaseCommand {
    public final String clientId;
    public final String scene;

    /**
     * Held weakly and only when an activity was given; it is needed to start password
     * verification.
     */
    public WeakReference<Activity> activityRef;

    public final OnUserInfoReceiveListener userInfoListener;

    public ValidateTokenCommand(String clientId, String scene, Activity activity, final OnUserInfoReceiveListener listener) {
        this.scene = scene;
        this.clientId = clientId;
        this.userInfoListener = listener;
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public final String getCommandId() {
        return "validateToken";
    }

    @Override
    public final void fillParams(Bundle params) {
        params.putString("clientId", clientId);
        params.putString("scene", scene);
    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        AccountSdkLog.logInfo(tag, "token verify callback");
        // A null bundle is reported as -8 with no data.
        if (resultBundle == null) {
            CallbackDispatcher.dispatch(-8, "data err", userInfoListener, null);
            return;
        }
        // A missing stat reads as 0 and falls into the generic branch.
        int stat = resultBundle.getInt("stat", 0);
        String msg = resultBundle.getString("msg");
        AccountSdkLog.logInfo(tag, "token verify callback stat:" + stat + "msg:"
                + msg);

        if (stat == 200) {
            //处理成功
            String vivotokenNew = AccountManagerHolder.getInstance()
                    .getvivoTokenNew();
            // With no cached token, the listener is answered only after the remote account-info
            // reply arrives; the listener is registered before the request so that reply is not
            // missed.
            if (TextUtils.isEmpty(vivotokenNew)) {
                AccountInfoAidlManager.getInstance().registerListener(new OnAccountInfoRemouteResultListener() {
                    @Override
                    public void onAccountInfoResult(String result) {
                        //移除一次监听
                        if (userInfoListener == null) {
                            AccountSdkLog.logDebug(tag, "listener is null!!!");
                            return;
                        }
                        AccountInfoAidlManager.getInstance().unregisterListener(this);
                        String vivoToken;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Key presence is tested by a substring match on the raw text; if the
                            // text contains the word but has no such key, getString throws and the
                            // listener gets the original stat with null data.
                            if (result.contains("vivotoken")) {
                                vivoToken = jsonObject.getString("vivotoken");

                            } else {
                                // An absent token still reports the original stat, with an empty
                                // vivotoken value.
                                vivoToken = "";
                            }
                            Bundle resultData = new Bundle();
                            resultData.putString("vivotoken", vivoToken);
                            userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), resultData);
                        } catch (JSONException e) {
                            userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), null);
                        }
                    }
                });
                AccountInfoAidlManager.getInstance().getAccountInfoRemote(false, null);

            } else {
                Bundle resultData = new Bundle();
                resultData.putString("vivotoken", vivotokenNew);
                CallbackDispatcher.dispatch(stat, msg, userInfoListener, resultData);
            }


        } else if (stat == 20002) {
            //处理token 失效的情况
            AccountInfoCache.getInstance().removeVivoToken();
            //尝试获取密码验证的token
            if (activityRef != null && activityRef.get() != null) {
                // The verify listener is registered before verification starts; this path returns
                // without answering userInfoListener now.
                AidlManagerFactory.getVerifyPwdAidlManager().registeOnPasswordInfoVerifyListener(verifyListener);
                AidlManagerFactory.getVerifyPwdAidlManager().verifyPasswordInfo(1,
                        AccountBaseLib.getContext().getPackageName(), activityRef.get(), null);
                return;
            }
            // Without a live activity, code 20002 goes straight to the listener.
            CallbackDispatcher.dispatch(stat, msg, userInfoListener, null);

        } else {
            CallbackDispatcher.dispatch(stat, msg, userInfoListener, null);
        }
    }

    /**
     * Receives one password-verification result. Stat -1 counts as verified and is reported as 200
     * with isVerified, 0 becomes -9 and any other value becomes 300. It unregisters itself after
     * each result, including parse failures, which are dispatched as 300.
     */
    public final OnPasswordInfoVerifyListener verifyListener = new OnPasswordInfoVerifyListener() {
        @Override
        public void onPasswordInfoVerifyResult(String resultJsonStr) {
            //回调单次即消，移除这个监听，如果还需要回调，则调用者需要再次验证
            try {
                if (userInfoListener == null) {
                    AidlManagerFactory.getVerifyPwdAidlManager().unRegistOnPasswordInfoVerifyListener(verifyListener);
                    return;
                }
                VLog.i(tag, "result:" + resultJsonStr);
                JSONObject jsonObj = new JSONObject(resultJsonStr);
                // getInt and getString throw when stat or msg is missing, which sends control to
                // the catch that reports 300 with a data-error message.
                int state = jsonObj.getInt("stat");
                AccountSdkLog.logInfo(tag, "OnPasswordInfoVerifyListener state:" + state);
                String msg = jsonObj.getString("msg");
                if (state == -1) {
                    String vivoToken;
                    vivoToken = AccountManagerHolder.getInstance().getvivoTokenNew();
                    // An empty cached token after verification triggers the same remote lookup as
                    // onCallback, with isVerified added to the result.
                    if (TextUtils.isEmpty(vivoToken)) {

                        AccountInfoAidlManager.getInstance().registerListener(new OnAccountInfoRemouteResultListener() {
                            @Override
                            public void onAccountInfoResult(String result) {
                                if (userInfoListener == null) {
                                    AccountSdkLog.logDebug(tag, "listener is null!!!");
                                    return;
                                }
                                AccountInfoAidlManager.getInstance().unregisterListener(this);
                                String vivoToken;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (result.contains("vivotoken")) {
                                        vivoToken = jsonObject.getString("vivotoken");

                                    } else {
                                        vivoToken = "";
                                    }
                                    Bundle resultData = new Bundle();
                                    resultData.putString("vivotoken", vivoToken);
                                    resultData.putBoolean("isVerified", true);
                                    userInfoListener.userInfoReceive(new AccountSDKRspCode(200, msg), resultData);
                                } catch (JSONException e) {
                                    // On a malformed account-info reply, the raw verify state -1
                                    // is passed through instead of 200, still marked isVerified.
                                    Bundle resultData = new Bundle();
                                    resultData.putBoolean("isVerified", true);
                                    userInfoListener.userInfoReceive(new AccountSDKRspCode(state, msg), resultData);
                                }
                            }
                        });
                        AccountInfoAidlManager.getInstance().getAccountInfoRemote(false, null);
                    } else {
                        Bundle resultData = new Bundle();
                        resultData.putBoolean("isVerified", true);
                        resultData.putString("vivotoken", vivoToken);
                        // Success here is reported as 200 instead of the raw -1 verify state; the
                        // async branch above does the same.
                        userInfoListener.userInfoReceive(new AccountSDKRspCode(200, msg), resultData);
                    }

                } else if (state == 0) {
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(-9, msg), null);
                } else {
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(300, msg), null);
                }
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable(tag, "", e);
                CallbackDispatcher.dispatch(300, "data err", userInfoListener, null);
            }
            // Runs after every path, so each registration of this listener fires at most once.
            AidlManagerFactory.getVerifyPwdAidlManager().unRegistOnPasswordInfoVerifyListener(verifyListener);
        }
    };
}
