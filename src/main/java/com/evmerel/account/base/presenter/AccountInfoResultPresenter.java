/*
 * Fetches the current account's profile from the server on a background thread and delivers it to
 * one listener on the main thread as a JSON string. getAccountInfoForResult stores its arguments
 * in fields, then starts either AccountInfoNewTokenRequest or AccountInfoOldTokenRequest, as Utils
 * reports. Both post a form request, parse the reply and end in the same shared callbacks. On
 * success, any changed stored account fields are updated and a summary map is sent. A
 * token-invalid stat may show a password dialog and passes the raw reply on. Other failures send a
 * {stat, msg} object.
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
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.abspresenter.AbsAccountInfoResultPresenter;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountInfoResultPresenter extends AbsAccountInfoResultPresenter {
    private static final String TAG = "AccountInfoResultPresenter";
    private OnAccountInfoResultListener mOnAccountInfoResultListener;
    /**
     * Set only by the three-argument getAccountInfoForResult, so the four-argument overload leaves
     * it null or holding an earlier value. The request threads send it and compare the server's
     * openid with it.
     */
    private String mOpenid;
    // 是否在失效时弹窗
    private boolean mShowDialog;
    // 是否检验token合法性
    private boolean mShouldValidateToken;
    /**
     * Used only to host the password dialog after a token-invalid reply, and held until the next
     * call replaces it.
     */
    private Activity mActivity;

    /**
     * 老的token 失效时返回的接口：
     * 1.获取用户信息接口
     */
    public String getAccountInfoWithOldTokenExpiresUrl() {
        return "https://usrsys.vivo.com.cn/auth/user/validateToken";
    }

    /**
     * 新的token 失效时返回的接口：
     * 1.获取用户信息接口
     */
    public String getAccountInfoNewTokenRequestUrl() {
        return "https://usrsys.vivo.com.cn/login/validateVivoToken";
    }

    /**
     * 老的token又不会失效的接口：
     * 1.获取用户信息的接口
     */
    public String getAccountInfoWithOldTokenUrl() {
        return "https://usrsys.vivo.com.cn/login/user/validateSDKToken";
    }

    /**
     * 根据老的token获取用户信息
     */
    public class AccountInfoOldTokenRequest extends Thread implements
            HttpResponed {
        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "AccountInfoOldTokenRequest run");

            HashMap<String, String> map = new HashMap();
            String url;
            // The expiring-token endpoint is used when validation is requested or the host package
            // is com.evmerel.cloud; only that path sends regionCode.
            if (mShouldValidateToken || "com.evmerel.cloud".equals(AccountBaseLib.getContext().getPackageName())) {
                AccountLog.debug(TAG, "AccountInfoOldTokenRequest mShouldValidateToken true");
                url = getAccountInfoWithOldTokenExpiresUrl();
                try {
                    if (!TextUtils.isEmpty(AccountBase.getInstance().getAccountRegionCode())) {
                        map.put("regionCode", AccountBase.getInstance().getAccountRegionCode());
                    }
                } catch (Exception e) {
                    // 获取不到regionCode时不带该参数
                }
            } else {
                AccountLog.debug(TAG, "AccountInfoOldTokenRequest mShouldValidateToken false");
                url = getAccountInfoWithOldTokenUrl();
            }
            // access_token is sent on both URL paths. Only the expiring-token path may also carry
            // regionCode.
            map.put("access_token", AccountBase.getInstance().getToken());

            HttpConnect connect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            // The reply comes back through this object's string respond method.
            connect.connect(url, null, map, 4, 1, null, this);
        }

        @Override
        public void respond(HttpConnect connect, Object arg, int connStatus, String result) {
            // The connection is closed first, whatever the status.
            connect.disconnect();
            AccountLog.debug(TAG, "AccountInfoOldTokenRequest respond connStatus:" + connStatus);
            // Only status 300 has its body parsed. Status 202 is reported as a network failure
            // with stat 13, and any other status as stat 1.
            switch (connStatus) {
                case 300:
                    AccountLog.debug(TAG, "AccountInfoOldTokenRequest respond success");
                    try {
                        JSONObject object = new JSONObject(result);
                        String tempOpenid = object.optString("openid");

                        // The stored openid is replaced only when the reply's openid and mOpenid
                        // are both non-empty and differ. With mOpenid null this check is skipped,
                        // but callBackSuccess still compares against the stored value.
                        if (!TextUtils.isEmpty(tempOpenid) && !TextUtils.isEmpty(mOpenid) && !mOpenid.equals(tempOpenid)) {
                            AccountBase.getInstance().updateAccountInfo("openid", tempOpenid);
                            AccountLog.warn(TAG, "openid is changed by server, modify to new openid");
                        }
                        int stat = object.optInt("stat");
                        if (stat != 200) { // 失败
                            // Stats 441 and 20002 both count as an invalid token. For example, a
                            // reply {"stat":441} goes to callbackForVivoTokenInvalid, and the
                            // listener receives that raw reply text rather than a {stat, msg}
                            // object.
                            if (stat == 441
                                    || stat == 20002) {
                                callbackForVivoTokenInvalid(result);
                                return;
                            }
                            callBackStat(stat, object.optString("msg"));
                            return;
                        } else {
                            callBackSuccess(object);
                            return;
                        }
                    } catch (Exception e) {
                        AccountLog.error(TAG, "", e);
                    }
                    callBackFailed();
                    break;
                case 202:
                    callBackFailed();
                    break;
                default:
                    callBackStat(1, "未知异常");
                    break;
            }
        }

        /**
         * The bitmap callback of HttpResponed does nothing for this text request.
         */
        @Override
        public void respond(HttpConnect connect, Object arg, int code, Bitmap bmp) {
        }
    }

    /**
     * 根据新token获取用户信息
     */
    public class AccountInfoNewTokenRequest extends Thread implements
            HttpResponed {
        /**
         * Always uses the new-token URL. It sends vivotoken and mOpenid, plus regionCode when one
         * is available, and sends no access_token.
         */
        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "AccountInfoNewTokenRequest run");
            HashMap<String, String> map = new HashMap();
            map.put("vivotoken", AccountBase.getInstance().getvivotoken());
            map.put("openid", mOpenid);
            try {
                if (!TextUtils.isEmpty(AccountBase.getInstance().getAccountRegionCode())) {
                    map.put("regionCode", AccountBase.getInstance().getAccountRegionCode());
                }
            } catch (Exception e) {
                // 获取不到regionCode时不带该参数
            }

            HttpConnect connect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            String url = getAccountInfoNewTokenRequestUrl();
            connect.connect(url, null, map, 4, 1, null, this);
        }

        /**
         * Reply handling follows AccountInfoOldTokenRequest.respond step for step, including the
         * openid update and the 441/20002 token-invalid branch.
         */
        @Override
        public void respond(HttpConnect connect, Object arg, int connStatus, String result) {
            connect.disconnect();
            AccountLog.debug(TAG, "AccountInfoNewTokenRequest respond connStatus:" + connStatus);
            switch (connStatus) {
                case 300:
                    AccountLog.debug(TAG, "AccountInfoNewTokenRequest respond success");
                    try {
                        JSONObject object = new JSONObject(result);
                        String tempOpenid = object.optString("openid");
                        if (!TextUtils.isEmpty(tempOpenid) && !TextUtils.isEmpty(mOpenid) && !mOpenid.equals(tempOpenid)) {
                            AccountBase.getInstance().updateAccountInfo("openid", tempOpenid);
                            AccountLog.warn(TAG, "openid is changed by server, modify to new openid");
                        }
                        int stat = object.optInt("stat");
                        if (stat != 200) { // 失败
                            if (stat == 441
                                    || stat == 20002) {
                                callbackForVivoTokenInvalid(result);
                                return;
                            }

                            callBackStat(stat, object.optString("msg"));
                            return;
                        } else {
                            callBackSuccess(object);
                            return;
                        }
                    } catch (Exception e) {
                        AccountLog.error(TAG, "", e);
                    }
                    callBackFailed();
                    break;
                case 202:
                    callBackFailed();
                    break;
                default:
                    callBackStat(1, "未知异常");
                    break;
            }
        }

        @Override
        public void respond(HttpConnect connect, Object arg, int code, Bitmap bmp) {
        }
    }

    /**
     * Shows the password dialog only when the caller asked for one and the stored activity is
     * still running. The listener is told in every case, with the server's raw reply.
     */
    private void callbackForVivoTokenInvalid(String result) {
        AccountLog.debug(TAG, "callbackForVivoTokenInvalid");
        if (mShowDialog && mActivity != null && !mActivity.isFinishing()) {
            // 弹登录对话框
            BBKAccountManager accountManager = BBKAccountManager.getInstance(AccountBaseLib.getContext());
            accountManager.verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), mActivity, null);
        }

        // 回调一下，告诉app需要重新登录生成新token了
        callBack(result);
    }


    /**
     * Wraps a code and message as {"stat": stat, "msg": errorInfo}, so callBackFailed, for
     * example, sends stat 13. If building the JSON throws, the listener gets nothing.
     */
    private void callBackStat(int stat, String errorInfo) {
        AccountLog.debug(TAG, "callBackStat stat:" + stat + ",failed: " + errorInfo);
        try {
            JSONObject object = new JSONObject();
            object.put("stat", stat);
            object.put("msg", errorInfo);
            callBack(object.toString());
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    /**
     * 请求失败，包括服务器错误和网络错误
     */
    private void callBackFailed() {
        AccountLog.debug(TAG, "callBackFailed failed");
        callBackStat(13, "网络连接错误");
    }

    /**
     * Every result is posted to the main thread. The listener field is read only when the runnable
     * runs, so calling unregisterListener before then drops the result.
     */
    private void callBack(final String result) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mOnAccountInfoResultListener != null) {
                    AccountLog.debug(TAG, "callBackResult callback");
                    mOnAccountInfoResultListener.onAccountInfoResult(result);
                }
            }
        });
    }

    /**
     * username takes the last non-empty value of email, phonenum and name, so name beats phonenum,
     * which beats email. With a non-empty email and name, for example, username is the name, and
     * with all three empty it is an empty string. Each field is written to storage only when it
     * differs from the stored value.
     */
    private void callBackSuccess(JSONObject object) {
        AccountLog.debug(TAG, "callBackSuccess");
        String username = "";

        String email = object.optString("email");
        if (Utils.isNotEmpty(email)) {
            username = email;
            if (!email.equals(AccountBase.getInstance().getAccountInfo("email"))) {
                AccountBase.getInstance().updateAccountInfo("email", email);
            }
        }

        String phonenum = object.optString("phonenum");
        if (Utils.isNotEmpty(phonenum)) {
            username = phonenum;
            if (!phonenum.equals(AccountBase.getInstance().getAccountInfo("phonenum"))) {
                AccountBase.getInstance().updateAccountInfo("phonenum", phonenum);
            }
        }

        String name = object.optString("name");
        if (Utils.isNotEmpty(name)) {
            username = name;
            if (!name.equals(AccountBase.getInstance().getAccountInfo("name"))) {
                AccountBase.getInstance().updateAccountInfo("name", name);
            }
        }

        String skToken = object.optString("sk");
        if (Utils.isNotEmpty(skToken)) {
            if (!skToken.equals(AccountBase.getInstance().getAccountInfo("sk"))) {
                AccountBase.getInstance().updateAccountInfo("sk", skToken);
            }
        }

        String openid = object.optString("openid");

        // The reply's openid is stored and used only when it is non-empty and differs from the
        // stored one. Otherwise, including when it equals the stored value, the result carries
        // mOpenid, which may be null after the four-argument overload.
        if (Utils.isNotEmpty(openid) && !openid.equals(AccountBase.getInstance().getAccountInfo("openid"))) {
            AccountBase.getInstance().updateAccountInfo("openid", openid);
        } else {
            openid = mOpenid;
        }


        HashMap<String, String> accountInfo = new HashMap<>();
        accountInfo.put("username", username);
        accountInfo.put("openid", openid);
        // phonenum, email and sk are passed on as the reply gave them, or as empty strings when
        // absent, because optString defaults to an empty string.
        accountInfo.put("phonenum", phonenum);
        accountInfo.put("email", email);
        accountInfo.put("sk", skToken);
        // vivotoken comes from account storage, not from the reply.
        accountInfo.put("vivotoken", AccountBase.getInstance().getvivoToken());

        JSONObject jsonResult = (JSONObject) Utils.jsonEnclose(accountInfo);

        callBack(jsonResult.toString());
    }

    @Override
    public void getAccountInfoForResult(boolean showDialog, Activity activity, boolean shouldValidateToken, OnAccountInfoResultListener listener) {
        AccountLog.info(TAG, "getAccountInfoForResult showDialog : " + showDialog + ", shouldValidateToken : " + shouldValidateToken);
        // When the account is not logged in, the method returns before storing anything, so the
        // listener is never called.
        if (!AccountBase.getInstance().isLogin()) {
            AccountLog.warn(TAG, "SysAppOpenTokenPresenter, account not login return");
            return;
        }
        AccountLog.debug(TAG, "SysAppOpenTokenPresenter, account is login");
        // These fields are shared with the request threads and callbacks. A second call before the
        // first reply arrives overwrites them, and the first reply then goes to the newer
        // listener.
        this.mShowDialog = showDialog;
        this.mActivity = activity;
        this.mShouldValidateToken = shouldValidateToken;
        this.mOnAccountInfoResultListener = listener;

        Thread request;
        // The token scheme is chosen afresh on every call, from whatever Utils reports at that
        // moment.
        if (Utils.isAccountAppSupportAIDLAndUseNewToken()) {
            request = new AccountInfoNewTokenRequest();
        } else {
            request = new AccountInfoOldTokenRequest();
        }
        request.start();
    }

    @Override
    public void getAccountInfoForResult(boolean showDialog, Activity activity, OnAccountInfoResultListener listener) {
        // Refreshes mOpenid from the stored account and always requests token validation, which on
        // the old-token path selects the expiring-token URL.
        mOpenid = AccountBase.getInstance().getOpenid();
        getAccountInfoForResult(showDialog, activity, true, listener);
    }

    @Override
    public void unregisterListener() {
        // Clearing the listener drops any result not yet delivered, while a request already
        // started keeps running.
        AccountLog.debug(TAG, "unregisterListener");
        mOnAccountInfoResultListener = null;
    }
}
