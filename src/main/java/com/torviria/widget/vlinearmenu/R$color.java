/*
 * Holds twenty named int constants for menu colors, grouped by role such as background, stroke,
 * float background, icon, shadow, dim layer and text, with each role given one or more suffix
 * variants.
 */
package com.torviria.widget.vlinearmenu;

public final class R$color {
    /**
     * The values run consecutively from 2131100751 to 2131100770 in declaration order, one apart,
     * so no two names here share a value.
     */
    public static final int torviria_vlinearmenu_background_color_card_rom15_0 = 2131100751;
    public static final int torviria_vlinearmenu_background_color_rom13_5 = 2131100752;
    public static final int torviria_vlinearmenu_background_color_rom15_0 = 2131100753;
    /**
     * Names that differ only in their trailing suffix, such as the background colors ending
     * rom13_5, rom15_0 and vos5_0, are independent constants, and nothing in this class maps one
     * to another or falls back between them.
     */
    public static final int torviria_vlinearmenu_background_color_vos5_0 = 2131100754;
    public static final int torviria_vlinearmenu_background_stroke_color_rom13_5 = 2131100755;
    public static final int torviria_vlinearmenu_background_stroke_color_rom15_0 = 2131100756;
    public static final int torviria_vlinearmenu_background_stroke_color_rom16_0 = 2131100757;
    public static final int torviria_vlinearmenu_background_stroke_color_vos5_0 = 2131100758;
    public static final int torviria_vlinearmenu_background_stroke_color_vos6_0 = 2131100759;
    public static final int torviria_vlinearmenu_float_background_color_rom16_0 = 2131100760;
    public static final int torviria_vlinearmenu_icon_normal_rom13_5 = 2131100761;
    public static final int torviria_vlinearmenu_icon_normal_rom15_0 = 2131100762;
    public static final int torviria_vlinearmenu_icon_spot_shadow_rom13_5 = 2131100763;
    public static final int torviria_vlinearmenu_icon_spot_shadow_rom15_0 = 2131100764;
    public static final int torviria_vlinearmenu_item_dim_layer_end_color_rom13_5 = 2131100765;
    public static final int torviria_vlinearmenu_tabletpad_background_color_rom13_5 = 2131100766;
    public static final int torviria_vlinearmenu_tabletpad_background_stroke_color_rom13_5 = 2131100767;
    public static final int torviria_vlinearmenu_tabletpad_background_stroke_color_rom15_0 = 2131100768;
    public static final int torviria_vlinearmenu_text_normal_rom13_5 = 2131100769;
    public static final int torviria_vlinearmenu_text_normal_rom15_0 = 2131100770;

    /**
     * With the constructor private, no instance exists and only the static fields are ever read.
     */
    private R$color() {
    }
}
