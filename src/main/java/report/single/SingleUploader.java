package report.single;

import android.text.TextUtils;

import app.common.CommonParamsUtils;
import app.http.Listener;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.VersionInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import model.EventRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单条事件: builds the stored record of a single event and sends a list of records.
 */
public final class SingleUploader {
    private static final String TAG = RuleUtil.genTag("SingleUploader");

    private SingleUploader() {
    }

    /**
     * The record of an event: its JSON in the form JsonUtil.json2singleEvent reads, its size, the
     * module's version info, the network type and main SIM now, the event's network limit and its random delay.
     * Null for an event without module or event id.
     */
    public static EventRecord createRecord(SingleEvent event) {
        if (event == null || TextUtils.isEmpty(event.getModuleId()) || TextUtils.isEmpty(event.getEventId())) {
            return null;
        }
        EventRecord record = TextUtils.isEmpty(event.getRid()) ? new EventRecord() : new EventRecord(event.getRid());
        String moduleId = event.getModuleId();
        record.setModuleId(moduleId);
        record.setEventId(event.getEventId());
        record.setStartTime(event.getStartTime());
        record.setEventTime(System.currentTimeMillis());
        try {
            JSONObject json = new JSONObject();
            json.put("mModuleId", moduleId);
            json.put("mEventId", event.getEventId());
            json.put("mStartTime", event.getStartTime());
            json.put("mDuration", event.getDuration());
            json.put("mRid", record.getRid());
            Map<String, String> params = event.getParams();
            if (params != null) {
                json.put("mParams", new JSONObject(params));
            }
            record.content = json.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "event to json error", e);
            return null;
        }
        record.contentLength = record.content.getBytes().length;
        if (!CommonParamsUtils.versionJsonCache.containsKey(moduleId)) {
            CommonParamsUtils.cacheVersionInfo(ModuleIdManager.getModuleInfo(moduleId));
        }
        record.versionJson = CommonParamsUtils.versionJsonCache.get(moduleId);
        record.no = String.valueOf(NetworkUtils.getNetWorkSubType());
        record.ms = DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext());
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(moduleId, event.getEventId());
        if (eventConfig != null) {
            record.netLimit = eventConfig.getNetTypeCode();
        }
        // A delayed event (_vcode_regular_report or the config's randomDelay, in hours up to 12) waits a random part of
        // its delay before it is offered for upload, as the trace and file records do (ModuleStateRecorder, FileManager).
        int delay = 0;
        try {
            String hours = event.getParams() == null ? null : event.getParams().get("_vcode_regular_report");
            delay = hours == null ? 0 : Integer.parseInt(hours);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "parse delay time error!");
        }
        if (eventConfig != null && eventConfig.getRandomDelay() > 0) {
            delay = eventConfig.getRandomDelay();
        }
        delay = Math.max(0, Math.min(delay, 12));
        record.setDelayTime(delay > 0 ? new Random().nextInt(delay * 60 * 60 * 1000) : 0);
        return record;
    }

    /** Posts the records to url; the listener hears the result. */
    public static void upload(VersionInfo versionInfo, Listener listener, String moduleId, String url,
                              ArrayList<EventRecord> records, boolean compress, boolean encrypt) {
        if (!RuleUtil.isLegalModuleId(moduleId) || records.isEmpty() || TextUtils.isEmpty(url)) {
            listener.onEvent(6, "report params illegal!");
            return;
        }
        new SingleHttpRequest(versionInfo, listener, moduleId, url, records, compress, encrypt).execute();
    }
}
