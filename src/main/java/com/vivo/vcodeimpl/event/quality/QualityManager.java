/*
 * Collects per-module quality counters in memory, persists them to per-module cache files after a
 * delay, and later turns the files returned by CacheUtil.getPreviousFile into single events. The
 * counters cover failures, discards, traffic, event triggers, upload successes and thread counts.
 * The public on* callbacks map merged modules to the app module id, update counters under mLock,
 * and schedule a flush. QualityHandler runs on the EventManager looper and performs both the
 * flushes and the report run. init must follow construction: it loads the files, schedules a
 * randomly delayed report and registers for process-kill and date-change callbacks.
 */
package com.vivo.vcodeimpl.event.quality;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.net.INetworkTraffic;
import com.vivo.vcode.interf.upgrade.IUpgradeFail;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.cache.CacheImpl;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.cache.ICache;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.common.ProcessStateManager;
import com.vivo.vcodeimpl.common.report.params.ReportParamsBuilder;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.core.ModuleRegistry;
import com.vivo.vcodeimpl.date.AnotherDayListener;
import com.vivo.vcodeimpl.date.DateChangeManager;
import com.vivo.vcodeimpl.db.traffic.TrafficDbHelper;
import com.vivo.vcodeimpl.db.event.EventDbHelper;
import com.vivo.vcodeimpl.db.sqlite.QualityDbHelper;
import com.vivo.vcodeimpl.event.EventManager;
import com.vivo.vcodeimpl.event.alert.AlertTrigger;
import com.vivo.vcodeimpl.event.alert.AlertTriggerImpl;
import com.vivo.vcodeimpl.event.exception.JavaExceptionHandler;
import com.vivo.vcodeimpl.event.quality.bean.ConfigFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.CryptFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.DiscardInfo;
import com.vivo.vcodeimpl.event.quality.bean.NetworkUsedInfo;
import com.vivo.vcodeimpl.event.quality.bean.ParamFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;
import com.vivo.vcodeimpl.event.quality.bean.UpgradeFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.UploadFailureInfo;
import com.vivo.vcodeimpl.util.DataSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

@Keep
public class QualityManager implements IKillProcess, INetworkTraffic, IUpgradeFail, AnotherDayListener {
    private static final long DELAY_INIT_REPORT = 30 * 1000;
    /**
     * Upper bound for the random report delay: 5*60*60*1000 = 18,000,000 ms, so a report scheduled
     * by init or a day change fires within five hours.
     */
    private static final int DELAY_REPORT_TIME_BOUND = 5 * 60 * 60 * 1000;
    private static final String TAG = RuleUtil.genTag(QualityManager.class);
    /**
     * Cache files are named moduleId + "_" + this suffix, e.g. "m1_quality"; the report code takes
     * the module id back from the text before the first underscore.
     */
    private static final String FILE_NAME = "quality";
    private static final String DISCARD_FILE_NAME = "discard";
    private static final String SEPARATOR = "_";
    /**
     * These three keys form the discard event's params in reportDiscard; ts and uss carry the two
     * sums taken out of the detail, and d carries the rest.
     */
    private static final String PARAM_TS = "ts"; //TriggerSum
    private static final String PARAM_USS = "uss"; //UploadSuccessSum
    private static final String PARAM_D = "d"; //Discard Detail
    /**
     * Flush delay of 60,000 ms: all updates to one module within that minute share a single write.
     */
    private static final long DELAY_FLUSH = 1 * 60 * 1000;
    /**
     * WHAT_UPDATE_CACHE carries a moduleId in msg.obj (null means all modules), and
     * WHAT_RETRY_REPORT carries the reason string.
     */
    private static final int WHAT_UPDATE_CACHE = 0;
    private static final int WHAT_RETRY_REPORT = 1;
    /**
     * Assigned by the constructor, so getInstance returns null until one QualityManager exists,
     * and the latest constructed one after that.
     */
    private static QualityManager sInstance;
    //最多上传的事件数
    private static final int SAVE_QUALITY_MAX = 10000;
    /**
     * Guards the four maps and the info objects inside them; every method ending in Locked expects
     * the caller to hold it.
     */
    private final Object mLock = new Object();
    /**
     * Because the handler is bound to the EventManager looper, flushes and reports run on that
     * thread and not on the caller's.
     */
    private final QualityHandler mHandler;
    //磁盘缓存，定期存储并同步到内存
    private Map<String, ICache<QualityInfo>> mCacheMap;
    /**
     * Keyed like mDisCardInfoMap; a discard detail is written only when both maps hold an entry
     * for the module.
     */
    private Map<String, ICache<DiscardDetailInfo>> mDiscardCacheMap;
    //内存缓存，所有的修改情况应该都页体现到内存中，以保证一致性
    private Map<String, QualityInfo> mQualityInfoMap;
    /**
     * Entries appear lazily through getDisCardInfoLocked or all at once through updateCacheFile.
     */
    private Map<String, DiscardDetailInfo> mDisCardInfoMap;

