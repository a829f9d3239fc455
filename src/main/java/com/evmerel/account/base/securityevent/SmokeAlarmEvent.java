/*
 * Defines an urgent, never-throttled smoke-alarm event with type code 6 whose payload carries only
 * its own eventId. The Builder adds no fields of its own, so building one needs only a context
 * and, optionally, an event time.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;

import com.evmerel.account.base.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmokeAlarmEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public boolean isUrgent() {
        return true;
    }

    /**
     * 烟雾检测报警
     */
    public SmokeAlarmEvent(Builder builder) {
        super(builder);

        // The base field initializer set eventId during super, so the JSON is always
        // {"eventId":"<uuid>"} and eventJson is never left null.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventId", eventId);
        } catch (JSONException e) {
            AccountSdkLog.logDebug(Builder.TAG, "SmokeAlarmEvent content to json error " + e.getMessage());
        }
        eventJson = jsonObject.toString();
    }

    @Override
    public boolean isThrottled() {
        return false;
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_SmokeAlarmEvent";

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseSecurityEvent build() {
            return new SmokeAlarmEvent(this);
        }
    }

}
