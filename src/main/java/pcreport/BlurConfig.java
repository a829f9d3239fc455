package pcreport;

import com.vivo.vcode.bean.TraceEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A trace event as the app reported it.
 */
public class BlurConfig extends LottieParam {
    private final TraceEvent event;

    public BlurConfig(TraceEvent event) {
        this.event = event;
    }

    @Override
    protected String kind() {
        return "trace";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        putEvent(json, event.getModuleId(), event.getEventId(), event.getStartTime(), event.getRid(), event.getParams());
    }
}
