package deviceid;

import android.app.KeyguardManager;

import romadapter.BaseRomAdapter;

/**
 * Stand-in for the OAID library's provider of Prize ROMs (see romadapter.BaseRomAdapter): the
 * caller sets its context and keyguard manager; it is available where that keyguard manager
 * offers the ROM's id call.
 */
public class PrizeRomAdapter extends BaseRomAdapter {
    public KeyguardManager keyguardManager;

    public PrizeRomAdapter() {
        super(null, "android");
    }

    @Override
    public boolean isAvailable() {
        if (keyguardManager == null) {
            return false;
        }
        try {
            keyguardManager.getClass().getMethod("obtainOaid");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
