/*
 * Keeps per-module tracking configuration in memory and in per-module stored preferences, and
 * decides when each module should fetch a fresh configuration from the server. Callers go through
 * requestConfig or initConfig; shouldRequest applies a retry backoff and a refresh interval, then
 * scheduleRequest either syncs at once or posts a randomly delayed UpdateTask through MessageHub,
 * and syncFromServer finally hands the module to ConfigRequest. Fetched configs come back through
 * putConfig, which resets the retry count, stamps the refresh time, caches and persists the
 * config. Timestamps are read lazily from preferences and mirrored in maps, and the static server
 * URLs are chosen once per region when the class loads.
 */
package com.vivo.vcodeimpl.config;

import android.content.Context;
import android.text.TextUtils;

import mmkvslim.CacheFileEditor;
import app.common.CommonUtils;
import app.common.MapUtils;
import event.QualityManager;
import app.salt.RandomOffset;
import security.SecManager;
import app.config.store.AppSpBase;
import app.config.store.ConfigSpManager;
import app.text.AppUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.core.ModuleStateRecorder;
import com.vivo.vcodeimpl.core.VCodeThreadPool;
import com.vivo.vcodeimpl.security.MaoDunSecUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置管理器
 */
public class ConfigManager {
    /**
     * Backoff steps in minutes, indexed by a module's retry count; counts past the end reuse the
     * last step of 360 minutes.
     */
    private static final int[] retryIntervals = {3, 5, 10, 30, 60, 120, 240, 360};
    private static final String TAG = RuleUtil.genTag("ConfigManager");

    private static String configUrl;
    private static String allFnkConfigUrl;
    private static String fnkConfigUrl;
    private static String reportPdUrl;
    private static String reportPrUrl;
    private static String reportOdUrl;
    private static String reportOrUrl;
    private static String uploadUrl;
    /**
     * Static map of delayed syncs already posted, keyed by resolveModuleKey's result, so one key
     * never has two pending tasks; syncFromServer removes the entry when the task runs.
     */
    private static final Map<String, UpdateTask> pendingRequests = new ConcurrentHashMap();
    /**
     * In-memory config cache, capped by cacheConfig at 30 entries, with accessTimes holding the
     * last time each entry was cached for eviction.
     */
    private Map<String, ModuleConfig> moduleConfigs = new ConcurrentHashMap<>();
    private Map<String, Long> accessTimes = new ConcurrentHashMap<>();
    /**
     * 刷新时间 sp 缓存
     */
    private final Map<String, Long> refreshTimes = new ConcurrentHashMap<>();
    /**
     * Time the last server sync started, keyed by the resolved module key; shouldRequest compares
     * it with the current backoff interval.
     */
    private Map<String, Long> syncTimes = new ConcurrentHashMap<>();
    // 重试次数
    private Map<String, Integer> retryCounts = new ConcurrentHashMap<>();
    // 拉取时间缓存
    private Map<String, Long> pullTimes = new ConcurrentHashMap<>();
    // 配置下发时间缓存
    private Map<String, Long> configTimes = new ConcurrentHashMap<>();
    // 动态更新拉取时间缓存
    private Map<String, Long> updatePullTimes = new ConcurrentHashMap<>();
    // 动态更新下发时间缓存
    private Map<String, Long> updateConfigTimes = new ConcurrentHashMap<>();
    // 上次内存检查时间
    private long lastMemoryCheck = 0;
    // 内存是否可用
    private boolean memoryAvailable = true;

    static {
        // Runs once when the class loads, so the URL getters return values chosen from the region
        // known at that moment.
        initUrls();
    }

    /**
     * Registers the "ConfigManager" handler name that scheduleRequest later posts UpdateTask
     * objects to; private so the only instance comes from SingletonHolder.
     */
    private ConfigManager() {
        MessageHub.getInstance().register("ConfigManager", 3, null);
    }

    /**
     * Missing keys count as zero retries, which gives the first backoff step of 3 minutes.
     */
    private int getRetryCount(String moduleId) {
        return MapUtils.getOrDefault(retryCounts, moduleId, 0);
    }

    /**
     * Hours between config refreshes taken from the module's config, or RandomOffset.RANDOM_OFFSET
     * when nothing is cached, converted to milliseconds plus a random 0 to 59 minutes of jitter.
     */
    private long getConfigInterval(String moduleId) {
        ModuleConfig config = moduleConfigs.get(moduleId);
        Random random = new Random();
        // The jitter spreads modules that share the same interval; a new random value is drawn on
        // every call, so two shouldRequest checks can see different intervals.
        long delay = random.nextInt(60) * 60 * 1000;
        // Example: a sync interval of 24 and a drawn value of 15 gives 24 * 3,600,000 + 15 *
        // 60,000 = 87,300,000 ms.
        return (config != null ? config.getModule().getSyncConfigInterval() : RandomOffset.RANDOM_OFFSET)
                * 60L * 60 * 1000 + delay;
    }

