/*
 * Small view and window setup calls: a semi-bold typeface, shadow colors, cutout mode and heading
 * role.
 */
package app.shadow;

import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;

import com.torviria.widget.listitem.VListHeading;

public final class MiscCompat {

    public static Typeface createSemiBold(Typeface base) {
        // Weight 600 is semi-bold on the 100 to 1000 scale; false makes it upright whatever the
        // base's style.
        return Typeface.create(base, 600, false);
    }

    public static void applyBlackSpotShadow(View v) {
        v.setOutlineSpotShadowColor(0xFF000000);
    }

    public static void setShortEdgeCutoutMode(WindowManager.LayoutParams lp) {
        // Lets the window lay out into the cutout along the short screen edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void markAsHeading(com.torviria.widget.listitem.VListHeading v) {
        // Screen readers then announce the view as a heading.
        v.setAccessibilityHeading(true);
    }
}
