package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class VivoRomAdapter extends BaseRomAdapter {
    public VivoRomAdapter(Context context) {
        super(context, "com.vivo.vms");
    }
}
