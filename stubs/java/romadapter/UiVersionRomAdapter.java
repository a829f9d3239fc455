package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class UiVersionRomAdapter extends BaseRomAdapter {
    public UiVersionRomAdapter(Context context) {
        super(context, "com.qiku.id");
    }
}
