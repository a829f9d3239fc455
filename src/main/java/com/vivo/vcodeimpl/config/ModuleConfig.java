/*
 * Holds one module's fetched configuration. Module-wide settings sit in a Module, and per-event
 * settings sit in EventConfig objects keyed by event id, alongside the version, timestamps and the
 * enabled, valid and illegal flags. EventConfig, Param and PageConfig are plain serializable
 * holders. The static LOCK is shared by all EventConfig instances and guards their params, param
 * names and mobile status list, whose getters return copies. setEventConfigs swaps in a freshly
 * built map, and getEventConfigs returns a new list on each call, or null when no events are set.
 */
package com.vivo.vcodeimpl.config;

import app.salt.RandomOffset;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class ModuleConfig {

    public static final String TAG = RuleUtil.genTag(ModuleConfig.class.getSimpleName());

    /**
     * A single lock for every EventConfig of every module rather than one per instance, so a
     * reader in one config waits on writers in any other.
     */
    protected static final Object LOCK = new Object();

    private final String moduleId;
    /**
     * 存储事件id对应的配置
     */
    private Map<String, EventConfig> eventConfigMap = new ConcurrentHashMap<>();

    /**
     * Not null after construction, because the constructor creates a default Module; setModule can
     * replace it.
     */
    private Module module;

    /**
     * Set from the requesting module's version code when a config arrives over HTTP.
     */
    private String moduleVer;
    private boolean enabled = false;

    /**
     * Both times start at 0. The broadcast that forces a refresh sets both to 1.
     */
    private long lastUpdate = 0;
    private long lastCheck = 0;

    private boolean illegal = false;

    /**
     * Returns null for an unknown event id. A null id makes ConcurrentHashMap.get throw
     * NullPointerException.
     */
    public EventConfig getEventConfig(String eventId) {
        return eventConfigMap.get(eventId);
    }

    public Module getModule() {
        return module;
    }

    public String getModuleId() {
        return moduleId;
    }

    /**
     * @return 模块下所有可用的事件配置
     */
    public List<EventConfig> getEventConfigs() {
        // Returns null, not an empty list, when no events are set, so callers test for both null
        // and size. The list is a new snapshot, so changing it does not touch the map.
        if (eventConfigMap.size() == 0) {
            return null;
        }
        List<EventConfig> configs = new ArrayList<>(eventConfigMap.size());
        Set<String> eventIds = eventConfigMap.keySet();
        for (String eventId : eventIds) {
            if (eventId == null) {
                continue;
            }
            EventConfig eventConfig = eventConfigMap.get(eventId);
            if (eventConfig != null) {
                configs.add(eventConfig);
            }
        }
        return configs;
    }

    public void setLastCheck(long lastCheck) {
        this.lastCheck = lastCheck;
    }

    public void setIllegal(boolean illegal) {
        this.illegal = illegal;
    }

    /**
     * 设置最近一次更新的时间
     *
     * @param lastUpdate
     */
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * 设置模块版本号
     *
     * @param moduleVer
     */
    public void setModuleVer(String moduleVer) {
        this.moduleVer = moduleVer;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param configs 添加该EventConfig对象到map中
     */
    public void setEventConfigs(List<EventConfig> configs) {
        // A null or empty list clears the current map in place. Otherwise a new map is filled and
        // then assigned, leaving the old map object as it was. A later entry with the same event
        // id overwrites an earlier one, and null entries are skipped. An entry whose id is null
        // makes ConcurrentHashMap.put throw NullPointerException.
        if (configs == null || configs.size() == 0) {
            eventConfigMap.clear();
            return;
        }
        Map<String, EventConfig> newConfigMap = new ConcurrentHashMap<>();
        for (EventConfig eventConfig : configs) {
            if (eventConfig == null) {
                continue;
            }
            newConfigMap.put(eventConfig.getEventId(), eventConfig);
        }
        eventConfigMap = newConfigMap;
    }

    /**
     * Stored and returned as the same JSONArray object; no copy is made.
     */
    private JSONArray jsonArgs;

    public void setJsonArgs(JSONArray jsonArgs) {
        this.jsonArgs = jsonArgs;
    }

    /**
     * Starts true, and only setValid changes it.
     */
    private boolean valid = true;

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * moduleId is fixed for the life of the object. The default Module built here takes its URLs
     * from ConfigManager.
     */
    public ModuleConfig(String moduleId) {
        this.moduleId = moduleId;
        module = new Module();
    }

    /**
     * @return 获取模块版本号
     */
    public String getModuleVer() {
        return moduleVer;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public long getLastCheck() {
        return lastCheck;
    }

    public JSONArray getJsonArgs() {
        return jsonArgs;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isIllegal() {
        return illegal;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Reports only the id, the version and the event count, not the event contents.
        sb.append("[moduleId :").append(getModuleId()).append(", moduleVer = ").append(getModuleVer()).append(" events size = ").append(eventConfigMap.size()).append("]");
        return sb.toString();
    }

    /**
     * Per-event settings, mostly kept as strings such as "0" and "1" switches. The defaults below
     * apply until the setters overwrite them.
     */
    public static class EventConfig implements Serializable {
        private String auto = "0";
        private List<PageConfig> pageConfig;
        private ArrayList<String> eventArgs;
        private String eventId = "";
        private List<Param> params;
        private List<String> paramsName;
        private List<String> mobileStatusList;
        /**
         * The default "1" makes isPostImmediate true until setPostType changes it.
         */
        private String postType = "1";
        private String jump = "0";
        private String ground = "0";
        private String security = "-1";
        private String synSwitch = "0";
        private String postSwitch = "0";
        private String type;
        /**
         * Defaults to "1"; getNetTypeCode reduces any value to 0 or 1.
         */
        private String netType = String.valueOf(1);
        private String desensitize = "";
        /**
         * Read by both getUploadDelay and getRandomDelay.
         */
        private int randomDelay = 0;

        /** The delay before an event of this kind is uploaded; 0 sends it at once. */
        public int getUploadDelay() {
            return randomDelay;
        }
        // 默认为true
        private boolean checkFlag = true;
        /** False once a param name of this event failed to decrypt. */
        private boolean decryptSuccess = true;

        public boolean isDecryptSuccess() {
            return decryptSuccess;
        }

        public void setDecryptSuccess(boolean decryptSuccess) {
            this.decryptSuccess = decryptSuccess;
        }

        /**
         * @return 获取是否需要自动上报
         */
        public String getAuto() {
            return auto;
        }

        public String getDesensitize() {
            return desensitize;
        }

        public ArrayList<String> getEventArgs() {
            return eventArgs;
        }

        public String getEventId() {
            return eventId;
        }

        public String getGround() {
            return ground;
        }

        public String getJump() {
            return jump;
        }

        public List<String> getMobileStatusList() {
            // Returns a copy taken under LOCK, so the caller can change it without touching this
            // config. Null stays null.
            synchronized (LOCK) {
                return mobileStatusList == null ? null : new ArrayList<>(mobileStatusList);
            }
        }

        public String getNetType() {
            return netType;
        }

        /**
         * @return 网络上报配置
         */
        public int getNetTypeCode() {
            // Parses netType, mapping 0 to 0 and any other number to 1. A null or non-numeric
            // value fails to parse and leaves the default 1. For example, "2" gives 1, "abc" gives
            // 1 and "0" gives 0.
            int netTypeValue = 1;
            try {
                netTypeValue = Integer.valueOf(getNetType());
                if (netTypeValue != 0) {
                    netTypeValue = 1;
                }
            } catch (Exception ignore) {
            }
            return netTypeValue;
        }

        /**
         * @return 获取页面采集配置
         */
        public List<PageConfig> getPageConfig() {
            return pageConfig;
        }

        public boolean isPostImmediate() {
            // True only for exactly "1". Null or any other value, such as the "0" written by the
            // immediate-config broadcast, gives false.
            return "1".equals(getPostType());
        }

        public boolean isPostSwitchOn() {
            // Anything other than "0", including null, counts as on.
            return !"0".equals(postSwitch);
        }

        /**
         * @return 获取是否静默采集，即仅用于同步属性，而不作为事件实体上传的开关
         */
        public boolean isSynSwitchOn() {
            // As with the post switch, only "0" is off, and null counts as on.
            return !"0".equals(synSwitch);
        }

        /**
         * 设置随机延迟
         *
         * @param randomDelay
         */
        public void setRandomDelay(int randomDelay) {
            this.randomDelay = randomDelay;
        }

        /**
         * 设置脱敏规则
         *
         * @param desensitize
         */
        public void setDesensitize(String desensitize) {
            this.desensitize = desensitize;
        }

        /**
         * 设置网上基础环境采集等级
         *
         * @param ground
         */
        public void setGround(String ground) {
            this.ground = ground;
        }

        /**
         * 设置页面跳转参数获取开关
         *
         * @param jump
         */
        public void setJump(String jump) {
            this.jump = jump;
        }

        /**
         * 设置event的网络类型
         *
         * @param netType
         */
        public void setNetType(String netType) {
            this.netType = netType;
        }

        /**
         * 设置后置参数开关
         *
         * @param postSwitch
         */
        public void setPostSwitch(String postSwitch) {
            this.postSwitch = postSwitch;
        }

        /**
         * 设置事件是否实时上报
         *
         * @param postType
         */
        public void setPostType(String postType) {
            this.postType = postType;
        }

        /**
         * 设置安全等级
         *
         * @param security
         */
        public void setSecurity(String security) {
            this.security = security;
        }

        /**
         * 设置是否只采集不上报
         *
         * @param synSwitch
         */
        public void setSynSwitch(String synSwitch) {
            this.synSwitch = synSwitch;
        }

        /**
         * 设置标签类型
         *
         * @param type
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * @param auto 设置是否自动上报
         */
        public void setAuto(String auto) {
            this.auto = auto;
        }

        /**
         * @param pageConfig 设置 页面采集配置
         */
        public void setPageConfig(List<PageConfig> pageConfig) {
            this.pageConfig = pageConfig;
        }

        /**
         * @param params 设置event的扩展属性
         */
        public void setParams(List<Param> params) {
            // Rebuilds paramsName from params in the same order under LOCK, so readers holding the
            // lock never see names that disagree with params. For example, params named a and b
            // give [a, b]. The list passed in is kept as is, not copied, and a null list clears
            // the names too.
            synchronized (LOCK) {
                this.params = params;
                if (this.params != null) {
                    paramsName = new ArrayList<>();
                    for (int i = 0; i < params.size(); i++) {
                        paramsName.add(Param.getName(params.get(i)));
                    }
                } else {
                    paramsName = null;
                }
            }
        }

        public void  setEventArgs(ArrayList<String> eventArgs) {
            this.eventArgs = eventArgs;
        }

        public void setMobileStatusList(List<String> mobileStatusList) {
            // Set under the same lock that getMobileStatusList copies under.
            synchronized (LOCK) {
                this.mobileStatusList = mobileStatusList;
            }
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        /**
         * Only the event id is set here; every other field keeps its default.
         */
        public EventConfig(String eventId) {
            this.eventId = eventId;
        }

        public int getRandomDelay() {
            return randomDelay;
        }

        /**
         * @return 扩展属性的副本
         */
        public List<Param> getParams() {
            // Builds new Param objects carrying the same rule and name, under LOCK, so callers can
            // change the returned params without touching this config. Returns null when no params
            // are set.
            List<Param> result = null;
            synchronized (LOCK) {
                if (params != null) {
                    result = new ArrayList<>();
                    for (Param param : params) {
                        Param param1 = new Param();
                        param1.setDesensitizeRule(Param.getDesensitizeRule(param));
                        param1.setName(Param.getName(param));
                        result.add(param1);
                    }
                }
            }
            return result;
        }

        public List<String> getParamsName() {
            synchronized (LOCK) {
                // A copy of the names built by setParams. It is null when params were never set or
                // were set to null.
                return paramsName == null ? null : new ArrayList<>(paramsName);
            }
        }

        public String getPostSwitch() {
            return postSwitch;
        }

        public String getPostType() {
            return postType;
        }

        /**
         * 获取安全等级
         */
        public String getSecurity() {
            return security;
        }

        public String getSynSwitch() {
            return synSwitch;
        }

        public String getType() {
            return type;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }
    }

    /**
     * 属性结构
     */
    public static class Param implements Serializable {
        /**
         * ds holds the desensitize rule that getDesensitizeRule and setDesensitizeRule read and
         * write.
         */
        private String ds;
        private String name;

        public String getDesensitizeRule() {
            return ds;
        }

        public String getName() {
            return name;
        }

        /**
         * These static accessors read the given Param's fields directly, so a null param throws
         * NullPointerException.
         */
        public static String getDesensitizeRule(Param param) {
            return param.ds;
        }

        public static String getName(Param param) {
            return param.name;
        }

        public void setDesensitizeRule(String desensitizeRule) {
            this.ds = desensitizeRule;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds a page name in oc and a page path in pa, read and written through the page getters and
     * setters.
     */
    public static class PageConfig implements Serializable {
        private String oc;
        private String pa;

        public String getPageName() {
            return oc;
        }

        public String getPagePath() {
            return pa;
        }

        public void setPageName(String pageName) {
            this.oc = pageName;
        }

        public void setPagePath(String pagePath) {
            this.pa = pagePath;
        }
    }

    /**
     * Module-wide upload settings with defaults. The constructor fills the four report URLs from
     * ConfigManager.
     */
    public static class Module implements Serializable {
        /**
         * 延迟轨迹上报 URL
         */
        private String mTraceDelayUrl;
        /**
         * 实时轨迹上报 URL
         */
        private String mTraceImdUrl;
        /**
         * 延迟单条轨迹上报 URL
         */
        private String mSingleDelayUrl;
        /**
         * 立即单条轨迹上报 URL
         */
        private String mSingleImdUrl;
        /**
         * 签名校验 sign
         */
        private String mSign;
        /**
         * 延迟上报的延迟时间
         */
        private int mReportDelayTime = 3;
        /**
         * 触发主动上报事件个数
         */
        private int mTriggerUpSize = 100;
        /**
         * 存储上限
         */
        private int mMaxSize = 3000;
        /**
         * WiFi 主动上报上限
         */
        private long mWifiMax = 400L;
        /**
         * Mobile 主动上报上限
         */
        private long mMobileMax = 20L;
        /**
         * 抽样频率
         */
        private int mFrq = 60;
        /**
         * 上报后文件重试次数
         */
        private int mFileRetry = 5;
        /**
         * WiFi 主动上报FILE上限
         */
        private long mFileWifiMax = 100L;
        /**
         * Mobile 主动上报FILE上限
         */
        private long mFileMobileMax = 5L;
        /**
         * 是否上传 IMEI
         */
        private String mUploadImei = "1";
        /**
         * 更新配置时间间隔
         */
        private int mSyncConfigInterval = RandomOffset.RANDOM_OFFSET;

        /**
         * 安全等级
         */
        private String mSecurity = "4";
        /**
         * 加密类型
         */
        private int mEncryptType = 1;

        /**
         * 最小电量上报阈值
         */
        private int mMinBatteryReport = 20;

        /** ======  页面事件采样配置  ===== */
        /**
         * 采样周期开始时间
         */
        private int mScreenOnStart = 6;
        /**
         * 采样周期结束时间
         */
        private int mScreenOnEnd = 9;

        /** Events sent in one upload. */
        public int getUploadBatchSize() {
            // Same field as getTriggerUpSize; it defaults to 100.
            return mTriggerUpSize;
        }

        /** Events kept at most; older ones are dropped past it. */
        public int getMaxEventCount() {
            // Same field as getMaxSize; it defaults to 3000.
            return mMaxSize;
        }
        /**
         * 采样周期内页面事件上报的采样比例
         */
        private int mScreenOnSampleReport = 80;

        /**
         * 用于 充电采集
         */
        private int mChargingStart = 20;
        /**
         * The charging window defaults to a start of 20 and an end of 0, with a sample report of
         * 80.
         */
        private int mChargingEnd = 0;
        private int mChargingSampleReport = 80;

        /** 用于控制是否开启节电模式数据采集，默认不开启*/
        private String mPowerSavingOff = "0";

        /** 用于控制是否打开了 质量上报 */
        private String mQualityUpload = "1";

        /**
         * Returned and set as the same list object, with no copy.
         */
        private ArrayList<String> mArgs;

        public ArrayList<String> getArgs() {
            return mArgs;
        }

        public int getChargingEnd() {
            return mChargingEnd;
        }

        public int getChargingSampleReport() {
            return mChargingSampleReport;
        }

        public int getChargingStart() {
            return mChargingStart;
        }

        public int getEncryptType() {
            return mEncryptType;
        }

        public long getFileMobileMax() {
            return mFileMobileMax;
        }

        public int getFileRetry() {
            return mFileRetry;
        }

        public long getFileWifiMax() {
            return mFileWifiMax;
        }

        public int getFrq() {
            return mFrq;
        }

        public int getMaxSize() {
            return mMaxSize;
        }

        public int getMinBatteryReport() {
            return mMinBatteryReport;
        }

        public long getMobileMax() {
            return mMobileMax;
        }

        /**
         * Null until setPkgName is called.
         */
        public String getPkgName() {
            return mPkgName;
        }

        public String getPowerSavingOff() {
            return mPowerSavingOff;
        }

        /**
         * Same field as getUploadBatchSize.
         */
        public int getTriggerUpSize() {
            return mTriggerUpSize;
        }

        public String getUploadImei() {
            return mUploadImei;
        }

        public long getWifiMax() {
            return mWifiMax;
        }

        /**
         * 恢复为默认 URL
         */
        public void resetDefaultUrls() {
            // Takes the four upload URLs from ConfigManager's defaults, overwriting any values set
            // through the URL setters.
            mTraceDelayUrl = ConfigManager.getReportPdUrl();
            mTraceImdUrl = ConfigManager.getReportPrUrl();
            mSingleDelayUrl = ConfigManager.getReportOdUrl();
            mSingleImdUrl = ConfigManager.getReportOrUrl();
        }

       /**
        * 海外区域时恢复为默认 URL
        */
        public void resetUrlsIfOversea() {
            // The URLs return to the defaults only in the overseas region; elsewhere the current
            // URLs stay.
            if (SystemUtil.isOversea()) {
                resetDefaultUrls();
            }
        }

        public String getQualityUpload() {
            return mQualityUpload;
        }

        public int getReportDelayTime() {
            return mReportDelayTime;
        }

        public int getScreenOnEnd() {
            return mScreenOnEnd;
        }

        public int getScreenOnSampleReport() {
            return mScreenOnSampleReport;
        }

        public int getScreenOnStart() {
            return mScreenOnStart;
        }

        public String getSecurity() {
            return mSecurity;
        }

        public String getSign() {
            return mSign;
        }

        public String getSingleDelayUrl() {
            return mSingleDelayUrl;
        }

        public String getSingleImdUrl() {
            return mSingleImdUrl;
        }

        /**
         * Defaults to RandomOffset.RANDOM_OFFSET until setSyncConfigInterval overrides it.
         */
        public int getSyncConfigInterval() {
            return mSyncConfigInterval;
        }

        public String getTraceDelayUrl() {
            return mTraceDelayUrl;
        }

        public String getTraceImdUrl() {
            return mTraceImdUrl;
        }

        /**
         * The setters from here on store values as given, with no range checks.
         */
        public void setChargingEnd(int mChargingEnd) {
            this.mChargingEnd = mChargingEnd;
        }

        public void setChargingSampleReport(int mChargingSampleReport) {
            this.mChargingSampleReport = mChargingSampleReport;
        }

        public void setChargingStart(int mChargingStart) {
            this.mChargingStart = mChargingStart;
        }

        public void setEncryptType(int mEncryptType) {
            this.mEncryptType = mEncryptType;
        }

        public void setFileRetry(int mFileRetry) {
            this.mFileRetry = mFileRetry;
        }

        public void setFrq(int mFrq) {
            this.mFrq = mFrq;
        }

        public void setMaxSize(int mMaxSize) {
            this.mMaxSize = mMaxSize;
        }

        public void setMinBatteryReport(int mMinBatteryReport) {
            this.mMinBatteryReport = mMinBatteryReport;
        }

        public void setReportDelayTime(int mReportDelayTime) {
            this.mReportDelayTime = mReportDelayTime;
        }

        public void setScreenOnEnd(int mScreenOnEnd) {
            this.mScreenOnEnd = mScreenOnEnd;
        }

        public void setScreenOnSampleReport(int mScreenOnSampleReport) {
            this.mScreenOnSampleReport = mScreenOnSampleReport;
        }

        public void setScreenOnStart(int mScreenOnStart) {
            this.mScreenOnStart = mScreenOnStart;
        }

        public void setTriggerUpSize(int mTriggerUpSize) {
            this.mTriggerUpSize = mTriggerUpSize;
        }

        public void setSyncConfigInterval(int mSyncConfigInterval) {
            this.mSyncConfigInterval = mSyncConfigInterval;
        }

        public void setFileMobileMax(long mFileMobileMax) {
            this.mFileMobileMax = mFileMobileMax;
        }

        public void setFileWifiMax(long mFileWifiMax) {
            this.mFileWifiMax = mFileWifiMax;
        }

        public void setMobileMax(long mMobileMax) {
            this.mMobileMax = mMobileMax;
        }

        public void setWifiMax(long mWifiMax) {
            this.mWifiMax = mWifiMax;
        }

        public void setSign(String mSign) {
            this.mSign = mSign;
        }

        public void setSingleDelayUrl(String mSingleDelayUrl) {
            this.mSingleDelayUrl = mSingleDelayUrl;
        }

        public void setSingleImdUrl(String mSingleImdUrl) {
            this.mSingleImdUrl = mSingleImdUrl;
        }

        public void setTraceDelayUrl(String mTraceDelayUrl) {
            this.mTraceDelayUrl = mTraceDelayUrl;
        }

        public void setTraceImdUrl(String mTraceImdUrl) {
            this.mTraceImdUrl = mTraceImdUrl;
        }

        public void setUploadImei(String mUploadImei) {
            this.mUploadImei = mUploadImei;
        }

        public void setPkgName(String pkgName) {
            this.mPkgName = pkgName;
        }

        public void setPowerSavingOff(String powerSavingOff) {
            this.mPowerSavingOff = powerSavingOff;
        }

        public void setQualityUpload(String qualityUpload) {
            this.mQualityUpload = qualityUpload;
        }

        public void setSecurity(String security) {
            this.mSecurity = security;
        }

        public void setArgs(ArrayList<String> mArgs) {
            this.mArgs = mArgs;
        }

        /**
         * Declared here but read and written through getPkgName and setPkgName above.
         */
        private String mPkgName;

        /**
         * Starts with the default URLs, so the URL getters return ConfigManager's values until
         * they are changed.
         */
        public Module() {
            resetDefaultUrls();
        }
    }
}
