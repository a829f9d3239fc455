/*
 * Models an urgent, never-throttled scam-call event with type code 2 that carries the risky number
 * and whether the call is active. The constructor builds eventJson from the Builder fields only
 * when the number is non-empty; otherwise eventJson stays null.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全事件上报 诈骗来电事件
 */
public final class ScamCallEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isUrgent() {
        return true;
    }

    @Override
    public boolean isThrottled() {
        return false;
    }

    public ScamCallEvent(Builder builder) {
        super(builder);
        if (!TextUtils.isEmpty(builder.riskNum)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("riskNum", builder.riskNum);
                // activeCall stays null unless activeCall() was called, and putting null removes
                // the key, giving for example {"riskNum":"123"} alone.
                jsonObject.put("activeCall", builder.activeCall);
            } catch (JSONException e) {
                AccountSdkLog.logDebug(Builder.TAG, "scamCallEvent content to json error " + e.getMessage());
            }
            eventJson = jsonObject.toString();
        }
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_ScamCallEvent";
        public String riskNum;
        /**
         * Boxed, so it starts as null rather than false.
         */
        public Boolean activeCall;

        public Builder(Context context) {
            super(context);
        }

        public Builder num(String riskNum) {
            this.riskNum = riskNum;
            return this;
        }

        public Builder activeCall(boolean activeCall) {
            this.activeCall = activeCall;
            return this;
        }

        @Override
        public BaseSecurityEvent build() {
            return new ScamCallEvent(this);
        }
    }
}
