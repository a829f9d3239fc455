/*
 * Tracks usage amounts split into six categories plus a running total. onIncrease keeps mTotal
 * equal to the sum of the six category counters, as long as only onIncrease changes them.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

@Keep
public class NetworkUsedInfo implements IIncrementation {
    private long mConfig;
    private long mFile;
    private long mHotfix;
    private long mModule;
    private long mOthers;
    private long mTotal;
    private long mUpload;

    public long getConfig() {
        return this.mConfig;
    }

    public long getFile() {
        return this.mFile;
    }

    public long getHotfix() {
        return this.mHotfix;
    }

    public long getModule() {
        return this.mModule;
    }

    public long getOthers() {
        return this.mOthers;
    }

    public long getTotal() {
        return this.mTotal;
    }

    public long getUpload() {
        return this.mUpload;
    }

    @Override // com.vivo.vcodeimpl.event.quality.IIncrementation
    public boolean onIncrease(int i, long j) {
        // z never changes, so the method returns true for every accepted code.
        boolean z = true;
        // mTotal is raised before the code is checked, and the unknown-code branch below subtracts
        // j again. onIncrease(2, 300) adds 300 to both mTotal and mHotfix, while onIncrease(9,
        // 300) leaves mTotal where it was and returns false.
        this.mTotal += j;
        if (i == 0) {
            this.mUpload += j;
        } else if (i == 1) {
            this.mConfig += j;
        } else if (i == 2) {
            this.mHotfix += j;
        } else if (i == 3) {
            this.mOthers += j;
        } else if (i == 4) {
            this.mFile += j;
        } else if (i != 5) {
            this.mTotal -= j;
            return false;
        } else {
            this.mModule += j;
        }
        return z;
    }

    public void setConfig(long config) {
        this.mConfig = config;
    }

    public void setFile(long file) {
        this.mFile = file;
    }

    public void setHotfix(long hotfix) {
        this.mHotfix = hotfix;
    }

    public void setModule(long module) {
        this.mModule = module;
    }

    public void setOthers(long others) {
        this.mOthers = others;
    }

    /**
     * setTotal and the other setters bypass that bookkeeping, so after them mTotal need not match
     * the category sum.
     */
    public void setTotal(long total) {
        this.mTotal = total;
    }

    public void setUpload(long upload) {
        this.mUpload = upload;
    }
}
