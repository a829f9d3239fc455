package pcreport;

import com.vivo.vcode.bean.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file (data) event as the app reported it, with its file name and size.
 */
public class ResponsiveView extends LottieParam {
    private final DataEvent event;

    public ResponsiveView(DataEvent event) {
        this.event = event;
    }

    @Override
    protected String kind() {
        return "data";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        putEvent(json, event.getModuleId(), event.getEventId(), event.getStartTime(), event.getRid(), event.getParams());
        json.put("fileName", event.getFileName());
        json.put("size", event.getData() == null ? 0 : event.getData().length);
    }
}
