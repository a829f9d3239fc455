package app.dimen;

import android.content.res.Configuration;

/**
 * Reads of a {@link ResponsiveState} that the kit's views share: whether the window is a split
 * screen or a small window, and the configuration's orientation.
 */
public final class ResponsiveUtils {

    private ResponsiveUtils() {
    }

    /** A split-screen or small window. */
    public static boolean isSpecialWindowStatus(int windowStatus) {
        return (windowStatus & (ResponsiveState.WINDOW_SPLIT | ResponsiveState.WINDOW_SMALL)) != 0;
    }

    /** The configuration's orientation (Configuration.ORIENTATION_*), 0 without one. */
    public static int getOrientation(Configuration config) {
        return config == null ? Configuration.ORIENTATION_UNDEFINED : config.orientation;
    }
}
