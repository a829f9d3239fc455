package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class SamsungRomAdapter extends BaseRomAdapter {
    public SamsungRomAdapter(Context context) {
        super(context, "com.samsung.android.deviceidservice");
    }
}
