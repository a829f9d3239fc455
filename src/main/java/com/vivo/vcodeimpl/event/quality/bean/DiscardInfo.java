package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

/**
 * Per-reason counters for dropped events. Each field starts at zero and only grows through
 * onIncrease, unless a setter overwrites it directly.
 */
@Keep
public class DiscardInfo implements IIncrementation {
    private long mDbError;
    private long mDelDbError;
    private long mEventConfigIsNull;
    private long mEventIsClose;
    private long mEventSizeOverLimit;
    private long mFileCannotRead;
    private long mFileDeleteInvalid;
    private long mFileIOExcetion;
    private long mFileNoPermission;
    private long mFileNotExist;
    private long mFileRetryMax;
    private long mGetDbError;
    private long mNoLeftSpace;
    private long mOthers;
    private long mPatternDBError;
    private long mReachSaveNumThreshold;
    private long mReachStNumThreshold;
    private long mTooFrequently;

    public long getDbError() {
        return this.mDbError;
    }

    public long getDelDbError() {
        return this.mDelDbError;
    }

    public long getEventConfigIsNull() {
        return this.mEventConfigIsNull;
    }

    public long getEventIsClose() {
        return this.mEventIsClose;
    }

    public long getEventSizeOverLimit() {
        return this.mEventSizeOverLimit;
    }

    public long getFileCannotRead() {
        return this.mFileCannotRead;
    }

    public long getFileDeleteInvalid() {
        return this.mFileDeleteInvalid;
    }

    public long getFileIOExcetion() {
        return this.mFileIOExcetion;
    }

    public long getFileNoPermission() {
        return this.mFileNoPermission;
    }

    public long getFileNotExist() {
        return this.mFileNotExist;
    }

    public long getFileRetryMax() {
        return this.mFileRetryMax;
    }

    public long getGetDbError() {
        return this.mGetDbError;
    }

    public long getNoLeftSpace() {
        return this.mNoLeftSpace;
    }

    public long getOthers() {
        return this.mOthers;
    }

    public long getPatternDBError() {
        return this.mPatternDBError;
    }

    public long getReachSaveNumThreshold() {
        return this.mReachSaveNumThreshold;
    }

    public long getReachStNumThreshold() {
        return this.mReachStNumThreshold;
    }

    public long getTooFrequently() {
        return this.mTooFrequently;
    }

    @Override // com.vivo.vcodeimpl.event.quality.IIncrementation
    public boolean onIncrease(int i, long j) {
        switch (i) {
            case 0:
                this.mReachSaveNumThreshold += j;
                break;
            case 1:
                this.mNoLeftSpace += j;
                break;
            case 2:
                this.mEventSizeOverLimit += j;
                break;
            case 3:
                this.mDbError += j;
                break;
            case 4:
                this.mReachStNumThreshold += j;
                break;
            case 5:
                this.mFileNoPermission += j;
                break;
            case 6:
                this.mFileRetryMax += j;
                break;
            case 7:
                this.mTooFrequently += j;
                break;
            // Codes 11 and 12 deal with event configuration. The file codes start at 51. New codes
            // must not reuse a number that is already mapped, or two reasons would share one
            // counter.
            case 11:
                this.mEventConfigIsNull += j;
                break;
            case 12:
                this.mEventIsClose += j;
                break;
            case 15:
                this.mGetDbError += j;
                break;
            case 16:
                this.mDelDbError += j;
                break;
            case 51:
                this.mFileNotExist += j;
                break;
            case 52:
                this.mFileCannotRead += j;
                break;
            case 53:
                this.mFileIOExcetion += j;
                break;
            case 54:
                this.mFileDeleteInvalid += j;
                break;
            case 55:
                this.mPatternDBError += j;
                break;
            // Code 100 is a catch-all bucket, but it is matched only when the caller passes
            // exactly 100. Other unknown codes are not folded into it.
            case 100:
                this.mOthers += j;
                break;
            default:
                return false;
        }
        return true;
    }

    public void setDbError(long j) {
        this.mDbError = j;
    }

    public void setDelDbError(long j) {
        this.mDelDbError = j;
    }

    public void setEventConfigIsNull(long j) {
        this.mEventConfigIsNull = j;
    }

    public void setEventIsClose(long j) {
        this.mEventIsClose = j;
    }

    public void setEventSizeOverLimit(long j) {
        this.mEventSizeOverLimit = j;
    }

    public void setFileCannotRead(long j) {
        this.mFileCannotRead = j;
    }

    public void setFileDeleteInvalid(long j) {
        this.mFileDeleteInvalid = j;
    }

    public void setFileIOExcetion(long j) {
        this.mFileIOExcetion = j;
    }

    public void setFileNoPermission(long j) {
        this.mFileNoPermission = j;
    }

    public void setFileNotExist(long j) {
        this.mFileNotExist = j;
    }

    public void setFileRetryMax(long j) {
        this.mFileRetryMax = j;
    }

    public void setGetDbError(long j) {
        this.mGetDbError = j;
    }

    public void setNoLeftSpace(long j) {
        this.mNoLeftSpace = j;
    }

    public void setOthers(long j) {
        this.mOthers = j;
    }

    public void setPatternDBError(long j) {
        this.mPatternDBError = j;
    }

    public void setReachSaveNumThreshold(long j) {
        this.mReachSaveNumThreshold = j;
    }

    public void setReachStNumThreshold(long j) {
        this.mReachStNumThreshold = j;
    }

    public void setTooFrequently(long j) {
        this.mTooFrequently = j;
    }
}
