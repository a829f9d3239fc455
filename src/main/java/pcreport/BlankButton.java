package pcreport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rid of an event the tool should follow.
 */
public class BlankButton extends LottieParam {
    private final String rid;

    public BlankButton(String rid) {
        this.rid = rid;
    }

    @Override
    protected String kind() {
        return "rid";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("rid", rid);
    }
}
