package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class AsusRomAdapter extends BaseRomAdapter {
    public AsusRomAdapter(Context context) {
        super(context, "com.asus.msa.SupplementaryDID");
    }
}
