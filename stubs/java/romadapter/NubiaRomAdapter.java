package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class NubiaRomAdapter extends BaseRomAdapter {
    public NubiaRomAdapter(Context context) {
        super(context, "cn.nubia.identity");
    }
}
