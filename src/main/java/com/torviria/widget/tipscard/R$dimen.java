/*
 * Integer identifiers for the tips card's dimension resources (stroke width, corner radius,
 * paddings, margins and text sizes), held as static constants of a class that cannot be
 * instantiated; each value is an id, not a length.
 */
package com.torviria.widget.tipscard;

public final class R$dimen {

    /**
     * Ids run consecutively in the same order as the names, one step apart.
     */
    public static final int torviria_tip_card_bg_stroke_width = 0x7f07073e;
    public static final int torviria_tip_card_button_top_margin_pad_vos7_0 = 0x7f07073f;
    public static final int torviria_tip_card_button_top_margin_rom15_0 = 0x7f070740;
    public static final int torviria_tip_card_content_marginend = 0x7f070741;
    public static final int torviria_tip_card_horizontal_content_textsize = 0x7f070742;
    public static final int torviria_tip_card_horizontal_content_textsize_pad_vos7_0 = 0x7f070743;
    public static final int torviria_tip_card_horizontal_content_textsize_rom16_0 = 0x7f070744;
    public static final int torviria_tip_card_horizontal_corner_radius = 0x7f070745;
    public static final int torviria_tip_card_horizontal_margintop = 0x7f070746;
    public static final int torviria_tip_card_horizontal_padding_bottom_pad_vos7_0 = 0x7f070747;
    public static final int torviria_tip_card_horizontal_padding_bottom_rom15_0 = 0x7f070748;
    /**
     * Horizontal padding comes in a base set (paddingstart, paddingtop, paddingend,
     * paddingbottom), a rom15_0 set with no end side, a pad_vos7_0 set with no end side, and this
     * single rom_15_0 value with no side at all.
     */
    public static final int torviria_tip_card_horizontal_padding_rom_15_0 = 0x7f070749;
    public static final int torviria_tip_card_horizontal_padding_start_pad_vos7_0 = 0x7f07074a;
    public static final int torviria_tip_card_horizontal_padding_start_rom15_0 = 0x7f07074b;
    public static final int torviria_tip_card_horizontal_padding_top_pad_vos7_0 = 0x7f07074c;
    public static final int torviria_tip_card_horizontal_padding_top_rom15_0 = 0x7f07074d;
    public static final int torviria_tip_card_horizontal_paddingbottom = 0x7f07074e;
    public static final int torviria_tip_card_horizontal_paddingend = 0x7f07074f;
    public static final int torviria_tip_card_horizontal_paddingstart = 0x7f070750;
    public static final int torviria_tip_card_horizontal_paddingtop = 0x7f070751;
    /**
     * Title, content and learn-more text sizes each have a base value plus pad_vos7_0 and rom16_0
     * variants, giving three ids per text role.
     */
    public static final int torviria_tip_card_horizontal_title_textsize = 0x7f070752;
    public static final int torviria_tip_card_horizontal_title_textsize_pad_vos7_0 = 0x7f070753;
    public static final int torviria_tip_card_horizontal_title_textsize_rom16_0 = 0x7f070754;
    public static final int torviria_tip_card_know_marginbottom = 0x7f070755;
    public static final int torviria_tip_card_know_marginend = 0x7f070756;
    public static final int torviria_tip_card_learn_more_size = 0x7f070757;
    public static final int torviria_tip_card_learn_more_size_pad_vos7_0 = 0x7f070758;
    public static final int torviria_tip_card_learn_more_size_rom16_0 = 0x7f070759;
    /**
     * The margin constants carry a dp figure in their name, but each field holds only an id; the
     * actual size is whatever the resource defines.
     */
    public static final int torviria_tip_card_margin_13dp = 0x7f07075a;
    public static final int torviria_tip_card_margin_2dp = 0x7f07075b;
    public static final int torviria_tip_card_margin_3dp = 0x7f07075c;
    public static final int torviria_tip_card_margin_4dp = 0x7f07075d;
    public static final int torviria_tip_card_margin_5dp = 0x7f07075e;
    public static final int torviria_tip_card_margin_6dp = 0x7f07075f;
    public static final int torviria_tip_card_margin_9dp = 0x7f070760;
    public static final int torviria_tip_card_padding = 0x7f070761;

    private R$dimen() {
    }
}
