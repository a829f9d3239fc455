/*
 * Keeps one long counter per discard reason and adds to them by numeric reason code through
 * onIncrease, which maps each accepted code to exactly one field. Its return value reports whether
 * the code was known. The getters read the counters back, and the setters overwrite them outright,
 * for example to restore saved totals or reset them to zero. Fields start at zero. Nothing here
 * synchronizes access, so a caller that shares one instance between threads must serialize its
 * updates.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

@Keep
public class DiscardInfo implements IIncrementation {
    /**
     * Each counter below is written only by its setter and by one case of onIncrease; no other
     * method of the class touches it.
     */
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
        // j is added as given, so a negative j lowers a counter and a very large one can wrap the
        // long; no bounds are checked.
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
            case 100:
                this.mOthers += j;
                break;
            // Gap codes such as 8 to 10, 13, 14, 17 to 50 and 56 to 99, plus anything above 100 or
            // below 0, land here with every counter unchanged.
            default:
                return false;
        }
        // Reached only after a case has applied its increment, so true always means exactly one
        // counter received j.
        return true;
    }

    /**
     * Setters replace the value rather than add to it, so calling one after onIncrease discards
     * the increments already counted in that field.
     */
    public void setDbError(long dbError) {
        this.mDbError = dbError;
    }

    public void setDelDbError(long delDbError) {
        this.mDelDbError = delDbError;
    }

    public void setEventConfigIsNull(long eventConfigIsNull) {
        this.mEventConfigIsNull = eventConfigIsNull;
    }

    public void setEventIsClose(long eventIsClose) {
        this.mEventIsClose = eventIsClose;
    }

    public void setEventSizeOverLimit(long eventSizeOverLimit) {
        this.mEventSizeOverLimit = eventSizeOverLimit;
    }

    public void setFileCannotRead(long fileCannotRead) {
        this.mFileCannotRead = fileCannotRead;
    }

    public void setFileDeleteInvalid(long fileDeleteInvalid) {
        this.mFileDeleteInvalid = fileDeleteInvalid;
    }

    public void setFileIOExcetion(long fileIOExcetion) {
        this.mFileIOExcetion = fileIOExcetion;
    }

    public void setFileNoPermission(long fileNoPermission) {
        this.mFileNoPermission = fileNoPermission;
    }

    public void setFileNotExist(long fileNotExist) {
        this.mFileNotExist = fileNotExist;
    }

    public void setFileRetryMax(long fileRetryMax) {
        this.mFileRetryMax = fileRetryMax;
    }

    public void setGetDbError(long getDbError) {
        this.mGetDbError = getDbError;
    }

    public void setNoLeftSpace(long noLeftSpace) {
        this.mNoLeftSpace = noLeftSpace;
    }

    public void setOthers(long others) {
        this.mOthers = others;
    }

    public void setPatternDBError(long patternDBError) {
        this.mPatternDBError = patternDBError;
    }

    public void setReachSaveNumThreshold(long reachSaveNumThreshold) {
        this.mReachSaveNumThreshold = reachSaveNumThreshold;
    }

    public void setReachStNumThreshold(long reachStNumThreshold) {
        this.mReachStNumThreshold = reachStNumThreshold;
    }

    public void setTooFrequently(long tooFrequently) {
        this.mTooFrequently = tooFrequently;
    }
}
