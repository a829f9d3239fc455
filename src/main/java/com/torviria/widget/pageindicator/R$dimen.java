/*
 * Holds integer resource identifiers for ten dimension resources, named for the indicator's
 * corner, height, hot paddings, paddings, dot radius, spacing, stroke width and text size.
 */
package com.torviria.widget.pageindicator;

public final class R$dimen {
    public static final int torviria_indicator_corner_rom14_0 = 2131166823;
    public static final int torviria_indicator_height_rom13_0 = 2131166824;
    public static final int torviria_indicator_hot_padding_start_end = 2131166825;
    public static final int torviria_indicator_hot_padding_top_bottom = 2131166826;
    public static final int torviria_indicator_padding_start_end_rom14_0 = 2131166827;
    public static final int torviria_indicator_padding_top_bottom_rom14_0 = 2131166828;
    public static final int torviria_indicator_radius_rom13_0 = 2131166829;
    public static final int torviria_indicator_spacing_rom13_0 = 2131166830;
    public static final int torviria_indicator_stroke_width_rom13_0 = 2131166831;
    public static final int torviria_indicator_text_size = 2131166832;

    /**
     * Private so the class is never instantiated and serves only as a holder of these constants.
     */
    private R$dimen() {
    }
}
