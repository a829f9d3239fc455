/*
 * Obtains an open token for the logged-in account and returns it to a listener as a JSON string.
 * getOpenToken stores the dialog flag, activity, listener and openid in fields, then starts one of
 * two request threads: SysAppOpenTokenRequestNew sends openid and vivotoken when both exist and
 * AIDL is supported, otherwise SysAppOpenTokenRequestOld sends the older token. Both threads
 * disconnect and hand the reply to respondOutside, which picks a success, invalid-token or failure
 * callback. Every callback is posted to the main thread and delivered only if the listener is
 * still set when it runs, so unregisterListener silences pending results.
 */
package com.evmerel.account.base.presenter;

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

public class SysAppOpenTokenPresenter extends AbsSysAppOpenTokenPresenter {

    private static final String TAG = "OpenTokenPresenter";
    /**
     * Openid known when the request starts; respondOutside replaces it with a non-empty openid
     * from a successful reply before passing it to the success callback.
     */
    private String mOpenid;
    private boolean mShowDialog;
    private Activity mActivity;
    private OnOpentokenResultListener mListener;

    @Override
    public void getOpenToken(boolean showDialog, Activity activity,
            String deviceInfo, OnOpentokenResultListener listener) {
        // When not logged in the method returns before storing the listener, so this call gets no
        // callback at all.
        if (!AccountBase.getInstance().isLogin()) {
            AccountLog.error(TAG, "SysAppOpenTokenPresenter, account not login return");
            return;
        }
        AccountLog.debug(TAG, "SysAppOpenTokenPresenter, account is login");
        this.mShowDialog = showDialog;
        this.mActivity = activity;
        this.mListener = listener;
        // Kept in a field because SysAppOpenTokenRequestNew reads it while building its parameters
        // and respondOutside may overwrite it.
        this.mOpenid = AccountBase.getInstance().getOpenid();
        // 获取 VivoToken
        String vivotoken = AccountBase.getInstance().getvivotoken();
        Thread request;
        // The newer endpoint needs AIDL support plus a non-empty openid and vivotoken; if any is
        // missing, the older token goes to the older endpoint instead.
        if (Utils.isAccountAppSupportAIDL() && !TextUtils.isEmpty(mOpenid) && !TextUtils.isEmpty(vivotoken)) {
            request = new SysAppOpenTokenRequestNew(vivotoken);
        } else {
            // 获取老accountToken
            request = new SysAppOpenTokenRequestOld(AccountBase.getInstance().getToken());
        }
        request.start();
    }

    /**
     * Validates the older token against the older endpoint, sending it as access_token with
     * externalapp set to "1".
     */
    public class SysAppOpenTokenRequestOld extends Thread implements HttpResponed {
        public String mAuthToken;

