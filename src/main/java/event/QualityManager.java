/*
 * Keeps per-module quality counters in memory: network traffic, discards, upload, config, module,
 * crypt and parameter failures, and event triggers. It writes them to per-day cache files and
 * later reports earlier days' files as single events. Each record method checks the enabled flag,
 * validates the module id and maps the default id to the app's own id. It then changes the
 * module's QualityInfo or DiscardDetailInfo under lock and calls scheduleSave, which posts one
 * delayed message per module. getQualityInfo and getDiscardDetailInfo load these objects lazily
 * from their cache files, persistInfo writes them back, and flushPreviousEvents reads, reports and
 * clears earlier files. onAnotherDay empties every in-memory map, so later calls load fresh
 * objects from the new day's files.
 */
package event;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;

import com.tencent.mmkv.MMKV;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.fbe.DirectBootCompat;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.net.INetworkTraffic;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.TraceUtil;
import com.vivo.vcodecommon.cache.CacheFile;
import com.vivo.vcodecommon.cache.CacheImpl;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.cache.ICache;
import com.vivo.vcodecommon.cache.MMKVCacheImpl;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.IoThreadPool;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.date.AnotherDayListener;
import com.vivo.vcodeimpl.db.trace.TraceDao;
import com.vivo.vcodeimpl.event.alert.QualityAlertReporter;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.NetworkUsedInfo;
import com.vivo.vcodeimpl.event.quality.bean.ParamFailureDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;
import app.common.CommonUtils;
import filedb.FileEventDao;
import storage.SingleEventDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QualityManager implements AnotherDayListener, INetworkTraffic, IKillProcess {
    /**
     * Delay before a scheduled save message is delivered. The static block sets 60000 ms, or 10000
     * ms in inner test mode. The constructor overwrites it with 600000 ms for an AIE package when
     * a context exists and test mode is off.
     */
    public static long DELAY_MILLIS;
    public static final String TAG = RuleUtil.genTag("QualityManager");
    public static volatile QualityManager instance;
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /** Set once TrackerConfigImpl.init has wired the listener and the day change. */
    public final AtomicBoolean inited = new AtomicBoolean(false);
    /**
     * Receives the module's QualityInfo from updateTrafficUsed once a traffic total reaches its
     * configured threshold.
     */
    public final QualityAlertReporter alertHandler = new QualityAlertReporter();
    /**
     * Guards the four info and cache maps and every change to the info objects in them.
     * pendingModuleIds is guarded by its own monitor instead.
     */
    public final Object lock = new Object();
    /**
     * Module ids that already have a save message queued. Later records for the same module are
     * then folded into that one save. setEnabled(false), onAnotherDay and onKillProcess clear it.
     */
    public final ArrayList pendingModuleIds = new ArrayList();
    /**
     * File or MMKV caches for discard details, keyed by module id. With a capacity of 30, older
     * entries can be evicted, and persistInfo recreates a missing one before writing.
     */
    public LruCache<String, ICache<DiscardDetailInfo>> discardCacheMap = new LruCache(30);
    /**
     * Live DiscardDetailInfo per module id. Unlike the LruCache maps, this ArrayMap never evicts
     * (30 is only its initial capacity). Only onAnotherDay empties it.
     */
    public ArrayMap discardInfoMap = new ArrayMap(30);
    /**
     * Read by nearly every method without taking the lock, so it is volatile and a change made by
     * setEnabled is seen at once on other threads.
     */
    public volatile boolean enabled = true;
    /**
     * Told of new days, starts and stops. onAnotherDay calls it without a null check when enabled,
     * so it must be set before the first day change.
     */
    public QualityListener listener;
    /**
     * Quality caches per module id, bounded to 30 like discardCacheMap and refilled by persistInfo
     * after eviction.
     */
    public LruCache<String, ICache<QualityInfo>> qualityCacheMap = new LruCache(30);
    /**
     * Live QualityInfo per module id. Its key set is what saveInfos(null) walks to save every
     * module.
     */
    public ArrayMap qualityInfoMap = new ArrayMap(30);

    static {
        // The default is one minute, shortened to ten seconds in inner test mode.
        long j = 60000;
        if (TestUtil.isInnerTestMode()) {
            j = 10000;
        }
        DELAY_MILLIS = j;
    }

    public QualityManager() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // The AIE override applies only outside inner test mode and only when the tracker already
        // has a context.
        if (!(context == null || TestUtil.isInnerTestMode())) {
            DELAY_MILLIS = SystemUtil.isAIEPackage(context) ? 600000 : DELAY_MILLIS;
        }
    }

    public static QualityManager getInstance() {
        // Double-checked locking on a volatile field, so instance is seen only once constructed.
        if (instance == null) {
            synchronized (QualityManager.class) {
                if (instance == null) {
                    instance = new QualityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the cache for "<moduleId>_discard", so module "A1" uses "A1_discard". Returns null
     * only in the AIE branch, when no full name can be formed. An MMKV cache is used only for an
     * AIE package with memory optimization whose MMKV file is valid. Every other case gets a
     * file-backed CacheImpl for the current file.
     */
    public static ICache createDiscardCache(String moduleId) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        String fileName = StringUtil.concat(moduleId, "_", "discard");
        boolean aiePackage = SystemUtil.isAIEPackage(context);
        if (aiePackage) {
            String fullName = CacheUtil.getFullName(context, fileName, CacheUtil.getRuleExcludeToday());
            if (TextUtils.isEmpty(fullName)) {
                return null;
            }
            // Both conditions must hold to use MMKV. If the MMKV file is not valid, an AIE package
            // falls through to the plain file cache.
            if (SystemUtil.isMemoryOptimization(context) && MMKV.isFileValid(fullName)) {
                return new MMKVCacheImpl(DiscardDetailInfo.class, fullName);
            }
        }
        File cacheFile = CacheUtil.getCurrentFile(context, fileName, CacheUtil.getRuleExcludeToday());
        return new CacheImpl(DiscardDetailInfo.class, cacheFile);
    }

    /**
     * Mirrors createDiscardCache for QualityInfo and the "<moduleId>_quality" name, with the same
     * null and MMKV rules.
     */
    public static ICache createQualityCache(String moduleId) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        String fileName = StringUtil.concat(moduleId, "_", "quality");
        boolean isAIE = SystemUtil.isAIEPackage(context);
        if (isAIE) {
            String fullName = CacheUtil.getFullName(context, fileName, CacheUtil.getRuleExcludeToday());
            if (TextUtils.isEmpty(fullName)) {
                return null;
            }
            if (SystemUtil.isMemoryOptimization(context) && MMKV.isFileValid(fullName)) {
                return new MMKVCacheImpl(QualityInfo.class, fullName);
            }
        }
        File cacheFile = CacheUtil.getCurrentFile(context, fileName, CacheUtil.getRuleExcludeToday());
        return new CacheImpl(QualityInfo.class, cacheFile);
    }

    /**
     * Adds one onFsTd count to the module's QualityInfo. As in the other record methods, the
     * checks run in a fixed order: enabled flag, legal id, then default id replaced by the app's
     * own id.
     */
    public final void recordFileSystemTd(String moduleId) {
        if (!this.enabled) {
            return;
        }
        if (!RuleUtil.isLegalModuleId(moduleId)) {
            LogUtil.w(TAG, "onFsTd moduleId invalid! " + moduleId);
            return;
        }
        if (ModuleIdManager.isDefaultModuleId(moduleId)) {
            moduleId = ModuleIdManager.getSelfModuleId();
        }
        // The counter changes under lock, but scheduleSave runs after the lock is released.
        // Posting the message therefore never happens while other recorders are blocked.
        synchronized (this.lock) {
            getQualityInfo(moduleId).onFsTd();
        }
        scheduleSave(moduleId);
    }

    /**
     * Runs only when ModuleStateRecorder reports EIP on. It submits two independent IoThreadPool
     * tasks, one for earlier quality files and one for earlier discard files, and returns without
     * waiting. Being synchronized only serialises the submissions, not the file processing.
     */
    public final synchronized void flushPreviousEvents(final String reason) {
        if (!this.enabled) {
            return;
        }
        if (ModuleStateRecorder.getInstance().checkEip()) {
            String str = TAG;
            TraceUtil.begin(str, "QualityEvent " + reason);
            IoThreadPool.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    Context applicationContext = TrackerConfigImpl.getInstance().getContext();
                    String currentPattern = SystemUtil.getPatternName(applicationContext);
                    int sum = 0;
                    // The final false lists plain cache files. The later call with true lists
                    // memory-optimized (MMKV) files for the same prefix and pattern.
                    List<CacheFile> lst = CacheUtil.getPreviousFile(applicationContext, "quality", currentPattern, false);
                    boolean aIEPackage = SystemUtil.isAIEPackage(applicationContext);
                    if (lst != null && lst.size() != 0) {
                        // The count returned here becomes the starting count of the MMKV pass. The
                        // 10000-file cap therefore covers both lists together.
                        sum = QualityManager.this.processQualityFiles(reason, 0, false, lst);
                    } else if (!aIEPackage) {
                        LogUtil.e(QualityManager.TAG, "QualityEvent end caused by no previous files" + reason);
                    }
                    // The MMKV pass runs only for an AIE package with memory optimization. An
                    // empty first list in an AIE package is not logged, because this pass may
                    // still find files.
                    if (aIEPackage && SystemUtil.isMemoryOptimization(DirectBootCompat.getGlobalContext())) {
                        List<CacheFile> lst2 = CacheUtil.getPreviousFile(applicationContext, "quality", SystemUtil.getPatternName(applicationContext), true);
                        if (lst2 == null) {
                            LogUtil.e(QualityManager.TAG, "QualityEvent end caused by no previous_m files" + reason);
                        } else {
                            QualityManager.this.processQualityFiles(reason, sum, true, lst2);
                        }
                    }
                }
            });
            IoThreadPool.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    Context applicationContext = TrackerConfigImpl.getInstance().getContext();
                    String currentPattern = SystemUtil.getPatternName(applicationContext);
                    int sum = 0;
                    List<CacheFile> lst = CacheUtil.getPreviousFile(applicationContext, "discard", currentPattern, false);
                    boolean aIEPackage = SystemUtil.isAIEPackage(applicationContext);
                    if (lst != null && lst.size() != 0) {
                        sum = QualityManager.this.processDiscardFiles(reason, 0, false, lst);
                    } else if (!aIEPackage) {
                        LogUtil.e(QualityManager.TAG, "QualityEvent DiscardEvent end caused by no previous files" + reason);
                    }
                    if (aIEPackage && SystemUtil.isMemoryOptimization(DirectBootCompat.getGlobalContext())) {
                        List<CacheFile> lst2 = CacheUtil.getPreviousFile(applicationContext, "discard", SystemUtil.getPatternName(applicationContext), true);
                        if (lst2 == null) {
                            LogUtil.e(QualityManager.TAG, "QualityEvent DiscardEvent end caused by no previous_m files" + reason);
                        } else {
                            QualityManager.this.processDiscardFiles(reason, sum, true, lst2);
                        }
                    }
                }
            });
            // Ends the trace as soon as both tasks are queued, so the span does not include
            // reading or reporting the files.
            TraceUtil.end(str, "QualityEvent " + reason);
        } else {
            LogUtil.i(TAG, "quality stop ,eip not open");
        }
    }

    /**
     * Reports each earlier discard file as one SingleEvent and clears it. Returns the running file
     * count, which starts at totalCount and grows by one per file whose getFile is non-null. With
     * totalCount 9999 and three files, the counts are 10000, 10001 and 10002. Only the first file
     * is read and reported; the other two pass the 10000 cap and are cleared unread. Power saving
     * or a disabled flag returns at once, leaving the current and later files in place.
     */
    public final int processDiscardFiles(String reason, int totalCount, boolean memoryOptimization, List discardFiles) {
        DiscardDetailInfo discardDetailInfo;
        int count = totalCount;
        for (CacheFile cacheFile : (List<CacheFile>) discardFiles) {
            if (ModuleStateRecorder.getInstance().isPowerSavingRunning()) {
                LogUtil.i(TAG, "read quality file break by power saving");
                return count;
            }
            File file = cacheFile.getFile();
            if (file == null) {
                continue;
            }
            count++;
            boolean reachThreshold = count > 10000;
            String str = TAG;
            LogUtil.i(str, StringUtil.concat("Process:", file.getAbsolutePath(), " dis reachThreshold:", Boolean.valueOf(reachThreshold)));
            // MMKV caches are opened by file name, while plain caches use the File itself,
            // matching how createDiscardCache builds each kind.
            ICache mCache = memoryOptimization ? new MMKVCacheImpl(DiscardDetailInfo.class, file.getName()) : new CacheImpl(DiscardDetailInfo.class, file);
            if (!reachThreshold) {
                if (!this.enabled) {
                    return count;
                }
                discardDetailInfo = (DiscardDetailInfo) mCache.read();
                // A file that reads as null is not reported, but it still reaches clear below and
                // so is removed.
                if (discardDetailInfo == null) {
                    LogUtil.w(str, "Read disInfo is null" + reason + " remove");
                } else {
                    Map<String, String> params = new HashMap();
                    // "ts" and "uss" are added only when their maps serialise to a non-empty
                    // string.
                    String json = JsonUtil.map2jsonStr(discardDetailInfo.getEventTriggerSum());
                    if (!TextUtils.isEmpty(json)) {
                        params.put("ts", json);
                    }
                    json = JsonUtil.map2jsonStr(discardDetailInfo.getUploadSuccessSum());
                    if (!TextUtils.isEmpty(json)) {
                        params.put("uss", json);
                    }
                    Map<String, Long> modulesMap = discardDetailInfo.getParams();
                    if (modulesMap != null && modulesMap.size() > 0) {
                        ArrayList<ParamFailureDetailInfo> paramDetailInfoList = new ArrayList();
                        for (Object key : modulesMap.keySet()) {
                            if (key instanceof String) {
                                String config = (String) key;
                                if (!TextUtils.isEmpty(config)) {
                                    ParamFailureDetailInfo paramFailureDetailInfo;
                                    // Splits into at most four parts on "&". "a&b&c" gives three
                                    // parts and the three-string constructor. "a&b&c&d&e" gives
                                    // "a", "b", "c", "d&e" and the four-string one. A key with one
                                    // or two parts is dropped.
                                    String[] paramKeyArray = config.split("&", 4);
                                    if (paramKeyArray.length == 3) {
                                        paramFailureDetailInfo = new ParamFailureDetailInfo(paramKeyArray[0], paramKeyArray[1], paramKeyArray[2], CommonUtils.getLongFromMap(config, modulesMap).longValue());
                                        paramDetailInfoList.add(paramFailureDetailInfo);
                                    }
                                    if (paramKeyArray.length == 4) {
                                        paramFailureDetailInfo = new ParamFailureDetailInfo(paramKeyArray[0], paramKeyArray[1], paramKeyArray[2], paramKeyArray[3], CommonUtils.getLongFromMap(config, modulesMap).longValue());
                                        paramDetailInfoList.add(paramFailureDetailInfo);
                                    }
                                }
                            } else {
                                LogUtil.e(TAG, " discard type error ,no String");
                            }
                        }
                        // "lsp" is added whenever the params map had entries, even if no key split
                        // into three or four parts and the list stayed empty.
                        String paramFailureInfoJson = JsonUtil.paramFailureDetailInfo2json(paramDetailInfoList);
                        params.put("lsp", paramFailureInfoJson);
                    }
                    // These three fields are already in "ts", "uss" and "lsp". Nulling them keeps
                    // them out of the "d" JSON built next. This changes only the copy just read,
                    // whose file is cleared anyway.
                    discardDetailInfo.setEventTriggerSum(null);
                    discardDetailInfo.setUploadSuccessSum(null);
                    discardDetailInfo.setParams(null);
                    json = JsonUtil.discardDetailInfo2json(discardDetailInfo);
                    if (!TextUtils.isEmpty(json)) {
                        params.put("d", json);
                    }
                    if (params.size() != 0) {
                        String moduleId = cacheFile.getModuleId();
                        if (TextUtils.isEmpty(moduleId) || ModuleIdManager.getOrInitModule(moduleId) == null) {
                            // The file is kept for a later run when its module is loaded
                            LogUtil.i(str, moduleId + " is not process or not load, continue");
                            continue;
                        }
                        String eventId = CommonEventUtil.getDiscardEventId(moduleId);
                        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
                        // With no module config at all the event is still sent. It is dropped only
                        // when a config exists but has no entry for the discard event id. The file
                        // is cleared in both cases.
                        if (moduleConfig != null && moduleConfig.getEventConfig(eventId) == null) {
                            LogUtil.i(str, moduleId + " discard config null, remove");
                        } else {
                            long num = 0;
                            long date = System.currentTimeMillis();
                            // Each report is a SingleEvent timestamped now, with count 0 and
                            // operation type "2" added to its params.
                            params.put("vcode_operation_type", "2");
                            SingleEvent singleEvent = new SingleEvent(moduleId, eventId, date, num, params);
                            TrackerImpl.getInstance().onSingleEvent(singleEvent);
                        }
                    } else {
                        LogUtil.w(str, "params size is zero, skip" + reason);
                    }
                }
            }
            // Reached for every file except when the module is not loaded or the loop returns
            // early. This includes files past the cap, null reads, empty params and dropped
            // events.
            mCache.clear();
        }
        return count;
    }

    /**
     * Adds the bytes to the given module and, when it differs from the app's own module id, to the
     * app's own module as well. Traffic of module "X" in app "S" is counted in both X's and S's
     * QualityInfo. Both updates run in one lock hold, so no other recorder runs in between.
     */
    public final void recordTraffic(int eventType, long traffic, String moduleId, boolean wifi) {
        if (this.enabled) {
            LogUtil.d(TAG, StringUtil.concat("onTrafficUsed moduleId ", moduleId, " usedBytes:", Long.valueOf(traffic), ", type:", Integer.valueOf(eventType), ", isWifi:", Boolean.valueOf(wifi)));
            if (!RuleUtil.isLegalModuleId(moduleId)) {
                LogUtil.w(TAG, "onTrafficUsed moduleId invalid! " + moduleId);
                return;
            }
            if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                moduleId = ModuleIdManager.getSelfModuleId();
            }
            synchronized (this.lock) {
                updateTrafficUsed(moduleId, getQualityInfo(moduleId), traffic, eventType, wifi);
                String selfPkgName = ModuleIdManager.getSelfModuleId();
                if (!(selfPkgName == null || TextUtils.equals(moduleId, selfPkgName))) {
                    updateTrafficUsed(selfPkgName, getQualityInfo(selfPkgName), traffic, eventType, wifi);
                }
            }
        }
    }

    /**
     * Counts one discard of the given type, with the reason as its single detail key.
     */
    public final void recordDiscardReason(int eventType, String moduleId, String reason) {
        recordDiscard(moduleId, eventType, 1, new String[]{reason});
    }

    // Posts a delayed message (what = 101) that persists the module's info, once per pending module
    public final void scheduleSave(String moduleId) {
        if (this.enabled) {
            synchronized (this.pendingModuleIds) {
                // This check and the add sit in one synchronized block, so two threads cannot both
                // queue a message for the same module.
                if (this.pendingModuleIds.contains(moduleId)) {
                    return;
                }
                this.pendingModuleIds.add(moduleId);
            }
            Message msg = MessageHub.getInstance().obtainMessage("QualityManager");
            // When the hub gives no message, the id is taken back out of the pending list.
            // Otherwise it would stay pending and block every later save for that module.
            if (msg == null) {
                LogUtil.d(TAG, " msg null , no delay save ");
                synchronized (this.pendingModuleIds) {
                    this.pendingModuleIds.remove(moduleId);
                }
                return;
            }
            msg.what = 101;
            msg.obj = moduleId;
            // The message carries what 101 and the module id. It is delivered after DELAY_MILLIS,
            // so all changes made in that window are saved together.
            MessageHub.getInstance().sendMessageDelayed("QualityManager", msg, DELAY_MILLIS);
        }
    }

    /**
     * Counts one config failure for the given code. Unlike recordDiscard, the id is not checked
     * with isLegalModuleId. A save is scheduled only when onIncrease returns true; returning
     * inside the synchronized block still releases the lock.
     */
    public final void recordConfigFailure(String moduleId, int code) {
        if (this.enabled) {
            if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                moduleId = ModuleIdManager.getSelfModuleId();
            }
            synchronized (this.lock) {
                if (!getQualityInfo(moduleId).getConfigFailureInfo().onIncrease(code, 1)) {
                    return;
                }
            }
            scheduleSave(moduleId);
        }
    }

    /**
     * Adds count to the module's discard counter for eventType. The detail info gets the keys only
     * when that increase succeeded and keys were given. scheduleSave still runs when the increase
     * returned false, unlike recordConfigFailure. An illegal id is logged and nothing is saved.
     */
    public final void recordDiscard(String moduleId, int eventType, long count, String[] paramKeys) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    if (getQualityInfo(moduleId).getDiscardInfo().onIncrease(eventType, count) && paramKeys != null && paramKeys.length > 0) {
                        DiscardDetailInfo info = getDiscardDetailInfo(moduleId);
                        // Once sizeOver is true, the detail info stops growing, but the plain
                        // discard counter above keeps increasing.
                        if (!info.sizeOver()) {
                            info.onIncrease(eventType, paramKeys);
                        }
                    }
                }
            } else {
                LogUtil.w(TAG, "onDiscard moduleId invalid! " + moduleId);
                return;
            }
            scheduleSave(moduleId);
        }
    }

    /**
     * Uses event type 3 with no keys, so only the counter grows by value and no detail is
     * recorded.
     */
    public final void recordDiscardCount(String moduleId, long value) {
        recordDiscard(moduleId, 3, value, null);
    }

    /**
     * Adds count to uploadSuccessSum and records the event ids under type 102 in the detail info.
     * This path makes no sizeOver check.
     */
    public final void recordUploadSuccess(String moduleId, int count, String[] eventIds) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    QualityInfo qInfo = getQualityInfo(moduleId);
                    qInfo.setUploadSuccessSum(qInfo.getUploadSuccessSum() + count);
                    getDiscardDetailInfo(moduleId).onIncrease(102, eventIds);
                }
                scheduleSave(moduleId);
            } else {
                LogUtil.w(TAG, "onUploadSuccess moduleId invalid! " + moduleId);
            }
        }
    }

    /**
     * Returns the module's cached DiscardDetailInfo, or loads it once from its cache file, or
     * creates an empty one. Both the info and its cache are then stored for later calls and for
     * persistInfo. Every shown caller holds lock. A null id gets a fresh object that is never
     * stored, so counts put into it are lost.
     */
    public final DiscardDetailInfo getDiscardDetailInfo(String currentModuleId) {
        try {
            if (currentModuleId == null) {
                return new DiscardDetailInfo();
            }
            if (this.discardInfoMap == null) {
                this.discardInfoMap = new ArrayMap();
            }
            DiscardDetailInfo discardInfo = (DiscardDetailInfo) this.discardInfoMap.get(currentModuleId);
            if (discardInfo != null) {
                return discardInfo;
            }
            ICache mCache = createDiscardCache(currentModuleId);
            if (mCache != null) {
                discardInfo = (DiscardDetailInfo) mCache.read();
            }
            // A missing cache or an empty or unreadable file both start the module from a new,
            // empty detail info.
            if (discardInfo == null) {
                discardInfo = new DiscardDetailInfo();
            }
            if (this.discardCacheMap == null) {
                this.discardCacheMap = new LruCache(30);
            }
            this.discardCacheMap.put(currentModuleId, mCache);
            this.discardInfoMap.put(currentModuleId, discardInfo);
            return discardInfo;
        } catch (Exception e) {
            LogUtil.e(TAG, "discard error ", e);
            return new DiscardDetailInfo();
        }
    }

    /**
     * Same pattern as recordConfigFailure, with the code first. It has no legal-id check, and
     * saves only when onIncrease accepts the count.
     */
    public final void recordModuleFailure(int code, String moduleId) {
        if (this.enabled) {
            if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                moduleId = ModuleIdManager.getSelfModuleId();
            }
            synchronized (this.lock) {
                if (!getQualityInfo(moduleId).getModuleFailureInfo().onIncrease(code, 1)) {
                    return;
                }
            }
            scheduleSave(moduleId);
        }
    }

    /**
     * Checks the id is legal, then counts one upload failure for the code. A save is scheduled
     * only if onIncrease returned true.
     */
    public final void recordUploadFailure(int code, String moduleId) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    if (!getQualityInfo(moduleId).getUploadFailureInfo().onIncrease(code, 1)) {
                        return;
                    }
                }
                scheduleSave(moduleId);
                return;
            }
            LogUtil.w(TAG, "onUploadFailed moduleId invalid! " + moduleId);
        }
    }

    /**
     * Lazy loader for QualityInfo, like getDiscardDetailInfo but without a try/catch. A null id
     * returns a fresh unstored object. Otherwise the first call per module per day reads its cache
     * file, and later calls reuse the stored instance. Every shown caller holds lock.
     */
    public final QualityInfo getQualityInfo(String currentModuleId) {
        if (currentModuleId == null) {
            return new QualityInfo();
        }
        if (this.qualityInfoMap == null) {
            this.qualityInfoMap = new ArrayMap();
        }
        QualityInfo qualityInfo = (QualityInfo) this.qualityInfoMap.get(currentModuleId);
        if (qualityInfo != null) {
            return qualityInfo;
        }
        ICache iCache = createQualityCache(currentModuleId);
        if (iCache != null) {
            qualityInfo = (QualityInfo) iCache.read();
        }
        if (qualityInfo == null) {
            qualityInfo = new QualityInfo();
        }
        if (this.qualityCacheMap == null) {
            this.qualityCacheMap = new LruCache(30);
        }
        this.qualityCacheMap.put(currentModuleId, iCache);
        this.qualityInfoMap.put(currentModuleId, qualityInfo);
        return qualityInfo;
    }

    /**
     * Persists one module, or every module that has a QualityInfo when moduleId is null. A module
     * with only a DiscardDetailInfo is not written by the null case, because persistInfo starts
     * from the quality map.
     */
    public final void saveInfos(String moduleId) {
        if (this.enabled) {
            synchronized (this.lock) {
                if (moduleId == null) {
                    for (String key : (Set<String>) this.qualityInfoMap.keySet()) {
                        persistInfo(key);
                    }
                } else {
                    persistInfo(moduleId);
                }
            }
        }
    }

    /**
     * Fills the module's QualityInfo with current figures and writes it, then writes its
     * DiscardDetailInfo. Callers must hold lock, as saveInfos does. Without a QualityInfo nothing
     * is written, not even the discard detail.
     */
    public final void persistInfo(String moduleId) {
        DiscardDetailInfo discardDetailInfo;
        if (this.enabled) {
            if (TextUtils.isEmpty(moduleId)) {
                return;
            }
            QualityInfo qualityInfo = (QualityInfo) this.qualityInfoMap.get(moduleId);
            if (qualityInfo == null) {
                return;
            }
            // The LruCache may have evicted this module's cache while its info stayed in the
            // unbounded ArrayMap, so it is rebuilt here.
            ICache cacheFile = (ICache) this.qualityCacheMap.get(moduleId);
            if (cacheFile == null) {
                cacheFile = createQualityCache(moduleId);
                if (this.qualityCacheMap == null) {
                    this.qualityCacheMap = new LruCache(30);
                }
                this.qualityCacheMap.put(moduleId, cacheFile);
            }
            qualityInfo.setModuleId(moduleId);
            String appPkgName = ModuleIdManager.getSelfModuleId();
            // The app's own module id is set only on other modules' infos, so a report can show
            // which app hosted them.
            if (!(appPkgName == null || TextUtils.equals(moduleId, appPkgName))) {
                qualityInfo.setAppModuleId(appPkgName);
            }
            // The stored count is the sum of this module's rows in the trace, single-event and
            // file-event stores at save time.
            qualityInfo.setCurrentStorageSum((TraceDao.getInstance().count(moduleId) + SingleEventDao.InstanceHolder.INSTANCE.count(moduleId)) + FileEventDao.Holder.INSTANCE.count(moduleId));
            // These config values are copied into the snapshot so each report carries the
            // thresholds that were in force when it was saved.
            qualityInfo.setDelayUploadTime(ConfigUtils.getPostDelay(moduleId));
            qualityInfo.setTriggerUploadSize(ConfigUtils.getPcq(moduleId));
            qualityInfo.setSaveNumThreshold(ConfigUtils.getLcqLimit(moduleId));
            qualityInfo.setFrequent(ConfigUtils.getFrequency(moduleId));
            qualityInfo.setDataThreshold(ConfigUtils.getMobileMaxBytes(moduleId));
            qualityInfo.setWifiThreshold(ConfigUtils.getWifiMaxBytes(moduleId));
            qualityInfo.setFileDataThreshold(ConfigUtils.getMobileMaxFlowBytes(moduleId));
            qualityInfo.setFileWifiThreshold(ConfigUtils.getWifiMaxFlowBytes(moduleId));
            if (cacheFile != null) {
                cacheFile.write(qualityInfo);
            }
            // The discard detail is written only if one was loaded for this module; a module with
            // no discard or trigger activity skips it.
            discardDetailInfo = (DiscardDetailInfo) this.discardInfoMap.get(moduleId);
            if (discardDetailInfo == null) {
                return;
            }
            ICache cache2 = (ICache) this.discardCacheMap.get(moduleId);
            if (cache2 == null) {
                cache2 = createDiscardCache(moduleId);
                if (this.discardCacheMap == null) {
                    this.discardCacheMap = new LruCache(30);
                }
                this.discardCacheMap.put(moduleId, cache2);
            }
            if (cache2 != null) {
                cache2.write(discardDetailInfo);
            }
        }
    }

    /**
     * Adds one onFsCum count, with the same checks and save scheduling as recordFileSystemTd.
     */
    public final void recordFsCum(String moduleId) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    getQualityInfo(moduleId).onFsCum();
                }
                scheduleSave(moduleId);
            } else {
                LogUtil.w(TAG, "onFsCum moduleId invalid! " + moduleId);
            }
        }
    }

    /**
     * Counts one trigger in QualityInfo and records the event id under type 101 in the detail
     * info. This path has no sizeOver check.
     */
    public final void recordEventTrigger(String moduleId, String eventId) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    getQualityInfo(moduleId).onEventTriggerIncrease();
                    getDiscardDetailInfo(moduleId).onIncrease(101, new String[]{eventId});
                }
                scheduleSave(moduleId);
            } else {
                LogUtil.w(TAG, "onEventTrigger moduleId invalid! " + moduleId);
            }
        }
    }

    public final void recordDiscardEvent(String moduleId, int eventType) {
        recordDiscard(moduleId, eventType, 1, null);
    }

    /**
     * Counts eventIds.length discards of type 0, with the ids as detail keys. Three ids add 3 to
     * the counter and three detail entries.
     */
    public final void recordDiscardList(String moduleId, String[] eventIds) {
        recordDiscard(moduleId, 0, (long) eventIds.length, eventIds);
    }

    /**
     * Adds keys.length to the parameter-failure counter under code 1. Only when that succeeds are
     * the keys recorded under type 20, and only while the detail info is not sizeOver. A save is
     * not scheduled if onIncrease refused the count.
     */
    public final void recordParamFailure(String moduleId, String[] keys) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    QualityInfo qInfo = getQualityInfo(moduleId);
                    if (!qInfo.getParamFailureInfo().onIncrease(1, keys.length)) {
                        return;
                    }
                    DiscardDetailInfo discardInfo = getDiscardDetailInfo(moduleId);
                    if (!discardInfo.sizeOver()) {
                        discardInfo.onIncrease(20, keys);
                    }
                }
                scheduleSave(moduleId);
            } else {
                LogUtil.w(TAG, "onParamFailed moduleId invalid! " + moduleId);
            }
        }
    }

    /**
     * Counts one crypt failure under code 0, saving only when onIncrease accepts it.
     */
    public final void recordCryptFailure(String moduleId) {
        if (this.enabled) {
            if (RuleUtil.isLegalModuleId(moduleId)) {
                if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                    moduleId = ModuleIdManager.getSelfModuleId();
                }
                synchronized (this.lock) {
                    if (!getQualityInfo(moduleId).getCryptFailureInfo().onIncrease(0, 1)) {
                        return;
                    }
                }
                scheduleSave(moduleId);
            } else {
                LogUtil.w(TAG, "onCryptFailed moduleId invalid! " + moduleId);
            }
        }
    }

    /** Counts the tracker's stop (the quality report's sv) and saves the module's counts. */
    public final void stopModule(String moduleId) {
        // Runs even when disabled, so the stop is counted in memory. saveInfos then writes nothing
        // if the flag is off.
        synchronized (this.lock) {
            getQualityInfo(moduleId).stopVCode();
        }
        saveInfos(moduleId);
    }

    /** Counts the tracker's restart (rsv) and reports the counts of earlier days again. */
    public final void restartModule(String moduleId) {
        // The restart is counted first. Earlier files are then flushed only when enabled and the
        // id is non-null.
        synchronized (this.lock) {
            getQualityInfo(moduleId).reStartVCode();
        }
        if (this.enabled && moduleId != null) {
            flushPreviousEvents("restart");
        }
    }

    /**
     * Acts only on a real change. The flag is set before the listener is told, so record calls
     * made during onStop already see the new value. Disabling also forgets pending saves and
     * removes queued messages with what 102 from the hub.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            LogUtil.i(TAG, " quality change " + enabled);
            this.enabled = enabled;
            if (!this.enabled) {
                QualityListener qualityListener = this.listener;
                if (qualityListener != null) {
                    qualityListener.onStop();
                }
                synchronized (this.pendingModuleIds) {
                    this.pendingModuleIds.clear();
                }
                MessageHub.getInstance().removeMessages("QualityManager", 102);
            } else {
                QualityListener qualityListener = this.listener;
                if (qualityListener != null) {
                    qualityListener.onStart();
                }
            }
        }
    }

    /**
     * Counterpart of processDiscardFiles for quality files, with the same running count, 10000 cap
     * and power-saving stop. The differences: a disabled flag breaks out and returns the count,
     * the reason is added to every report, and each QualityInfo is flattened into the event map as
     * a whole.
     */
    public final int processQualityFiles(String reason, int totalCount, boolean memoryOptimization, List qualityFiles) {
        QualityInfo info;
        int count = totalCount;
        for (CacheFile file : (List<CacheFile>) qualityFiles) {
            if (ModuleStateRecorder.getInstance().isPowerSavingRunning()) {
                LogUtil.i(TAG, "read quality file break by power saving");
                return count;
            }
            File qFile = file.getFile();
            if (qFile != null) {
                count++;
                boolean reachThreshold = true;
                if (count <= 10000) {
                    reachThreshold = false;
                }
                String str = TAG;
                LogUtil.i(str, StringUtil.concat("Process:", qFile.getAbsolutePath(), " reachThreshold:", Boolean.valueOf(reachThreshold)));
                // As with discard files, MMKV caches are opened by file name and plain caches by
                // the File.
                ICache mCache = memoryOptimization ? new MMKVCacheImpl(QualityInfo.class, qFile.getName()) : new CacheImpl(QualityInfo.class, qFile);
                if (!reachThreshold) {
                    if (!this.enabled) {
                        break;
                    }
                    info = (QualityInfo) mCache.read();
                    if (info == null) {
                        LogUtil.i(str, "Read qInfo is null" + reason + " remove");
                    } else {
                        Map<String, String> infoMap = JsonUtil.quality2map(info);
                        if (infoMap == null || infoMap.size() == 0) {
                            LogUtil.w(str, "params size is zero, skip" + reason);
                        } else {
                            // The reason passed to flushPreviousEvents, such as "restart" from
                            // restartModule, goes into every report from this pass.
                            infoMap.put("reason", reason);
                            String moduleId = file.getModuleId();
                            if (TextUtils.isEmpty(moduleId) || ModuleIdManager.getOrInitModule(moduleId) == null) {
                                // The file is kept for a later run when its module is loaded
                                LogUtil.i(str, moduleId + " is not process or not load, continue");
                                continue;
                            }
                            String eventId = CommonEventUtil.getQualityEventId(moduleId);
                            ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
                            // The event is sent when the module has no config or its config has
                            // the quality event id. It is dropped only when a config exists
                            // without that event. The file is cleared either way.
                            if (moduleConfig == null || moduleConfig.getEventConfig(eventId) != null) {
                                long num = 0;
                                long date = System.currentTimeMillis();
                                infoMap.put("vcode_operation_type", "2");
                                SingleEvent singleEvent = new SingleEvent(moduleId, eventId, date, num, infoMap);
                                TrackerImpl.getInstance().onSingleEvent(singleEvent);
                            } else {
                                LogUtil.i(str, moduleId + " quality config null, remove");
                            }
                        }
                    }
                }
                // Files past the cap, null reads and empty maps are cleared here too. Only an
                // unloaded module's file is kept, through the continue above.
                mCache.clear();
            }
        }
        return count;
    }

    @Override
    public final void onAnotherDay(String newDay) {
        CacheUtil.onDayChanged();
        synchronized (this.pendingModuleIds) {
            this.pendingModuleIds.clear();
        }
        MessageHub.getInstance().sendMessage("QualityManager", 2, Integer.valueOf(101));
        if (this.enabled) {
            this.listener.onNewDay(newDay);
        }
        synchronized (this.lock) {
            if (this.qualityCacheMap != null) {
                if (this.qualityCacheMap.size() > 0) {
                    this.qualityCacheMap.evictAll();
                }
            }
            if (!(this.qualityInfoMap == null || this.qualityInfoMap.size() <= 0 || this.qualityInfoMap == null)) {
                this.qualityInfoMap.clear();
            }
            if (!(this.discardInfoMap == null || this.discardInfoMap.size() <= 0 || this.discardInfoMap == null)) {
                this.discardInfoMap.clear();
            }
            if (!(this.discardCacheMap == null || this.discardCacheMap.size() <= 0 || this.discardCacheMap == null)) {
                this.discardCacheMap.evictAll();
            }
        }
        // Map sizes are logged only in inner test mode. After the clears above they are normally
        // zero.
        if (TestUtil.isInnerTestMode()) {
            LogUtil.i(TAG, " update day , mCacheMap size : " + this.qualityCacheMap.size() + " mQualityInfoMap size : " + this.qualityInfoMap.size() + " mDisCardInfoMap size : " + this.discardInfoMap.size() + " mDiscardCacheMap size : " + this.discardCacheMap.size());
        }
    }

    @Override
    public final void onKillProcess() {
        QualityListener qualityListener = this.listener;
        if (qualityListener != null) {
            qualityListener.onStop();
            synchronized (this.pendingModuleIds) {
                this.pendingModuleIds.clear();
            }
            MessageHub.getInstance().removeMessages("QualityManager", 101);
            saveInfos(null);
        }
    }

    @Override
    public final void onTrafficUsed(long traffic, int eventType, boolean wifi) {
        if (this.enabled) {
            LogUtil.d(TAG, StringUtil.concat("onTrafficUsed usedBytes:", Long.valueOf(traffic), ", type:", Integer.valueOf(eventType), ", isWifi:", Boolean.valueOf(wifi)));
            String moduleId = ModuleIdManager.getCurrentModuleId();
            if (moduleId != null) {
                recordTraffic(eventType, traffic, moduleId, wifi);
            }
        }
    }

    /**
     * Picks the Wi-Fi or mobile counter and its two thresholds. When onIncrease accepts the bytes,
     * the total threshold is checked first (alert reason 1 for Wi-Fi, 0 for mobile), and only
     * otherwise the file threshold (3 or 2), so at most one alert fires per call. With a Wi-Fi
     * threshold of 1000 and a total now at 1200, reason 1 is set and the info is reported. A save
     * is scheduled whenever the increase was accepted.
     */
    public final void updateTrafficUsed(String moduleId, QualityInfo qInfo, long usedBytes, int eventType, boolean isWifi) {
        if (this.enabled) {
            NetworkUsedInfo usedInfo;
            long threshold;
            long fileThreshold;
            if (isWifi) {
                usedInfo = qInfo.getWifiUsed();
                threshold = ConfigUtils.getWifiMaxBytes(moduleId);
                fileThreshold = ConfigUtils.getWifiMaxFlowBytes(moduleId);
            } else {
                usedInfo = qInfo.getDataUsed();
                threshold = ConfigUtils.getMobileMaxBytes(moduleId);
                fileThreshold = ConfigUtils.getMobileMaxFlowBytes(moduleId);
            }
            if (usedInfo.onIncrease(eventType, usedBytes)) {
                if (usedInfo.getTotal() >= threshold) {
                    qInfo.setAlertReason(isWifi ? 1 : 0);
                    this.alertHandler.report(qInfo, moduleId);
                } else if (usedInfo.getFile() >= fileThreshold) {
                    qInfo.setAlertReason(isWifi ? 3 : 2);
                    this.alertHandler.report(qInfo, moduleId);
                }
                scheduleSave(moduleId);
            }
        }
    }

    /**
     * Callback set on listener. onNewDay comes from onAnotherDay, onStart and onStop from
     * setEnabled, and onStop also from onKillProcess.
     */
    public interface QualityListener {
        void onNewDay(String str);

        void onStart();

        void onStop();
    }
}
