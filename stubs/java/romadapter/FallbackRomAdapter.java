package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class FallbackRomAdapter extends BaseRomAdapter {
    public FallbackRomAdapter(Context context) {
        super(context, "com.coloros.mcs");
    }
}
