package app.dimen;

import android.content.Context;
import android.content.res.Configuration;

/** Which window insets a grid view listens to. */
public final class InsetsUtils {
    /** Side insets (display cutouts) matter: the view listens to the window's insets. */
    public static final int TYPE_SIDE = 4;
    /** Only top and bottom insets: the view needs no insets listener. */
    public static final int TYPE_NONE = 8;

    /** The navigation bar's height in px, read again when the configuration changes. */
    public static int sNavigationHeight;

    private InsetsUtils() {
    }

    public static void updateNavigationHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        sNavigationHeight = id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A cutout stands at the window's side in landscape only. */
    public static int getInsetsType(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? TYPE_SIDE : TYPE_NONE;
    }
}
