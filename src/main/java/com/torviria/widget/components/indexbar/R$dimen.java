/*
 * Holds integer Android resource identifiers for the sizes of the thumb selector, its icons and
 * its toast popup, one static constant per dimension resource.
 */
package com.torviria.widget.components.indexbar;

public final class R$dimen {
    /**
     * Each value is an identifier, not a size: the size in pixels comes from resolving it against
     * Resources, for example with getDimensionPixelSize, so it can differ between screen
     * configurations.
     */
    public static final int vigour_tmbsel_active_height_rom16_0 = 2131168176;
    public static final int vigour_tmbsel_active_radius_rom16_0 = 2131168177;
    public static final int vigour_tmbsel_active_width_rom16_0 = 2131168178;
    public static final int vigour_tmbsel_autoswitch_height = 2131168179;
    public static final int vigour_tmbsel_landscape_text_height_rom16_0 = 2131168180;
    public static final int vigour_tmbsel_min_width = 2131168181;
    public static final int vigour_tmbsel_min_width_rom16_0 = 2131168182;
    public static final int vigour_tmbsel_new_text_size_rom16_0 = 2131168183;
    public static final int vigour_tmbsel_simpled_mode_text_height_rom16_0 = 2131168184;
    public static final int vigour_tmbsel_text_height_rom16_0 = 2131168185;
    public static final int vigour_tmbsel_top_and_bottom_icon_height_rom16_0 = 2131168186;
    public static final int vigour_tmbsel_top_and_bottom_icon_width_rom16_0 = 2131168187;
    public static final int vigour_tmbtoast_corner_size = 2131168188;
    public static final int vigour_tmbtoast_default_radius = 2131168189;
    public static final int vigour_tmbtoast_height = 2131168190;
    public static final int vigour_tmbtoast_height_rom16_0 = 2131168191;
    public static final int vigour_tmbtoast_show_x_rom16_0 = 2131168192;
    public static final int vigour_tmbtoast_show_y_rom16_0 = 2131168193;
    public static final int vigour_tmbtoast_text_size = 2131168194;
    public static final int vigour_tmbtoast_width = 2131168195;
    public static final int vigour_tmbtoast_width_rom16_0 = 2131168196;

    /**
     * Private so other classes cannot create instances; only the constants are used.
     */
    private R$dimen() {
    }
}
