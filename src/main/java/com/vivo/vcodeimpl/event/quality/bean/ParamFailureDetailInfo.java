/*
 * Carries one failure record: an event id, a version, an optional app version, a parameter and a
 * count, all set through the constructors or setters and read back by getters.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

@Keep
public class ParamFailureDetailInfo {
    private String appVersion;
    private long count;
    private String eventId;
    private String param;
    private String version;

    /**
     * Leaves appVersion null. The three String parameters come in the order eventId, version,
     * param, so swapping two of them still compiles without complaint.
     */
    public ParamFailureDetailInfo(String eventId, String version, String param, long count) {
        this.version = version;
        this.eventId = eventId;
        this.param = param;
        this.count = count;
    }

    public ParamFailureDetailInfo(String eventId, String version, String appVersion, String param, long count) {
        this.version = version;
        this.appVersion = appVersion;
        this.eventId = eventId;
        this.param = param;
        this.count = count;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public long getCount() {
        return this.count;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getParam() {
        return this.param;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * count is stored as given; this class has no increment method.
     */
    public void setCount(long count) {
        this.count = count;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
