/*
 * Lists int ids for the edit text's dimension resources: stroke and bottom line heights, bottom
 * paddings, corner radii, fillet values, minimum heights and text sizes. Like the other constant
 * holders here, it has no behaviour; a caller turns an id into a size through the platform's
 * resource lookup. Many entries exist once per suffix, such as rom13_5 or rom15_0, so code that
 * picks a version picks a different constant.
 */
package com.torviria.widget.edittext;

public final class R$dimen {
    /**
     * The bottomline entries split into plain, 5dp and paddingbottom forms, and each is a separate
     * resource, so a height and a padding are linked only by their names.
     */
    public static final int torviria_vedittext_bg_stroke_bottomline_height_5dp_paddingbottom_rom13_5 = 0x7f0707ee;
    public static final int torviria_vedittext_bg_stroke_bottomline_height_5dp_rom13_5 = 0x7f0707ef;
    public static final int torviria_vedittext_bg_stroke_bottomline_height_rom13_5 = 0x7f0707f0;
    public static final int torviria_vedittext_bg_stroke_bottomline_height_rom15_0 = 0x7f0707f1;
    public static final int torviria_vedittext_bg_stroke_bottomline_paddingbottom_rom13_5 = 0x7f0707f2;
    public static final int torviria_vedittext_bg_stroke_round_height_0dp_rom13_5 = 0x7f0707f3;
    public static final int torviria_vedittext_bg_stroke_round_height_rom13_5 = 0x7f0707f4;
    public static final int torviria_vedittext_bg_stroke_round_height_rom15_0 = 0x7f0707f5;
    public static final int torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom13_5 = 0x7f0707f6;
    public static final int torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom15_0 = 0x7f0707f7;
    /**
     * The corner radius set runs from a 0dp entry through leve0 to leve3, and the fillet set uses
     * s, m, l and xl. The ids rise in the listed order, but that order says nothing about the
     * sizes stored.
     */
    public static final int torviria_vedittext_corner_radius_0dp_rom13_5 = 0x7f0707f8;
    public static final int torviria_vedittext_corner_radius_leve0_rom13_5 = 0x7f0707f9;
    public static final int torviria_vedittext_corner_radius_leve1_rom13_5 = 0x7f0707fa;
    public static final int torviria_vedittext_corner_radius_leve2_rom13_5 = 0x7f0707fb;
    public static final int torviria_vedittext_corner_radius_leve3_rom13_5 = 0x7f0707fc;
    public static final int torviria_vedittext_fillet_l_value_rom15_0 = 0x7f0707fd;
    public static final int torviria_vedittext_fillet_m_value_rom15_0 = 0x7f0707fe;
    public static final int torviria_vedittext_fillet_s_value_rom15_0 = 0x7f0707ff;
    public static final int torviria_vedittext_fillet_xl_value_rom15_0 = 0x7f070800;
    public static final int torviria_vedittext_high_ascender_language_min_height_vos7_0 = 0x7f070801;
    public static final int torviria_vedittext_minheight_rom13_5 = 0x7f070802;
    /**
     * The pad entries carry only the rom16_0 suffix.
     */
    public static final int torviria_vedittext_pad_faceted_input_text_size_rom16_0 = 0x7f070803;
    public static final int torviria_vedittext_pad_linear_input_text_size_rom16_0 = 0x7f070804;
    public static final int torviria_vedittext_pad_single_line_min_height_rom16_0 = 0x7f070805;
    public static final int torviria_vedittext_pad_two_lines_min_height_rom16_0 = 0x7f070806;
    public static final int torviria_vedittext_paddingstartend_noline_rom13_5 = 0x7f070807;
    public static final int torviria_vedittext_paddingtopbottom_line_rom13_5 = 0x7f070808;
    public static final int torviria_vedittext_tablet_bg_stroke_bottomline_height_rom13_5 = 0x7f070809;
    public static final int torviria_vedittext_tablet_bg_stroke_bottomline_height_rom15_0 = 0x7f07080a;
    public static final int torviria_vedittext_tablet_text_size_rom13_5 = 0x7f07080b;
    public static final int torviria_vedittext_tablet_text_size_rom15_0 = 0x7f07080c;
    public static final int torviria_vedittext_text_size_rom13_5 = 0x7f07080d;
    public static final int torviria_vedittext_text_size_rom15_0 = 0x7f07080e;

    private R$dimen() {
    }
}
