package com.vivo.vcode.bean;

/**
 * The country facts that the tracker's common params carry as "ec" (JSON of the vivo, network
 * and SIM country codes); empty when any of them is missing, and then fetched again later.
 */
public class ExtComInfo {
    private boolean empty;
    private String json = "";

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getValue() {
        return json;
    }

    public boolean needRetry() {
        return empty;
    }
}