    /**
     * Turns a retry count into milliseconds; for example count 2 gives 10 minutes, or 600,000 ms,
     * and count 20 is clamped to the last index and gives 360 minutes, or 21,600,000 ms.
     */
    public long getRetryIntervalMs(int index) {
        try {
            if (index >= retryIntervals.length) {
                index = retryIntervals.length - 1;
            }
            // The variable is reused: after this line it holds minutes, not the array index.
            index = retryIntervals[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(TAG, "index is " + index, e);
            index = retryIntervals[retryIntervals.length - 1];
        }
        return index * 60 * 1000L;
    }

    /**
     * The stored value under "cTime_" plus the id is read once and then served from configTimes; a
     * missing store or key gives 0, and that 0 is cached too, so later changes are seen only when
     * made through setConfigTime.
     */
    public long getConfigTime(String moduleId) {
        long time;
        if (configTimes.containsKey(moduleId)) {
            time = configTimes.get(moduleId);
        } else {
            AppSpBase sp = ConfigSpManager.getSp(moduleId);
            time = sp != null ? SPUtils.getLong(sp.sp, "cTime_" + moduleId, 0L) : 0;
            configTimes.put(moduleId, time);
        }
        return time;
    }

    /**
     * Same lazy read and caching as getConfigTime, for the "pTime_" key that setPullTime writes.
     */
    public long getPullTime(String moduleId) {
        long time;
        if (pullTimes.containsKey(moduleId)) {
            time = pullTimes.get(moduleId);
        } else {
            AppSpBase sp = ConfigSpManager.getSp(moduleId);
            time = sp != null ? SPUtils.getLong(sp.sp, "pTime_" + moduleId, 0L) : 0;
            pullTimes.put(moduleId, time);
        }
        return time;
    }

    /**
     * Uses the store's own key for the refresh time, the same key markRefreshed writes; 0 means
     * the module has never been marked refreshed, which initConfig and hasRefreshed rely on.
     */
    public long getRefreshTime(String moduleId) {
        long time;
        if (refreshTimes.containsKey(moduleId)) {
            time = refreshTimes.get(moduleId);
        } else {
            AppSpBase sp = ConfigSpManager.getSp(moduleId);
            time = sp != null ? SPUtils.getLong(sp.sp, sp.updateTimeKey(moduleId), 0L) : 0;
            refreshTimes.put(moduleId, time);
        }
        return time;
    }

    /**
     * Looks the config up in memory, then in stored preferences, and finally builds a default one
     * stamped with the module's version code; it returns null only when ModuleIdManager does not
     * know the module.
     */
    public ModuleConfig getModuleConfig(String moduleId) {
        ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
        if (moduleInfo == null) {
            if (TestUtil.isInnerTestMode()) {
                LogUtil.w(TAG, moduleId + " get the moduleInfo == null");
            } else {
                LogUtil.w(TAG, "moduleInfo == null");
            }
            return null;
        }
        ModuleConfig config = moduleConfigs.get(moduleId);
        if (config == null) {
            // A config loaded from preferences is only cached here, not applied through
            // updateConfig, so its power-saving, quality and encryption settings take no effect
            // from this path.
            config = ConfigSpManager.loadConfig(moduleId);
        }
        if (config == null) {
            config = new ModuleConfig(moduleId);
            config.setModuleVer(moduleInfo.getVersionCode());
            config.setModule(ModuleFactory.initModule(moduleId));
        }
        // Caching on every lookup refreshes the module's access time, so frequently read modules
        // survive eviction in cacheConfig.
        cacheConfig(config);
        return config;
    }

    /**
     * Lazily cached like the other time getters; shouldRequest only treats this time as fresh when
     * it is under 24 hours old.
     */
    public long getUpdateConfigTime(String moduleId) {
        long time;
        if (updateConfigTimes.containsKey(moduleId)) {
            time = updateConfigTimes.get(moduleId);
        } else {
            AppSpBase sp = ConfigSpManager.getSp(moduleId);
            time = sp != null ? SPUtils.getLong(sp.sp, "update_cTime_" + moduleId, 0L) : 0;
            updateConfigTimes.put(moduleId, time);
        }
        return time;
    }

    /**
     * Counterpart of getUpdateConfigTime for the "update_pTime_" key written by
     * markUpdatePullTime.
     */
    public long getUpdatePullTime(String moduleId) {
        long time;
        if (updatePullTimes.containsKey(moduleId)) {
            time = updatePullTimes.get(moduleId);
        } else {
            AppSpBase sp = ConfigSpManager.getSp(moduleId);
            time = sp != null ? SPUtils.getLong(sp.sp, "update_pTime_" + moduleId, 0L) : 0;
            updatePullTimes.put(moduleId, time);
        }
        return time;
    }

    /**
     * Records the current time in memory and in the module's store; shouldRequest compares against
     * it to decide whether the refresh interval has passed.
     */
    public void markRefreshed(String moduleId) {
        long time = System.currentTimeMillis();
        LogUtil.d(TAG, moduleId + " --- refreshTime:" + time);
        refreshTimes.put(moduleId, time);
        AppSpBase sp = ConfigSpManager.getSp(moduleId);
        if (sp != null) {
            SPUtils.apply(sp.sp, sp.updateTimeKey(moduleId), (Long) System.currentTimeMillis());
        }
    }

    /**
     * Store first, then memory, so getUpdateConfigTime returns this value without another store
     * read.
     */
    public void markUpdateConfigTime(String moduleId) {
        long time = System.currentTimeMillis();
        AppSpBase sp = ConfigSpManager.getSp(moduleId);
        if (sp != null) {
            SPUtils.apply(sp.sp, "update_cTime_" + moduleId, (Long) time);
        }
        updateConfigTimes.put(moduleId, time);
    }

    /**
     * Same pattern as markUpdateConfigTime for the pull time of a dynamic update.
     */
    public void markUpdatePullTime(String moduleId) {
        long time = System.currentTimeMillis();
        AppSpBase sp = ConfigSpManager.getSp(moduleId);
        if (sp != null) {
            SPUtils.apply(sp.sp, "update_pTime_" + moduleId, (Long) time);
        }
        updatePullTimes.put(moduleId, time);
    }

    /**
     * Synchronized so the check in shouldRequest and the pending-task registration in
     * scheduleRequest happen as one step for concurrent callers; invalid ids are dropped after a
     * log line.
     */
    public synchronized void requestConfig(ModuleInfo module, boolean sync) {
        if (module == null || !RuleUtil.isLegalModuleId(module.getModuleId())) {
            AppUtils.logInfo(TAG, "moduleId is not legal");
            return;
        }
        if (shouldRequest(module)) {
            scheduleRequest(module, sync);
        }
    }

    /**
     * Inserts or refreshes one config and stamps its access time; a null config is ignored.
     */
    public void cacheConfig(ModuleConfig config) {
        if (config == null) {
            return;
        }
        moduleConfigs.put(config.getModuleId(), config);
        accessTimes.put(config.getModuleId(), System.currentTimeMillis());
        // When a 31st entry pushes the size over 30, the entry with the oldest access time is
        // dropped, bringing the cache back to 30; the entry just added has the newest time, so it
        // is not the one removed.
        if (moduleConfigs.size() > 30) {
            ArrayList<Map.Entry<String, Long>> entryList = new ArrayList(accessTimes.entrySet());
            Collections.sort(entryList, new Comparator<Map.Entry<String, Long>>() {
                @Override
                public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                    return o1.getValue().compareTo(o2.getValue());
                }
            });
            // After the ascending sort by time, index 0 holds the least recently cached module id.
            String key = entryList.get(0).getKey();
            moduleConfigs.remove(key);
            accessTimes.remove(key);
        }
    }

