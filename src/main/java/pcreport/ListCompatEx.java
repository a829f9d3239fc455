package pcreport;

import com.vivo.vcode.bean.SingleEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single event as the app reported it.
 */
public class ListCompatEx extends LottieParam {
    private final SingleEvent event;

    public ListCompatEx(SingleEvent event) {
        this.event = event;
    }

    @Override
    protected String kind() {
        return "single";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        putEvent(json, event.getModuleId(), event.getEventId(), event.getStartTime(), event.getRid(), event.getParams());
        json.put("duration", event.getDuration());
    }
}
