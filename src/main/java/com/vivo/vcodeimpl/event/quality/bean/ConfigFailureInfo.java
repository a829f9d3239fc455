/*
 * Serializable bean tallying the outcomes of config requests. onIncrease adds to one of eight
 * counters picked by a type code from 0 to 7, recordReason keeps the time each reason string was
 * last recorded, and getters and setters expose every field.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

import java.util.Map;

/**
 * 配置接口请求失败原因
 *
 */
@Keep
public class ConfigFailureInfo implements IIncrementation {

    private long mSuccess;

    private long mSrv500;

    private long mSrv400;

    private long mServerDataError;

    private long mDataParse;

    private long mConnectFail;

    private long mOthers;

    private long mSrv501;

    /**
     * Reason text mapped to the wall-clock millis of its latest recordReason call; it is null
     * until the first call, so getRequestConfReason may return null.
     */
    private Map<String, Long> requestConfReason;

    public long getConnectFail() {
        return mConnectFail;
    }

    public long getDataParse() {
        return mDataParse;
    }

    public long getOthers() {
        return mOthers;
    }

    public Map<String, Long> getRequestConfReason() {
        return requestConfReason;
    }

    public long getServerDataError() {
        return mServerDataError;
    }

    public long getSrv400() {
        return mSrv400;
    }

    public long getSrv500() {
        return mSrv500;
    }

    public long getSrv501() {
        return mSrv501;
    }

    public long getSuccess() {
        return mSuccess;
    }

    @Override
    public boolean onIncrease(int type, long value) {
        switch (type) {
            case 0:
                mSuccess += value;
                break;
            case 1:
                mSrv500 += value;
                break;
            case 2:
                mSrv400 += value;
                break;
            case 3:
                mServerDataError += value;
                break;
            case 4:
                mDataParse += value;
                break;
            case 5:
                mConnectFail += value;
                break;
            case 6:
                mOthers += value;
                break;
            case 7:
                mSrv501 += value;
                break;
            default:
                return false;
        }
        return true;
    }

    public void recordReason(String reason) {
        // The map is created on the first reason; a repeated reason keeps one entry whose
        // timestamp is replaced with the newer time.
        if (requestConfReason == null) {
            requestConfReason = new ArrayMap<>();
        }
        requestConfReason.put(reason, System.currentTimeMillis());
    }

    /**
     * Setters overwrite a counter outright, whereas onIncrease adds to it.
     */
    public void setConnectFail(long connectFail) {
        this.mConnectFail = connectFail;
    }

    public void setDataParse(long dataParse) {
        this.mDataParse = dataParse;
    }

    public void setOthers(long others) {
        this.mOthers = others;
    }

    public void setRequestConfReason(Map<String, Long> requestConfReason) {
        this.requestConfReason = requestConfReason;
    }

    public void setServerDataError(long serverDataError) {
        this.mServerDataError = serverDataError;
    }

    public void setSrv400(long srv400) {
        this.mSrv400 = srv400;
    }

    public void setSrv500(long srv500) {
        this.mSrv500 = srv500;
    }

    public void setSrv501(long srv501) {
        this.mSrv501 = srv501;
    }

    public void setSuccess(long success) {
        this.mSuccess = success;
    }
}