    /**
     * Runs either directly for a sync request or from UpdateTask after the delay; it performs the
     * actual network request only when the device state checks pass.
     */
    private void syncFromServer(final ModuleInfo module) {
        String simpleModuleId = resolveModuleKey(module.getModuleId());
        // The pending entry is cleared before any check, so a sync skipped below does not block a
        // later scheduleRequest for the same key.
        pendingRequests.remove(simpleModuleId);
        long timeSegment = System.currentTimeMillis();
        AppUtils.logInfo(TAG, "sync from server !!!! " + module.getModuleId() + " time = " + timeSegment);
        // Skips the request while the screen is off, power saving is running, or
        // ModuleStateRecorder's checkEip fails; no sync time is recorded, so the backoff window
        // does not start.
        if (!ModuleStateRecorder.getInstance().isScreenOn() || ModuleStateRecorder.getInstance().isPowerSavingRunning() || !ModuleStateRecorder.getInstance().checkEip()) {
            LogUtil.i(TAG, "config break by screen off");
            return;
        }
        if (!ConfigUtils.canRequestConfig(module.getModuleId())) {
            return;
        }
        // Recording the start time here opens the backoff window that shouldRequest checks against
        // the retry interval.
        syncTimes.put(simpleModuleId, System.currentTimeMillis());
        ConfigRequest.requestConfig(module);
    }

    /**
     * Writes the store key read by getConfigTime and updates its cache, keeping the two in step.
     */
    public void setConfigTime(String moduleId, long time) {
        AppSpBase sp = ConfigSpManager.getSp(moduleId);
        if (sp != null) {
            SPUtils.apply(sp.sp, "cTime_" + moduleId, (Long) time);
        }
        configTimes.put(moduleId, time);
    }

    /**
     * Writes the store key read by getPullTime and updates its cache.
     */
    public void setPullTime(String moduleId, long time) {
        AppSpBase sp = ConfigSpManager.getSp(moduleId);
        if (sp != null) {
            SPUtils.apply(sp.sp, "pTime_" + moduleId, (Long) time);
        }
        pullTimes.put(moduleId, time);
    }

