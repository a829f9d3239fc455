/*
 * Holds one file event as plain state. The constructor stamps startTime with the wall clock at
 * creation, and rid stays null until setRid. data and params are kept as the very objects passed
 * in, so later changes by the caller show through the getters.
 */
package com.vivo.vcode.bean;

import java.util.Map;

/**
 * A data (file) event: a named block of bytes that is uploaded as a file, with its ids and
 * parameters.
 */
public class DataEvent {
    private String moduleId;
    private String eventId;
    private String fileName;
    private byte[] data;
    private long startTime;
    private Map<String, String> params;
    private Map<String, String> control;
    private String rid;

    public DataEvent(String moduleId, String eventId, String fileName, byte[] data, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.fileName = fileName;
        this.data = data;
        this.params = params;
        // Set only here, so an event built early and stored later still carries the time it was
        // created.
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

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }

    public long getStartTime() {
        return startTime;
    }

    public Map<String, String> getParams() {
        return params;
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
        // Prints the data's length rather than its bytes, and 0 when data is null, so a large
        // payload adds one number to the log.
        return "DataEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", fileName=" + fileName
                + ", size=" + (data == null ? 0 : data.length) + ", params=" + params + ", rid=" + rid + "}";
    }
}
