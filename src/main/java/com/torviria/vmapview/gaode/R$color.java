/*
 * Holds eighteen named int constants in a final class with a private constructor, so the class is
 * used only through its static fields. The values run from 2131100811 to 2131100828 with no gap or
 * repeat, rising in the same order as the sorted names. Each field is a compile-time constant, so
 * Java copies its value into referencing classes when they compile, and a changed number reaches
 * them only after they are rebuilt.
 */
package com.torviria.vmapview.gaode;

public final class R$color {
    private R$color() {}

    public static final int torviria_vmapviewgaode_bottom_frake_dark_rom16_0 = 2131100811;

    public static final int torviria_vmapviewgaode_infowindow_cirle_child_textcolor_rom16_0 = 2131100812;

    public static final int torviria_vmapviewgaode_infowindow_pop_bg_color_rom16_0 = 2131100813;

    public static final int torviria_vmapviewgaode_infowindow_pop_child_textcolor_rom16_0 = 2131100814;

    public static final int torviria_vmapviewgaode_infowindow_square_badge_color_rom16_0 = 2131100815;

    public static final int torviria_vmapviewgaode_infowindow_square_bg_color_rom16_0 = 2131100816;

    public static final int torviria_vmapviewgaode_infowindow_square_child_textcolor_rom16_0 = 2131100817;

    public static final int torviria_vmapviewgaode_maplayer_item_textcolor_rom16_0 = 2131100818;

    /**
     * Each value is 2131100811 plus the constant's zero-based position; this one is ninth, so
     * 2131100811 + 8 = 2131100819.
     */
    public static final int torviria_vmapviewgaode_shadow_color_rom16_0 = 2131100819;

    public static final int torviria_vmapviewgaode_toolcontrol_bg_rom16_0 = 2131100820;

    public static final int torviria_vmapviewgaode_toolcontrol_icon_rom16_0 = 2131100821;

    public static final int torviria_vmapviewgaode_tools_arrowdown_colorcenter_rom16_0 = 2131100822;

    public static final int torviria_vmapviewgaode_tools_arrowdown_colorend_rom16_0 = 2131100823;

    public static final int torviria_vmapviewgaode_tools_arrowdown_colorstart_rom16_0 = 2131100824;

    public static final int torviria_vmapviewgaode_tools_textcolor_rom16_0 = 2131100825;

    public static final int torviria_vmapviewgaode_vtoolbar_bg_colorcenter_rom16_0 = 2131100826;

    public static final int torviria_vmapviewgaode_vtoolbar_bg_colorend_rom16_0 = 2131100827;

    public static final int torviria_vmapviewgaode_vtoolbar_bg_colorstart_rom16_0 = 2131100828;
}
