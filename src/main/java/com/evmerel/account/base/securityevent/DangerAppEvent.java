/*
 * Describes a non-urgent, never-throttled security event with type code 4 that carries a dangerous
 * app's name and source. Callers set both through the fluent Builder and call build(), and the
 * constructor serialises them into eventJson.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全事件上报 危险应用事件
 */
public final class DangerAppEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean isUrgent() {
        return false;
    }

    @Override
    public boolean isThrottled() {
        return false;
    }

    public DangerAppEvent(Builder builder) {
        super(builder);
        // An empty or null appName skips serialisation entirely, leaving eventJson null rather
        // than an empty object, even when appSource is set.
        if (!TextUtils.isEmpty(builder.appName)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appName", builder.appName);
                // A null appSource goes to JSONObject.put as a null Object, which removes the key,
                // so the JSON then holds only appName, e.g. {"appName":"X"}.
                jsonObject.put("appSource", builder.appSource);
            } catch (JSONException e) {
                AccountSdkLog.logDebug(Builder.TAG, "dangerAppEvent content to json error " + e.getMessage());
            }
            eventJson = jsonObject.toString();
        }
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_security_event_client_DangerAppEvent";

        public String appName;
        public String appSource;

        public Builder(Context context) {
            super(context);
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appSource(String appSource) {
            this.appSource = appSource;
            return this;
        }

        @Override
        public BaseSecurityEvent build() {
            return new DangerAppEvent(this);
        }
    }

}
