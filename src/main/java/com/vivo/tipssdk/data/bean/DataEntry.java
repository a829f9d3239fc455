/*
 * Serializable holder for one app entry: an app name, a package, a numeric id and two int flags.
 * Each value has a plain getter and setter that store and return it unchanged.
 */
package com.vivo.tipssdk.data.bean;

import java.io.Serializable;

public class DataEntry implements Serializable {

    private String appName;
    private String appPackage;
    /**
     * The int fields read 0 until they are set, and the String fields read null.
     */
    private int id;
    private int independentApp;
    private int specialTag;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getId() {
        return id;
    }

    public int getIndependentApp() {
        return independentApp;
    }

    public int getSpecialTag() {
        return specialTag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndependentApp(int independentApp) {
        this.independentApp = independentApp;
    }

    public void setSpecialTag(int specialTag) {
        this.specialTag = specialTag;
    }
}
