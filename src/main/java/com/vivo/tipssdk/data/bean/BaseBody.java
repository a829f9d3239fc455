/*
 * Serializable base for response bodies that holds a base URL, a status string and a message, each
 * with a plain getter and setter.
 */
package com.vivo.tipssdk.data.bean;

import java.io.Serializable;

public class BaseBody implements Serializable {

    /**
     * These fields are protected so that subclasses such as WebDetail can read them directly.
     */
    protected String baseUrl;
    protected String stat;
    protected String msg;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getStat() {
        return stat;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

}
