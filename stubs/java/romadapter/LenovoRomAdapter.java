package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class LenovoRomAdapter extends BaseRomAdapter {
    public LenovoRomAdapter(Context context) {
        super(context, "com.zui.deviceidservice");
    }
}
