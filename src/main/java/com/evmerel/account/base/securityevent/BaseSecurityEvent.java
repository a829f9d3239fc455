/*
 * Base for security events that a reporter can query for a type code, urgency and throttling, then
 * notify through onReported after sending. Subclass builders copy package name and event time
 * here, and each subclass constructor fills eventJson.
 */
package com.evmerel.account.base.securityevent;

import android.content.Context;

import java.util.UUID;

/**
 * 安全事件上报基类
 */
public abstract class BaseSecurityEvent {

    /**
     * A fresh random UUID per instance, assigned before any subclass constructor body runs.
     */
    public final String eventId = UUID.randomUUID().toString();

    public final long eventTime;
    public final String packageName;
    public String eventJson;

    //是否紧急
    public abstract boolean isUrgent();

    public abstract int getType();

    public void onReported() {}

    public abstract boolean isThrottled();

    public BaseSecurityEvent(Builder builder) {
        this.eventTime = builder.eventTime;
        this.packageName = builder.packageName;
    }

    public static abstract class Builder {

        /**
         * Stays 0 unless eventTime() is called, and packageName stays null when the Builder gets a
         * null context.
         */
        public long eventTime;
        public String packageName;

        public Builder(Context context) {
            if (context != null) {
                packageName = context.getPackageName();
            }
        }

        public Builder eventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public abstract BaseSecurityEvent build();
    }
}
