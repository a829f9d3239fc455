/*
 * Base record for rows persisted per module. It holds the row id, owning module id, event id and
 * time, delay, rid and a timeExc value behind plain getters and setters, and leaves the type name
 * to subclasses. RetryingDao reads moduleId directly to decide which module to prepare.
 */
package com.vivo.vcodeimpl.db.interf;

import android.text.TextUtils;

import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * 持久化资源基类
 */
public abstract class DbEntity {
    protected int id;
    protected String moduleId;
    protected long eventTime;
    protected String eventId;
    protected int delayTime;
    protected String rid;
    protected int timeExc;

    /**
     * Never returns false: a null or empty eventId or moduleId is logged under the caller's tag
     * and raised as a NullPointerException, so callers use this as a guard rather than a test.
     */
    public final boolean checkValid(String TAG) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(moduleId)) {
            LogUtil.e(TAG, "db entity invalid!!!");
            throw new NullPointerException("db entity, moduleId or eventId should not be null!");
        }
        return true;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public String getEventId() {
        return eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getRid() {
        return rid;
    }

    public int getTimeExc() {
        return timeExc;
    }

    public abstract String getType();

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTimeExc(int timeExc) {
        this.timeExc = timeExc;
    }
}
