/*
 * Models an urgent, never-throttled payment-security event with type code 7 whose payload is a
 * single integer device status. The constructor always assigns eventJson, so a built instance
 * never has it null.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;

import com.evmerel.account.base.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityPaymentEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean isUrgent() {
        return true;
    }

    @Override
    public boolean isThrottled() {
        return false;
    }

    public SecurityPaymentEvent(Builder builder) {
        super(builder);
        final JSONObject jsonObject = new JSONObject();
        try {
            // deviceStatus is a primitive int defaulting to 0, so an event built without calling
            // deviceStatus() serialises as {"deviceStatus":0}.
            jsonObject.put("deviceStatus", builder.deviceStatus);
        } catch (JSONException e) {
            AccountSdkLog.logDebug(Builder.TAG, "SecurityPaymentEvent content to json error " + e.getMessage());
        }
        eventJson = jsonObject.toString();
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_SecurityPaymentEvent";

        /**
         * Copied into the JSON as is, with no range check.
         */
        public int deviceStatus;

        public Builder(Context context) {
            super(context);
        }

        public Builder deviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
            return this;
        }

        @Override
        public BaseSecurityEvent build() {
            return new SecurityPaymentEvent(this);
        }
    }
}
