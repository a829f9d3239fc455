/*
 * Builds the POST request that uploads one batch of stored trace rows for a module. The
 * constructor keeps the rows, the target url, the version info and two flags. createParams turns
 * the url and the flags into an EndpointConfig. buildBody wraps each TraceDbEntity in a PostEvent
 * inside one PostEventDataDto that carries the module's common params, then serializes it to UTF-8
 * JSON. createParser supplies an AppUtils instance to read the JSONObject response.
 */
package app.trace;

import android.text.TextUtils;

import app.http.EndpointConfig;
import app.http.Listener;
import app.http.PostHttpRequest;
import app.http.ResponseParser;
import app.common.CommonParamsUtils;
import app.common.MapUtils;
import app.common.ParamsUtils;
import app.text.AppUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 跟踪报告请求
 */
public final class TraceHttpRequest extends PostHttpRequest<JSONObject> {

    public static final String TAG5 = RuleUtil.genTag("TraceHttpRequest");

    /**
     * Rows to serialize. buildBody casts each element to TraceDbEntity, so any other element type
     * throws ClassCastException.
     */
    public final List<TraceDbEntity> entities;
    /**
     * Holds the url constructor argument and becomes the endpoint url in createParams.
     */
    public final String trackerId;
    public final VersionInfo versionInfo;
    public final boolean gzip;
    public final boolean encrypted;

    /**
     * The gzip flag ends up in builder.secure and the encrypted flag in builder.retry. The second
     * superclass argument is passed as null.
     */
    public TraceHttpRequest(VersionInfo versionInfo, Listener responseListener, String moduleId, String url, ArrayList entities, boolean gzipParams, boolean isEncrypt) {
        super(moduleId ,null, responseListener);
        this.entities = entities;
        this.trackerId = url;
        this.versionInfo = versionInfo;
        this.gzip = gzipParams;
        this.encrypted = isEncrypt;
    }

    @Override
    public EndpointConfig createParams() {
        EndpointConfig.EndpointConfigBuilder builder = new EndpointConfig.EndpointConfigBuilder();
        builder.host = "application/octet-stream";
        builder.url = this.trackerId;
        builder.secure = this.gzip;
        builder.debug = true;
        builder.retry = this.encrypted;
        return builder.build();
    }

    @Override
    public byte[] buildBody() throws UnsupportedEncodingException {
        // moduleId comes from the superclass and is the module the whole batch is reported under.
        // Each entity's own module id is used only for the parameter check below.
        String tag = moduleId; // save module id
        LogUtil.i(TAG5, "upload trace " + tag);
        PostEventDataDto eventDataDto = new PostEventDataDto();
        // setup current common params
        CommonParamsUtils.setCommonParams(eventDataDto, tag, versionInfo);
        // setup event list
        ArrayList<PostEventDataDto.PostEvent> eventList = new ArrayList<>();
        Iterator iterator = entities.iterator();
        while (iterator.hasNext()) {
            TraceDbEntity entity = (TraceDbEntity) iterator.next();
            Map params = entity.getParams();
            // checkParams returns either a replacement map or null. Null keeps the raw params, so
            // no event is dropped here.
            Map paramsMap = ParamsUtils.checkParams(entity.getModuleId(), entity.getEventId(), params);
            if (paramsMap != null) {
                params = paramsMap;
            }
            PostEventDataDto.PostEvent postEvent = new PostEventDataDto.PostEvent();
            CommonParamsUtils.setEventParams(postEvent, tag, entity.getEventId());
            postEvent.setEventId(entity.getEventId());
            postEvent.setRid(entity.getRid());
            postEvent.setType(CommonParamsUtils.getChannelCode(entity.getEventId()));
            postEvent.setNo(String.valueOf(entity.getNo()));
            postEvent.setMs(String.valueOf(entity.getMs()));
            postEvent.setParams(MapUtils.mapToJsonString(params));
            postEvent.setPreParams(MapUtils.mapToJsonString(entity.getPreParams()));
            String eventSecurity = ConfigUtils.getEventSecurity(tag, entity.getEventId());
            postEvent.setSct(eventSecurity);
            postEvent.setTo(String.valueOf(entity.getEventTime()));
            postEvent.setSt(String.valueOf(entity.getStartTime()));
            postEvent.setSid(entity.getSid());
            postEvent.setTid(entity.getTraceId());
            eventList.add(postEvent);
        }
        eventDataDto.setEvents(eventList);
        String data = JsonUtil.postEventDataDto2json(eventDataDto);
        // Logs the whole payload, every event's params included, only when sensitive-log test mode
        // is on.
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(TAG5, "upload trace event: " + data);
        }
        // An empty or null serialization yields a null body instead of an empty byte array.
        if (!TextUtils.isEmpty(data)) {
            return data.getBytes("UTF-8");
        }
        return null;
    }

    @Override
    public ResponseParser<JSONObject> createParser() {
        return new AppUtils();
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
