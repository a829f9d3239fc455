package navbar;

import android.os.Build;
import android.view.Window;

/** The navigation bar of a window drawn edge to edge. */
public final class NavBarCompat {
    private NavBarCompat() {
    }

    /** Lets a transparent navigation bar stay transparent (no contrast scrim, API 29 on). */
    public static void disableNavBarContrast(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
    }
}
