/*
 * Gson-mapped reply holding the "msg" text and the "popFlag" boolean; only msg has a getter.
 */
package com.evmerel.account.base.passport;

public class ResultMessage {

    @com.google.gson.annotations.SerializedName("msg")
    String msg;

    @com.google.gson.annotations.SerializedName("popFlag")
    boolean popFlag;

    public final String getMsg() {
        return this.msg;
    }
}
