/*
 * Unlike TraceEvent and DataEvent, it takes startTime and duration from the caller instead of
 * reading the clock. Every field has a setter, so an instance can be built empty and filled in
 * field by field.
 */
package com.vivo.vcode.bean;

import java.util.Map;

/**
 * One tracked event: the module and event ids, when it started, how long it took and its
 * parameters; rid is the record id the tracker gives it when it is stored.
 */
public class SingleEvent {
    private String moduleId;
    private String eventId;
    private long startTime;
    private long duration;
    private Map<String, String> params;
    private String rid;

    /**
     * Leaves startTime and duration at 0, and the ids, params and rid null, until the setters fill
     * them.
     */
    public SingleEvent() {
    }

    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        // Both times are stored unchecked, so a start of 0 or a negative duration passes through
        // as given.
        this.startTime = startTime;
        this.duration = duration;
        this.params = params;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public String toString() {
        // Prints every field, rid included, so the log shows whether the event has been given a
        // record id yet.
        return "SingleEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", startTime=" + startTime
                + ", duration=" + duration + ", params=" + params + ", rid=" + rid + "}";
    }
}
