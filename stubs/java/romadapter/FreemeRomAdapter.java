package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class FreemeRomAdapter extends BaseRomAdapter {
    public FreemeRomAdapter(Context context) {
        super(context, "com.android.creator");
    }
}
