/*
 * Fetches the logged-in account's details for callers. It asks the account service, through the
 * shared AIDLManager, for name, openid and token, then checks that token over HTTP on a worker
 * thread. The result goes out as a JSON string to every registered listener on the main thread. A
 * fetch method first records mShowDialog, the activity and mForOutsideApp, then asks AIDLManager
 * to bind. AIDLManager calls onAccountInfoResult, which starts one of the two request threads, and
 * their respond methods feed doResponse, which picks the success, token-invalid or failure path.
 * Listeners must be registered before a fetch, because results are not kept for later listeners.
 */
package com.evmerel.account.base.manager;

import android.app.Activity;
import android.graphics.Bitmap;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.listener.AidlListener;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 获取账户信息，为外部app提供
 */
public class GetAccountInfoAidlManager implements AidlListener {

    public static final String TAG = "GetAccountInfoAidlManager";
    /**
     * Lazily created singleton that getInstance fills with double-checked locking on the class
     * object.
     */
    public static GetAccountInfoAidlManager mInstance = null;
    /**
     * Copy-on-write list, so callBack can iterate on the main thread while listeners are added or
     * removed from other threads.
     */
    public CopyOnWriteArrayList<OnAccountInfoRemouteResultListener> mOnAccountInfoRemouteResultListeners = new CopyOnWriteArrayList<>();
    /**
     * When true, and the activity is still alive, a token-invalid response also opens the password
     * verify screen.
     */
    public boolean mShowDialog;
    /**
     * Held weakly so a stored activity can still be collected; it is replaced only when a non-null
     * activity is passed, so a null argument keeps the previous one.
     */
    public WeakReference<Activity> mActivity;
    public String mAppid;
    /**
     * Chooses the result shape in callBackSuccess: openid and opentoken for external apps, or
     * vivotoken, phonenum, email and sk otherwise.
     */
    public boolean mForOutsideApp = true;

    public GetAccountInfoAidlManager() {
        // Registering here is what routes the service callbacks (onAccountInfoResult,
        // onServiceDisConnected) to this instance.
        AIDLManager.getInstance().addListener(this);
    }