    /**
     * Called for a module not yet in the memory cache; already cached modules return at once
     * without any request.
     */
    public void initConfig(ModuleInfo moduleInfo) {
        if (moduleConfigs.containsKey(moduleInfo.getModuleId())) {
            return;
        }
        String moduleId = moduleInfo.getModuleId();
        long time = getRefreshTime(moduleId);
        LogUtil.d(TAG, "initConfig:  updateTime= " + time);
        // 更新时间为0 ,拉去一次配置
        if (time == 0) {
            // A module that has never been refreshed asks for its config immediately instead of
            // waiting for a delayed task.
            requestConfig(moduleInfo, true);
        } else {
            // Default modules skip loading the stored config, because updateConfig ignores them
            // anyway, and only schedule a delayed check.
            if (ModuleIdManager.isDefaultModuleId(moduleId)) {
                requestConfig(moduleInfo, false);
                return;
            }
            // A stored config is applied at once so the module works with its last known settings
            // while a delayed refresh is checked; without one, the request is made immediately.
            ModuleConfig config = ConfigSpManager.loadConfig(moduleId);
            if (config != null) {
                updateConfig(config);
                requestConfig(moduleInfo, false);
            } else {
                requestConfig(moduleInfo, true);
            }
        }
    }

    // 处理config加载
    public void putConfig(String moduleId, ModuleConfig moduleConfig) {
        String simpleModuleId = resolveModuleKey(moduleId);
        // Any response resets the backoff, and the module is marked refreshed, even when the
        // config that follows is null or illegal and is therefore neither applied nor saved.
        retryCounts.put(simpleModuleId, 0);
        markRefreshed(moduleId);
        if (moduleConfig == null || moduleConfig.isIllegal()) {
            return;
        }
        updateConfig(moduleConfig);
        // The config is applied in memory first and then persisted, so getModuleConfig finds it in
        // either place.
        ConfigSpManager.saveConfig(moduleId, moduleConfig);
        // F672加载完成状态
        if ("F672".equals(moduleId)) {
            // For "F672" a flag is also written to its store once a legal config has been saved.
            AppSpBase sp = ConfigSpManager.getSp("F672");
            if (sp != null) {
                SPUtils.apply(sp.sp, "F672_load", Boolean.TRUE);
            }
        }
    }

    /**
     * Applies a config's side effects: caches it, and for type 4 or 5 modules pushes the
     * power-saving flag, while the module's own type 4 id also drives quality upload and the
     * encryption mode.
     */
    public void updateConfig(ModuleConfig config) {
        if (ModuleIdManager.isDefaultModuleId(config.getModuleId())) {
            return;
        }
        LogUtil.i(TAG, "updateConfig " + config.getModuleId());
        int type = ModuleIdManager.getModuleType(config.getModuleId());
        ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(config.getModuleId());
        String group = ModuleIdManager.getModuleGroup(config.getModuleId(), type);
        // A module that is neither registered nor part of a group is not cached or applied.
        if (moduleInfo == null && TextUtils.isEmpty(group)) {
            return;
        }
        cacheConfig(config);
        // The recorder is told true exactly when the power-saving-off value is the string "0".
        if (type == 4 || type == 5) {
            ModuleStateRecorder.getInstance().onPowerSavingChanged("0".equals(config.getModule().getPowerSavingOff()));
        }
        // Quality upload is enabled for any value other than "0", including null.
        if (type == 4 && ModuleIdManager.isSelfModuleId(config.getModuleId())) {
            QualityManager.getInstance().setEnabled(!"0".equals(config.getModule().getQualityUpload()));
            updateEncryptType(config);
        }
    }


    /**
     * Refreshes the cached answer at most once an hour, taking the absolute difference so a clock
     * moved backwards still triggers a check.
     */
    public boolean isMemoryAvailable() {
        long nowTime = System.currentTimeMillis();
        // 1小时检查一次内存
        if (Math.abs(nowTime - lastMemoryCheck) > 60 * 60 * 1000) {
            long availMem = SystemUtil.getAvailableMemorySize();
            // A reading of 0 returns true without updating lastMemoryCheck, so the next call
            // measures again.
            if (availMem == 0) {
                return true;
            }
            lastMemoryCheck = nowTime;
            // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes; memory at or below it
            // reports false until the next hourly check.
            memoryAvailable = availMem > 100 * 1024 * 1024; // 100MB
        }
        return memoryAvailable;
    }

    /**
     * Acts only when the config's encryption type differs from the current SecManager mode, so
     * repeated identical configs cause no writes.
     */
    private void updateEncryptType(ModuleConfig config) {
        if (SecManager.getMode() != config.getModule().getEncryptType()) {
            LogUtil.i(TAG, "encrypt update");
            SecManager.mode = config.getModule().getEncryptType();
            Context context = TrackerConfigImpl.getInstance().getContext();
            // The new mode is persisted under "app_encrypt_type" in the "modules" store, using
            // CacheFileEditor when memory optimization is on and regular private SharedPreferences
            // otherwise.
            SPUtils.apply(SystemUtil.isMemoryOptimization(context) ? new CacheFileEditor("modules")
                    : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "app_encrypt_type", SecManager.mode);
            // Mode 2 needs MaoDunSecUtils initialized before any config is saved below.
            if (SecManager.mode == 2 || SecManager.getMode() == 2) {
                MaoDunSecUtils.init();
            }
            // Every other valid cached config is saved again so its stored copy is written while
            // the new mode is in effect; the triggering config is skipped here, and empty keys are
            // skipped too.
            if (!CommonUtils.isMapEmpty(moduleConfigs)) {
                for (Map.Entry<String, ModuleConfig> tmp : moduleConfigs.entrySet()) {
                    String t = tmp.getKey();
                    if (TextUtils.isEmpty(t) || t.equals(config.getModuleId())) {
                        continue;
                    }
                    ModuleConfig temp = tmp.getValue();
                    if (temp.isValid()) {
                        if (TestUtil.isTestMode()) {
                            LogUtil.i(TAG, "encrypt update " + config.getModuleId());
                        }
                        ConfigSpManager.saveConfig(temp.getModuleId(), temp);
                    }
                }
            }
        }
    }

