/*
 * Checks an entered password with the account server. startRequest posts it with common parameters
 * and a fresh random secretUUID. The reply comes back through onResponse or onError, and each path
 * posts a JSON result string to the main thread in a DeliverResultTask. A reply whose secretUUID
 * differs from the one sent is turned into a stat 400 password error, and a network error becomes
 * stat 13. On stat 200 a non-empty authtoken is stored, and when removeLocalAccount is set the
 * local account is cleared after the result is posted.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.utils.CommonParamsPassWordImpl;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.text.TextUtils;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public final class VerifyPasswordPresenter implements NetCallback, UnRegisterble {

    public OnPasswordInfoVerifyListener listener;
    /**
     * Set anew by each startRequest; a reply to an earlier request then fails the check in
     * onResponse and is reported as a password error.
     */
    public String secretUUID;
    /**
     * When true, a stat 200 reply also clears the local account.
     */
    public boolean removeLocalAccount;

    /**
     * 取消注册
     */
    @Override
    public void unregisterListener() {
        AccountSdkLog.logDebug("VerifyPasswordPresenter", "unregister verify password input listener");
        this.listener = null;
    }

    /**
     * 密码校验失败，网络错误
     */
    @Override
    public void onError(int errorCode, Exception e) {
        AccountSdkLog.logDebug("VerifyPasswordPresenter","verify password input failed");
        String loginResult ;
       JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stat",13);
            jsonObject.put("msg","\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            loginResult = jsonObject.toString();
            // The result is posted to the main thread rather than delivered on the network
            // callback's thread.
            MainThreadHandler.getInstance().post(new DeliverResultTask(this, loginResult));
        } catch (Exception e1) {
                AccountSdkLog.logWarnException("VerifyPasswordPresenter","",e1);
            }
    }

    /**
     * 密码校验失败
     */
    public void notifyPasswordError(){
        AccountSdkLog.logDebug("VerifyPasswordPresenter","verify password input error");
        String loginResult ;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stat",400);
            jsonObject.put("msg","\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            loginResult = jsonObject.toString();
            MainThreadHandler.getInstance().post(new DeliverResultTask(this, loginResult));
        } catch (Exception e1) {
            AccountSdkLog.logWarnException("VerifyPasswordPresenter","",e1);
        }
    }

    /**
     * 密码校验成功
     */
    @Override
    public void onResponse(int back, String response) {

        // Both fields are copied once at the start, so a startRequest or a flag change during the
        // parse does not mix values.
        final boolean isRequest = removeLocalAccount;
        final String localUUID = secretUUID;

        AccountSdkLog.logDebug("VerifyPasswordPresenter","verify password input success");

        try {
            JSONObject jsonResult = new JSONObject(response);
            String authToken = jsonResult.optString("authtoken");
            String tokenUUID  = jsonResult.optString("secretUUID");

            // The check is skipped only when no UUID was sent. Example: sent "abc" with a reply
            // lacking secretUUID gives "" from optString, which does not match, so a 400 is
            // posted.
            if( !TextUtils.isEmpty(localUUID) && !localUUID.equals(tokenUUID)){
                notifyPasswordError();
                return;
            }

            // optInt gives 0 when stat is missing, so such a reply takes the non-200 branch and is
            // forwarded unchanged.
            int loginResult = jsonResult.optInt("stat");

            if( loginResult==200 ){
                // The token is stored twice: once as the auth token and once as the "vivoToken"
                // account field.
                if(!TextUtils.isEmpty(authToken)){
                    AccountInfoSysAppImpl.getInstance().setAuthToken(authToken);
                    AccountInfoSysAppImpl.getInstance().updateAccountInfo("vivoToken", authToken);
                }

                MainThreadHandler.getInstance().post(new DeliverResultTask(this, response));

                // The account is cleared only after the success result has been queued.
                if (isRequest) {
                    AccountSdkLog.logDebug("VerifyPasswordPresenter","remove local account");
                    AccountInfoSysAppImpl.getInstance().clearAccount();
                }
            }else{
                MainThreadHandler.getInstance().post(new DeliverResultTask(this, response));
            }

        } catch (Exception e) {
            AccountSdkLog.logWarnException("VerifyPasswordPresenter","",e);
            // The raw response is still delivered when parsing fails.
            MainThreadHandler.getInstance().post(new DeliverResultTask(this, response));
        }
    }


    /**
     * 密码校验
     */
    public void startRequest(String password,String description,String openid) {
        AccountSdkLog.logInfo("VerifyPasswordPresenter", "startRequest");
        HashMap<String, String> postParams = new HashMap();

        AccountUtils.checkPut(postParams, "uuid", description);

        CommonParamsPassWordImpl.getInstance().addCommonParams(postParams,password);

        AccountUtils.checkPut(postParams, "openid", openid);

        // 36-character UUID text minus its four dashes leaves 32 hex characters.
        this.secretUUID = UUID.randomUUID().toString().replace("-", "");

        // Written with put, not checkPut, so a secretUUID is always sent; the reply must echo it
        // back.
        postParams.put("secretUUID", this.secretUUID);

        // This presenter is the callback, so the reply arrives in onResponse or onError.
        AccountHttpClient.post("https://usrsys.example/v2/main/verifyPwd",postParams , this);

    }
}
