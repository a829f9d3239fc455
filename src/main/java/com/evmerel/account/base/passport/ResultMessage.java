package com.evmerel.account.base.passport;

/**
 * Parsed result whose fields are bound to the "msg" and "popFlag" keys.
 */
public class ResultMessage {

    @i2.c("msg")
    String msg;

    @i2.c("popFlag")
    boolean popFlag;

    public final String getMsg() {
        return this.msg;
    }
}
