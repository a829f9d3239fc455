/*
 * Holds integer resource identifiers for four drawables, the selected and unselected indicator
 * images in black and white variants.
 */
package com.torviria.widget.pageindicator;

public final class R$drawable {
    public static final int torviria_vpageindicator_black_indicator_selected = 2131231898;
    public static final int torviria_vpageindicator_black_indicator_unselected = 2131231899;
    public static final int torviria_vpageindicator_white_indicator_selected = 2131231900;
    public static final int torviria_vpageindicator_white_indicator_unselected = 2131231901;

    private R$drawable() {
    }
}
