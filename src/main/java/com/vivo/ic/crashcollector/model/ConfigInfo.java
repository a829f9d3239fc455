/*
 * Plain holder for collector settings that other code reads; for example, CollectorInfo.canMerge
 * reads backStartReportInterval as hours and backStartMergeLimit as a count of starts.
 */
package com.vivo.ic.crashcollector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件的结构
 */
public final class ConfigInfo {

    /**
     * 后台启动多少次进行一次上报，默认10
     */
    public int backStartMergeLimit;

    /**
     * 后台启动多久进行一次上报，默认24
     */
    public int backStartReportInterval;

    /**
     * crash log 上传配置
     */
    public int crashLogUploadLimit;

    /**
     * A new ConfigInfo holds 0 in backStartMergeLimit and backStartReportInterval, not the
     * defaults their comments state. CollectorInfo.canMerge falls back to 24 hours and 10 starts
     * only when no ConfigInfo is present at all.
     */
    public int defaultValueReport;

    public int maxBackTimes;
    public int maxForegroundTimes;
    public int requestBaseTime;
    public int hotStartInterval;
    public int hotStartEnable;
    public int anrCatchEnable;
    public int hprofEnable;
    public String sdkInfoString;
    /**
     * sdkInfoList is final and starts empty, while stackAggCalRules can be replaced; both are raw
     * lists whose element type is not fixed here.
     */
    public final ArrayList sdkInfoList = new ArrayList();
    public int needUpload;
    public int maxUploadSize;
    public int maxUploadCount;
    public int maxUploadFailedCount;
    public int maxUploadTime;

    /**
     * 堆栈聚合配置信息
     */
    public String stackAggCalRulesString;
    public List stackAggCalRules = new ArrayList();

    public int dmpTagSize;
    public int collectFlashCrash;
    public int recrashTimeFrame;
    public int recrashTimes;
    public int isNERecrashEnable;
    public int nativeCrashMode;
    /** Seconds before the flash-crash and ANR checks run after a start; 8 until a config sets it. */
    public int activityStackLimit = 10;
    /**
     * anrTime and collectDelay start at 8 and activityStackLimit at 10; every other numeric field
     * stays 0 until assigned.
     */
    public int anrTime = 8;
    public int collectDelay = 8;

    public int extra1;
    public int extra2;
    public int extra3;
    public int extra4;
    public int extra5;

    public ConfigInfo(){

    }
    
    /**
     * Labels values with its own keys, which do not always match the field names (requestBaseTime
     * prints as mRequsetBaseTime); the fields from dmpTagSize onward are not printed.
     */
    @Override
    public final String toString() {
        return "ConfigInfo{" + "mMaxBackTimes=" + maxBackTimes + ", mMaxForegroundTimes="
                + maxForegroundTimes + ", mRequsetBaseTime=" + requestBaseTime
                + ", mHotStartInterval=" + hotStartInterval
                + ", mHotStartEnable=" + hotStartEnable + ", mAnrCatchEnable=" + anrCatchEnable
                + ", mHprofEnable=" + hprofEnable + ", mSDKInfoString='" + sdkInfoString
                + '\'' + ", mSDKInfoList=" + sdkInfoList + ", mNeedUpload=" + needUpload
                + ", mMaxUploadSize=" + maxUploadSize + ", mMaxUploadCount=" + maxUploadCount
                + ", mMaxUploadFailedCount=" + maxUploadFailedCount
                + ", mMaxUploadTime=" + maxUploadTime
                + ", mCrashLogUploadLimitAn=" + crashLogUploadLimit
                + ", mStackAggCalRulesString='" + stackAggCalRulesString + '\''
                + ", mStackAggCalRules=" + stackAggCalRules
                + ", mBackStartMergeLimit=" + backStartMergeLimit
                + ", mBackStartReportInterval=" + backStartReportInterval
                + ", mDefaultValueReport=" + defaultValueReport + '}';
    }
}
