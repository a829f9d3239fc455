package color;

import android.content.Context;
import android.graphics.Color;

/**
 * Derives a card's normal background from the global theme's primary text colour, for themes that
 * give no card colour of their own: the text colour at a low alpha, so the card stays lighter than
 * the text that stands on it.
 */
public final class ColorAdjuster {
    /** The alpha of the derived background (about 6%). */
    private static final int DERIVED_ALPHA = 0x0F;

    private ColorAdjuster() {
    }

    public static int deriveColor(int primaryColor, Context context) {
        return Color.argb(DERIVED_ALPHA, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
    }
}
