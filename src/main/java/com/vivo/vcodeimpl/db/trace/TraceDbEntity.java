/*
 * Carries one trace event between callers and the database layer. It is a plain bean extending
 * DbEntity, with paired accessors that neither check nor copy values. A new instance gets a
 * generated rid unless one is passed in. getType reports the fixed kind "trace", and hasPreParams
 * tells an unset preParams map apart from a set one.
 */
package com.vivo.vcodeimpl.db.trace;

import com.vivo.vcodeimpl.db.interf.DbEntity;

import app.common.CommonParamsUtils;

import java.util.Map;

/**
 * Description :检测点数据库实体
 */
@androidx.annotation.Keep
public class TraceDbEntity extends DbEntity {
    private String ms;
    private int netLimit;//网络类型限制
    private String no;//编号
    private Map<String, String> params;//埋点字段的参数
    private Map<String, String> pierceParams;//穿透的字段信息
    private Map<String, String> preParams;//预存字段信息，未设置时为null
    private long size; //数据大小
    private long startTime; //事件的起始时间
    private boolean setup; //是否为setup事件
    /**
     * Defaults to an empty string, so getTraceId returns "" rather than null until setTraceId is
     * called.
     */
    private String traceId = ""; //会话切片的事件标识
    private String sid;

    /**
     * Protected, so subclasses can read and write it without the accessors.
     */
    protected String versionInfo;

    /**
     * A fresh UUID from CommonParamsUtils becomes the rid, so each entity built this way has its
     * own identifier.
     */
    public TraceDbEntity() {
        this.rid = CommonParamsUtils.generateUuid();
    }

    /**
     * Keeps the caller's rid as given, with no generated UUID and no null check.
     */
    public TraceDbEntity(String rid) {
        this.rid = rid;
    }

    public String getMs() {
        return this.ms;
    }

    public int getNetLimit() {
        return this.netLimit;
    }

    public String getNo() {
        return this.no;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public Map<String, String> getPierceParams() {
        return this.pierceParams;
    }

    public Map<String, String> getPreParams() {
        return this.preParams;
    }

    public String getSid() {
        return this.sid;
    }

    public long getSize() {
        return this.size;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTraceId() {
        return this.traceId;
    }

    @Override
    public String getType() {
        // Constant type tag; BaseDao puts it in its insert, update and delete log lines.
        return "trace";
    }

    public String getVersionInfo() {
        return this.versionInfo;
    }

    /**
     * Tests only for null, so a set but empty map still returns true.
     */
    public boolean hasPreParams() {
        return this.preParams != null;
    }

    public boolean isSetup() {
        return this.setup;
    }

    public void setMs(String messageParam) {
        this.ms = messageParam;
    }

    public void setNetLimit(int networkLimit) {
        this.netLimit = networkLimit;
    }

    public void setNo(String numberParam) {
        this.no = numberParam;
    }

    public void setParams(Map<String, String> newParams) {
        this.params = newParams;
    }

    public void setPierceParams(Map<String, String> newParams) {
        this.pierceParams = newParams;
    }

    public void setPreParams(Map<String, String> newParams) {
        this.preParams = newParams;
    }

    public void setSetup(boolean set) {
        this.setup = set;
    }

    public void setSid(String pageId) {
        this.sid = pageId;
    }

    public void setSize(long len) {
        this.size = len;
    }

    public void setStartTime(long timeParam) {
        this.startTime = timeParam;
    }

    public void setTraceId(String id) {
        this.traceId = id;
    }

    public void setVersionInfo(String infoParam) {
        this.versionInfo = infoParam;
    }

    /**
     * Writes the same startTime field as setStartTime, so either setter gives the same result.
     */
    public void setstartTime(long startTimeParam) {
        this.startTime = startTimeParam;
    }

    @Override
    public String toString() {
        // startTime and versionInfo are left out of this string. id, eventId, moduleId and
        // eventTime are inherited fields.
        return "TraceDbEntity{params=" + this.params + ", pierceParams=" + this.pierceParams + ", preParams=" + this.preParams + ", traceId='" + this.traceId + "', netLimit=" + this.netLimit + ", sid='" + this.sid + "', size=" + this.size + ", setup=" + this.setup + ", no='" + this.no + "', ms='" + this.ms + "', id=" + this.id + ", eventId='" + this.eventId + "', moduleId='" + this.moduleId + "', eventTime=" + this.eventTime + "}";
    }
}
