/*
 * Counts upload failures per numeric reason code in ten long fields, each fed by one case of
 * onIncrease and exposed through a getter and an overwriting setter. All start at zero, and
 * nothing here synchronizes updates.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

@Keep
public class UploadFailureInfo implements IIncrementation {
    private long mAuthenticationFail;
    private long mCompress;
    private long mCrypto;
    private long mNetErr;
    private long mNetNotMatch;
    private long mNotUploaded;
    private long mOthers;
    private long mParamsIllegal;
    private long mRateLimit;
    private long mThreadPoolDiscarded;

    public long getAuthenticationFail() {
        return this.mAuthenticationFail;
    }

    public long getCompress() {
        return this.mCompress;
    }

    public long getCrypto() {
        return this.mCrypto;
    }

    public long getNetErr() {
        return this.mNetErr;
    }

    public long getNetNotMatch() {
        return this.mNetNotMatch;
    }

    public long getNotUploaded() {
        return this.mNotUploaded;
    }

    public long getOthers() {
        return this.mOthers;
    }

    public long getParamsIllegal() {
        return this.mParamsIllegal;
    }

    public long getRateLimit() {
        return this.mRateLimit;
    }

    public long getThreadPoolDiscarded() {
        return this.mThreadPoolDiscarded;
    }

    @Override // com.vivo.vcodeimpl.event.quality.IIncrementation
    public boolean onIncrease(int i, long j) {
        switch (i) {
            case 0:
                this.mNotUploaded += j;
                break;
            case 1:
                this.mNetErr += j;
                break;
            case 2:
                this.mNetNotMatch += j;
                break;
            case 3:
                this.mAuthenticationFail += j;
                break;
            case 4:
                this.mRateLimit += j;
                break;
            case 5:
                this.mOthers += j;
                break;
            case 6:
                this.mCompress += j;
                break;
            case 7:
                this.mCrypto += j;
                break;
            case 8:
                this.mParamsIllegal += j;
                break;
            case 9:
                this.mThreadPoolDiscarded += j;
                break;
            // Codes below 0 or above 9 fall through here and return false without touching any
            // counter, so the return value is the only sign that the code was ignored.
            default:
                return false;
        }
        // True means exactly one counter received j.
        return true;
    }

    public void setAuthenticationFail(long authenticationFail) {
        this.mAuthenticationFail = authenticationFail;
    }

    public void setCompress(long compress) {
        this.mCompress = compress;
    }

    public void setCrypto(long crypto) {
        this.mCrypto = crypto;
    }

    public void setNetErr(long netErr) {
        this.mNetErr = netErr;
    }

    public void setNetNotMatch(long netNotMatch) {
        this.mNetNotMatch = netNotMatch;
    }

    /**
     * Setters replace values outright, so a setter call after onIncrease loses the increments
     * already made to that field.
     */
    public void setNotUploaded(long notUploaded) {
        this.mNotUploaded = notUploaded;
    }

    public void setOthers(long others) {
        this.mOthers = others;
    }

    public void setParamsIllegal(long paramsIllegal) {
        this.mParamsIllegal = paramsIllegal;
    }

    public void setRateLimit(long rateLimit) {
        this.mRateLimit = rateLimit;
    }

    public void setThreadPoolDiscarded(long threadPoolDiscarded) {
        this.mThreadPoolDiscarded = threadPoolDiscarded;
    }
}
