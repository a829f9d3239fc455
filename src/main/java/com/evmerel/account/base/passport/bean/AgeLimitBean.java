package com.evmerel.account.base.passport.bean;

import k2.c_2;

/**
 * Server reply that says whether to show an age-limit popup (popFlag) and with which message.
 */
public class AgeLimitBean {

    @c_2("popFlag")
    public boolean mPopFlag;
    @c_2("msg")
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
