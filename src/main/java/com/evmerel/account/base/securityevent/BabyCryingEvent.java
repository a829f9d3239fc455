/*
 * Defines a security event whose JSON payload holds only its own eventId. Its Builder adds no
 * fields beyond the context-derived package name and optional event time. The event reports type
 * code 5, is urgent and is never throttled.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;

import com.evmerel.account.base.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class BabyCryingEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean isUrgent() {
        return true;
    }

    @Override
    public boolean isThrottled() {
        return false;
    }

    /**
     * 宝宝哭声
     */
    public BabyCryingEvent(Builder builder) {
        // super runs the base field initializers, so eventId already holds a random UUID when it
        // is put into the JSON below.
        super(builder);

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventId", eventId);
        } catch (JSONException e) {
            AccountSdkLog.logDebug(Builder.TAG, "BabyCryingEvent content to json error " + e.getMessage());
        }
        eventJson = jsonObject.toString();
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_BabyCryingEvent";

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseSecurityEvent build() {
            return new BabyCryingEvent(this);
        }
    }

}