    public static String getReportPdUrl() {
        return reportPdUrl;
    }

    public static String getReportPrUrl() {
        return reportPrUrl;
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Picks the report, config, file and fnk hosts and builds each https URL; outside the oversea
     * build a fixed set of hosts is used.
     */
    public static void initUrls() {
        String traceDelayHost = null;
        String traceImdHost = null;
        String singleDelayHost = null;
        String singleImdHost = null;
        String host = null;
        String fileHost = null;
        String fnkHost = null;
        if (SystemUtil.isOversea()) {
            // 若是海外，走对应的地区
            String country = SystemUtil.getCountryCode(TrackerConfigImpl.getInstance().getContext());
            // In inner test mode the country code can be replaced by a test value before the
            // region is chosen.
            if (TestUtil.isInnerTestMode()) {
                country = SystemUtil.getTestCountryCode(country);
            }
            // Maps the country code to a regional host set; a code not listed keeps every host
            // null until HostSettings supplies one.
            switch (country) {
                // eu
                case "AD":
                case "AL":
                case "AT":
                case "BA":
                case "BE":
                case "BG":
                case "CH":
                case "CY":
                case "CZ":
                case "DE":
                case "DK":
                case "EE":
                case "ES":
                case "FI":
                case "FR":
                case "GR":
                case "HR":
                case "HU":
                case "IE":
                case "IS":
                case "IT":
                case "LI":
                case "LT":
                case "LU":
                case "LV":
                case "MC":
                case "ME":
                case "MK":
                case "MT":
                case "NL":
                case "NO":
                case "PL":
                case "PT":
                case "RO":
                case "RS":
                case "SE":
                case "SI":
                case "SK":
                case "EEA": {
                    singleDelayHost = "eu-od.collector.example";
                    singleImdHost = "eu-or.collector.example";
                    traceDelayHost = "eu-od.collector.example";
                    traceImdHost = "eu-or.collector.example";
                    host = "eu-api.collector.example";
                    fileHost = "eu-api.collector.example";
                    fnkHost = host;
                    break;
                }
                case "AU":
                    // au
                    traceDelayHost = "au-od.collector.example";
                    traceImdHost = "au-or.collector.example";
                    singleDelayHost = "au-od.collector.example";
                    singleImdHost = "au-or.collector.example";
                    host = "au-api.collector.example";
                    fileHost = "au-api.collector.example";
                    fnkHost = host;
                    break;
                // asia
                case "BN":
                case "HK":
                case "ID":
                case "KH":
                case "LA":
                case "MM":
                case "MO":
                case "MY":
                case "PH":
                case "SG":
                case "TH":
                case "TL":
                case "TW":
                case "VN":
                case "PSA": {
                    traceDelayHost = "asia-od.collector.example";
                    traceImdHost = "asia-or.collector.example";
                    singleDelayHost = "asia-od.collector.example";
                    singleImdHost = "asia-or.collector.example";
                    host = "asia-api.collector.example";
                    fileHost = "asia-api.collector.example";
                    fnkHost = host;
                    break;
                }
                case "BR":
                    // br
                    traceDelayHost = "br-od.collector.example";
                    traceImdHost = "br-or.collector.example";
                    singleDelayHost = "br-od.collector.example";
                    singleImdHost = "br-or.collector.example";
                    host = "br-api.collector.example";
                    fileHost = "br-api.collector.example";
                    break;
                case "CL":
                    // cl
                    traceDelayHost = "cl-od.collector.example";
                    traceImdHost = "cl-or.collector.example";
                    singleDelayHost = "cl-od.collector.example";
                    singleImdHost = "cl-or.collector.example";
                    host = "cl-api.collector.example";
                    fileHost = "cl-api.collector.example";
                    fnkHost = host;
                    break;
                case "CO":
                    // co
                    traceDelayHost = "co-od.collector.example";
                    traceImdHost = "co-or.collector.example";
                    singleDelayHost = "co-od.collector.example";
                    singleImdHost = "co-or.collector.example";
                    host = "co-api.collector.example";
                    fileHost = "co-api.collector.example";
                    fnkHost = host;
                    break;
                case "IN":
                    // in
                    traceDelayHost = "in-od.collector.example";
                    traceImdHost = "in-or.collector.example";
                    singleDelayHost = "in-od.collector.example";
                    singleImdHost = "in-or.collector.example";
                    host = "in-api.collector.example";
                    fileHost = "in-api.collector.example";
                    fnkHost = host;
                    break;
                case "KZ":
                    // kz
                    traceDelayHost = "kz-od.collector.example";
                    traceImdHost = "kz-or.collector.example";
                    singleDelayHost = "kz-od.collector.example";
                    singleImdHost = "kz-or.collector.example";
                    host = "kz-api.collector.example";
                    fileHost = "kz-api.collector.example";
                    fnkHost = host;
                    break;
                case "MA":
                    // de
                    singleDelayHost = "de-od.collector.example";
                    singleImdHost = "de-or.collector.example";
                    traceDelayHost = "de-od.collector.example";
                    traceImdHost = "de-or.collector.example";
                    host = "de-api.collector.example";
                    fileHost = "de-api.collector.example";
                    fnkHost = host;
                    break;
                case "RU":
                    // ru
                    traceDelayHost = "ru-od.collector.example";
                    traceImdHost = "ru-or.collector.example";
                    singleDelayHost = "ru-od.collector.example";
                    singleImdHost = "ru-or.collector.example";
                    host = "ru-api.collector.example";
                    fileHost = "ru-api.collector.example";
                    fnkHost = host;
                    break;
                case "TR":
                    // tr
                    traceDelayHost = "tr-od.collector.example";
                    traceImdHost = "tr-or.collector.example";
                    singleDelayHost = "tr-od.collector.example";
                    singleImdHost = "tr-or.collector.example";
                    host = "tr-api.collector.example";
                    fileHost = "tr-api.collector.example";
                    fnkHost = host;
                    break;
                case "UK":
                    // uk
                    traceDelayHost = "uk-od.collector.example";
                    traceImdHost = "uk-or.collector.example";
                    singleDelayHost = "uk-od.collector.example";
                    singleImdHost = "uk-or.collector.example";
                    host = "uk-api.collector.example";
                    fileHost = "uk-api.collector.example";
                    fnkHost = host;
                    break;

                default:
                    break;
            }
            // Each host can be replaced by a value stored under its own key, with the region's
            // host as the fallback; the config host and the fnk host read the same key.
            traceDelayHost = HostSettings.getInstance().getString("com.vivo.vcode_trace_delay_key", traceDelayHost, "com.vivo.vcodeimpl");
            traceImdHost = HostSettings.getInstance().getString("com.vivo.vcode_trace_imd_key", traceImdHost, "com.vivo.vcodeimpl");
            singleDelayHost = HostSettings.getInstance().getString("com.vivo.vcode_single_delay_key", singleDelayHost, "com.vivo.vcodeimpl");
            singleImdHost = HostSettings.getInstance().getString("com.vivo.vcode_single_imd_key", singleImdHost, "com.vivo.vcodeimpl");
            host = HostSettings.getInstance().getString("com.vivo.vcode_config_key", host, "com.vivo.vcodeimpl");
            fnkHost = HostSettings.getInstance().getString("com.vivo.vcode_config_key", fnkHost, "com.vivo.vcodeimpl");
            fileHost = HostSettings.getInstance().getString("com.vivo.vcode_file_key", fileHost, "com.vivo.vcodeimpl");
        } else {
            // Fixed hosts used when SystemUtil.isOversea is false.
            host = "api.collector.example";
            traceDelayHost = "od.collector.example";
            traceImdHost = "or.collector.example";
            singleDelayHost = "od.collector.example";
            singleImdHost = "or.collector.example";
            fileHost = "api.collector.example";
            fnkHost = "api.collector.example";
        }

        // A URL is set only when its host is non-null, so a missing host leaves that field as it
        // was, which is null on the first run.
        if (traceDelayHost != null) {
            reportPdUrl = StringUtil.concat("https://", traceDelayHost, "/api/v1/data/reportpd");
        }
        if (traceImdHost != null) {
            reportPrUrl = StringUtil.concat("https://", traceImdHost, "/api/v1/data/reportpr");
        }
        if (singleDelayHost != null) {
            reportOdUrl = StringUtil.concat("https://", singleDelayHost, "/api/v1/data/reportod");
        }
        if (singleImdHost != null) {
            reportOrUrl = StringUtil.concat("https://", singleImdHost, "/api/v1/data/reportor");
        }
        if (host != null) {
            configUrl = StringUtil.concat("https://", host, "/api/v1/rule/get.do");
        }
        if (fnkHost != null) {
            allFnkConfigUrl = StringUtil.concat("https://", fnkHost, "/api/v1/rule/getAllFNK.do");
        }
        // Oversea builds reuse the config URL for fnk requests; otherwise a separate fixed host
        // serves them.
        fnkConfigUrl = SystemUtil.isOversea() ? configUrl : StringUtil.concat("https://",
                "api-fnk.collector.example", "/api/v1/rule/get.do");
        if (fileHost != null) {
            uploadUrl = StringUtil.concat("https://", fileHost, "/api/v1/file/upload");
        }
    }

    public static String getConfigUrl() {
        return configUrl;
    }

    public static String getAllFnkConfigUrl() {
        return allFnkConfigUrl;
    }

    public static String getFnkConfigUrl() {
        return fnkConfigUrl;
    }

    /**
     * AIE子进程模块名转化为主进程的模块名集合
     */
    public List<ModuleConfig> getModuleConfigs(String childName) {
        // Type 4 and type 0 modules have no group to expand, so null is returned for them.
        int moduleType = ModuleIdManager.getModuleType(childName);
        if (moduleType == 4 || moduleType == 0) {
            return null;
        }
        List<String> childNames = ModuleIdManager.getGroupMembers(childName);
        // Null is also returned when the group has no members, so callers must handle null rather
        // than an empty list.
        if (childNames == null || childNames.size() == 0) {
            return null;
        }
        List<ModuleConfig> parentConfigs = new ArrayList<ModuleConfig>();
        for (String name : childNames) {
            if (name == null) {
                continue;
            }
            ModuleConfig config = moduleConfigs.get(name);
            if (config == null) {
                config = ConfigSpManager.loadConfig(name);
            }
            if (config == null) {
                config = new ModuleConfig(name);
                // Configs built here carry a null module version, unlike getModuleConfig, which
                // stamps the module's version code.
                config.setModuleVer(null);
                config.setModule(ModuleFactory.initModule(name));
            }
            cacheConfig(config);
            parentConfigs.add(config);
        }
        return parentConfigs;
    }

    /**
     * The key should be the resolved key from resolveModuleKey, because shouldRequest reads the
     * count with that key; putConfig and the reset branch of shouldRequest set it back to 0.
     */
    public void incrementRetryCount(String moduleId) {
        retryCounts.put(moduleId, MapUtils.getOrDefault(retryCounts, moduleId, 0) + 1);
    }

    /**
     * Decides whether a fetch is due: first the backoff since the last sync start, then a known
     * config, and then, when versions match, the refresh interval and stored timestamps.
     */
    private boolean shouldRequest(ModuleInfo module) {
        if (!ConfigUtils.canRequestConfig(module.getModuleId())) {
            return false;
        }

        String moduleId = module.getModuleId();
        String simpleModuleId = resolveModuleKey(moduleId);
        long currentTime = System.currentTimeMillis();
        // A key that has never synced counts as time 0, so the backoff check always passes on the
        // first request.
        Long aLong = syncTimes.get(simpleModuleId);
        if (aLong == null) {
            aLong = 0L;
        }
        long spiltTime = Math.abs(currentTime - aLong);

        // Example: with 1 recorded retry the interval is 5 minutes, so a sync started 4 minutes
        // ago blocks the request and one started 6 minutes ago lets it continue.
        long retryTime = getRetryIntervalMs(getRetryCount(simpleModuleId));

        StringBuffer buffer = new StringBuffer(moduleId);
        buffer.append(" check config  spilt time:").append(spiltTime)
                .append("; retry time:").append(retryTime).append(";");
        if (spiltTime <= retryTime) {
            AppUtils.logInfo(TAG, buffer.toString() + " return false");
            return false;
        }

        // getModuleConfig returns null only for modules ModuleIdManager does not know, so this
        // gate stops requests for unregistered ids.
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            buffer.append("module config id null! do not request!;");
            AppUtils.logInfo(TAG, buffer.toString() + " return false");
            return false;
        }
        long lastRefreshTime = getRefreshTime(moduleId);

        long spTime = Math.abs(currentTime - lastRefreshTime);
        long configInterval = getConfigInterval(moduleId);

        buffer.append("lastRefreshTime:").append(lastRefreshTime)
                .append("; configInterval:").append(configInterval)
                .append("; spTime:").append(spTime)
                .append("; versioncode:").append(module.getVersionCode())
                .append("; modulever:").append(moduleConfig.getModuleVer());

        // A version code different from the cached config's version skips the interval checks
        // below and always requests.
        if (TextUtils.equals(module.getVersionCode(), moduleConfig.getModuleVer())) {
            if (spTime <= configInterval) {
                AppUtils.logInfo(TAG, buffer.toString() + " return false");
                return false;
            }

            // A config with no last update or last check time has never been filled from the
            // server, so it is fetched even though versions match.
            if (0 == moduleConfig.getLastUpdate()
                    || 0 == moduleConfig.getLastCheck()) {
                AppUtils.logInfo(TAG, buffer.toString() + " time zero return true");
                return true;
            }
            // When the config's timestamps equal the stored config and pull times and both
            // dynamic-update times are less than 24 hours old, the config is treated as current.
            if ((moduleConfig.getLastUpdate() == getConfigTime(moduleId))
                    && (moduleConfig.getLastCheck() == getPullTime(moduleId))
                    && Math.abs(getUpdateConfigTime(moduleId) - System.currentTimeMillis()) < 24 * 60 * 60 * 1000
                    && Math.abs(getUpdatePullTime(moduleId) - System.currentTimeMillis()) < 24 * 60 * 60 * 1000) {
                AppUtils.logInfo(TAG, buffer.toString() + " time interval , reset , return false");
                // The current config counts as a fresh refresh: the backoff is cleared and the
                // refresh time restarts, so the next check waits a full interval again.
                retryCounts.put(simpleModuleId, 0);
                markRefreshed(moduleId);
                return false;
            }
        }
        AppUtils.logInfo(TAG, buffer.toString() + " return true");
        return true;
    }