        public SysAppOpenTokenRequestOld(String authToken) {
            this.mAuthToken = authToken;
        }

        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "SysAppOpenTokenRequestOld run");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("externalapp", "1");
            params.put("access_token", mAuthToken);
            HttpConnect currentConnect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            currentConnect.connect("https://usrsys.account.example/login/user/validateSDKToken", null,
                    params, 4, 1, null, this);
        }

        @Override
        public void respond(HttpConnect connect, Object inputObject, int statusCode, Bitmap mBitmap) {

        }

        @Override
        public void respond(HttpConnect connect, Object inputObject, int statusCode,
                String response) {
            // The connection is closed before handing off, so respondOutside works only with the
            // status code and response string.
            connect.disconnect();
            AccountLog.debug(TAG, "GetOpentokenINFORespond connStatus: " + statusCode);
            SysAppOpenTokenPresenter.this.respondOutside(connect, inputObject, statusCode, response);
        }
    }

    /**
     * Validates the vivotoken together with the presenter's openid; the openid is read from the
     * outer field when run executes, not when the thread is created.
     */
    public class SysAppOpenTokenRequestNew extends Thread implements HttpResponed {
        public String mVivotoken;

        public SysAppOpenTokenRequestNew(String vivotoken) {
            this.mVivotoken = vivotoken;
        }

        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "SysAppOpenTokenRequestNew run");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("externalapp", "1");
            params.put("openid", mOpenid);
            params.put("vivotoken", mVivotoken);
            HttpConnect currentConnect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            currentConnect.connect("https://usrsys.account.example/login/validateVivoToken", null, params, 4,
                    1, null, this);
        }

        @Override
        public void respond(HttpConnect connect, Object inputObject, int statusCode, Bitmap mBitmap) {

        }

        @Override
        public void respond(HttpConnect connect, Object inputObject, int statusCode,
                String response) {
            connect.disconnect();
            AccountLog.debug(TAG, "GetOpentokenINFORespond connStatus: " + statusCode);
            SysAppOpenTokenPresenter.this.respondOutside(connect,inputObject,statusCode,response);
        }
    }

    /**回调结果**/
    private void callBackResult(final String result) {
        // The listener is checked on the main thread, so a result posted before unregisterListener
        // but run after it is dropped.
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

    /**
     * Default failure used for network errors and unparseable replies: stat 13.
     */
    private void callbackForOpenTokenFailed() {
        callbackForOpenTokenFailed(13, "网络连接错误");
    }
    /**
     * If building the JSON throws, the exception is logged and no callback is posted.
     */
    private void callbackForOpenTokenFailed(int state, String msg) {
        AccountLog.debug(TAG, "getOpentokenFailed failed: " + msg);
        try {
            // The msg is always wrapped into {"stat", "msg"}, so callers always receive JSON.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("stat", state);
            jsonObj.put("msg", msg);
            callBackResult(jsonObj.toString());
        } catch(Exception e){
            AccountLog.exception(TAG, "",e);
        }
    }

    /**
     * Reached for reply stat 441 or 20002; a password check starts only when the caller asked for
     * a dialog and the activity is present and not finishing, and the raw server reply goes to the
     * listener either way.
     */
    private void callbackForVivoTokenInvalid(String response) {
        AccountLog.debug(TAG, "callbackForVivoTokenInvalid");
        // 触发校验密码
        if (mShowDialog && mActivity != null && !mActivity.isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext()).
                    verifyPasswordInfo(1,
                            AccountBaseLib.getContext().getPackageName(), mActivity, null);
        }
        callBackResult(response);
    }

    /**
     * The success result carries username from the reply's name field, the given openid and the
     * opentoken; fields missing from the reply become empty strings through optString.
     */
    private void callbackForSuccess(JSONObject jsonObject, String openid) {
        AccountLog.debug(TAG, "callbackForSuccess ");
        HashMap<String, String> responseMap = new HashMap<String, String>();
        responseMap.put("username", jsonObject.optString("name"));
        responseMap.put("openid", openid);
        responseMap.put("opentoken", jsonObject.optString("opentoken"));
        callBackResult(Utils.jsonEnclose(responseMap).toString());
    }
    /**
     * Status 300 is parsed as JSON and dispatched by its stat: 200 gives success, 441 and 20002
     * give the invalid-token path, and other values give a failure carrying the server's stat and
     * msg. For example {"stat":200,"name":"n","opentoken":"t"} with no openid keeps the stored
     * mOpenid. A parse error falls through into the 202 branch and is reported as stat 13; any
     * other status gives stat 1.
     */
    private void respondOutside(HttpConnect connect, Object inputObject, int statusCode, String response) {
        switch (statusCode) {
            case 300:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int stat = jsonObject.optInt("stat");
                    switch (stat) {
                        case 200:
                            String openid = jsonObject.optString("openid");
                            if (!TextUtils.isEmpty(openid)) {
                                mOpenid = openid;
                            }
                            callbackForSuccess(jsonObject, mOpenid);
                            return;
                        case 441:
                        case 20002:
                            callbackForVivoTokenInvalid(response);
                            return;
                        default:
                            callbackForOpenTokenFailed(stat, jsonObject.optString("msg"));
                            return;
                    }
                } catch (Exception e) {
                    // 解析失败按网络错误处理
                }
            case 202:
                // 网络错误
                callbackForOpenTokenFailed();
                break;
            default:
                callbackForOpenTokenFailed(1, "未知异常");
                break;
        }
    }

    @Override
    public void unregisterListener() {
        AccountLog.debug(TAG, "unregisterListener");
        this.mListener = null;
    }
}
