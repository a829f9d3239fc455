package com.torviria.widget.vcoordinatorlayout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

/**
 * Sets up the toolbar that a VCoordinatorLayout's title layout inflates.
 */
public final class CoordinatorLayoutUtils {
    private CoordinatorLayoutUtils() {
    }

    /** The toolbar stands under the status bar, so it takes the bar's height above its content. */
    public static void initToolbarStyle(View toolbar) {
        if (toolbar instanceof VToolbar) {
            ((VToolbar) toolbar).setVToolbarFitSystemBarHeight(true);
        }
    }

    /** A toolbar without a title shows its activity's title. */
    public static void initToolbarTitle(View toolbar) {
        if (toolbar instanceof VToolbar && TextUtils.isEmpty(((VToolbar) toolbar).getTitle())) {
            Activity activity = VViewUtils.getActivityFromContext(toolbar.getContext());
            if (activity != null) {
                ((VToolbar) toolbar).setTitle(activity.getTitle());
            }
        }
    }

    /** The title bar draws the divider under the toolbar, so the toolbar's own is hidden. */
    public static void initToolbarDivider(View toolbar) {
        if (toolbar instanceof VToolbar) {
            ((VToolbar) toolbar).setTitleDividerVisibility(false);
        }
    }

    /** The logo is shown through the toolbar's navigation icon slot (type 1) where asked. */
    public static void setToolbarLogo(View toolbar, boolean showLogo) {
        if (showLogo && toolbar instanceof VToolbar) {
            ((VToolbar) toolbar).setNavigationIcon(1);
        }
    }

    /** The layout's getVToolbar() returns this toolbar from now on. */
    public static void bindToolbar(VCoordinatorLayout layout, View toolbar) {
        if (toolbar instanceof VToolbar) {
            layout.mVToolbar = (VToolbar) toolbar;
        }
    }

    /** Whether two sizes in px differ by at most dp density-independent pixels. */
    public static boolean isNearlyEqual(int a, int b, float dp, float density) {
        return Math.abs(a - b) <= dp * density;
    }
}