    /**
     * A sync request runs on the caller's thread at once; otherwise a delayed task is posted
     * unless one is already pending for the same resolved key.
     */
    public void scheduleRequest(final ModuleInfo module, boolean sync) {
        if (sync) {
            AppUtils.logDebug(TAG, module.getModuleId() + " request immediately");
            syncFromServer(module);
        } else {
            String moduleId = resolveModuleKey(module.getModuleId());
            if (pendingRequests.containsKey(moduleId)) {
                AppUtils.logDebug(TAG, module.getModuleId() + " requesting return");
                return;
            }
            UpdateTask task = new UpdateTask(module);
            long delay;
            if (TestUtil.isInnerTestMode()) {
                delay = 10 * 1000;
            } else {
                // The random delay of 0 to 599,999 ms spreads delayed requests over ten minutes;
                // inner test mode uses a fixed 10 seconds instead.
                delay = new Random().nextInt(10 * 60 * 1000);
            }

            AppUtils.logDebug(TAG, module.getModuleId() + " request delay:" + delay);
            // Posted under the name registered in the constructor, so MessageHub runs the task
            // after the delay.
            MessageHub.getInstance().post("ConfigManager", task, delay);

            // Marks the key pending; syncFromServer clears it when the task finally runs.
            pendingRequests.put(moduleId, task);
        }
    }

