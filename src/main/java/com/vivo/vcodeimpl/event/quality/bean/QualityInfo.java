/*
 * Gathers one quality snapshot: scalar counters and thresholds, two module ids, a creation
 * timestamp, and eight nested breakdown objects created eagerly with the instance. The getters for
 * the nested objects return the live instances, so code that calls onIncrease on, say,
 * getDiscardInfo() updates this snapshot in place. The scalar counters have no-argument increment
 * methods that add exactly one, alongside setters that overwrite. Nothing here synchronizes, so
 * concurrent updates to one instance need outside coordination.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

@Keep
public class QualityInfo {
    /**
     * Starts at -1 rather than 0, so a snapshot whose reason was never set can be told apart from
     * one set to 0.
     */
    private int mAlertReason = -1;
    private String mAppModuleId;
    private long mCurrentStorageSum;
    private long mDataThreshold;
    private long mDelayUploadTime;
    private long mEventTriggerSum;
    private long mFileDataThreshold;
    private long mFileWifiThreshold;
    private long mFrequent;
    private long mFsCum;
    private long mFsTd;
    private String mModuleId;
    private long mReStartVCode;
    private long mSaveNumThreshold;
    private long mStopVCode;
    private long mThreadCount;
    /**
     * Stamped with the wall-clock time in milliseconds when the object is built; setTime replaces
     * it.
     */
    private long mTime = System.currentTimeMillis();
    private long mTriggerUploadSize;
    private long mUploadSuccessSum;
    private long mWifiThreshold;

    /**
     * Each nested object starts empty and non-null, so getters return a usable instance unless a
     * setter later stores null.
     */
    private CryptFailureInfo mCryptFailureInfo = new CryptFailureInfo();
    private ModuleFailureInfo mModuleFailureInfo = new ModuleFailureInfo();
    private UploadFailureInfo mUploadFailureInfo = new UploadFailureInfo();
    private ParamFailureInfo mParamFailureInfo = new ParamFailureInfo();
    private DiscardInfo mDiscardInfo = new DiscardInfo();
    /**
     * mDataUsed and mWifiUsed are two separate NetworkUsedInfo instances, so each keeps its own
     * total and category counts.
     */
    private NetworkUsedInfo mDataUsed = new NetworkUsedInfo();
    private NetworkUsedInfo mWifiUsed = new NetworkUsedInfo();
    private ConfigFailureInfo mConfigFailureInfo = new ConfigFailureInfo();

    public int getAlertReason() {
        return this.mAlertReason;
    }

    public String getAppModuleId() {
        return this.mAppModuleId;
    }

    public ConfigFailureInfo getConfigFailureInfo() {
        return this.mConfigFailureInfo;
    }

    public CryptFailureInfo getCryptFailureInfo() {
        return this.mCryptFailureInfo;
    }

    public long getCurrentStorageSum() {
        return this.mCurrentStorageSum;
    }

    public long getDataThreshold() {
        return this.mDataThreshold;
    }

    /**
     * Returns the stored instance itself, so increments made through it show up in this snapshot.
     */
    public NetworkUsedInfo getDataUsed() {
        return this.mDataUsed;
    }

    public long getDelayUploadTime() {
        return this.mDelayUploadTime;
    }

    public DiscardInfo getDiscardInfo() {
        return this.mDiscardInfo;
    }

    public long getEventTriggerSum() {
        return this.mEventTriggerSum;
    }

    public long getFileDataThreshold() {
        return this.mFileDataThreshold;
    }

    public long getFileWifiThreshold() {
        return this.mFileWifiThreshold;
    }

    public long getFrequent() {
        return this.mFrequent;
    }

    public long getFsCum() {
        return this.mFsCum;
    }

    public long getFsTd() {
        return this.mFsTd;
    }

    public ModuleFailureInfo getModuleFailureInfo() {
        return this.mModuleFailureInfo;
    }

    public String getModuleId() {
        return this.mModuleId;
    }

    public ParamFailureInfo getParamFailureInfo() {
        return this.mParamFailureInfo;
    }

    public long getReStartVCode() {
        return this.mReStartVCode;
    }

    public long getSaveNumThreshold() {
        return this.mSaveNumThreshold;
    }

    public long getStopVCode() {
        return this.mStopVCode;
    }

    public long getThreadCount() {
        return this.mThreadCount;
    }

    public long getTime() {
        return this.mTime;
    }

    public long getTriggerUploadSize() {
        return this.mTriggerUploadSize;
    }

    public UploadFailureInfo getUploadFailureInfo() {
        return this.mUploadFailureInfo;
    }

    public long getUploadSuccessSum() {
        return this.mUploadSuccessSum;
    }

    public long getWifiThreshold() {
        return this.mWifiThreshold;
    }

    public NetworkUsedInfo getWifiUsed() {
        return this.mWifiUsed;
    }

    /**
     * Each of these increment methods adds exactly one and has a matching setter that can
     * overwrite the same field.
     */
    public void onEventTriggerIncrease() {
        this.mEventTriggerSum++;
    }

    public void onFsCum() {
        this.mFsCum++;
    }

    public void onFsTd() {
        this.mFsTd++;
    }

    public void onThreadCountIncrease() {
        this.mThreadCount++;
    }

    /**
     * reStartVCode and stopVCode are counters despite their verb names: each call only adds one to
     * mReStartVCode or mStopVCode.
     */
    public void reStartVCode() {
        this.mReStartVCode++;
    }

    public void setAlertReason(int alertReason) {
        this.mAlertReason = alertReason;
    }

    public void setAppModuleId(String appModuleId) {
        this.mAppModuleId = appModuleId;
    }

    /**
     * Replacing a nested object drops whatever counts the previous instance held from this
     * snapshot. Any caller still holding the old instance keeps updating an object this snapshot
     * no longer reports.
     */
    public void setConfigFailureInfo(ConfigFailureInfo configFailureInfo) {
        this.mConfigFailureInfo = configFailureInfo;
    }

    public void setCryptFailureInfo(CryptFailureInfo cryptFailureInfo) {
        this.mCryptFailureInfo = cryptFailureInfo;
    }

    public void setCurrentStorageSum(long currentStorageSum) {
        this.mCurrentStorageSum = currentStorageSum;
    }

    public void setDataThreshold(long dataThreshold) {
        this.mDataThreshold = dataThreshold;
    }

    /**
     * Accepts any NetworkUsedInfo. Passing the same instance here and to setWifiUsed would merge
     * both usage streams into one set of counters.
     */
    public void setDataUsed(NetworkUsedInfo networkUsedInfo) {
        this.mDataUsed = networkUsedInfo;
    }

    public void setDelayUploadTime(long delayUploadTime) {
        this.mDelayUploadTime = delayUploadTime;
    }

    public void setDiscardInfo(DiscardInfo discardInfo) {
        this.mDiscardInfo = discardInfo;
    }

    public void setEventTriggerSum(long eventTriggerSum) {
        this.mEventTriggerSum = eventTriggerSum;
    }

    public void setFileDataThreshold(long fileDataThreshold) {
        this.mFileDataThreshold = fileDataThreshold;
    }

    public void setFileWifiThreshold(long fileWifiThreshold) {
        this.mFileWifiThreshold = fileWifiThreshold;
    }

    public void setFrequent(long frequent) {
        this.mFrequent = frequent;
    }

    public void setFsCum(long fsCum) {
        this.mFsCum = fsCum;
    }

    public void setFsTd(long fsTd) {
        this.mFsTd = fsTd;
    }

    public void setModuleFailureInfo(ModuleFailureInfo moduleFailureInfo) {
        this.mModuleFailureInfo = moduleFailureInfo;
    }

    public void setModuleId(String moduleId) {
        this.mModuleId = moduleId;
    }

    public void setParamFailureInfo(ParamFailureInfo paramFailureInfo) {
        this.mParamFailureInfo = paramFailureInfo;
    }

    public void setReStartVCode(long reStartVCode) {
        this.mReStartVCode = reStartVCode;
    }

    public void setSaveNumThreshold(long saveNumThreshold) {
        this.mSaveNumThreshold = saveNumThreshold;
    }

    public void setStopVCode(long stopVCode) {
        this.mStopVCode = stopVCode;
    }

    public void setThreadCount(long threadCount) {
        this.mThreadCount = threadCount;
    }

    /**
     * Overwrites the construction timestamp; the class never refreshes mTime on its own.
     */
    public void setTime(long time) {
        this.mTime = time;
    }

    public void setTriggerUploadSize(long triggerUploadSize) {
        this.mTriggerUploadSize = triggerUploadSize;
    }

    public void setUploadFailureInfo(UploadFailureInfo uploadFailureInfo) {
        this.mUploadFailureInfo = uploadFailureInfo;
    }

    public void setUploadSuccessSum(long uploadSuccessSum) {
        this.mUploadSuccessSum = uploadSuccessSum;
    }

    public void setWifiThreshold(long wifiThreshold) {
        this.mWifiThreshold = wifiThreshold;
    }

    public void setWifiUsed(NetworkUsedInfo networkUsedInfo) {
        this.mWifiUsed = networkUsedInfo;
    }

    /**
     * Does no bounds check; the counter only grows by one per call unless setStopVCode overwrites
     * it.
     */
    public void stopVCode() {
        this.mStopVCode++;
    }
}
