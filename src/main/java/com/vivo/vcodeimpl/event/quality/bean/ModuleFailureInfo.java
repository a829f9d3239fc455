/*
 * Counts outcomes per numeric result code in eight long fields, all starting at zero. onIncrease
 * adds to them, getters read them, and setters overwrite them.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

@Keep
public class ModuleFailureInfo implements IIncrementation {
    private long mConnectFail;
    private long mDataParse;
    private long mOthers;
    private long mServerDataError;
    private long mSrv400;
    private long mSrv500;
    private long mSrv501;
    private long mSuccess;

    public long getConnectFail() {
        return this.mConnectFail;
    }

    public long getDataParse() {
        return this.mDataParse;
    }

    public long getOthers() {
        return this.mOthers;
    }

    public long getServerDataError() {
        return this.mServerDataError;
    }

    public long getSrv400() {
        return this.mSrv400;
    }

    public long getSrv500() {
        return this.mSrv500;
    }

    public long getSrv501() {
        return this.mSrv501;
    }

    public long getSuccess() {
        return this.mSuccess;
    }

    @Override // com.vivo.vcodeimpl.event.quality.IIncrementation
    public boolean onIncrease(int i, long j) {
        if (i == 0) {
            this.mSuccess += j;
        } else if (i == 1) {
            this.mSrv500 += j;
        } else if (i == 2) {
            this.mSrv400 += j;
        } else if (i == 3) {
            this.mServerDataError += j;
        } else if (i == 4) {
            this.mDataParse += j;
        } else if (i == 5) {
            this.mConnectFail += j;
        } else if (i == 6) {
            this.mOthers += j;
        } else if (i != 7) {
            return false;
        } else {
            this.mSrv501 += j;
        }
        // Returned for codes 0 to 7 only, after exactly one counter took j.
        return true;
    }

    /**
     * Setters overwrite, so they also serve to reset a counter to zero.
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
