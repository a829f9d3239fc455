/*
 * Checks a typed password against the account server and reports a JSON string to a listener on
 * the main thread. verifyPassword stores the listener and remove-account flag, fills a missing
 * openid from the account manager, and starts a VerifyPasswordRequest thread that posts uuid,
 * openid, common parameters and a random secretUUID. The response handler trusts a reply only if
 * it echoes that secretUUID, saves any returned authtoken on success and may remove the local
 * account. An empty password, network failures and replies with a mismatched secretUUID become
 * fixed error JSON.
 */
package com.evmerel.account.base.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.OnAccountDataListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.abspresenter.AbsVerifyPasswordPresenter;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.CommonParamsPassWordImpl;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class VerifyPasswordPresenter extends AbsVerifyPasswordPresenter{

    private static final String TAG = "VerifyPasswordPresenter";
    /**
     * Canned success body given to the listener when there is no uuid or openid to check against,
     * just before the local account is removed.
     */
    private static final String VERIFY_SUCCESS = "{\"stat\": \"200\",\"msg\": \"密码输入正确\"}";

    private AccountBase mAccountBase = AccountBase.getInstance();
    private VerifyPasswordRequest mRequest;
    private OnPasswordInfoVerifyListener mVerifyListener;
    private boolean mIsRemoveAccount;

    @Override
    public void verifyPassword(String openid, final String passWordInput, boolean isRemoveAccount
            , OnPasswordInfoVerifyListener verifyListener) {
        AccountLog.info(TAG, "verifyPassword start");
        // Stored before any check so that even the empty-password error below reaches this call's
        // listener.
        mIsRemoveAccount = isRemoveAccount;
        mVerifyListener = verifyListener;
        if (TextUtils.isEmpty(passWordInput)) {
            AccountLog.warn(TAG, "verifyPassword, password is empty");
            verifyPwdError();
            return;
        }
        // The uuid is read once here and reused by the async branch below, while an empty openid
        // falls back to the manager's stored one.
        final String uuid = BBKAccountManager.getInstance().getUuid();
        if (TextUtils.isEmpty(openid)) {
            AccountLog.debug(TAG, "openid is null then getOpenid");
            openid = BBKAccountManager.getInstance().getOpenid();
        }
        // With neither identifier there is nothing to verify against; if the account app supports
        // AIDL its account data is queried first, and only an empty openid there leads to success
        // plus account removal.
        if(TextUtils.isEmpty(uuid)&&TextUtils.isEmpty(openid)){
            AccountLog.warn(TAG, "verify password no uuid no openid");
            if(Utils.isAccountAppSupportAIDL()){
                BBKAccountManager.getInstance().getAccountData(new OnAccountDataListener() {
                    @Override
                    public void onAccountInfo(String accountName, String accountOpenid, String imei, boolean localAuth) {
                        if(TextUtils.isEmpty(accountOpenid)){
                            callBackResult(VERIFY_SUCCESS);
                            mAccountBase.accountRemove();
                        } else {
                            mRequest = new VerifyPasswordRequest(passWordInput, uuid, accountOpenid);
                            mRequest.start();
                        }
                    }
                });
            } else {
                callBackResult(VERIFY_SUCCESS);
                mAccountBase.accountRemove();
            }
        } else {
            AccountLog.debug(TAG, "start verify password input request");
            // Usual path: at least one identifier is known, so the network check runs on its own
            // thread and the outcome arrives through respond().
            mRequest = new VerifyPasswordRequest(passWordInput, uuid, openid);
            mRequest.start();
            AccountLog.debug(TAG, "verifyPassword end");
        }
    }

    public String getVerifyPwdUrl(){
        return "https://account-service.example/v2/main/verifyPwd";
    }

    /**
     * Clearing mVerifyListener makes a result already posted to the main thread fall through its
     * null check; clearing mRequest only drops the reference, and a running thread keeps going.
     */
    @Override
    public void unregisterListener() {
        AccountLog.debug(TAG, "unregister verify password input listener");
        mVerifyListener = null;
        mRequest = null;
    }

    /**
     * run() builds the form parameters and passes itself to HttpConnect as the HttpResponed
     * callback, so respond() decides the outcome.
     */
    public class VerifyPasswordRequest extends Thread implements HttpResponed {
        private String mPassword;
        private String mUUid;
        private String mOpenid;
        private String mSecretUUID;

        public VerifyPasswordRequest(String password, String uuid, String openid){
            mPassword = password;
            mUUid = uuid;
            mOpenid = openid;
        }

        @Override
        public void run() {
            HashMap<String, String> paramsMap = new HashMap<>();
            Utils.checkPut(paramsMap, "uuid", mUUid);
            CommonParamsPassWordImpl.getInstance().addCommonParams(paramsMap, mPassword);
            Utils.checkPut(paramsMap, "openid", mOpenid);
            // A fresh 32-character hex nonce per request (a UUID without its four dashes), kept in
            // a field so the reply can be matched to this request.
            mSecretUUID = UUID.randomUUID().toString().replace("-", "");
            paramsMap.put("secretUUID", mSecretUUID);
            new HttpConnect(AccountBaseLib.getContext(), null, null).connect(getVerifyPwdUrl(),
                    null, paramsMap, 4, 1, null, this);
        }

        @Override
        public void respond(HttpConnect connect, Object requestParams, int connStatus, Bitmap bitmap){}

        @Override
        public void respond(HttpConnect connect, Object requestParams, int connStatus, final String result) {
            connect.disconnect();
            // Only status 300 with a non-empty body goes on to parsing; any other status or an
            // empty body is reported as stat 13.
            if (connStatus == 300 && Utils.isNotEmpty(result)) {
                verifyResponse(result, mIsRemoveAccount, mSecretUUID);
            } else {
                verifyFailed();
            }
        }
    }

    /**
     * Every outcome goes through here; because the listener is read when the runnable runs, an
     * unregister before then drops the result.
     */
    private void callBackResult(final String result){
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mVerifyListener != null) {
                    AccountLog.debug(TAG, "callback verify password input result");
                    mVerifyListener.onPasswordInfoVerifyResult(result);
                }
            }
        });
    }

    private void verifyFailed(){
        AccountLog.debug(TAG, "verify password input failed");
        JSONObject json = new JSONObject();
        try {
            json.put("stat", 13);
            json.put("msg", "网络连接错误");
            callBackResult(json.toString());
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    private void verifyPwdError(){
        AccountLog.debug(TAG, "verify password input error");
        JSONObject json = new JSONObject();
        try {
            json.put("stat", 400);
            json.put("msg", "密码错误，请重新输入");
            callBackResult(json.toString());
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    private void verifyResponse(String result, boolean isRemoveAccount, String secretUUID){
        AccountLog.debug(TAG, "verify password input success");
        try {
            JSONObject json = new JSONObject(result);
            String responseSecretUUID = json.optString("secretUUID");
            // A reply whose secretUUID differs from the one sent, including a reply lacking the
            // field, is reported as a stat 400 password error instead of being passed on.
            if(!TextUtils.isEmpty(secretUUID)&&!secretUUID.equals(responseSecretUUID)){
                verifyPwdError();
                return;
            }
            int stat = json.optInt("stat");
            // On stat 200 a non-empty authtoken is saved through both token setters before the
            // listener is told, and the account is removed only if this call asked for it; any
            // other stat passes the server body through unchanged.
            if (stat == 200) {
                String authToken = json.optString("authtoken");
                if (!TextUtils.isEmpty(authToken)) {
                    mAccountBase.setAuthToken(authToken);
                    mAccountBase.setVivoToken(authToken);
                }
                callBackResult(result);
                if (isRemoveAccount) {
                    AccountLog.debug(TAG, "remove local account");
                    mAccountBase.accountRemove();
                }
            } else {
                callBackResult(result);
            }
        } catch (Exception e) {
            // A body that cannot be parsed is still handed to the listener as it is.
            AccountLog.error(TAG, "", e);
            callBackResult(result);
        }
    }

}
