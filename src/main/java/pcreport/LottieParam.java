package pcreport;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report to the PC tracking tool: while "log.tag.vcode_tool" is "1" (PCConnUtil.isConnection)
 * the tool reads these JSON lines from the device log under the tag vcode_tool.
 */
public abstract class LottieParam {
    public static final String LOG_TAG = "vcode_tool";
    public String dstModule;
    public int type;

    /** The report's own fields. */
    protected abstract void fill(JSONObject json) throws JSONException;

    protected abstract String kind();

    public void send() {
        JSONObject json = new JSONObject();
        try {
            json.put("kind", kind());
            json.put("type", type);
            json.put("dst", dstModule);
            fill(json);
        } catch (JSONException e) {
            Log.w(LOG_TAG, "report not built: " + e.getMessage());
            return;
        }
        Log.i(LOG_TAG, json.toString());
    }

    protected static void putEvent(JSONObject json, String moduleId, String eventId, long startTime,
                                   String rid, Map<String, String> params) throws JSONException {
        json.put("moduleId", moduleId);
        json.put("eventId", eventId);
        json.put("startTime", startTime);
        json.put("rid", rid);
        if (params != null) {
            json.put("params", new JSONObject(params));
        }
    }
}
