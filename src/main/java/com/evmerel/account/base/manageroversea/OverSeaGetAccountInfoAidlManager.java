/*
 * Fetches an open token for the signed-in account over HTTP and reports it back as JSON.
 * onAccountInfoResult posts to the main thread, which starts an OverseaAccountInfoRemoteRequest
 * thread. That thread's run builds the form parameters and calls HttpConnect with itself as the
 * responder. The string respond then passes the result to doResponse along with the stored open
 * id, name and token. callBackSuccess reduces the server JSON to partnerOpenid and openToken and
 * hands it to callBack.
 */
package com.evmerel.account.base.manageroversea;

import android.graphics.Bitmap;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.manager.GetAccountInfoAidlManager;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OverSeaGetAccountInfoAidlManager extends GetAccountInfoAidlManager {

    public OverSeaGetAccountInfoAidlManager() {
        AIDLManager.getInstance().addListener(this);
    }

    /**
     * Built once under the class lock; any non-null mInstance is returned unchanged.
     */
    public static GetAccountInfoAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (OverSeaGetAccountInfoAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new OverSeaGetAccountInfoAidlManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 返回结果
     */
    @Override
    public void callBackSuccess(JSONObject jsonObject, String token,
        String openId, String deviceid) {
        AccountLog.debug("GetAccountInfoAidlManager", "callBackSuccess");
        // Both fields are read from the nested data object, and optString gives empty strings for
        // missing keys.
        JSONObject data = jsonObject.optJSONObject("data");

        Map<String, Object> bbkData = new HashMap<String, Object>();

        String partneropenid = data.optString("partnerOpenid");
        String opentoken = data.optString("openToken");
        // Empty values are left out, so with openToken "abc" and an empty partnerOpenid the result
        // holds only openToken.
        if (Utils.isNotEmpty(partneropenid)) {
            bbkData.put("partnerOpenid", partneropenid);
        }
        if (Utils.isNotEmpty(opentoken)) {
            bbkData.put("openToken", opentoken);
        }

        JSONObject result = (JSONObject) Utils.jsonEnclose(bbkData);
        callBack(result.toString());
    }

    @Override
    public void onAccountInfoResult(final String name, final String openId,
        final String vivoToken, final boolean isAuthtoken) {
        // The posted task only starts the request thread, so the network call itself runs off the
        // main thread.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new OverseaAccountInfoRemoteRequest(openId, name, vivoToken,
                    isAuthtoken).start();
            }
        });
    }

    /**
     * 海外联网接口
     */
    public class OverseaAccountInfoRemoteRequest extends Thread implements
        HttpResponed {
        /**
         * Request inputs are captured at construction, and run and respond read them on the worker
         * thread.
         */
        private String mOpenId = null;
        private String mToken = null;
        private String mName = null;
        private boolean mIsAuthtoken = false;

        public OverseaAccountInfoRemoteRequest(String openId, String name,
            String token, boolean isAuthtoken) {
            mOpenId = openId;
            mToken = token;
            mName = name;
            mIsAuthtoken = isAuthtoken;
        }

        /**
         * Image responses are ignored for this request.
         */
        @Override
        public void respond(HttpConnect connect, Object tag, int responseCode,
            Bitmap bitmap) {

        }

        @Override
        public void respond(HttpConnect conn, Object tag, int responseCode, String response) {
            doResponse(responseCode, response, mOpenId, mName, mToken);
        }

        @Override
        public void run() {
            super.run();
            AccountLog.debug("GetAccountInfoAidlManager", "OverseaAccountInfoRemoteRequest run");
            HashMap<String, String> params = new HashMap<String, String>();
            // The token is always sent, while openid and appId are added only when non-empty.
            params.put("token", mToken);
            if (Utils.isNotEmpty(mOpenId)) {
                params.put("openid", mOpenId);
            }
            // The boolean is sent as "1" or "0".
            params.put("isAuthToken", mIsAuthtoken ? "1" : "0");
            if (Utils.isNotEmpty(mAppid)) {
                params.put("appId", mAppid);
            }

            HttpConnect connect = new HttpConnect(AccountBaseLib.getContext(),
                null, null);

            // This object is the responder, so the outcome comes back through the string respond
            // method.
            connect.connect("https://accounts.example/login/user/getOpenToken", null, params,
                4, 1, null, this);
        }
    }
}
