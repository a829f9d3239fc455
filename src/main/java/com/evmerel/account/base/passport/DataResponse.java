package com.evmerel.account.base.passport;

/**
 * Every numeric field defaults to -99999, so a reply that is missing "code" can never be read as
 * success (0). Only data is serialized.
 */
public final class DataResponse<T> {
    @serialization.JsonExposed(serialize = false)
    @serialization.JsonName("retcode")
    protected int retCode = -99999;

    @serialization.JsonExposed(serialize = false)
    @serialization.JsonName("code")
    protected int code = -99999;

    @serialization.JsonExposed(serialize = false)
    @serialization.JsonName("stat")
    @Deprecated
    public int stat;

    @serialization.JsonExposed
    @serialization.JsonName("data")
    public T data;

    @serialization.JsonExposed(serialize = false)
    @serialization.JsonName("msg")
    protected String msg;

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
