/*
 * Fetches an open token for a given appid from the account server on a background thread and
 * reports the outcome as a JSON string to a listener on the main thread. getOpenToken rejects an
 * empty appid, remembers the dialog flag, activity, listener and appid, then starts
 * SysAppOpenTokenRequest, which posts the stored openid, a token and the appid. respond() maps the
 * reply: stat 200 becomes an object with partnerOpenid and openToken, stats 441 and 20002 may open
 * password verification before the raw body is passed on, and every other case becomes a stat and
 * msg object.
 */
package com.evmerel.account.base.presenteroversea;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.OnOpentokenResultListener;
import com.evmerel.account.base.abspresenter.AbsSysAppOpenTokenPresenter;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 系统应用请求 opentoken 的 Presenter（海外）
 */
public class OverseaSysAppOpenTokenPresenter extends AbsSysAppOpenTokenPresenter {

    private static final String TAG = "OverseaSysAppOpenTokenPresenter";

    /**
     * Written by getOpenToken and read later by the request thread and the token-invalid path, so
     * a new call overwrites the values of any earlier one.
     */
    private boolean mShowDialog;
    private Activity mActivity;
    private OnOpentokenResultListener mListener;
    private String mAppid;

    @Override
    public void getOpenToken(boolean showDialog, Activity activity, String appid, OnOpentokenResultListener listener) {
        AccountLog.info(TAG, "getOpenToken showDialog :" + showDialog + ", appid : " + appid);
        mShowDialog = showDialog;
        mActivity = activity;
        this.mListener = listener;
        mAppid = appid;
        // An empty appid stops here with stat 1 and no request is started.
        if (TextUtils.isEmpty(appid)) {
            AccountLog.warn(TAG, "AppId is null");
            callbackForOpenTokenFailed(1, "请传入appid");
            return;
        }
        SysAppOpenTokenRequest sysAppOpenTokenRequest = new SysAppOpenTokenRequest();
        sysAppOpenTokenRequest.start();
        AccountLog.debug(TAG, "getOpenToken end");
    }

    @Override
    public void unregisterListener() {
        mListener = null;
    }

    public class SysAppOpenTokenRequest extends Thread implements HttpResponed {
        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "SysAppOpenTokenRequest start");
            HashMap<String, String> paramsMap = new HashMap<>();
            String openid = AccountBase.getInstance().getOpenid();
            if (Utils.isNotEmpty(openid)) {
                paramsMap.put("openid", openid);
            }
            // Token choice: a non-empty getvivotoken value is sent with isAuthToken "0"; otherwise
            // getToken() is sent with "1", so the token key is put in both cases.
            String isAuthToken;
            String vivoToken = AccountBase.getInstance().getvivotoken();
            if (Utils.isNotEmpty(vivoToken)) {
                paramsMap.put("token", vivoToken);
                isAuthToken = "0";
            } else {
                paramsMap.put("token", AccountBase.getInstance().getToken());
                isAuthToken = "1";
            }
            paramsMap.put("isAuthToken", isAuthToken);
            if (Utils.isNotEmpty(mAppid)) {
                paramsMap.put("appId", mAppid);
            }
            HttpConnect httpConnect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            httpConnect.connect("https://account-service.example/login/user/getOpenToken",
                    null, paramsMap, 4,
                    1, null, this);
            AccountLog.debug(TAG, "SysAppOpenTokenRequest end");
        }

        @Override
        public void respond(HttpConnect httpConnect, Object requestParams, int connStatus, Bitmap bitmap) {
        }

        @Override
        public void respond(HttpConnect httpConnect, Object requestParams, int connStatus, final String result) {
            httpConnect.disconnect();
            AccountLog.debug(TAG, "SysAppOpenTokenRequest connStatus: " + connStatus);
            // Status 300 means the body is parsed; 202 maps to the stat 13 network error, and any
            // other status to stat 1.
            if (connStatus == 300) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    int stat = resultObject.optInt("stat");
                    switch (stat) {
                        case 200:
                            //返回成功
                            JSONObject dataObject = resultObject.optJSONObject("data");
                            callBackSuccess(dataObject);
                            break;
                        // Both stats take the token-invalid path, where the raw server body
                        // reaches the listener unchanged.
                        case 441:
                        case 20002:
                            //token 失效
                            callbackForVivoTokenInvalid(result);
                            break;
                        default:
                            callbackForOpenTokenFailed(stat, resultObject.optString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    callbackForOpenTokenFailed();
                }
            } else if (connStatus == 202) {
                //网络错误
                callbackForOpenTokenFailed();
            } else {
                //未知异常
                callbackForOpenTokenFailed(1, "未知异常");
            }
        }
    }

    /**
     * Only non-empty values go into the map that Utils.jsonEnclose turns into the JSON sent to the
     * listener.
     */
    private void callBackSuccess(JSONObject data) {
        AccountLog.debug(TAG, "callBackSuccess");
        HashMap<String, Object> resultMap = new HashMap<>();
        String partnerOpenid = data.optString("partnerOpenid");
        String openToken = data.optString("openToken");
        if (Utils.isNotEmpty(partnerOpenid)) {
            resultMap.put("partnerOpenid", partnerOpenid);
        }
        if (Utils.isNotEmpty(openToken)) {
            resultMap.put("openToken", openToken);
        }
        JSONObject json = (JSONObject) Utils.jsonEnclose(resultMap);
        callBackResult(json.toString());
    }


    private void callbackForVivoTokenInvalid(String result) {
        AccountLog.debug(TAG, "callbackForVivoTokenInvalid");
        // The password dialog is requested only when the caller allowed dialogs and the stored
        // activity is not finishing; the body is forwarded either way.
        if (mShowDialog && mActivity != null && !mActivity.isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), mActivity, null);
        }
        callBackResult(result);
    }

    /**
     * Shorthand for the network error, stat 13, used for status 202 and parse failures.
     */
    private void callbackForOpenTokenFailed() {
        callbackForOpenTokenFailed(13, "网络连接错误");
    }

    /**
     * Builds a stat and msg object; if building it throws, the error is only logged and the
     * listener gets no result.
     */
    private void callbackForOpenTokenFailed(int stat, String msg) {
        AccountLog.debug(TAG, "getOpentokenFailed failed: " + msg);
        try {
            JSONObject json = new JSONObject();
            json.put("stat", stat);
            json.put("msg", msg);
            msg = json.toString();
            callBackResult(msg);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    /**
     * Posts to the main thread and reads mListener only when the runnable runs, so a result
     * arriving after unregisterListener is dropped.
     */
    private void callBackResult(final String result) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    AccountLog.debug(TAG, "callBackResult callback");
                    mListener.onOpentokenResult(result);
                }
            }
        });
    }
}
