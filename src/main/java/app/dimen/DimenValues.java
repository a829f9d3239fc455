package app.dimen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** The grid's dimensions (in dp) for each width level, and the screen measures they are chosen by. */
public final class DimenValues {
    private DimenValues() {
    }

    /** Width level 2 (up to 524dp). */
    public static final class MediumWidthLevel {
        public static final int margin = 24;
        public static final int padding = 16;
        public static final int gutter = 8;
    }

    /** Width level 4 (up to 920dp). */
    public static final class LargeWidthLevel {
        public static final int margin = 32;
        public static final int padding = 24;
        public static final int gutter = 16;
    }

    /** Width level 8 and wider. */
    public static final class ExtraLargeWidthLevel {
        public static final int margin = 40;
        public static final int padding = 32;
        public static final int gutter = 24;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A screen of 600dp and more on its short side (a tablet or an unfolded foldable). */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The device's own density, before any display-size setting scales it. */
    public static int getDefaultDensityDpi(Context context) {
        int dpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        return dpi > 0 ? dpi : DisplayMetrics.DENSITY_DEFAULT;
    }

    /** True when the app's density is the device's own, so sizes need no rescaling. */
    public static boolean keepsAppDensity(Context context) {
        return getDensityDpi(context) == getDefaultDensityDpi(context);
    }

    /**
     * The side margins in dp for the state's width level: index 0 for plain lists, index 1 for
     * card lists (8dp less). A split screen (mode 2) keeps the small margins.
     */
    public static int[] getSideMargins(ResponsiveState state, Context context, int splitScreenMode) {
        int level = state != null && state.breakpoint != null ? state.breakpoint.level : 2;
        int margin;
        if (splitScreenMode == 2 || level <= 2) {
            margin = 24;
        } else if (level == 4) {
            margin = 32;
        } else {
            margin = 40;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && level <= 2) {
            margin += 8;
        }
        return new int[]{margin, margin - 8};
    }
}
