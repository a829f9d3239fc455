package model;

import app.common.CommonParamsUtils;

import com.vivo.vcodeimpl.db.interf.DbEntity;

/**
 * 单条事件的数据库记录: the stored form of a single event (its JSON, network and SIM info, version
 * info), as the single-event stores write and read it and the single upload sends it.
 */
public class EventRecord extends DbEntity {
    public String content;
    public long contentLength;
    public String versionJson;
    public String no;
    public String ms;
    public long startTime;
    public int netLimit;

    public EventRecord() {
        this.rid = CommonParamsUtils.generateUuid();
    }

    public EventRecord(String rid) {
        this.rid = rid;
    }

    @Override
    public String getType() {
        return "single";
    }

    public String getEventJson() {
        return content;
    }

    public void setEventJson(String eventJson) {
        this.content = eventJson;
    }

    public long getSize() {
        return contentLength;
    }

    public void setSize(long size) {
        this.contentLength = size;
    }

    public String getVersionInfo() {
        return versionJson;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionJson = versionInfo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getNetLimit() {
        return netLimit;
    }

    public void setNetLimit(int netLimit) {
        this.netLimit = netLimit;
    }
}
