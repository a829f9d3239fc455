/*
 * Holds one trace event. The constructor takes the ids and params and stamps startTime from the
 * wall clock, which has no setter afterwards. pierceParams and rid stay null until their setters
 * run, and params can be swapped whole.
 */
package com.vivo.vcode.bean;

import java.util.Map;

/**
 * A trace (page or operation path) event: ids, parameters, the parameters that pierce through to
 * the events that follow it, and its record id.
 */
public class TraceEvent {
    private String moduleId;
    private String eventId;
    private long startTime;
    private Map<String, String> params;
    /**
     * Kept apart from params and null unless setPierceParams is called, so readers must allow for
     * null.
     */
    private Map<String, String> pierceParams;
    private Map<String, String> control;
    private String rid;

    public TraceEvent(String moduleId, String eventId, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.params = params;
        // Set once here, so the time is when the event object was built.
        this.startTime = System.currentTimeMillis();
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

    public long getStartTime() {
        return startTime;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getPierceParams() {
        return pierceParams;
    }

    public void setPierceParams(Map<String, String> pierceParams) {
        this.pierceParams = pierceParams;
    }

    public Map<String, String> getControl() {
        return control;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public String toString() {
        // Shows both parameter maps and rid, but not startTime or control.
        return "TraceEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", params=" + params
                + ", pierceParams=" + pierceParams + ", rid=" + rid + "}";
    }
}
