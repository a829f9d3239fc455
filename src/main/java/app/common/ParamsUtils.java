/*
 * Prepares event parameters before they are stored. addCommonParams and addTraceCommonParams add
 * package, version, common status and user tag entries. checkParams strips keys the event's config
 * does not declare, and records the stripped count and details with QualityManager. handleTimeExc
 * moves a "_time_exc" flag from the params onto the stored entity. userTag is shared static state,
 * written by SetUserTag and read by both add methods.
 */
package app.common;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.DbEntity;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;

import app.blur.Helpers;
import app.text.AppUtils;
import event.QualityManager;
import status.CommonStatusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ParamsUtils {
    public static final String tag = RuleUtil.genTag("ParamsUtils");
    /**
     * While this is null, no "_user_tag" param is added.
     */
    public static String userTag = null;

    public static void SetUserTag(String tag) {
        userTag = tag;
    }
    /**
     * checkParams always allows these alongside the configured names, so the common params added
     * below survive filtering.
     */
    public static final String[] reservedParamKeys = {"_app_package", "_app_version_code", "__vcode_fid", "uriId", "uuid", "_vcode_common_status", "_vcode_regular_report", "_user_tag"};

    // Removes params not declared in the event config; returns the map only when something was removed.
    public static Map<String, String> checkParams(String str, String str2, Map<String, String> map) {
        List<String> paramsName;
        if (map == null) {
            return null;
        }
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(str, str2);
        if (eventConfig == null) {
            LogUtil.d(tag, "checkParams eventConfig == null");
            return null;
        }
        paramsName = eventConfig.getParamsName();
        // Filtering runs only when the config lists names and has its check flag set. Otherwise
        // null is returned and the map is left untouched.
        if (paramsName != null && eventConfig.isCheckFlag()) {
            for (String str3 : reservedParamKeys) {
                paramsName.add(str3);
            }
            ArrayList arrayList = new ArrayList();
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (!paramsName.contains(next)) {
                    // Each entry is "eventId&<separator>&versionCode&paramName", the detail string
                    // stored with the discard record.
                    arrayList.add(Helpers.concatToBuilder(str2, "&").append(com.vivo.vcodecommon.cache.CacheUtil.SEPARATOR).append("&").append(String.valueOf(PackageUtil.getAppVersionCode(TrackerConfigImpl.getInstance().getContext()))).append("&").append(next).toString());
                    // Removing through the iterator changes the caller's map in place.
                    it.remove();
                }
            }
            if (arrayList.size() > 0) {
                if (TestUtil.isLogSensitiveTestMode()) {
                    LogUtil.d(tag, Helpers.concatToBuilder(str2, " params check delete: ").append(arrayList.size()).toString());
                }
                QualityManager qualityManager = QualityManager.getInstance();
                // Counts are recorded only when quality tracking is enabled, but the filtered map
                // is returned either way.
                if (qualityManager.enabled) {
                    LogUtil.d(QualityManager.TAG, "onParamFailed = " + arrayList.size());
                    if (!RuleUtil.isLegalModuleId(str)) {
                        LogUtil.w(QualityManager.TAG, "onParamFailed moduleId invalid! " + str);
                    } else {
                        // A default module id is swapped for the current module id, so the failure
                        // is filed under the module in use.
                        if (ModuleIdManager.isDefaultModuleId(str)) {
                            str = ModuleIdManager.getCurrentModuleId();
                        }
                        synchronized (qualityManager.lock) {
                            // When onIncrease returns false, the map is returned at once, and the
                            // detail record and scheduled save are skipped.
                            if (!qualityManager.getQualityInfo(str).getParamFailureInfo().onIncrease(0, arrayList.size())) {
                                return map;
                            }
                            DiscardDetailInfo discardDetailInfo = qualityManager.getDiscardDetailInfo(str);
                            // Details are added only while the detail record is under its size
                            // limit, though the failure count above was still raised.
                            if (!discardDetailInfo.sizeOver()) {
                                discardDetailInfo.onIncrease(19, (String[]) arrayList.toArray(new String[0]));
                            }
                        }
                        // The save is scheduled after the lock is released.
                        qualityManager.scheduleSave(str);
                    }
                }
                return map;
            }
            // Null here means checking ran but no key was removed.
            return null;
        } else {
            return null;
        }
    }

    public static void addCommonParams(SingleEvent singleEvent) {
        if (!RuleUtil.isLegalModuleId(singleEvent.getModuleId())) {
            return;
        }
        Map<String, String> params = singleEvent.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        // Package name and version code are added only for module type 5.
        if (ModuleIdManager.getModuleType(singleEvent.getModuleId()) == 5) {
            params.put("_app_package", TrackerConfigImpl.getInstance().getContext().getPackageName());
            params.put("_app_version_code", String.valueOf(PackageUtil.getAppVersionCode(TrackerConfigImpl.getInstance().getContext())));
        }
        // The status map is stored as a single JSON string value; a null or empty status map adds
        // nothing.
        JSONObject mapToJsonObject = MapUtils.mapToJsonObject(CommonStatusManager.Holder.INSTANCE.getStatusMap(singleEvent.getModuleId(), singleEvent.getEventId()));
        if (mapToJsonObject != null) {
            params.put("_vcode_common_status", mapToJsonObject.toString());
        }
        String str = userTag;
        if (str != null) {
            params.put("_user_tag", str);
        }
        // The map is set back so that events which arrived with null params keep the new map.
        singleEvent.setParams(params);
    }

    /**
     * Same steps as addCommonParams, applied to a trace event.
     */
    public static void addTraceCommonParams(TraceEvent traceEvent) {
        if (!RuleUtil.isLegalModuleId(traceEvent.getModuleId())) {
            return;
        }
        Map<String, String> params = traceEvent.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        if (ModuleIdManager.getModuleType(traceEvent.getModuleId()) == 5) {
            params.put("_app_package", TrackerConfigImpl.getInstance().getContext().getPackageName());
            params.put("_app_version_code", String.valueOf(PackageUtil.getAppVersionCode(TrackerConfigImpl.getInstance().getContext())));
        }
        JSONObject mapToJsonObject = MapUtils.mapToJsonObject(CommonStatusManager.Holder.INSTANCE.getStatusMap(traceEvent.getModuleId(), traceEvent.getEventId()));
        if (mapToJsonObject != null) {
            params.put("_vcode_common_status", mapToJsonObject.toString());
        }
        String str = userTag;
        if (str != null) {
            params.put("_user_tag", str);
        }
        traceEvent.setParams(params);
    }

    public static void handleTimeExc(Map<String, String> map, DbEntity dbEntity) {
        if (CommonUtils.isMapEmpty(map)) {
            return;
        }
        Object obj = map.get("_time_exc");
        // Only the string "1" marks the entity, and any string value is removed afterwards. A
        // non-string value is neither used nor removed.
        if (obj != null && (obj instanceof String)) {
            if ("1".equals(obj)) {
                dbEntity.setTimeExc(1);
                AppUtils.logDebug(tag, dbEntity.getEventId() + " time exc");
            }
            map.remove("_time_exc");
        }
    }
}
