/*
 * Maps color resource names to integer identifiers for Android color lookups. The field holds only
 * an identifier, and the actual color is resolved from resources at lookup time.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$color {

    /**
     * The four background entries give a dark and a non-dark name for each of the rom13_5 and
     * vos6_0 suffixes. Code that switches appearance swaps the identifier, not a color value.
     */
    public static final int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100968;

    public static final int torviria_vtipspopupwindow_background_color_dark_vos6_0 = 2131100969;

    public static final int torviria_vtipspopupwindow_background_color_rom13_5 = 2131100970;

    public static final int torviria_vtipspopupwindow_background_color_vos6_0 = 2131100971;

    /**
     * The help_ and tool_ names form parallel sets. The btn and close colors each exist under more
     * than one suffix, such as rom14_0, rom15_0, rom16_0 and vos6_0, so a caller has to name the
     * suffix it wants.
     */
    public static final int torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100972;

    public static final int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100973;

    public static final int torviria_vtipspopupwindow_help_btn_color_rom15_0 = 2131100974;

    public static final int torviria_vtipspopupwindow_help_btn_color_vos6_0 = 2131100975;

    public static final int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100976;

    public static final int torviria_vtipspopupwindow_help_close_color_rom16_0 = 2131100977;

    public static final int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100978;

    public static final int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100979;

    /**
     * The scrollbar thumb and text colors each come as a pair, one per suffix.
     */
    public static final int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0 = 2131100980;

    public static final int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_vos6_0 = 2131100981;

    public static final int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100982;

    public static final int torviria_vtipspopupwindow_text_color_vos6_0 = 2131100983;

    public static final int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100984;

    public static final int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100985;

    public static final int torviria_vtipspopupwindow_tool_close_color_rom16_0 = 2131100986;

    public static final int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100987;

    public static final int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100988;

    /**
     * The private constructor blocks instantiation, so the fields are reached only statically.
     */
    private R$color() {
    }
}
