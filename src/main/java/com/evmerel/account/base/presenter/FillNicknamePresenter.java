/*
 * Asks the server whether the user should be prompted to complete their nickname, and can then
 * open the account app's nickname dialog. getNicknameConfig stores the business id, client id and
 * listener in fields. It then either answers false at once (feature unsupported or overseas) or
 * starts a FillNicknameRequest thread that reads those fields and sends the request. The response
 * is parsed in respond and passed to callBack, which posts to the main thread and delivers only if
 * a listener is still set, so unregisterListener silences a result still in flight. The config
 * string handed back is the JSON that startNicknameActivity later reads.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.abspresenter.AbsFillNicknamePresenter;
import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.AccountSystemProperties;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   :  询问是否完善昵称的信息
 */
public class FillNicknamePresenter extends AbsFillNicknamePresenter {

    private static final String TAG = "FillNicknamePresenter";

    /**
     * Written by getNicknameConfig and unregisterListener, read on the main thread inside
     * callBack.
     */
    private OnNicknameConfigListener mNicknameConfigListener;

    /**
     * These ids are read by the request thread when it runs and are sent as request parameters.
     */
    private String mBizIdentification;
    private String mBizClientId;

    @Override
    public void getNicknameConfig(String bizIdentification, String clientId, OnNicknameConfigListener mNicknameConfigListener) {
        AccountLog.info(TAG, "getNicknameConfig()");
        this.mBizIdentification = bizIdentification;
        this.mBizClientId = clientId;
        this.mNicknameConfigListener = mNicknameConfigListener;
        // The immediate negative answer also goes through callBack, so the listener hears it on
        // the main thread like a server result.
        if (!Utils.isSupportFillNicknameDialog() || AccountSystemProperties.getInstance().isOverseas()) {
            callBack(false, "");
            return;
        }
        FillNicknameRequest request = new FillNicknameRequest();
        request.start();

    }

    @Override
    public boolean startNicknameActivity(Activity activity, String originFrom, String config, int requestCode) {
        AccountLog.info(TAG, "startNicknameActivity()");
        JSONObject jsonObject = null;
        try {
            // Invalid JSON is only logged; the activity still starts, carrying just originFrom.
            jsonObject = new JSONObject(config);
        } catch (JSONException e) {
            AccountLog.error(TAG, "", e);
        }
        Intent intent = new Intent();
        if (jsonObject != null) {
            // optString gives "" for a missing key, so each guide extra is always a string,
            // possibly empty.
            intent.putExtra("guideTitle", jsonObject.optString("guideTitle"));
            intent.putExtra("guideContent", jsonObject.optString("guideContent"));
            intent.putExtra("randomNickname", jsonObject.optString("randomNickname"));
        }
        intent.putExtra("originFrom", originFrom);
        // An explicit component in the account app; if it cannot be started, the exception is
        // caught and false is returned.
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.NicknameDialogActivity");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
            return false;
        }
        return true;
    }

    //解反注册
    @Override
    public void unregisterListener() {
        AccountLog.debug(TAG, "unregisterListener");
        // Only the listener is cleared; a running request finishes, and callBack then drops its
        // result.
        this.mNicknameConfigListener = null;
    }

    public class FillNicknameRequest extends Thread implements HttpResponed {

        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "FillNicknameRequest run");
            HashMap<String, String> stringParams = new HashMap<String, String>();
            // Token and openid are taken from AccountBase when the thread runs, not when
            // getNicknameConfig was called.
            stringParams.put("vivotoken", AccountBase.getInstance().getvivotoken());
            stringParams.put("openid", AccountBase.getInstance().getOpenid());
            stringParams.put("bizIdentification", mBizIdentification);
            stringParams.put("clientId", mBizClientId);
            HttpConnect conn = new HttpConnect(AccountBaseLib.getContext(), null, null);
            // The result arrives through respond on this same object.
            conn.connect("https://accountinfo.example/userplatform/nickname/consummate", null, stringParams, 4, 1, null, this);
        }

        @Override
        public void respond(HttpConnect connector, Object obj, int connStatus, String backStr) {
            connector.disconnect();
            AccountLog.debug(TAG, "FillNicknameRequest respond connStatus:" + connStatus);
            // Only status 300 with code 0 and bizSwitch true yields callBack(true, content JSON).
            // Example: {"code":0,"data":{"bizSwitch":true,"content":{...}}} sends the content
            // text. Any other status, code or switch, or a parse error, falls through to
            // callBack(false, "").
            if (connStatus == 300) {
                AccountLog.debug(TAG, "FillNicknameRequest respond success");
                try {

                    JSONObject jsonObj = new JSONObject(backStr);
                    if (jsonObj.optInt("code") == 0) {
                        JSONObject dataObject = jsonObj.optJSONObject("data");
                        if (dataObject.optBoolean("bizSwitch")) {
                            JSONObject config = dataObject.optJSONObject("content");
                            callBack(true, config.toString());
                            return;
                        }
                    }

                } catch (Exception e) {
                    AccountLog.error(TAG, "", e);
                }
            }
            callBack(false, "");
        }

        @Override
        public void respond(HttpConnect connector, Object obj, int connStatus, Bitmap bitmap) {

        }
    }

    /**
     * Runs on the main thread; the listener is checked when the runnable executes, not when it is
     * posted.
     */
    private void callBack(final boolean switchOpen, final String configJson) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mNicknameConfigListener != null) {
                    AccountLog.debug(TAG, "callBackResult callback");
                    mNicknameConfigListener.onNicknameConfigResult(switchOpen, configJson);
                }
            }
        });
    }
}
