package fontweight;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Tells whether the user turned bold text on, which makes symbols heavier. It keeps the last
 * context it was given, so later calls may pass null.
 */
public final class SymbolEngineGate {
    private static final SymbolEngineGate INSTANCE = new SymbolEngineGate();
    private Context context;

    public static SymbolEngineGate getInstance() {
        return INSTANCE;
    }

    public boolean isBoldTextEnabled(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (this.context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        int adjustment = this.context.getResources().getConfiguration().fontWeightAdjustment;
        return adjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED && adjustment > 0;
    }
}
