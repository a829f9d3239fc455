/*
 * Requests an open token from the account service and turns the reply bundle into a JSON string
 * for the listener. On success, the JSON carries only opentoken, username and openid. On failure,
 * it carries stat and msg, and for stat 20002 the command may also start password verification
 * with the caller's activity.
 */
package com.evmerel.account.base.command;

import android.app.Activity;
import android.os.Bundle;

import logging.AccountLog;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.Utils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 专门处理 getOpenToken
 */
public class GetOpenTokenCommand extends AbsCommand {
    private OnAccountInfoRemouteResultListener mOnAccountInfoRemouteResultListener;
    private boolean mShowDialog;
    /**
     * The activity is held weakly, so a pending command does not keep it from being collected.
     */
    private WeakReference<Activity> mActivity;

    /**
     * A null activity leaves mShowDialog false, so no dialog is shown even when showDialog is
     * true.
     */
    public GetOpenTokenCommand(boolean showDialog, Activity activity, OnAccountInfoRemouteResultListener listener) {
        if (activity != null) {
            mShowDialog = showDialog;
            mActivity = new WeakReference<Activity>(activity);
        }
        mOnAccountInfoRemouteResultListener = listener;
    }

    @Override
    public void appendParams(Bundle bundle) {
        super.appendParams(bundle);
    }

    @Override
    public void callBack(String commandID, Bundle bundle) {
        int stat = bundle.getInt("stat", 0);
        AccountLog.info(TAG, "callBack commandID:" + commandID + ", stat : " + stat);

        Map<String, String> map = new HashMap<String, String>();
        // Example: stat 200 produces JSON with opentoken, username and openid but no stat key.
        // Stat 20002, with showDialog true and a live activity, first calls verifyPasswordInfo(1,
        // ...) and then reports stat and msg.
        if (stat == 200) {
            map.put("opentoken", bundle.getString("opentoken"));
            map.put("username", bundle.getString("username"));
            map.put("openid", bundle.getString("openid"));
        } else {
            if (stat == 20002 && mShowDialog) {
                // The activity must still be reachable and not finishing before it is passed to
                // verifyPasswordInfo.
                if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
                    BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), mActivity.get(), null);
                }
            }
            map.put("stat", String.valueOf(stat));
            map.put("msg", bundle.getString("msg"));
        }
        // If jsonEnclose returns null, a fixed stat -7 JSON is reported instead.
        JSONObject ret = (JSONObject) Utils.jsonEnclose(map);
        if (ret != null) {
            mOnAccountInfoRemouteResultListener.onAccountInfoResult(ret.toString());
        } else {
            mOnAccountInfoRemouteResultListener.onAccountInfoResult("{\"stat\": \"-7\",\"msg\": \"数据格式错误\"}");
        }
    }

    @Override
    public String getCommandType() {
        return "getOpenToken";
    }

}
