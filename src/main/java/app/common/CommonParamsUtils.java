/*
 * Holds process-wide tracking parameters in static maps and copies them onto outgoing event and
 * request objects. commonParams supplies device and system values by short key. cacheVersionInfo
 * and getVersionInfo build a per-module VersionInfo from its svs, sdk and implVer entries, so
 * those keys must be filled before a module's version is first cached. setCommonParams reads a
 * module's argument list from ConfigManager and hands it to fillParamsByList, setEventParams adds
 * the identifiers an event config asks for, and setRequestParams picks a device id for config
 * requests. refreshParams re-reads the ec value and reschedules itself through MessageHub using
 * RefreshTask.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.vcode.bean.ExtComInfo;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.identifier.IdentifierManager;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 公共参数工具类
 */
public final class CommonParamsUtils {
    public static final String TAG = RuleUtil.genTag("CommonParamsUtils");

    /**
     * Shared values keyed by short names such as adro, prd, cm, svs, rom, dType, ec and custom. In
     * this class only refreshParams writes an entry (ec); every other key is only read here, so an
     * absent key yields null on the target object.
     */
    public static final HashMap<String, String> commonParams = new HashMap<>();
    /** The tracker's sdk and impl versions and the screen size, set once by TrackerConfigImpl.init. */
    public static long sSdkVersion;
    public static long sImplVersion;
    public static int sScreenWidth;
    public static int sScreenHeight;
    /**
     * KV pair { module.Id : versionInfo }
     */
    public static final HashMap<String, String> versionJsonCache = new HashMap<>();
    /**
     * Parsed counterpart of versionJsonCache, keyed by module id. getVersionInfo fills it lazily,
     * and setCommonParams falls back to it when no VersionInfo is passed.
     */
    public static final HashMap<String, VersionInfo> versionInfoCache = new HashMap<>();

    /**
     * 刷新重试次数，不超过 3 次
     */
    public static final AtomicInteger refreshAttempts = new AtomicInteger(0);
    /**
     * Cleared at the start of each refreshParams call and set to true when that call falls back to
     * the daily schedule.
     */
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Builds a VersionInfo from the system, sdk and impl versions in commonParams plus the
     * module's version name and code, then stores it and its JSON form under the module id. With a
     * null moduleInfo nothing is stored, so getVersionInfo returns null for that id and tries
     * again on its next call. If JSON conversion throws, the object entry is kept but no JSON
     * entry is written for that module.
     */
    public static void cacheVersionInfo(ModuleInfo moduleInfo) {
        final VersionInfo versionInfo = new VersionInfo();
        versionInfo.setSys(commonParams.get("svs"));
        versionInfo.setSdk(commonParams.get("sdk"));
        versionInfo.setImplVer(commonParams.get("implVer"));
        if (moduleInfo != null) {
            versionInfo.setMvn(moduleInfo.getVersionName());
            versionInfo.setMvc(moduleInfo.getVersionCode());
        }

        if (moduleInfo != null) {
            versionInfoCache.put(moduleInfo.getModuleId(), versionInfo);
            try {
                String jsonVersionInfo = JsonUtil.versionInfo2json(versionInfo);
                versionJsonCache.put(moduleInfo.getModuleId(), jsonVersionInfo);
            } catch (Exception e) {
                LogUtil.e(TAG, "JsonJson parse error");
            }
        }
    }

    /**
     * 设置EventId对应的参数
     *
     * @param event    事件对象
     * @param moduleId moduleId
     * @param eventId  eventId
     */
    public static void setEventParams(PostEventDataDto.PostEvent event, String moduleId, String eventId) {
        // Looks up the event's configuration through the module config. If either level is
        // missing, the event is left unchanged after logging.
        ConfigManager instance = ConfigManager.getInstance();
        ModuleConfig moduleConfig = instance.getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(TAG, "setEventParams config is null!!");
            return;
        }
        ModuleConfig.EventConfig eConfig = moduleConfig.getEventConfig(eventId);
        if (eConfig == null) {
            LogUtil.e(TAG, "setEventParams eConfig is null!!");
            return;
        }
        ArrayList<String> args = eConfig.getEventArgs();
        if (args == null || args.isEmpty()) {
            return;
        }