    /**
     * Delayed sync request carried through MessageHub; it holds the ModuleInfo captured when it
     * was scheduled.
     */
    public static class UpdateTask implements Runnable {
        private final ModuleInfo moduleInfo;

        private UpdateTask(ModuleInfo moduleInfo) {
            this.moduleInfo = moduleInfo;
        }

        @Override
        public void run() {
            // The sync is handed to VCodeThreadPool, so the request runs on a pool thread rather
            // than the thread that delivers the message.
            VCodeThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "update config DelayRunnable running:" + moduleInfo.getModuleId());
                    ConfigManager.getInstance().syncFromServer(moduleInfo);
                }
            });
        }
    }

    /**
     * Holder class whose static field is created the first time getInstance is called, which also
     * triggers the MessageHub registration in the constructor.
     */
    public static class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static String getReportOdUrl() {
        return reportOdUrl;
    }

    public static String getReportOrUrl() {
        return reportOrUrl;
    }

    /**
     * True once a refresh time has been stored for the module, either by markRefreshed or already
     * present in its store.
     */
    public boolean hasRefreshed(String moduleId) {
        return getRefreshTime(moduleId) > 0;
    }

    /**
     * Collects package names from the cached configs only; both an empty cache and a cache with no
     * non-empty names return null instead of an empty list.
     */
    public List<String> getModuleNames() {
        if (moduleConfigs.size() == 0) {
            return null;
        }
        List<String> moduleNames = new ArrayList<>(moduleConfigs.size());
        for (String moduleId : moduleConfigs.keySet()) {
            ModuleConfig moduleConfig = moduleConfigs.get(moduleId);
            if (moduleConfig == null) {
                continue;
            }
            String moduleName = moduleConfig.getModule().getPkgName();
            if (!TextUtils.isEmpty(moduleName)) {
                moduleNames.add(moduleName);
            }
        }
        if (moduleNames.size() == 0) {
            return null;
        }
        return moduleNames;
    }

    /**
     * Goes through getModuleConfig, so it may build a default config and it refreshes the module's
     * access time.
     */
    public ModuleConfig.EventConfig getEventConfig(String moduleId, String eventId) {
        ModuleConfig moduleConfig = getModuleConfig(moduleId);
        if (moduleConfig != null) {
            return moduleConfig.getEventConfig(eventId);
        }
        return null;
    }

    /**
     * AIE主进程中将子模块ID转换为请求配置所用的键，非AIE主进程直接返回原ID
     */
    private String resolveModuleKey(String childModuleId) {
        // Outside the AIE main process the id is used unchanged as the key for pending tasks, sync
        // times and retry counts.
        if (!SystemUtil.isAIEMainProcess(TrackerConfigImpl.getInstance().getContext())) {
            return childModuleId;
        }
        // Types 1 to 3 share their group's key, so a group's members share one backoff and one
        // pending task.
        int moduleType = ModuleIdManager.getModuleType(childModuleId);
        switch (moduleType) {
            case 1:
            case 2:
            case 3:
                return ModuleIdManager.getModuleGroup(childModuleId, moduleType);
            case 4:
            case 5:
                return childModuleId;
            // Every module of another type falls into the single key "unknown" and shares its sync
            // time, retry count and pending state.
            default:
                return "unknown";
        }
    }
}