    public static GetAccountInfoAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (GetAccountInfoAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new GetAccountInfoAidlManager();
                }
            }
        }
        return mInstance;
    }

    public void registeonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        AccountLog.debug(TAG, "##### registeonAccountInfoRemouteResultListeners #####");
        // Null and duplicate listeners are ignored, so each listener receives a result once.
        if (listener != null && !mOnAccountInfoRemouteResultListeners.contains(listener)) {
            mOnAccountInfoRemouteResultListeners.add(listener);
        }
    }

    public void unRegistonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        AccountLog.debug(TAG, "##### unRegistonAccountInfoRemouteResultListeners #####");
        if (listener != null) {
            mOnAccountInfoRemouteResultListeners.remove(listener);
        }
        // Runs even for a null listener, letting AIDLManager drop the binding once nothing needs
        // it.
        AIDLManager.getInstance().tryUnBindServiceWhenNeed();
    }

    public void getAccountInfoForExternalApp(boolean showDialog, String rAppid, Activity activity) {
        this.mAppid = rAppid;
        // The appid is stored before the login check, so it is kept even when the fetch is
        // refused.
        getAccountInfoForExternalApp(showDialog, activity);
    }

    public void getAccountInfoForExternalApp(boolean showDialog, Activity mActivity) {
        AccountLog.debug(TAG, "##### getAccountInfoForExternalApp #####");
        // When not logged in the call returns without notifying any listener.
        if (!AccountBase.getInstance().isLogin()) {
            AccountLog.warn(TAG, "#####getAccountInfoForExternalApp, account not login return #####");
            return;
        } else {
            AccountLog.info(TAG, "##### getAccountInfoForExternalApp, account is login #####");
        }
        mShowDialog = showDialog;
        if (mActivity != null) {
            this.mActivity = new WeakReference<>(mActivity);
        }
        // An accounts app without AIDL support gets an immediate failure with stat -4 instead of a
        // bind.
        if (Utils.isAccountAppSupportAIDL()) {
            mForOutsideApp = true;
            AIDLManager.getInstance().bindServiceForAccountInfo();
        } else {
            callBackFailed(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301");
        }
    }

    /**
     * get the info from account json:[username,vivotoken,phonenum, email,sk,openid]
     */
    public void getAccountInfoRemote(boolean showDialog, Activity mActivity) {
        AccountLog.debug(TAG, "##### getAccountInfoRemote #####");
        mShowDialog = showDialog;
        if (mActivity != null) {
            this.mActivity = new WeakReference<>(mActivity);
        }
        // Unlike the external entry, this path skips the login and AIDL support checks and asks
        // for the full internal result.
        mForOutsideApp = false;
        AIDLManager.getInstance().bindServiceForAccountInfo();
    }

    /**
     * verify new token
     */
    public class AccountInfoRemoteNewTokenRequest extends Thread implements HttpResponed {
        public String mVivoToken;
        public String mName;
        public String mOpenId;
        private final boolean mOutsideApp = mForOutsideApp;

        /**
         * Used when the service reports isAuthtoken false; sends the token as vivotoken together
         * with the openid.
         */
        public AccountInfoRemoteNewTokenRequest(String userOpenId, String vivoToken, String name) {
            this.mOpenId = userOpenId;
            this.mVivoToken = vivoToken;
            mName = name;
        }

        @Override
        public void run() {
            super.run();
            AccountLog.info(TAG, "##### AccountInfoRemoteNewTokenRequest run #####");
            HashMap<String, String> params = new HashMap<>();
            params.put("vivotoken", mVivoToken);
            params.put("openid", mOpenId);
            // The flag is captured when the request is created, so a later call that changes
            // mForOutsideApp does not affect a request still pending.
            if (mOutsideApp) {
                params.put("externalapp", "1");
            }
            String requestUrl = "https://usrsys.account.example/login/validateAccountToken";
            HttpConnect httpConnect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            // The reply comes back through respond on this same object.
            httpConnect.connect(requestUrl, null, params, 4, 1, null, AccountInfoRemoteNewTokenRequest.this);
        }

        @Override
        public void respond(HttpConnect connect, Object requestedObj, int respondCode, String retMsg) {
            // The connection is closed before parsing, so it is released whatever the outcome.
            connect.disconnect();
            doResponse(respondCode, retMsg, mOpenId, mName, mVivoToken, mOutsideApp);
        }

        @Override
        public void respond(HttpConnect connect, Object requestedObj, int state, Bitmap bitmap) {
        }

    }

    /**
     * verify old token
     */
    public class AccountInfoRemoteOldTokenRequest extends Thread implements HttpResponed {

        public String mAuthToken;
        private final boolean mOutsideApp = mForOutsideApp;
        public String mOpenId;
        public String mName;

        /**
         * Used when the service reports isAuthtoken true; only access_token is sent, so the openid
         * in the result comes from the service unless the response carries its own.
         */
        public AccountInfoRemoteOldTokenRequest(String userOpenId, String authToken, String name) {
            this.mAuthToken = authToken;
            this.mOpenId = userOpenId;
            this.mName = name;
        }

        @Override
        public void run() {
            super.run();
            AccountLog.info(TAG, "##### AccountInfoRemoteOldTokenRequest run #####");
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", mAuthToken);
            if (mOutsideApp) {
                params.put("externalapp", "1");
            }
            String requestUrl = "https://usrsys.account.example/login/user/validateSDKToken";
            HttpConnect httpConnect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            httpConnect.connect(requestUrl, null, params, 4, 1, null, AccountInfoRemoteOldTokenRequest.this);
        }

        @Override
        public void respond(HttpConnect connect, Object requestedObj, int respondCode, String retMsg) {
            connect.disconnect();
            doResponse(respondCode, retMsg, mOpenId, mName, mAuthToken, mOutsideApp);
        }

        @Override
        public void respond(HttpConnect connect, Object requestedObj, int state, Bitmap bitmap) {
        }

    }

    /**
     * Passing a null flag makes doResponse use the public callBackSuccess, which reads the current
     * mForOutsideApp instead of a captured value.
     */
    public void doResponse(int respondCode, String retMsg, String userOpenId, String name, String token) {
        doResponse(respondCode, retMsg, userOpenId, name, token, null);
    }

    private void doResponse(int respondCode, String retMsg, String userOpenId, String name, String token, Boolean forOutsideApp) {
        AccountLog.info(TAG, "##### AccountInfoRemoteRequest respond connStatus:" + respondCode + " #####");
        // Only code 300 is parsed; 202 becomes stat 13 and anything else stat 1. Example: a body
        // {"stat":500,"msg":"x"} ends in callBackFailed(500, "x").
        if (respondCode == 300) {
            AccountLog.info(TAG, "##### AccountInfoRemoteRequest respond success #####");
            try {
                JSONObject object = new JSONObject(retMsg);
                // optInt gives 0 when stat is missing, which falls to the default branch and
                // reports stat 0 with an empty msg.
                int stat = object.optInt("stat");
                switch (stat) {
                    case 200:
                        // A null flag (the public entry a subclass uses) keeps the overridable callBackSuccess.
                        if (forOutsideApp == null) {
                            callBackSuccess(object, userOpenId, name, token);
                        } else {
                            callBackSuccess(object, userOpenId, name, token, forOutsideApp);
                        }
                        break;
                    // Both codes forward the raw response body to listeners unchanged, instead of
                    // a rebuilt JSON.
                    case 441:
                    case 20002:
                        //token invalid
                        callbackForVivoTokenInvalid(retMsg);
                        break;
                    default:
                        callBackFailed(stat, object.optString("msg"));
                        break;
                }
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
                // an unreadable response is reported like a connection error
                callBackFailed(13, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            }
        } else if (respondCode == 202) {
            callBackFailed(13, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
        } else {
            callBackFailed(1, "\u672a\u77e5\u5f02\u5e38");
        }
    }

    /**
     * Builds {"stat":code,"msg":msg} and hands it to callBack; if building the JSON throws, it is
     * only logged and listeners hear nothing.
     */
    private void callBackFailed(int code, String msg) {
        AccountLog.info(TAG, "##### getAccountInfoRemoteFailed  state: " + code + ",failed: " + msg + " #####");
        try {
            JSONObject accountInfoJSONObject = new JSONObject();
            accountInfoJSONObject.put("stat", code);
            accountInfoJSONObject.put("msg", msg);
            callBack(accountInfoJSONObject.toString());
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    private void callbackForVivoTokenInvalid(String retMsg) {
        AccountLog.info(TAG, "##### callbackForVivoTokenInvalid #####");
        // The dialog needs all of: mShowDialog set, a stored activity that is not yet collected,
        // and that activity not finishing.
        if (mShowDialog && mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            BBKAccountManager.getInstance(AccountBaseLib.getContext())
                    .verifyPasswordInfo(1,
                            AccountBaseLib.getContext().getPackageName(),
                            mActivity.get(), null);
        }
        // Listeners get the response whether or not the dialog was shown.
        callBack(retMsg);
    }

    /**
     * Public and overridable; it reads mForOutsideApp at call time, so a fetch started in between
     * can change the result shape.
     */
    public void callBackSuccess(JSONObject object, String userOpenId, String name, String token) {
        callBackSuccess(object, userOpenId, name, token, mForOutsideApp);
    }

    private void callBackSuccess(JSONObject object, String userOpenId, String name, String token, boolean forOutsideApp) {
        AccountLog.info(TAG, "##### callBackSuccess #####");
        HashMap params = new HashMap();
        String responseEmail = object.optString("email");
        String responsePhonenum = object.optString("phonenum");
        // The response's openid wins only when the key is present; missing string fields otherwise
        // become empty strings through optString.
        String responseOpenid = object.has("openid") ? object.optString("openid") : userOpenId;
        String responseSk = object.optString("sk");
        String responseOpentoken = object.optString("opentoken");

        params.put("username", name);
        params.put("openid", responseOpenid);
        // Example: external gives username, openid, opentoken; internal gives username, openid,
        // vivotoken, phonenum, email, sk.
        if (forOutsideApp) {
            params.put("opentoken", responseOpentoken);
        } else {
            params.put("vivotoken", token);
            params.put("phonenum", responsePhonenum);
            params.put("email", responseEmail);
            params.put("sk", responseSk);
        }
        callBack(Utils.jsonEnclose(params).toString());
    }

    public void callBack(final String jsonStr) {
        // Posting moves delivery off the HTTP worker thread. The list is read when the runnable
        // runs, so listeners removed before then miss the result.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (OnAccountInfoRemouteResultListener onAccountInfoRemouteResultListener : mOnAccountInfoRemouteResultListeners) {
                    onAccountInfoRemouteResultListener.onAccountInfoResult(jsonStr);
                }
            }
        });
    }

    @Override
    public void onServiceDisConnected() {
        AccountLog.info(TAG, "##### onServiceDisConnected #####");
        // A lost service connection is reported as stat -2 with msg service_disconnected.
        callBackFailed(-2, "service_disconnected");
    }

    @Override
    public void onAccountsChange(int changeType, String userOpenId, String uUserName) {

    }

    @Override
    public void onAccountInfoResult(String name, String openId, String vivoToken, boolean isAuthtoken) {
        AccountLog.info(TAG, "##### onAccountInfoResult #####");
        // Each result starts a new request thread from the main thread; isAuthtoken picks the
        // old-token request, and the request captures mForOutsideApp as it is at that moment.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (isAuthtoken) {
                    new AccountInfoRemoteOldTokenRequest(openId, vivoToken, name).start();
                } else {
                    new AccountInfoRemoteNewTokenRequest(openId, vivoToken, name).start();
                }
            }
        });
    }

    @Override
    public void onAccountVerifyResult(int errCode, String errMsg, String from) {

    }

    @Override
    public int getListenerSize() {
        // Lets AIDLManager see how many listeners this manager still serves.
        return mOnAccountInfoRemouteResultListeners.size();
    }
}
