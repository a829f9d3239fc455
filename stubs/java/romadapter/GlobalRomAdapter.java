package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class GlobalRomAdapter extends BaseRomAdapter {
    public GlobalRomAdapter(Context context) {
        super(context, "com.android.vending");
    }
}
