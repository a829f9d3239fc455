/*
 * Wraps a server reply: a return code, a second code, a message, a deprecated stat and a payload
 * of type T. retcode and code start at DEFAULT_CODE, so a reply that lacks them can be told apart
 * from one that sends 0. With an expose-filtering Gson only the payload is written out; the other
 * fields are read but never serialized.
 */
package com.evmerel.account.base.passport.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DataRsp<T> {

    /**
     * A sentinel: Gson keeps field initializers because the class has a no-argument constructor,
     * so a missing "retcode" or "code" leaves -99999 in place.
     */
    public static final int DEFAULT_CODE = -99999;

    @Expose(serialize = false)
    @SerializedName("retcode")
    public int mRetCode = DEFAULT_CODE;

    /**
     * Gson builds a real T only when given the full generic type; parsed with DataRsp.class alone,
     * an object payload arrives as a Gson map.
     */
    @Expose
    @SerializedName("data")
    public T mData;

    /**
     * Has no sentinel, so a missing "stat" reads as 0.
     */
    @Deprecated
    @Expose(serialize = false)
    @SerializedName("stat")
    public int mStat;

    @Expose(serialize = false)
    @SerializedName("msg")
    public String mMsg;

    @Expose(serialize = false)
    @SerializedName("code")
    public int mCode = DEFAULT_CODE;

    public DataRsp() {
    }

    public int getRetCode() {
        return mRetCode;
    }

    public T getData() {
        return mData;
    }

    @Deprecated
    public int getStat() {
        return mStat;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getCode() {
        return mCode;
    }

    public void setRetCode(int retCode) {
        this.mRetCode = retCode;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public void setStat(int stat) {
        this.mStat = stat;
    }

    public void setMsg(String message) {
        this.mMsg = message;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    @Override
    public String toString() {
        return "DataRsp{" +
                "mCode=" + mCode +
                ", mRetCode=" + mRetCode +
                ", mStat=" + mStat +
                ", mMsg='" + mMsg + '\'' +
                ", mData=" + mData +
                '}';
    }
}
