/*
 * Holds one content's fields as a plain bean, filled through its setters with no checks. Fields
 * never set stay 0 or null, so callers must handle a null title, baseUrl, intentInfo or
 * recallInfo.
 */
package com.vivo.tipssdk.data.bean;

/** One tips content as the experience links give it: id, type, title, its page and targets. */
public class ContentInfo {
    private int id;
    private int type;
    private String title;
    private String baseUrl;
    private IntentInfo intentInfo;
    private RecallInfo recallInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public IntentInfo getIntentInfo() {
        return intentInfo;
    }

    public void setIntentInfo(IntentInfo intentInfo) {
        this.intentInfo = intentInfo;
    }

    public RecallInfo getRecallInfo() {
        return recallInfo;
    }

    public void setRecallInfo(RecallInfo recallInfo) {
        this.recallInfo = recallInfo;
    }

    @Override
    public String toString() {
        // Prints only id, type and title; baseUrl, intentInfo and recallInfo are left out.
        return "ContentInfo{id=" + id + ", type=" + type + ", title=" + title + "}";
    }
}
