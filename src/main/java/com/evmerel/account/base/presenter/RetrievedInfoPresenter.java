/*
 * Checks whether the signed-in account has a bound email and reports the outcome to a listener as
 * a JSON string of the form {"stat", "msg"}. retrievedAccount first answers from cached
 * AccountBase values when they allow it, fails at once when no uuid is stored, and otherwise
 * starts a RetrievedInfoRequest thread. That thread posts the uuid and credentials, and its
 * respond callback routes the HTTP outcome into retrievedSuccess or retrievedFailed, which both
 * end in callBackStat. The listener field is shared by the calling thread, the request thread and
 * the main-thread Runnable; unregisterListener clears it, so a post that runs afterwards delivers
 * nothing.
 */
package com.evmerel.account.base.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.OnRetrievedInfoListener;
import com.evmerel.account.base.abspresenter.AbsRetrievedInfoPresenter;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.CommonParamsPassWordImpl;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class RetrievedInfoPresenter extends AbsRetrievedInfoPresenter {
    private static final String TAG = "RetrievedInfoPresenter";
    private OnRetrievedInfoListener mRetrievedInfoListener;

    private AccountBase mAccountBase = AccountBase.getInstance();
    private RetrievedInfoRequest request;

    public String getRetrievedInfoUrl() {
        return "https://usrsys.account.example/v2/main/user/show";
    }

    /**
     * True when the vivotoken is empty, the account app lacks AIDL support, or the openid is
     * empty; the cached shortcut in retrievedAccount is taken only when this holds.
     */
    private boolean isAccountOldVersion() {
        return TextUtils.isEmpty(mAccountBase.getvivotoken()) ||
                !Utils.isAccountAppSupportAIDL() ||
                TextUtils.isEmpty(mAccountBase.getOpenid());
    }

    @Override
    public void retrievedAccount(OnRetrievedInfoListener listener) {
        AccountLog.debug(TAG, "start retrieved account info");
        this.mRetrievedInfoListener = listener;
        // The network is skipped only when all three conditions hold: the cached retrievedinfo
        // flag is "true", an email is stored and isAccountOldVersion is true; the listener then
        // gets stat 34 with msg "true".
        if ("true".equals(mAccountBase.getRetrievedInfo()) &&
                Utils.isNotEmpty(mAccountBase.getEmail()) &&
                isAccountOldVersion()) {
            AccountLog.debug(TAG, "account info is complete");
            callBackStat(34, "true");
            return;
        }
        // Without a uuid there is nothing to send, so the listener gets stat 35 and no request is
        // made.
        if (TextUtils.isEmpty(mAccountBase.getUuid())) {// 不存在uuid
            AccountLog.warn(TAG, "retrieved account: no uuid error");
            retrievedFailed(35, "uuid does not exist");
            return;
        }
        AccountLog.debug(TAG, "start retrieved account request");
        // Each call creates and starts a new thread; the field keeps only the latest one, while
        // earlier threads still deliver their own results.
        request = new RetrievedInfoRequest();
        request.start();
    }

    private void retrievedFailed(int stat, String msg) {
        AccountLog.debug(TAG, "retrieved account request failed, state:" + stat + ", msg:" + msg);
        callBackStat(stat, msg);
    }

    /**
     * Maps the server's stat to the listener's: 200 becomes 34 with "true" or "false", 441, 400
     * and 20002 become 23 with the whole reply JSON as msg, and anything else becomes 35 with the
     * server's msg. For example {"stat":200,"upemail":"1","email":"a@b"} stores the email, sets
     * retrievedinfo to "true" and calls back {"stat":34,"msg":"true"}.
     */
    private void retrievedSuccess(JSONObject json) {
        int stat = json.optInt("stat");
        AccountLog.debug(TAG, "retrieved account request success, state:" + stat);
        String msg;
        switch (stat) {
            case 200:
                String bindEmailStr = json.optString("email");
                // An upemail of "0" or an empty email both count as unbound; the stored email is
                // then left as it was and only the flag is set to "false".
                if ("0".equals(json.optString("upemail")) || TextUtils.isEmpty(bindEmailStr)) {
                    AccountLog.debug(TAG, "email was not bound");
                    mAccountBase.updateAccountInfo("retrievedinfo", "false");
                    msg = "false";
                } else {
                    AccountLog.debug(TAG, "email is already bound");
                    mAccountBase.updateAccountInfo("email", bindEmailStr);
                    mAccountBase.updateAccountInfo("retrievedinfo", "true");
                    msg = "true";
                }
                stat = 34;
                break;
            case 441:
            case 400:
            case 20002:
                stat = 23;
                msg = json.toString();
                break;
            default:
                stat = 35;
                msg = json.optString("msg");
                break;
        }
        callBackStat(stat, msg);
    }

    /**
     * If building the JSON throws, the exception is only logged and the listener never hears back.
     */
    private void callBackStat(final int stat, final String msg) {
        AccountLog.debug(TAG, "callBackStat , state:" + stat + ", msg:" + msg);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("stat", stat);
            jsonObj.put("msg", msg);
            callBack(jsonObj.toString());
        } catch (Exception e) {
            AccountLog.exception(TAG, "", e);
        }
    }

    /**
     * The listener runs on the main thread, not the request thread; the null check happens when
     * the Runnable runs, so unregistering before then drops the result.
     */
    private void callBack(final String result) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mRetrievedInfoListener != null) {
                    mRetrievedInfoListener.onRetrievedInfoResult(result);
                }
            }
        });
    }

    @Override
    public void unregisterListener() {
        AccountLog.debug(TAG, "unregister retrieved account info listener");
        this.mRetrievedInfoListener = null;
    }

    /**
     * Runs the request on its own thread and takes the HttpConnect reply as HttpResponed, reading
     * the outer mAccountBase and reporting through the outer private methods.
     */
    public class RetrievedInfoRequest extends Thread implements HttpResponed {

        @Override
        public void run() {
            super.run();
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", mAccountBase.getUuid());
            String password = mAccountBase.getPassword();
            // Common password parameters are added only when a password is stored.
            if (Utils.isNotEmpty(password)) {
                CommonParamsPassWordImpl.getInstance().addCommonParams(params, password);
            }
            String vivotoken = mAccountBase.getAccountInfo("vivotoken");
            // vivotoken and openid are sent together, and only when a vivotoken is stored and AIDL
            // is supported.
            if (Utils.isNotEmpty(vivotoken) && Utils.isAccountAppSupportAIDL()) {
                params.put("vivotoken", vivotoken);
                params.put("openid", mAccountBase.getOpenid());
            }
            HttpConnect currentConnect = new HttpConnect(AccountBaseLib.getContext(), null, null);
            currentConnect.connect(getRetrievedInfoUrl(), null, params, 4, 1, null, this);
        }

        @Override
        public void respond(HttpConnect connect, Object inputObject, int statusCode, Bitmap mBitmap) {

        }

        @Override
        public void respond(HttpConnect connect, Object inputObject, int statusCode, String response) {
            // Status 300 is treated as a received reply and parsed as JSON; a body that fails to
            // parse falls through into the 202 branch and is reported as stat 13, the same as a
            // network error, while any other status gives stat 1.
            switch (statusCode) {
                case 300:
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        retrievedSuccess(jsonObj);
                        return;
                    } catch (Exception e) {
                        AccountLog.exception(TAG, "", e);
                    }
                    // 解析失败按网络错误处理
                case 202:
                    // 网络错误
                    retrievedFailed(13, "网络连接错误");
                    break;
                default:
                    retrievedFailed(1, "未知异常");
                    break;
            }
        }
    }
}