        // Each listed name copies one identifier from IdentifierManager onto the event. Names not
        // matched here are ignored, and a repeated name just sets the same field again. For args
        // ["oaid", "sn", "x"], only the oaid and sn fields are set.
        for (String arg : args) {
            switch (arg) {
                case "gaid":
                    event.setGaid(IdentifierManager.getInstance().getGaid());
                    break;
                case "e":
                    event.setE(IdentifierManager.getInstance().getEmmcid());
                    break;
                case "did":
                    event.setDid(IdentifierManager.getInstance().getDid());
                    break;
                case "oaid":
                    event.setOaid(IdentifierManager.getInstance().getOaid());
                    break;
                case "vaid":
                    event.setVaid(IdentifierManager.getInstance().getVaid());
                    break;
                case "aaid":
                    event.setAaid(IdentifierManager.getInstance().getAaid());
                    break;
                case "guid":
                    event.setGuid(IdentifierManager.getInstance().getGuid());
                    break;
                case "asid":
                    event.setAsid(IdentifierManager.getInstance().getAsid());
                    break;
                case "sn":
                    event.setSn(IdentifierManager.getInstance().getSn());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies onto the DTO only the fields named in args. Most come from commonParams, SIM data
     * from DeviceUtil with the tracker context, version fields from vInfo, and module id and
     * package from mInfo; a null vInfo or mInfo leaves its fields unset. et, nr and tr are
     * computed at call time rather than cached.
     */
    public static void fillParamsByList(PostEventDataDto eventDataDto, ModuleInfo mInfo, VersionInfo vInfo, ArrayList<String> args) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // The ec value is set before, and regardless of, the argument list, so it is present even
        // when args is empty.
        eventDataDto.setExtCom(commonParams.get("ec"));

        String mCustom = commonParams.get("custom");
        for (String arg : args) {
            switch (arg) {
                case "dType":
                    eventDataDto.setDType(commonParams.get("dType"));
                    break;
                case "adro":
                    eventDataDto.setAdro(commonParams.get("adro"));
                    break;
                case "prd":
                    eventDataDto.setPrd(commonParams.get("prd"));
                    break;
                case "model":
                    eventDataDto.setModel(commonParams.get("model"));
                    break;
                case "model2":
                    eventDataDto.setModel2(commonParams.get("model2"));
                    break;
                case "cm":
                    eventDataDto.setCm(commonParams.get("cm"));
                    break;
                case "et":
                    eventDataDto.setEt(SystemUtil.getElapsedTime());
                    break;
                case "p":
                    eventDataDto.setP(commonParams.get("p"));
                    break;
                case "rom":
                    eventDataDto.setRom(commonParams.get("rom"));
                    break;
                case "custom":
                    // Custom data is copied only when it is non-empty and not the literal
                    // "unknown"; otherwise the field keeps whatever the DTO already held.
                    if (!TextUtils.isEmpty(mCustom) && !"unknown".equals(mCustom)) {
                        eventDataDto.setCustom(mCustom);
                    }
                    break;
                case "s1Time":
                    eventDataDto.setS1Time(DeviceUtil.getSimTime1(context));
                    break;
                case "s1Type":
                    eventDataDto.setS1Type(DeviceUtil.getSimId1(context));
                    break;
                case "s2Time":
                    eventDataDto.setS2Time(DeviceUtil.getSimTime2(context));
                    break;
                case "s2Type":
                    eventDataDto.setS2Type(DeviceUtil.getSimId2(context));
                    break;
                case "mvc":
                    if (vInfo != null) {
                        eventDataDto.setMvc(vInfo.getMvc());
                    }
                    break;
                case "mvn":
                    if (vInfo != null) {
                        eventDataDto.setMvn(vInfo.getMvn());
                    }
                    break;
                case "svs":
                    if (vInfo != null) {
                        eventDataDto.setSvs(vInfo.getSys());
                    }
                    break;
                case "sdk":
                    if (vInfo != null) {
                        eventDataDto.setSdk(vInfo.getSdk());
                    }
                    break;
                case "implVer":
                    if (vInfo != null) {
                        eventDataDto.setImplVer(vInfo.getImplVer());
                    }
                    break;
                case "ps":
                    eventDataDto.setPs(commonParams.get("ps"));
                    break;
                case "nr":
                    eventDataDto.setNr(String.valueOf(NetworkUtils.getNetWorkSubType()));
                    break;
                case "tr":
                    eventDataDto.setTr(String.valueOf(System.currentTimeMillis()));
                    break;
                case "mid":
                    if (mInfo != null) {
                        eventDataDto.setMid(mInfo.getModuleId());
                    }
                    break;
                case "mpkg":
                    if (mInfo != null) {
                        eventDataDto.setMpkg(mInfo.getPkgName());
                    }
                    break;
                case "tier":
                    eventDataDto.setTier(commonParams.get("tier"));
                    break;
                case "osn":
                    eventDataDto.setOsn(commonParams.get("osn"));
                    break;
                case "osv":
                    eventDataDto.setOsv(commonParams.get("osv"));
                    break;
                // The *ALL* entry fills every field the other cases can set and then returns, so
                // names after it in args are not processed. For args ["prd", "*ALL*", "x"], prd is
                // set twice and x is never examined.
                case "*ALL*":
                    eventDataDto.setAdro(commonParams.get("adro"));
                    eventDataDto.setPrd(commonParams.get("prd"));
                    eventDataDto.setModel(commonParams.get("model"));
                    eventDataDto.setModel2(commonParams.get("model2"));
                    eventDataDto.setCm(commonParams.get("cm"));
                    eventDataDto.setEt(SystemUtil.getElapsedTime());
                    eventDataDto.setP(commonParams.get("p"));
                    eventDataDto.setRom(commonParams.get("rom"));

                    if (!TextUtils.isEmpty(mCustom) && !"unknown".equals(mCustom)) {
                        eventDataDto.setCustom(mCustom);
                    }
                    eventDataDto.setS1Time(DeviceUtil.getSimTime1(context));
                    eventDataDto.setS1Type(DeviceUtil.getSimId1(context));
                    eventDataDto.setS2Time(DeviceUtil.getSimTime2(context));
                    eventDataDto.setS2Type(DeviceUtil.getSimId2(context));

                    if (vInfo != null) {
                        eventDataDto.setSvs(vInfo.getSys());
                        eventDataDto.setSdk(vInfo.getSdk());
                        eventDataDto.setImplVer(vInfo.getImplVer());
                        eventDataDto.setMvc(vInfo.getMvc());
                        eventDataDto.setMvn(vInfo.getMvn());
                    }

                    eventDataDto.setPs(commonParams.get("ps"));
                    eventDataDto.setNr(String.valueOf(NetworkUtils.getNetWorkSubType()));
                    eventDataDto.setTr(String.valueOf(System.currentTimeMillis()));
                    if (mInfo != null) {
                        eventDataDto.setMid(mInfo.getModuleId());
                        eventDataDto.setMpkg(mInfo.getPkgName());
                    }

                    eventDataDto.setTier(commonParams.get("tier"));
                    eventDataDto.setOsn(commonParams.get("osn"));
                    eventDataDto.setOsv(commonParams.get("osv"));
                    eventDataDto.setDType(commonParams.get("dType"));
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Collects each non-empty identifier into one JSON object. Returns null when none is set or
     * when building the JSON throws, so callers must handle null rather than an empty "{}".
     */
    public static String getIdentifiersJson() {
        String retVal = null;
        try {
            final JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getDid())) {
                json.put("did", IdentifierManager.getInstance().getDid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getEmmcid())) {
                json.put("e", IdentifierManager.getInstance().getEmmcid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getVaid())) {
                json.put("vaid", IdentifierManager.getInstance().getVaid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getOaid())) {
                json.put("oaid", IdentifierManager.getInstance().getOaid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getAaid())) {
                json.put("aaid", IdentifierManager.getInstance().getAaid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getGaid())) {
                json.put("gaid", IdentifierManager.getInstance().getGaid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getGuid())) {
                json.put("guid", IdentifierManager.getInstance().getGuid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getAsid())) {
                json.put("asid", IdentifierManager.getInstance().getAsid());
            }
            if (!TextUtils.isEmpty(IdentifierManager.getInstance().getSn())) {
                json.put("sn", IdentifierManager.getInstance().getSn());
            }
            if (json.length() > 0) {
                retVal = json.toString();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " identifier 2 json error");
        }
        return retVal;
    }

    /**
     * 设置模块公共参数
     *
     * @param eventDataDto 事件数据对象
     * @param moduleId     模块 ID
     * @param versionInfo  模块版本信息
     */
    public static void setCommonParams(PostEventDataDto eventDataDto, String moduleId, VersionInfo versionInfo) {
        // Without a module config nothing is filled. A missing ModuleInfo is only logged, and the
        // fill continues with mid and mpkg left unset.
        ConfigManager instance = ConfigManager.getInstance();
        ModuleConfig mConfig = instance.getModuleConfig(moduleId);

        if (mConfig == null) {
            LogUtil.e(TAG, "setCommonParams config is null!!");
            return;
        }
        ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
        if (moduleInfo == null) {
            LogUtil.e(TAG, "setCommonParams moduleInfo is null!!");
        }

        ArrayList<String> args0 = mConfig.getModule().getArgs();
        // A module with no argument list gets ["*ALL*"], which is written back into its config so
        // later calls reuse the same list and fill every field.
        if (args0 == null) {
            args0 = new ArrayList<>();
            args0.add("*ALL*");
            mConfig.getModule().setArgs(args0);
        }

        // A passed VersionInfo wins; otherwise the cached one is used, which stays null until
        // getVersionInfo or cacheVersionInfo has run for this module.
        fillParamsByList(eventDataDto, moduleInfo, versionInfo == null ? versionInfoCache.get(moduleId) : versionInfo, args0);
    }

    public static void setRequestParams(RequestConfigDto requestConfigDto) {
        requestConfigDto.setAdro(commonParams.get("adro"));
        requestConfigDto.setPrd(commonParams.get("prd"));

        // The did is chosen by region. Outside oversea mode it is the vaid, falling back to
        // SystemUtil's UUID. In oversea mode it is the guid, then the asid, then the same UUID
        // fallback. For an oversea device with an empty guid and asid "A1", did becomes "A1".
        final String retval;
        if (!SystemUtil.isOversea()) {
            retval = IdentifierManager.getInstance().getVaid();
            if (TextUtils.isEmpty(retval)) {
                LogUtil.d(TAG, "request did is uuid");
                requestConfigDto.setDid(SystemUtil.getUUID(TrackerConfigImpl.getInstance().getContext()));
            } else {
                LogUtil.d(TAG, "request did is vaid");
                requestConfigDto.setDid(retval);
            }
        } else {
            retval = IdentifierManager.getInstance().getGuid();
            if (!TextUtils.isEmpty(retval)) {
                requestConfigDto.setDid(retval);
                LogUtil.d(TAG, "request did is guid");
            } else {
                String asid = IdentifierManager.getInstance().getAsid();
                if (TextUtils.isEmpty(asid)) {
                    LogUtil.d(TAG, "request did is uuid");
                    requestConfigDto.setDid(SystemUtil.getUUID(TrackerConfigImpl.getInstance().getContext()));
                } else {
                    LogUtil.d(TAG, "request did is NGuid");
                    requestConfigDto.setDid(asid);
                }
            }
        }

        requestConfigDto.setCm(commonParams.get("cm"));
        requestConfigDto.setSvs(commonParams.get("svs"));
        requestConfigDto.setRom(commonParams.get("rom"));
        requestConfigDto.setdType(commonParams.get("dType"));
    }

    public static long lastRefreshMillis;
    public static int retryCount;
    public static int pendingCount;
    public static long lastFailMillis;

    /**
     * Lazily caches version info on the first request for a module. The lookup tests key presence,
     * so a stored entry is reused even if commonParams has changed since.
     */
    public static VersionInfo getVersionInfo(String moduleId) {
        if (!versionInfoCache.containsKey(moduleId)) {
            cacheVersionInfo(ModuleIdManager.getModuleInfo(moduleId));
        }
        return versionInfoCache.get(moduleId);
    }

    /**
     * 根据渠道信息解析渠道码
     *
     * @return 渠道码
     */
    public static String getChannelCode(String autoInstrumentationData) {
        // Empty input, or input that does not split on '|' into exactly two parts, yields "1".
        // Because split drops trailing empty strings, "abc|" also gives one part and "1".
        if (TextUtils.isEmpty(autoInstrumentationData)) {
            return "1";
        }
        String[] channelInfo = autoInstrumentationData.split("\\|");
        if (channelInfo.length != 2) {
            return "1";
        }

        // Only the part after the separator is matched. "x|00041" and "x|00004" both give "4",
        // "x|00002" gives "2", "x|00003" gives "3", and any other value falls through to "1".
        switch (channelInfo[1]) {
            case "00004":
            case "00041":
                return "4";
            case "00002":
                return "2";
            case "00003":
                return "3";
            default:
                break;
        }
        return "1";
    }

    /**
     * Returns a new random UUID in its 36-character hyphenated text form on each call.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Refreshes ec from SystemUtil and schedules its own next run. The attempt counter is raised
     * on each call. While the ExtComInfo reports needRetry and the count is at most 3, the next
     * run comes after 300000 ms (five minutes).
     */
    public static void refreshParams() {
        ExtComInfo extCom = SystemUtil.getExtCom();
        commonParams.put("ec", extCom.getValue());

        RefreshTask refreshTask = new RefreshTask();
        long flag = 86400 * 1000L;
        int currentRetryCount = 0;
        refreshing.set(false);
        if (!refreshing.get()) {
            currentRetryCount = refreshAttempts.incrementAndGet();
        }

        // Worked through, a value that keeps needing retry gives attempts 1, 2 and 3 with
        // five-minute delays. The fourth call fails the count test, resets the counter to 0 and
        // waits 86400000 ms (one day), after which the cycle can start again. A value that needs
        // no retry resets at once and waits a day.
        if (extCom.needRetry() && currentRetryCount <= 3 && !refreshing.get()) {
            refreshing.set(false);
            flag = 300 * 1000L;
        } else {
            refreshAttempts.set(0);
            refreshing.set(true);
        }

        // The task is posted under the CommonParamsUtils name. Each run posts exactly one
        // successor, so the loop continues for as long as MessageHub runs the posted tasks.
        MessageHub.getInstance().postDelayed("CommonParamsUtils", refreshTask, flag);
    }

    /**
     * Runnable that re-enters refreshParams, turning each delayed post into the next step of the
     * refresh loop.
     */
    public static final class RefreshTask implements Runnable {
        @Override
        public void run() {
            refreshParams();
        }
    }
}
