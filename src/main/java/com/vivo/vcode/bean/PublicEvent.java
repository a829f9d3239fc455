/*
 * Unlike the other event beans, it stamps no start time and carries no record id. The constructor
 * stores the ids and the params map as passed, and only moduleId can be changed afterwards.
 */
package com.vivo.vcode.bean;

import java.util.Map;

/**
 * A public event: ids and parameters that the tracker reports as a single event.
 */
public class PublicEvent {
    private String moduleId;
    private String eventId;
    private Map<String, String> params;
    private Map<String, String> control;

    public PublicEvent(String moduleId, String eventId, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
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

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getControl() {
        return control;
    }

    @Override
    public String toString() {
        // params prints through the map's own toString, and control is left out.
        return "PublicEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", params=" + params + "}";
    }
}
