package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class OppoRomAdapter extends BaseRomAdapter {
    public OppoRomAdapter(Context context) {
        super(context, "com.heytap.openid");
    }
}
