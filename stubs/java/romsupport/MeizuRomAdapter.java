package romsupport;

import android.content.Context;

import romadapter.BaseRomAdapter;

/** Stand-in for the OAID library's Meizu provider (see romadapter.BaseRomAdapter). */
public class MeizuRomAdapter extends BaseRomAdapter {
    public MeizuRomAdapter(Context context) {
        super(context, "com.meizu.flyme.openidsdk");
    }
}
