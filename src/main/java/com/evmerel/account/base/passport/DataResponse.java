/*
 * Gson-mapped envelope of a server reply. When Gson is built to honor Expose, code, retcode, stat
 * and msg are read from JSON but never written back; only data goes both ways.
 */
package com.evmerel.account.base.passport;

public final class DataResponse<T> {
    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("retcode")
    protected int retCode = -99999;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("code")
    protected int code = -99999;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("stat")
    @Deprecated
    public int stat;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("data")
    public T data;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("msg")
    protected String msg;

    /**
     * The callbacks in this package branch on this value; retCode and stat have no getter.
     */
    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    @Override
    public final String toString() {
        return "DataRsp{mCode=" + this.code + ", mRetCode=" + this.retCode + ", mStat=" + this.stat + ", mMsg='" + this.msg + "', mData=" + this.data + "}";
    }
}
