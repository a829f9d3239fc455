package pcreport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What happened to an event (stored, sent, dropped...), by rid, with its reason.
 */
public class EventMessage extends LottieParam {
    private final String rid;

    public EventMessage(String rid, int type, String message) {
        this.rid = rid;
        this.type = type;
        this.dstModule = message;
    }

    @Override
    protected String kind() {
        return "state";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("rid", rid);
    }
}
