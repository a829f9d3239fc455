/*
 * Table of int identifiers for the sheet's dimension values, such as corner radii, maximum widths,
 * margins and heights, one public static final field per entry. Some carry their value inline and
 * ten get it in the static initializer. Both kinds read the same at run time, but only the inline
 * ones are compile-time constants.
 */
package com.torviria.widget.sheet;

public final class R$dimen {
    /**
     * The first two constants do not share the torviria_sheet_ prefix; like every other field
     * without an initializer, they are filled in by the static block below.
     */
    public static final int design_bottom_sheet_peek_height_min;
    public static final int mtrl_min_touch_target_size;
    public static final int torviria_sheet_button_center_des_margin_top_rom16_0 = 0x7f0706e3;
    public static final int torviria_sheet_button_center_des_rom15_0 = 0x7f0706e4;
    public static final int torviria_sheet_button_center_title_margin_start_rom15_0 = 0x7f0706e5;
    public static final int torviria_sheet_button_center_title_rom15_0 = 0x7f0706e6;
    public static final int torviria_sheet_button_close_margin_start_rom15_0 = 0x7f0706e7;
    public static final int torviria_sheet_button_height_rom16_0 = 0x7f0706e8;
    public static final int torviria_sheet_button_maxwidth_rom14_0 = 0x7f0706e9;
    public static final int torviria_sheet_button_top_rom14_0 = 0x7f0706ea;
    public static final int torviria_sheet_center_close_icon_left_rom16_0 = 0x7f0706eb;
    public static final int torviria_sheet_center_icon_left_rom16_0 = 0x7f0706ec;
    /**
     * Each unsuffixed corner radius, leve0 through leve3, is a blank final, while the _fos15_0
     * variants between them are inline; code that needs a constant expression, such as a switch
     * label or an annotation value, can use only the latter.
     */
    public static final int torviria_sheet_corner_radius_leve0;
    public static final int torviria_sheet_corner_radius_leve0_fos15_0 = 0x7f0706ee;
    public static final int torviria_sheet_corner_radius_leve1;
    public static final int torviria_sheet_corner_radius_leve1_fos15_0 = 0x7f0706f0;
    public static final int torviria_sheet_corner_radius_leve2;
    public static final int torviria_sheet_corner_radius_leve3;
    public static final int torviria_sheet_handle_bar_height_rom14_0 = 0x7f0706f3;
    public static final int torviria_sheet_handle_bar_margin_rom14_0 = 0x7f0706f4;
    public static final int torviria_sheet_handle_bar_width_rom14_0 = 0x7f0706f5;
    public static final int torviria_sheet_hotspot_height_rom14_0 = 0x7f0706f6;
    public static final int torviria_sheet_hotspot_width_rom14_0 = 0x7f0706f7;
    public static final int torviria_sheet_image_height_rom14_0 = 0x7f0706f8;
    public static final int torviria_sheet_image_width_rom14_0 = 0x7f0706f9;
    public static final int torviria_sheet_margin_top_rom14_0 = 0x7f0706fa;
    /**
     * Nine max-width variants follow; oversea_vos, pad_rom14_0, rom14_0 and rom16_0 are blank
     * finals, and the other five are inline constants.
     */
    public static final int torviria_sheet_max_width_fos14_0 = 0x7f0706fb;
    public static final int torviria_sheet_max_width_fos15_0 = 0x7f0706fc;
    public static final int torviria_sheet_max_width_oversea_vos;
    public static final int torviria_sheet_max_width_pad_fos15_0 = 0x7f0706fe;
    public static final int torviria_sheet_max_width_pad_rom14_0;
    public static final int torviria_sheet_max_width_pad_vos = 0x7f070700;
    public static final int torviria_sheet_max_width_rom14_0;
    public static final int torviria_sheet_max_width_rom16_0;
    public static final int torviria_sheet_max_width_vos = 0x7f070703;
    public static final int torviria_sheet_min_height_rom14_0 = 0x7f070704;
    public static final int torviria_sheet_title_des_margin_top_rom16_0 = 0x7f070705;
    public static final int torviria_sheet_title_des_top_rom16_0 = 0x7f070706;
    public static final int torviria_sheet_title_height_rom14_0 = 0x7f070707;
    public static final int torviria_sheet_title_imagebutton_start_rom14_0 = 0x7f070708;
    /**
     * The numbers inside these title margin names are part of the names only; nothing in this
     * class ties one constant to another.
     */
    public static final int torviria_sheet_title_margin_12_rom14_0 = 0x7f070709;
    public static final int torviria_sheet_title_margin_13_rom14_0 = 0x7f07070a;
    public static final int torviria_sheet_title_margin_17_rom14_0 = 0x7f07070b;
    public static final int torviria_sheet_title_margin_3_rom14_0 = 0x7f07070c;
    public static final int torviria_sheet_title_margin_4_rom14_0 = 0x7f07070d;
    public static final int torviria_sheet_title_margin_5_rom14_0 = 0x7f07070e;
    public static final int torviria_sheet_title_margin_63_rom14_0 = 0x7f07070f;
    public static final int torviria_sheet_title_margin_6_rom14_0 = 0x7f070710;
    public static final int torviria_sheet_title_margin_8_rom14_0 = 0x7f070711;
    public static final int torviria_sheet_title_margin_end_rom14_0 = 0x7f070712;
    public static final int torviria_sheet_title_margin_start_rom14_0 = 0x7f070713;
    public static final int torviria_sheet_title_margin_top_rom14_0 = 0x7f070714;
    public static final int torviria_sheet_title_minheight_rom16_0 = 0x7f070715;

    static {
        // Runs once when the class is initialized and assigns the ten blank finals: the two
        // unprefixed names, four corner radii and four max widths.
        design_bottom_sheet_peek_height_min = 0x7f070105;
        mtrl_min_touch_target_size = 0x7f07037c;
        torviria_sheet_corner_radius_leve0 = 0x7f0706ed;
        torviria_sheet_corner_radius_leve1 = 0x7f0706ef;
        torviria_sheet_corner_radius_leve2 = 0x7f0706f1;
        torviria_sheet_corner_radius_leve3 = 0x7f0706f2;
        torviria_sheet_max_width_oversea_vos = 0x7f0706fd;
        torviria_sheet_max_width_pad_rom14_0 = 0x7f0706ff;
        torviria_sheet_max_width_rom14_0 = 0x7f070701;
        torviria_sheet_max_width_rom16_0 = 0x7f070702;
    }

    /**
     * Private so the class stays a holder of static fields only.
     */
    private R$dimen() {
    }
}
