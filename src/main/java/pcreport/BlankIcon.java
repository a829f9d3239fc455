package pcreport;

import org.json.JSONObject;

/**
 * Tells the tool that reports are encrypted from here on.
 */
public class BlankIcon extends LottieParam {
    @Override
    protected String kind() {
        return "encrypt";
    }

    @Override
    protected void fill(JSONObject json) {
    }
}
