/*
 * Serializable record of a recall flag, a third-party parameter, an app package and a third-party
 * app id, with plain accessors and a text form.
 */
package com.vivo.tipssdk.data.bean;

import java.io.Serializable;

//回传数据
public class RecallInfo implements Serializable {

    /**
     * Explicitly 0 until setRecallFlag is called. The String fields start null and print as 'null'
     * inside the quotes in toString.
     */
    private int recallFlag = 0;
    private String thirdParam;
    private String appPackage;
    private String thirdAppId;

    @Override
    public String toString() {
        return "RecallInfo{" +
                "recallFlag=" + recallFlag +
                ", thirdParam='" + thirdParam + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", thirdAppId='" + thirdAppId + '\'' +
                '}';
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }
}
