/*
 * Serializable record of intent-style values: an action, a category, a package, a component name,
 * a permission, an intent URI, a type and a file URI, plus an availability flag and a data-filled
 * flag. Each value has a getter and setter that store and return it as given, with no checks or
 * conversion. toString prints every field in declaration order.
 */
package com.vivo.tipssdk.data.bean;

import java.io.Serializable;

/**
 * 储存跳转信息
 */
public class IntentInfo implements Serializable {
    /**
     * Every String field starts as an empty string, so its getter returns "" rather than null
     * unless a setter later stores null.
     */
    private String action = "";
    private String category = "";
    private String packageName = "";
    private String componentName = "";
    private String permission = "";
    private String intentUri = "";
    /**
     * Starts false and changes only through setAvailable.
     */
    private boolean available = false;
    private String type = "";
    private String fileUri = "";
    /**
     * Left at the Java default of false; it is written through setsDataFilled and read through
     * dataFilled().
     */
    private boolean dataFilled;

    public boolean dataFilled() {
        return dataFilled;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPermission() {
        return permission;
    }

    public String getType() {
        return type;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is the only writer of the flag that dataFilled() returns.
     */
    public void setsDataFilled(boolean dataFilled) {
        this.dataFilled = dataFilled;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and booleans are not. For example, an untouched
        // instance prints action='' and available=false.
        return "IntentInfo{" +
                "action='" + action + '\'' +
                ", category='" + category + '\'' +
                ", packageName='" + packageName + '\'' +
                ", componentName='" + componentName + '\'' +
                ", permission='" + permission + '\'' +
                ", intentUri='" + intentUri + '\'' +
                ", available=" + available +
                ", type='" + type + '\'' +
                ", fileUri='" + fileUri + '\'' +
                ", dataFilled=" + dataFilled +
                '}';
    }
}
