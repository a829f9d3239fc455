/*
 * Models an urgent, never-throttled emergency-call event with type code 1. The Builder collects
 * the dialled number, whether the call is active and its duration. The constructor turns them into
 * eventJson only when a number is present.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全事件上报 紧急呼叫事件
 */
public final class EmergencyCallEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isUrgent() {
        return true;
    }

    @Override
    public boolean isThrottled() {
        return false;
    }

    public EmergencyCallEvent(Builder builder) {
        super(builder);
        // Without a number no JSON is built and eventJson stays null, whatever the other fields
        // hold.
        if (!TextUtils.isEmpty(builder.emergencyNum)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("emergencyNum", builder.emergencyNum);
                // activeCall is a Boolean that stays null until activeCall() is called, and
                // putting null removes the key, so the field is then absent from the JSON.
                jsonObject.put("activeCall", builder.activeCall);
                // callDuration is a primitive int, so it is always written, as 0 if duration() was
                // never called.
                jsonObject.put("callDuration", builder.callDuration);
            } catch (JSONException e) {
                AccountSdkLog.logDebug(Builder.TAG, "emergencyCallEvent content to json error " + e.getMessage());
            }
            eventJson = jsonObject.toString();
        }
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_EmergencyCallEvent";

        public String emergencyNum;
        public Boolean activeCall;
        public int callDuration;

        public Builder(Context context) {
            super(context);
        }

        public Builder num(String emergencyNum) {
            this.emergencyNum = emergencyNum;
            return this;
        }

        public Builder activeCall(boolean activeCall) {
            this.activeCall = activeCall;
            return this;
        }

        public Builder duration(int callDuration) {
            this.callDuration = callDuration;
            return this;
        }

        @Override
        public BaseSecurityEvent build() {
            return new EmergencyCallEvent(this);
        }
    }

}
