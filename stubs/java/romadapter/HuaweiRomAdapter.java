package romadapter;

import android.content.Context;

/** Stand-in for an OAID library vendor provider (see BaseRomAdapter). */
public class HuaweiRomAdapter extends BaseRomAdapter {
    public HuaweiRomAdapter(Context context) {
        super(context, "com.huawei.hwid");
    }
}
