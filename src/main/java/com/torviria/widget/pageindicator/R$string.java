package com.torviria.widget.pageindicator;

/**
 * Holds integer resource identifiers for two strings, an accessibility click label and an
 * accessibility name.
 */
public final class R$string {
    public static final int torviria_page_indicator_accessibility_click = 2131755855;
    public static final int torviria_page_indicator_accessibility_name = 2131755856;

    private R$string() {
    }
}
