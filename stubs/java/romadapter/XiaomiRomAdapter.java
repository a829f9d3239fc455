package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class XiaomiRomAdapter extends BaseRomAdapter {
    public XiaomiRomAdapter(Context context) {
        super(context, "com.miui.securitycenter");
    }
}