    /**
     * Receives the info and module id whenever updateTrafficLocked finds a traffic threshold
     * crossed.
     */
    private AlertTrigger mTrigger;

    /**
     * The EventManager looper must already be available here; the maps start empty and are filled
     * by init or on first use of a module.
     */
    public QualityManager() {
        sInstance = this;
        mHandler = new QualityHandler(EventManager.getInstance().getLooper());
        mCacheMap = new ArrayMap<>();
        mDiscardCacheMap = new ArrayMap<>();
        mQualityInfoMap = new ArrayMap<>();
        mDisCardInfoMap = new ArrayMap<>();
        mTrigger = new AlertTriggerImpl();
    }

    public static QualityManager getInstance() {
        return sInstance;
    }

    private void delaySaveData(String moduleId) {
        // A flush already pending for this same moduleId object suppresses a new one, and Handler
        // matches obj by reference; the first update of a burst therefore fixes the write time.
        if (!mHandler.hasMessages(WHAT_UPDATE_CACHE, moduleId)) {
            Message msg = mHandler.obtainMessage();
            msg.what = WHAT_UPDATE_CACHE;
            msg.obj = moduleId;
            mHandler.sendMessageDelayed(msg, DELAY_FLUSH);
        }
    }

    private String getDiscardCacheFileName(String moduleId) {
        return StringUtil.concat(moduleId, SEPARATOR, DISCARD_FILE_NAME);
    }

    private String getCacheFileName(String moduleId) {
        return StringUtil.concat(moduleId, SEPARATOR, FILE_NAME);
    }

