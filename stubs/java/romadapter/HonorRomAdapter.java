package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class HonorRomAdapter extends BaseRomAdapter {
    public HonorRomAdapter(Context context) {
        super(context, "com.hihonor.id");
    }
}
