/*
 * Reports low remaining storage as a non-urgent event with type code 3, serialising the builder's
 * leftStorage value under the key leftRam. It is the only event here whose throttling can change.
 * isThrottled reads the last report time from shared preferences, and onReported records the
 * current time through AccountPreferencesHelper.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;

import com.evmerel.account.base.AccountPreferencesHelper;
import com.evmerel.account.base.AccountSdkLog;
import com.evmerel.account.base.utils.AccountBaseLib;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnderStorageEvent extends BaseSecurityEvent {

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isUrgent() {
        return false;
    }

    // Throttled while the last report is no more than a week old
    @Override
    public boolean isThrottled() {
        Context context = AccountBaseLib.getContext();
        // Starts at 0, so a missing key or a failed read yields a huge elapsed time and the event
        // is not throttled.
        long lastReportTime = 0L;
        try {
            lastReportTime = context.getSharedPreferences("accountSdk_shared_info", 0).getLong("under_storage_time", 0L);
        } catch (Exception e) {
            AccountSdkLog.logError("AccountPreferencesHelper", "getLong failed key: under_storage_time");
        }
        // For example, a report 3 days ago gives about 259,200,000 ms, which is within
        // 604,800,000, so the event is throttled. A clock set back before the stored time gives a
        // negative difference, which also counts as throttled.
        return System.currentTimeMillis() - lastReportTime <= Builder.ONE_WEEK;
    }

    @Override
    public void onReported() {
        AccountPreferencesHelper.saveUnderStorageTime(AccountBaseLib.getContext(), System.currentTimeMillis());
    }

    public UnderStorageEvent(Builder builder) {
        super(builder);

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("leftRam", builder.leftStorage);
        } catch (JSONException e) {
            AccountSdkLog.logDebug(Builder.TAG, "underStorageEvent content to json error " + e.getMessage());
        }
        eventJson = jsonObject.toString();
    }

    public static final class Builder extends BaseSecurityEvent.Builder {
        private static final String TAG = "security_event_client_UnderStorageEvent";
        private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000L;

        //内存剩余
        public long leftStorage;

        public Builder(Context context) {
            super(context);
        }

        public Builder leftStorage(long leftStorage) {
            this.leftStorage = leftStorage;
            return this;
        }

        @Override
        public BaseSecurityEvent build() {
            return new UnderStorageEvent(this);
        }
    }
}
