package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class CoolpadRomAdapter extends BaseRomAdapter {
    public CoolpadRomAdapter(Context context) {
        super(context, "com.coolpad.deviceidsupport");
    }
}
