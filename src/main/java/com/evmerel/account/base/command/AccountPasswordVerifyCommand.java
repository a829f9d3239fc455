/*
 * Asks the account service to verify a password, optionally flagged for account removal, and
 * passes the reply to the listener as a JSON string.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import logging.AccountLog;

import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountPasswordVerifyCommand extends AbsCommand {
    private OnPasswordInfoVerifyListener mOnPasswordInfoVerifyListener;
    private String mPassword;
    private boolean mIsRemoveAccount;

    /**
     * This two-argument form sets isRemoveAccount to false.
     */
    public AccountPasswordVerifyCommand(String password, OnPasswordInfoVerifyListener listener) {
        this(password, false, listener);
    }

    public AccountPasswordVerifyCommand(String password, boolean isRemoveAccount, OnPasswordInfoVerifyListener listener) {
        mOnPasswordInfoVerifyListener = listener;
        mPassword = password;
        mIsRemoveAccount = isRemoveAccount;
    }

    @Override
    public void appendParams(Bundle bundle) {
        super.appendParams(bundle);
        bundle.putString("accountPassword", mPassword);
        bundle.putBoolean("isRemoveAccount", mIsRemoveAccount);
    }

    /**
     * Every bundle entry is converted to text with String.valueOf, so numbers lose their type: for
     * example, stat 200 arrives as "200", and a null value becomes the text null. If jsonEnclose
     * returns null, a fixed stat -7 error JSON is sent instead. With a null listener, the reply is
     * dropped.
     */
    @Override
    public void callBack(String commandID, Bundle bundle) {
        // stat is read here only for the log line; the listener receives it inside the JSON.
        int stat = bundle.getInt("stat", 0);
        AccountLog.debug(TAG, "callBack commandID:" + commandID + ", stat : " + stat);

        Map<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            map.put(key, String.valueOf(bundle.get(key)));
        }
        JSONObject ret = (JSONObject) Utils.jsonEnclose(map);
        if (ret != null) {
            if (mOnPasswordInfoVerifyListener != null) {
                mOnPasswordInfoVerifyListener.onPasswordInfoVerifyResult(ret.toString());
            }
        } else {
            if (mOnPasswordInfoVerifyListener != null) {
                mOnPasswordInfoVerifyListener.onPasswordInfoVerifyResult("{\"stat\": \"-7\",\"msg\": \"数据格式错误\"}");
            }
        }
    }

    @Override
    public String getCommandType() {
        return "accountPasswordVerify";
    }

    @Override
    public void unregisterListener() {
        cancel();
    }
}