    /**
     * Returns the cached info, or loads it on first use. A null moduleId gets a new object that is
     * never stored, so counts added to it are lost.
     */
    private QualityInfo getInfoLocked(String moduleId) {
        if (moduleId == null) {
            return new QualityInfo();
        }
        QualityInfo qualityInfo = mQualityInfoMap.get(moduleId);
        if (qualityInfo != null) {
            return qualityInfo;
        }
        // Loading from the current file lets counts from before a restart keep growing; when read
        // returns null, counting restarts from an empty QualityInfo.
        ICache<QualityInfo> qualityCache = new CacheImpl<>(QualityInfo.class,
                CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(), getCacheFileName(moduleId)));
        QualityInfo qualityCacheInfo = qualityCache.read();
        if (qualityCacheInfo == null) {
            qualityCacheInfo = new QualityInfo();
        }
        // The cache and the info are stored as a pair, because immediatelySaveDataLocked skips any
        // module that lacks either one.
        mCacheMap.put(moduleId, qualityCache);
        mQualityInfoMap.put(moduleId, qualityCacheInfo);
        return qualityCacheInfo;
    }

    /**
     * Same lazy load as getInfoLocked, but without the null check, so callers must pass a module
     * id that has already been checked.
     */
    private DiscardDetailInfo getDisCardInfoLocked(String moduleId) {
        DiscardDetailInfo discardDetailInfo = mDisCardInfoMap.get(moduleId);
        if (discardDetailInfo != null) {
            return discardDetailInfo;
        }

        ICache<DiscardDetailInfo> discardCache = new CacheImpl<>(DiscardDetailInfo.class,
                CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(), getDiscardCacheFileName(moduleId)));
        DiscardDetailInfo discardDetailCacheInfo = discardCache.read();
        if (discardDetailCacheInfo == null) {
            discardDetailCacheInfo = new DiscardDetailInfo();
        }

        mDiscardCacheMap.put(moduleId, discardCache);
        mDisCardInfoMap.put(moduleId, discardDetailCacheInfo);
        return discardDetailCacheInfo;
    }

    private void immediatelySaveData(String moduleId) {
        synchronized (mLock) {
            // A null moduleId flushes every module in mQualityInfoMap; discard details are saved
            // only for modules that also have quality info.
            if (moduleId != null) {
                immediatelySaveDataLocked(moduleId);
            } else {
                Set<String> keys = mQualityInfoMap.keySet();
                for (String key : keys) {
                    immediatelySaveDataLocked(key);
                }
            }
        }
    }

    private void immediatelySaveDataLocked(String moduleId) {
        if (TextUtils.isEmpty(moduleId)) {
            return;
        }
        QualityInfo qualityInfo = mQualityInfoMap.get(moduleId);
        ICache<QualityInfo> qualityCache = mCacheMap.get(moduleId);
        if (qualityInfo == null || qualityCache == null) {
            return;
        }
        // Before each write the info is stamped with its ids, the current storage count and the
        // current config values, so the file records the settings in force at flush time.
        qualityInfo.setModuleId(moduleId);
        String appModuleId = ModuleRegistry.getAppModuleId();
        // The app module id is recorded only for a different module, so the app module's own file
        // does not name itself.
        if (appModuleId != null && !TextUtils.equals(moduleId, appModuleId)) {
            qualityInfo.setAppModuleId(appModuleId);
        }
        qualityInfo.setCurrentStorageSum(getCurrentStorageSum(moduleId));
        qualityInfo.setDelayUploadTime(ConfigManager.getDelayUploadTime(moduleId));
        qualityInfo.setTriggerUploadSize(ConfigManager.getTriggerUploadSize(moduleId));
        qualityInfo.setSaveNumThreshold(ConfigManager.getSaveNumThreshold(moduleId));
        qualityInfo.setFrequent(ConfigManager.getFrequent(moduleId));
        qualityInfo.setDataThreshold(ConfigManager.getDataThreshold(moduleId));
        qualityInfo.setWifiThreshold(ConfigManager.getWifiThreshold(moduleId));
        qualityInfo.setFileDataThreshold(ConfigManager.getFileDataThreshold(moduleId));
        qualityInfo.setFileWifiThreshold(ConfigManager.getFileWifiThreshold(moduleId));
        qualityCache.write(qualityInfo);
        // Discard details go to their own file, and only when both the detail and its cache have
        // been loaded.
        DiscardDetailInfo discardDetailInfo = mDisCardInfoMap.get(moduleId);
        ICache<DiscardDetailInfo> discardDetailInfoICache = mDiscardCacheMap.get(moduleId);
        if (discardDetailInfo != null && discardDetailInfoICache != null) {
            discardDetailInfoICache.write(discardDetailInfo);
        }
    }

    /**
     * Adds this module's row counts from the event, quality and traffic databases, e.g. 10 + 2 + 3
     * = 15.
     */
    private long getCurrentStorageSum(String moduleId) {
        long storageSum = 0;
        storageSum += EventDbHelper.getInstance().getStorageCount(moduleId);
        storageSum += QualityDbHelper.getInstance().getStorageCount(moduleId);
        storageSum += TrafficDbHelper.getInstance().getStorageCount(moduleId);
        return storageSum;
    }

    private void reportDiscard(String reason, String fileName) {
        // Discard reporting runs only when getNetWorkType returns 1; otherwise the discard files
        // stay on disk for a later run.
        if (NetworkUtils.getNetWorkType(TrackerConfigImpl.getInstance().getContext()) != 1) {
            return;
        }

        File[] previousFiles = CacheUtil.getPreviousFile(
                TrackerConfigImpl.getInstance().getContext(), DISCARD_FILE_NAME);
        if (previousFiles == null) {
            LogUtil.e(TAG, "QualityEvent DiscardEvent end caused by no previous files" + reason);
            return;
        }

        // fileName is the quality file just reported; its parts are compared with each discard
        // file name below.
        String[] files = fileName.split(SEPARATOR);

        for (File file : previousFiles) {
            if (file == null) {
                continue;
            }
            String[] previousFileName = file.getName().split(SEPARATOR);

            // When both names split into at least three parts, a discard file is used only if its
            // first and third parts match the quality file's; names with fewer parts pass
            // unfiltered.
            if (previousFileName != null && previousFileName.length >= 3 && files != null
                    && files.length >= 3) {
                if (!previousFileName[0].equals(files[0]) || !previousFileName[2]
                        .equals(files[2])) {
                    continue;
                }
            }
            LogUtil.i(TAG, StringUtil.concat("Process:", file.getAbsolutePath()));
            ICache<DiscardDetailInfo> cache = new CacheImpl<>(DiscardDetailInfo.class, file);
            DiscardDetailInfo infoFromCache = cache.read();
            // A file that reads as null is skipped before cache.clear, so it stays on disk.
            if (infoFromCache == null) {
                LogUtil.w(TAG, "Read disInfo is null" + reason);
                continue;
            }
            Map<String, String> params = new HashMap<>();
            params.put(PARAM_TS, DataSerializer.serialize(infoFromCache.getEventTriggerSum()));
            params.put(PARAM_USS, DataSerializer.serialize(infoFromCache.getUploadSuccessSum()));
            // The two sums are nulled after being copied into ts and uss, so the serialized d does
            // not carry them a second time.
            infoFromCache.setEventTriggerSum(null);
            infoFromCache.setUploadSuccessSum(null);
            params.put(PARAM_D, DataSerializer.serialize(infoFromCache));
            if (params.size() == 0) {
                LogUtil.w(TAG, "params size is zero, skip" + reason);
            } else {
                // The module id is the text before the first underscore of the quality file name,
                // e.g. "m1_quality" gives "m1".
                String moduleId = fileName.substring(0, fileName.indexOf(SEPARATOR));
                String eventId = CommonEventUtil.getDiscardEventId(moduleId);
                long nowTime = System.currentTimeMillis();
                SingleEvent event = new SingleEvent(moduleId, eventId, nowTime, 0L, params);
                TrackerImpl.getInstance().onSingleEvent(event);
            }
            cache.clear();
        }
    }

    /**
     * Returns true only when no previous files are returned; otherwise it processes them all and
     * returns false.
     */
    private boolean reportQuality(String reason) {
        File[] previousFiles = CacheUtil
                .getPreviousFile(TrackerConfigImpl.getInstance().getContext(), FILE_NAME);
        if (previousFiles == null) {
            LogUtil.e(TAG, "QualityEvent end caused by no previous files" + reason);
            return true;
        }
        int count = 0;
        for (File file : previousFiles) {
            if (file != null) {
                count++;
                boolean reachThreshold = false;
                // Only the first 10,000 non-null files are read and reported; later ones are
                // cleared unread, e.g. with 10,003 files the last 3 are dropped.
                if (count > SAVE_QUALITY_MAX) {
                    reachThreshold = true;
                }
                LogUtil.i(TAG, StringUtil.concat("Process:", file.getAbsolutePath(),
                        " reachThreshold:", reachThreshold));
                ICache<QualityInfo> cache = new CacheImpl<>(QualityInfo.class, file);
                if (!reachThreshold) {
                    QualityInfo infoFromCache = cache.read();
                    if (infoFromCache == null) {
                        LogUtil.w(TAG, "Read qInfo is null" + reason);
                        continue;
                    }
                    // The builder flattens QualityInfo and the nested bean classes listed here
                    // into string params for one event.
                    Map<String, String> params = new ReportParamsBuilder<>(QualityInfo.class)
                            .addBeanClass(CryptFailureInfo.class)
                            .addBeanClass(UploadFailureInfo.class)
                            .addBeanClass(DiscardInfo.class)
                            .addBeanClass(NetworkUsedInfo.class)
                            .addBeanClass(ConfigFailureInfo.class)
                            .addBeanClass(UpgradeFailureInfo.class)
                            .addBeanClass(ParamFailureInfo.class)
                            .addBeanClass(DiscardDetailInfo.class)
                            .build()
                            .toParams(infoFromCache);
                    if (params == null || params.size() == 0) {
                        LogUtil.w(TAG, "params size is zero, skip" + reason);
                    } else {
                        // The reason names the trigger that started the run, such as "init" or
                        // "onAnotherDay " plus the date.
                        params.put("reason", reason);
                        String fileName = file.getName();
                        String moduleId = fileName.substring(0, fileName.indexOf(SEPARATOR));
                        String eventId = CommonEventUtil.getQualityEventId(moduleId);
                        long nowTime = System.currentTimeMillis();
                        SingleEvent event = new SingleEvent(moduleId, eventId, nowTime, 0L, params);
                        TrackerImpl.getInstance().onSingleEvent(event);
                    }
                    // Each quality file is followed by the discard files whose names match it.
                    reportDiscard(reason, file.getName());
                }
                // Cleared whether reported or over the limit; only the null-read path skips this
                // through continue.
                cache.clear();
            }

        }
        return false;
    }

    /**
     * Called with mLock held from the handler. The trace section is ended on both paths.
     */
    private void startReportLocked(String reason) {
        TraceUtil.begin(TAG, "QualityEvent " + reason);
        if (reportQuality(reason)) {
            TraceUtil.end(TAG, "QualityEvent " + reason);
            return;
        }
        TraceUtil.end(TAG, "QualityEvent " + reason);
    }

    private void tryReport(String by, long delay) {
        LogUtil.d(TAG, StringUtil.concat(by, " delay ", delay, " ms"));
        // With quality reporting disabled nothing is queued, so no report runs until a later call
        // finds it enabled.
        if (!ConfigManager.isQualityReportEnabled()) {
            return;
        }
        //only process one quality event
        if (!mHandler.hasMessages(WHAT_RETRY_REPORT)) {
            LogUtil.i(TAG, "ready to tryReport by " + by);
            // hasMessages(what) matches any pending report, whatever its obj, so a call made while
            // one is queued is dropped together with its delay and reason.
            Message msg = Message.obtain();
            msg.what = WHAT_RETRY_REPORT;
            msg.obj = by;
            mHandler.sendMessageDelayed(msg, delay);
        } else {
            LogUtil.i(TAG, "tryReport has run, skip by " + by);
        }
    }

    public void init() {
        // The flush and reload come first so the maps point at the current files before the report
        // reads the previous ones.
        updateCacheFile();
        // Delay drawn from [0, 18,000,000) ms.
        tryReport("init", new Random().nextInt(DELAY_REPORT_TIME_BOUND));
        ProcessStateManager.getInstance().register(this);
        DateChangeManager.getInstance().addListener(this);
        LogUtil.d(TAG, "QualityManager init");
    }

    @Override
    public void onAnotherDay(String date) {
        // Saves the counts and reloads the maps from the current-file paths, then schedules a
        // report of the earlier files.
        updateCacheFile();
        long delay = new Random().nextInt(DELAY_REPORT_TIME_BOUND);
        tryReport("onAnotherDay " + date, delay);
    }

    /**
     * Unlike the other callbacks this one skips the legality check. A null id counts into a
     * throwaway object, and the flush then queued with a null obj saves every module.
     */
    public void onConfigFinish(String moduleId, int code) {
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            // A flush is scheduled only when onIncrease returns true; otherwise the method returns
            // early.
            if (!info.getConfigFailureInfo().onIncrease(code, 1)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    @Override
    public void onKillProcess() {
        // All pending flushes are dropped and every module is written at once on the calling
        // thread, rather than a minute later on the handler.
        mHandler.removeMessages(WHAT_UPDATE_CACHE);
        immediatelySaveData(null);
    }

    public void onCryptFailed(String moduleId, int code) {
        // Illegal ids are logged and ignored; merged modules are then counted under the app module
        // id, as in the other callbacks.
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onCryptFailed moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            if (!info.getCryptFailureInfo().onIncrease(code, 1)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    public void onDiscard(String moduleId, int code) {
        onDiscard(moduleId, code, 1L, null);
    }

    public void onDiscard(String moduleId, int code, long count) {
        onDiscard(moduleId, code, count, null);
    }

    /**
     * All other onDiscard overloads delegate here, defaulting count to 1 and details to null.
     */
    public void onDiscard(String moduleId, int code, long count, String[] details) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onDiscard moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            DiscardInfo discardInfo = info.getDiscardInfo();
            //details 为空时不记录丢弃详情
            if (discardInfo.onIncrease(code, count) && details != null && details.length > 0) {
                DiscardDetailInfo discardDetailInfo = getDisCardInfoLocked(moduleId);
                if (!discardDetailInfo.sizeOver()) {
                    discardDetailInfo.onIncrease(code, details);
                }
            }
        }
        delaySaveData(moduleId);
    }

    public void onDiscard(String moduleId, int code, String detail) {
        // One detail means a count of 1.
        onDiscard(moduleId, code, 1L, new String[]{detail});
    }

    public void onDiscard(String moduleId, int code, String[] details) {
        // The count equals the number of details, e.g. three details add 3.
        onDiscard(moduleId, code, details.length, details);
    }

    public void onEventTrigger(String moduleId, String eventId) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onEventTrigger moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            // Besides the trigger count, the eventId is added to the discard detail under code
            // 101, with no sizeOver check, unlike onDiscard.
            info.onEventTriggerIncrease();
            DiscardDetailInfo disInfo = getDisCardInfoLocked(moduleId);
            disInfo.onIncrease(101, new String[]{eventId});
        }
        delaySaveData(moduleId);
    }

    @Override
    public void onTrafficUsed(long usedBytes, int type, boolean isWifi) {
        LogUtil.d(TAG, StringUtil.concat("onTrafficUsed usedBytes:", usedBytes,
                ", type:", type, ", isWifi:", isWifi));
        // Uses whichever module is current, and does nothing when there is none.
        String moduleId = ModuleRegistry.getCurrentModuleId();
        if (moduleId == null) {
            return;
        }
        onTrafficUsed(moduleId, usedBytes, type, isWifi);
    }

    public void onTrafficUsed(String moduleId, long usedBytes, int type, boolean isWifi) {
        LogUtil.d(TAG, StringUtil.concat("onTrafficUsed moduleId ", moduleId,
                " usedBytes:", usedBytes, ", type:", type, ", isWifi:", isWifi));
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onTrafficUsed moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        // Traffic is counted for the module and, when it differs, again for the app module; each
        // call to updateTrafficLocked schedules its own flush.
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            updateTrafficLocked(moduleId, info, usedBytes, type, isWifi);
            String appModuleId = ModuleRegistry.getAppModuleId();
            if (appModuleId == null || TextUtils.equals(moduleId, appModuleId)) {
                return;
            }
            QualityInfo appInfo = getInfoLocked(appModuleId);
            updateTrafficLocked(appModuleId, appInfo, usedBytes, type, isWifi);
        }
    }

    private void updateTrafficLocked(String moduleId, QualityInfo info, long usedBytes, int type,
            boolean isWifi) {
        NetworkUsedInfo usedInfo;
        long totalThreshold;
        long fileThreshold;

        // Wi-Fi and data traffic keep separate counters and thresholds.
        if (isWifi) {
            usedInfo = info.getWifiUsed();
            totalThreshold = ConfigManager.getWifiThreshold(moduleId);
            fileThreshold = ConfigManager.getFileWifiThreshold(moduleId);
        } else {
            usedInfo = info.getDataUsed();
            totalThreshold = ConfigManager.getDataThreshold(moduleId);
            fileThreshold = ConfigManager.getFileDataThreshold(moduleId);
        }

        // If onIncrease does not accept the bytes, no alert is raised and no flush is scheduled.
        if (!usedInfo.onIncrease(type, usedBytes)) {
            return;
        }
        // The total threshold wins over the file threshold. With wifi total 120 against 100 the
        // reason is 1; below it, file 60 against 50 gives 3. Data traffic gives 0 and 2 instead.
        if (usedInfo.getTotal() >= totalThreshold) {
            info.setAlertReason(isWifi ? 1 : 0);
            mTrigger.trigger(info, moduleId);
        } else if (usedInfo.getFile() >= fileThreshold) {
            info.setAlertReason(isWifi ? 3 : 2);
            mTrigger.trigger(info, moduleId);
        }
        // Reached whether or not an alert fired, so the updated counters are always saved.
        delaySaveData(moduleId);
    }

    /**
     * Reads the files outside the lock and then swaps all four map entries together under it.
     * In-memory counts are saved to their files first, so they are not lost by the swap.
     */
    private void updateCacheFile() {
        immediatelySaveData(null);
        List<String> moduleIdList = ModuleRegistry.getModuleIds();
        if (moduleIdList == null || moduleIdList.size() == 0) {
            return;
        }
        // Iterates over a copy, so changes to the registry's list during the file reads do not
        // affect the loop.
        for (String moduleId : Collections.unmodifiableList(new ArrayList<>(moduleIdList))) {
            if (!TextUtils.isEmpty(moduleId)) {
                ICache<QualityInfo> qualityCache = new CacheImpl<>(QualityInfo.class,
                        CacheUtil.getCurrentFile(TrackerConfigImpl.getInstance().getContext(),
                                getCacheFileName(moduleId)));
                QualityInfo qualityCacheInfo = qualityCache.read();
                if (qualityCacheInfo == null) {
                    qualityCacheInfo = new QualityInfo();
                }

                ICache<DiscardDetailInfo> discardDetailInfoICache = new CacheImpl<>(
                        DiscardDetailInfo.class, CacheUtil.getCurrentFile(
                        TrackerConfigImpl.getInstance().getContext(),
                        getDiscardCacheFileName(moduleId)));
                DiscardDetailInfo discardDetailInfo = discardDetailInfoICache.read();
                if (discardDetailInfo == null) {
                    discardDetailInfo = new DiscardDetailInfo();
                }

                // Entries are replaced even when a module was already loaded, so the maps follow
                // the file paths given by getCurrentFile at this moment.
                synchronized (mLock) {
                    mCacheMap.put(moduleId, qualityCache);
                    mQualityInfoMap.put(moduleId, qualityCacheInfo);
                    mDisCardInfoMap.put(moduleId, discardDetailInfo);
                    mDiscardCacheMap.put(moduleId, discardDetailInfoICache);
                }
            }
        }
    }

    @Override
    public void onUpgradeFailed(int code) {
        String moduleId;
        synchronized (mLock) {
            // Uses the current module id as is, with no legality check and no mapping to the app
            // module.
            moduleId = ModuleRegistry.getCurrentModuleId();
            if (moduleId == null) {
                return;
            }
            QualityInfo info = getInfoLocked(moduleId);
            if (!info.getUpgradeFailureInfo().onIncrease(code, 1)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    public void onUploadFailed(String moduleId, int code) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onUploadFailed moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            if (!info.getUploadFailureInfo().onIncrease(code, 1)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    public void onUploadSuccess(String moduleId, int count, String[] details) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onUploadSuccess moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            // Adds count to the running sum, e.g. 40 + 5 = 45, and records the details under code
            // 102.
            info.setUploadSuccessSum(info.getUploadSuccessSum() + count);
            DiscardDetailInfo discardDetailInfo = getDisCardInfoLocked(moduleId);
            discardDetailInfo.onIncrease(102, details);
        }
        delaySaveData(moduleId);
    }

    public void onThreadCount(String moduleId) {
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onEventTrigger moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        // The thread count is raised by one on every call, and a flush is always scheduled.
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            info.onThreadCountIncrease();
        }
        delaySaveData(moduleId);
    }

    public void onParamFailed(String moduleId, int code, long count) {
        LogUtil.d(TAG, "onParamFailed = " + count);
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onParamFailed moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleRegistry.isMergedToApp(moduleId)) {
            moduleId = ModuleRegistry.getAppModuleId();
        }
        synchronized (mLock) {
            QualityInfo info = getInfoLocked(moduleId);
            // The whole count goes to onIncrease in one step, e.g. 4 failed params add 4.
            if (!info.getParamFailureInfo().onIncrease(code, count)) {
                return;
            }
        }
        delaySaveData(moduleId);
    }

    /**
     * An inner class, so it reaches the outer maps and lock directly; both message kinds end up
     * here.
     */
    class QualityHandler extends Handler {

        private QualityHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any Throwable is passed to JavaExceptionHandler with false, so a failed flush or
            // report does not propagate out of handleMessage on the shared looper.
            try {
                switch (msg.what) {
                    case WHAT_UPDATE_CACHE:
                        String moduleId = (String) msg.obj;
                        immediatelySaveData(moduleId);
                        break;
                    case WHAT_RETRY_REPORT:
                        String reason = (String) msg.obj;
                        // mLock is held for the whole report, so counter updates from other
                        // threads wait until the run ends.
                        synchronized (mLock) {
                            startReportLocked(reason == null ? "unknown" : reason);
                        }
                        break;
                    default:
                        LogUtil.e(TAG, "forever reach");
                        break;
                }
            } catch (Throwable t) {
                JavaExceptionHandler.getInstance().handle(Thread.currentThread(), t, false);
            }
        }
    }
}
