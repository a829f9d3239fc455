/*
 * Handles the network reply for a nickname configuration request and reports it to a listener on
 * the main thread through NicknameConfigResultTask. A reply with code 0 and bizSwitch true yields
 * success, with the content object as a JSON string. Every other outcome, including parse and
 * network errors, yields false with empty content. unregisterListener clears the listener, so a
 * task still queued calls nothing.
 */
package com.evmerel.account.base;
import logging.AccountLog;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.listener.UnRegisterble;

import org.json.JSONObject;

public final class FillNicknamePresenter implements NetCallback, UnRegisterble {
    public String bizIdentification;
    public String clientId;
    public OnNicknameConfigListener nicknameListener;

    @Override
    public final void onResponse(int i, String str) {
        AccountLog.d("FillNicknamePresenter", "FillNicknameRequest respond success");
        try {
            JSONObject jSONObject = new JSONObject(str);
            // If data or content is absent, optJSONObject returns null and the next call throws;
            // the catch turns that into the false result.
            if (jSONObject.optInt("code") == 0) {
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                if (optJSONObject.optBoolean("bizSwitch")) {
                    MainThreadHandler.getHandler().post(new NicknameConfigResultTask(this, true, optJSONObject.optJSONObject("content").toString()));
                    return;
                }
            }
        } catch (Exception e) {
            AccountLog.e("FillNicknamePresenter", "", e);
        }
        MainThreadHandler.getHandler().post(new NicknameConfigResultTask(this, false, ""));
    }

    @Override
    public final void onError(int i, Exception exc) {
        MainThreadHandler.getHandler().post(new NicknameConfigResultTask(this, false, ""));
    }

    @Override
    public final void unregisterListener() {
        AccountLog.d("FillNicknamePresenter", "unregisterListener");
        this.nicknameListener = null;
    }
}
