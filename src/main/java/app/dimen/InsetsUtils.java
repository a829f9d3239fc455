package app.dimen;

import android.content.Context;
import android.content.res.Configuration;

/** Which window insets a grid view listens to. */
public final class InsetsUtils {
    /** Side insets (display cutouts) matter: the view listens to the window's insets. */
    public static final int TYPE_SIDE = 4;
    /** Only top and bottom insets: the view needs no insets listener. */
    public static final int TYPE_NONE = 8;

    private InsetsUtils() {
    }

    /** A cutout stands at the window's side in landscape only. */
    public static int getInsetsType(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? TYPE_SIDE : TYPE_NONE;
    }
}
