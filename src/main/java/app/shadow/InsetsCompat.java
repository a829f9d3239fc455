/*
 * Sets insets for every inset type in the bit mask type on a WindowInsets builder.
 */
package app.shadow;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsCompat {

    public static void setInsetsByType(WindowInsets.Builder b, int type, Insets insets) {
        b.setInsets(type, insets);
    }
}
