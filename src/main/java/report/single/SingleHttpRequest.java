/*
 * Builds the HTTP POST that carries a batch of stored single events. The constructor keeps the
 * version info, the records and two flags. createParams packs these values into an EndpointConfig.
 * buildBody turns each record's stored JSON into an entry of a PostEventDataDto and encodes the
 * whole object as UTF-8. Responses are parsed by AppUtils into a JSONObject.
 */
package report.single;

import android.text.TextUtils;

import app.common.CommonParamsUtils;
import app.common.MapUtils;
import app.common.ParamsUtils;
import app.http.EndpointConfig;
import app.http.Listener;
import app.http.PostHttpRequest;
import app.http.ResponseParser;
import app.text.AppUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import event.QualityManager;

import model.EventRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SingleHttpRequest extends PostHttpRequest<JSONObject> {

    public static final String TAG4 = RuleUtil.genTag("SingleHttpRequest");
    public final List<EventRecord> events;
    public final String sessionKey;
    public final VersionInfo versionInfo;
    public final boolean compress;
    public final boolean encrypt;

    /**
     * Keeps a reference to the caller's list, so the records sent are those in the list when
     * buildBody runs.
     */
    public SingleHttpRequest(VersionInfo versionInfo, Listener listener, String moduleId, String sessionKey, ArrayList<EventRecord> events, boolean compress, boolean encrypt) {
        super(moduleId, null, listener);
        this.events = events;
        this.sessionKey = sessionKey;
        this.versionInfo = versionInfo;
        this.compress = compress;
        this.encrypt = encrypt;
    }

    @Override
    public final ResponseParser<JSONObject> createParser() {
        return new AppUtils();
    }

    @Override
    public final EndpointConfig createParams() {
        // sessionKey goes into url, compress into secure and encrypt into retry; debug and https
        // are always true.
        EndpointConfig.EndpointConfigBuilder builder = new EndpointConfig.EndpointConfigBuilder();
        builder.host = "application/octet-stream";
        builder.url = sessionKey;
        builder.secure = compress;
        builder.debug = true;
        builder.https = true;
        builder.retry = encrypt;
        return builder.build();
    }

    @Override
    public final byte[] buildBody() throws UnsupportedEncodingException {
        String moduleId = this.moduleId;

        LogUtil.i(TAG4, "upload single " + moduleId);
        PostEventDataDto eventDao = new PostEventDataDto();
        CommonParamsUtils.setCommonParams(eventDao, moduleId, versionInfo);
        ArrayList<PostEventDataDto.PostEvent> postEvents = new ArrayList<>();
        // The events are read again from each record's content, while no, rid, ms and event time
        // come from the record itself.
        for (int i = 0, size = this.events.size(); i < size; i++) {
            EventRecord record = this.events.get(i);
            String json = record.content;
            SingleEvent event = JsonUtil.json2singleEvent(json);
            // Content that cannot be parsed is counted as discard reason 100 and skipped, and the
            // rest of the batch is still sent.
            if (event == null) {
                QualityManager.getInstance().recordDiscardReason(100, moduleId, record.getEventId());
                continue;
            }
            Map<String, String> params;
            Map<String, String> tagParam = event.getParams();
            Map<String, String> appendParam = ParamsUtils.checkParams(event.getModuleId(), event.getEventId(), tagParam);
            // The checked parameters replace the event's own only when checkParams returns a
            // non-null map.
            params = appendParam == null ? tagParam : appendParam;
            PostEventDataDto.PostEvent postEvent = new PostEventDataDto.PostEvent();
            CommonParamsUtils.setEventParams(postEvent, moduleId, event.getEventId());
            postEvent.setNo(record.no);
            postEvent.setEventId(event.getEventId());
            postEvent.setRid(record.getRid());
            postEvent.setDuration(event.getDuration());
            postEvent.setMs(record.ms);
            postEvent.setType(CommonParamsUtils.getChannelCode(event.getEventId()));
            String paramsStr = MapUtils.mapToJsonString(params);
            postEvent.setParams(paramsStr);
            String moduleSecure = ConfigUtils.getEventSecurity(moduleId, event.getEventId());
            postEvent.setSct(moduleSecure);
            postEvent.setSt(String.valueOf(event.getStartTime()));
            postEvent.setTo(String.valueOf(record.getEventTime()));
            postEvents.add(postEvent);
        }
        eventDao.setEvents(postEvents);
        String onEventResult = JsonUtil.postEventDataDto2json(eventDao);
        if (TestUtil.isLogSensitiveTestMode()) {
            // 单条埋点数据多，需要分段log
            if (onEventResult.length() <= 3800) {
                LogUtil.d(TAG4, "upload single list: " + onEventResult);
            } else {
                // The log is split into pieces of 3800 characters, rounding up. For example, 8000
                // characters give 2 full pieces plus a remainder of 400, so 3 pieces: [0, 3800),
                // [3800, 7600) and [7600, 8000).
                int onEventResultLogRunCount = onEventResult.length() / 3800;
                if (onEventResult.length() % 3800 != 0) {
                    onEventResultLogRunCount++;
                }
                for (int index = 0; index < onEventResultLogRunCount; index++) {
                    int start = 3800 * index;
                    int end = 3800 * (index + 1);
                    String curLog = null;
                    if (start <= onEventResult.length()) {
                        if (end > onEventResult.length()) {
                            curLog = onEventResult.substring(start);
                        } else {
                            curLog = onEventResult.substring(start, end);
                        }
                    }
                    LogUtil.d(TAG4, "upload single list: " + curLog);
                }
            }
        }
        byte[] content = null;
        // An empty JSON string leaves the body null.
        if (!TextUtils.isEmpty(onEventResult)) {
            content = onEventResult.getBytes("UTF-8");
        }
        return content;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }
}
