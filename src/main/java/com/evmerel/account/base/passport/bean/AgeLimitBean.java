/*
 * Carries a reply's popFlag and msg, read by Gson under those JSON names; popFlag stays false and
 * msg null when the keys are absent.
 */
package com.evmerel.account.base.passport.bean;

import com.google.gson.annotations.SerializedName;

public class AgeLimitBean {

    @SerializedName("popFlag")
    public boolean mPopFlag;
    @SerializedName("msg")
    public String mMsg;


    public String getMsg() {
        return mMsg;
    }

    public boolean getPopFlag() {
        return mPopFlag;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setPopFlag(boolean popFlag) {
        this.mPopFlag = popFlag;
    }

}
