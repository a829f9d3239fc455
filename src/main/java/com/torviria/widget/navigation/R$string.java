/*
 * Holds identifiers for the badge overflow suffix text and the selected and not-selected labels of
 * a bottom navigation item.
 */
package com.torviria.widget.navigation;

public final class R$string {
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755741;
    public static final int torviria_bottom_navigation_not_selected = 2131755851;
    public static final int torviria_bottom_navigation_selected = 2131755852;

    private R$string() {
    }
}
