/*
 * Command that requests an open token for one appId and turns the reply bundle into a JSON string
 * for its listener. fillParams sends only the appId. onCallback maps stat 200 to partnerOpenid and
 * openToken, and any other stat to stat and msg, possibly starting a password check first.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class OpenTokenOverseaRequest extends BaseCommand {
    /**
     * Stays false unless an activity was given, so a password check needs both the flag and a live
     * activity.
     */
    public boolean needPasswordVerify;
    /**
     * A weak reference, so a pending request does not keep the activity alive. It is null when no
     * activity was passed.
     */
    public WeakReference<Activity> activityRef;
    public final String appId;

    public final OnAccountInfoRemouteResultListener listener;

    public OpenTokenOverseaRequest(boolean needPasswordVerify, String appId, Activity activity,
            OnAccountInfoRemouteResultListener listener) {
        if (activity != null) {
            this.needPasswordVerify = needPasswordVerify;
            activityRef = new WeakReference<>(activity);
        }

        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public final String getCommandId() {
        return "getOpenTokenOversea";
    }

    @Override
    public final void fillParams(Bundle bundle) {
        bundle.putString("appId", appId);
    }

    @Override
    public final void onCallback(String commandId, Bundle bundle) {
        // A missing stat reads as 0, which takes the failure branch.
        int stat = bundle.getInt("stat", 0);
        AccountSdkLog.logDebug(tag, "callBack commandID:" + commandId + ", stat : " + stat);
        Map<String, String> map = new HashMap<>();
        if (stat == 200) {
            map.put("partnerOpenid", bundle.getString("partnerOpenid"));
            map.put("openToken", bundle.getString("openToken"));
        } else {
            // Ask the user to verify the password when the account needs it
            if ((stat == 20002 || stat == 441) && needPasswordVerify
                    && activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                // The check is started from the stored activity only when it is alive and not
                // finishing. The failure map is still sent to the listener afterwards.
                BBKAccountManager.getInstance(AccountBaseLib.getContext())
                        .verifyPasswordInfo(1,
                                AccountBaseLib.getContext().getPackageName(), activityRef.get(), null);
            }
            map.put("stat", String.valueOf(stat));
            map.put("msg", bundle.getString("msg"));
        }

        // If jsonEnclose returns null, a fixed JSON with stat -8 is sent instead, so the listener
        // is called exactly once either way.
        Object object = AccountUtils.jsonEnclose(map);
        if (object != null) {
            listener.onAccountInfoResult(object.toString());
        } else {
            listener.onAccountInfoResult("{\"stat\": \"-8\",\"msg\": \"数据格式错误\"}");
        }
    }
}
