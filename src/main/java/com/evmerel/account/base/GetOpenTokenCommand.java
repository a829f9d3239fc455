/*
 * Command with id "getOpenToken" that converts the result Bundle into a JSON string for
 * OnAccountInfoRemouteResultListener, calling the listener directly on the callback thread.
 * Success yields opentoken, username and openid. Any other code yields stat and msg, and code
 * 20002 can first launch password verification.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 获取opentoken
 */
public final class GetOpenTokenCommand extends BaseCommand {

    public final OnAccountInfoRemouteResultListener accountInfoListener;
    public boolean needVerify;
    public WeakReference<Activity> activityRef;

    /**
     * needVerify and activityRef are set only when an activity is given, so without one
     * verification is never attempted.
     */
    public GetOpenTokenCommand(boolean needVerifyIdentity, Activity activity, OnAccountInfoRemouteResultListener accountInfoListener) {
        if (activity != null) {
            this.needVerify = needVerifyIdentity;
            activityRef = new WeakReference<>(activity);
        }
        this.accountInfoListener = accountInfoListener;
    }

    @Override
    public final String getCommandId() {
        return "getOpenToken";
    }

    @Override
    public final void fillParams(Bundle params) {

    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        // A missing stat reads as 0, which takes the failure branch.
        int stat = resultBundle.getInt("stat", 0);
        AccountSdkLog.logDebug(tag, "callBack commandID:" + commandId + ", stat : "
                + stat);
        HashMap<String, String> map = new HashMap<>();
        if (stat == 200) {

            map.put("opentoken", resultBundle.getString("opentoken"));
            String username = resultBundle.getString("username");
            map.put("username", username);
            String openid = resultBundle.getString("openid");
            map.put("openid", openid);
        } else {
            //主动回调 ，进行验证
            if (stat == 20002 && needVerify && activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                // Verification needs needVerify plus a live, non-finishing activity; the listener
                // here still receives the 20002 result right after.
                BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(1,
                        AccountBaseLib.getContext().getPackageName(),
                        activityRef.get(), null);

            }

            // stat is put into the map as a String, for example "20002".
            map.put("stat", String.valueOf(stat));
            map.put("msg", resultBundle.getString("msg"));
        }
        Object result = AccountUtils.jsonEnclose(map);
        if (result != null) {
            accountInfoListener.onAccountInfoResult(result.toString());
        } else {
            // If jsonEnclose returns null, the listener still gets a fixed stat -8 data-format
            // error.
            accountInfoListener.onAccountInfoResult("{\"stat\": \"-8\",\"msg\": \"数据格式错误\"}");
        }
    }

}
