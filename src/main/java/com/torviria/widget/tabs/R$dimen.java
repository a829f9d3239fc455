/*
 * Holds int ids for dimension resources as constants in a final class with a private constructor,
 * so it is used only through its static fields. The first 125 fields, all prefixed
 * torviria_vtablayout, take the unbroken range 2131167536 to 2131167660 in name order, and the
 * last field lies outside both that prefix and that range. Many names differ only by a suffix such
 * as rom14_0, rom16_0, vos7_0, pad or landscape, and each suffix variant is its own id, so a
 * caller picks a variant by which constant it reads.
 */
package com.torviria.widget.tabs;

public final class R$dimen {
    /**
     * This is the base of the run: a field's value equals 2131167536 plus its zero-based position.
     * For example, torviria_vtablayout_ambient_light_blur_radius is at position 21, so its value
     * is 2131167557. Like every field here, it is inlined as a literal into the classes that use
     * it.
     */
    public static final int torviria_vtablayout_4_content_padding_landscape = 2131167536;
    public static final int torviria_vtablayout_4_subtitle_content_padding_end = 2131167537;
    public static final int torviria_vtablayout_4_subtitle_content_padding_start = 2131167538;
    /**
     * The 4_subtitle tab paddings come in five ids: fixed with rom16_0, plain, scrollable, and
     * scrollable with rom14_0 or rom16_0. The fixed one sorts first because tab_f comes before
     * tab_p.
     */
    public static final int torviria_vtablayout_4_subtitle_tab_fixed_padding_rom16_0 = 2131167539;
    public static final int torviria_vtablayout_4_subtitle_tab_padding = 2131167540;
    public static final int torviria_vtablayout_4_subtitle_tab_scrollable_padding = 2131167541;
    public static final int torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom14_0 = 2131167542;
    public static final int torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom16_0 = 2131167543;
    public static final int torviria_vtablayout_4_tab_padding_landscape = 2131167544;
    /**
     * Each side of the 4_title content padding has three ids: plain, pad_rom14_0 and rom14_0.
     * Because p sorts before r, the pad variant always has the lower value of the two suffixed
     * ids, as with 2131167546 against 2131167547 for the end side.
     */
    public static final int torviria_vtablayout_4_title_content_padding_end = 2131167545;
    public static final int torviria_vtablayout_4_title_content_padding_end_pad_rom14_0 = 2131167546;
    public static final int torviria_vtablayout_4_title_content_padding_end_rom14_0 = 2131167547;
    public static final int torviria_vtablayout_4_title_content_padding_start = 2131167548;
    public static final int torviria_vtablayout_4_title_content_padding_start_pad_rom14_0 = 2131167549;
    public static final int torviria_vtablayout_4_title_content_padding_start_rom14_0 = 2131167550;
    /**
     * The 4_title tab paddings give each side, end and then start, three ids: plain, rom14_0 and
     * rom16_0, in that value order.
     */
    public static final int torviria_vtablayout_4_title_tab_padding_end = 2131167551;
    public static final int torviria_vtablayout_4_title_tab_padding_end_rom14_0 = 2131167552;
    public static final int torviria_vtablayout_4_title_tab_padding_end_rom16_0 = 2131167553;
    public static final int torviria_vtablayout_4_title_tab_padding_start = 2131167554;
    public static final int torviria_vtablayout_4_title_tab_padding_start_rom14_0 = 2131167555;
    public static final int torviria_vtablayout_4_title_tab_padding_start_rom16_0 = 2131167556;
    public static final int torviria_vtablayout_ambient_light_blur_radius = 2131167557;
    public static final int torviria_vtablayout_ambient_light_height = 2131167558;
    /**
     * The button_item group runs through 2131167569 and holds 11 ids. The unsuffixed
     * start_end_corner_size (2131167566) sorts ahead of its large, medium and small variants.
     */
    public static final int torviria_vtablayout_button_item_middle_corner_size = 2131167559;
    public static final int torviria_vtablayout_button_item_min_height = 2131167560;
    public static final int torviria_vtablayout_button_item_min_height_rom16_0 = 2131167561;
    public static final int torviria_vtablayout_button_item_min_width = 2131167562;
    public static final int torviria_vtablayout_button_item_normal_text_size = 2131167563;
    public static final int torviria_vtablayout_button_item_pad_min_width = 2131167564;
    public static final int torviria_vtablayout_button_item_padding_start_end = 2131167565;
    public static final int torviria_vtablayout_button_item_start_end_corner_size = 2131167566;
    public static final int torviria_vtablayout_button_item_start_end_corner_size_large = 2131167567;
    public static final int torviria_vtablayout_button_item_start_end_corner_size_medium = 2131167568;
    public static final int torviria_vtablayout_button_item_start_end_corner_size_small = 2131167569;
    /**
     * Collapse and expand icon widths each come as a rom16_0 and vos7_0 pair, but the two pairs
     * are not adjacent: the coordinator and divider names sort between them, so the expand pair
     * starts at 2131167580.
     */
    public static final int torviria_vtablayout_collapse_icon_width_rom16_0 = 2131167570;
    public static final int torviria_vtablayout_collapse_icon_width_vos7_0 = 2131167571;
    public static final int torviria_vtablayout_collapse_padding_bottom_rom16_0 = 2131167572;
    public static final int torviria_vtablayout_coordinator_main_height_rom16_0 = 2131167573;
    public static final int torviria_vtablayout_coordinator_main_height_vos7_0 = 2131167574;
    /**
     * The divider ids mix suffixes rom13_5, pad_rom15_0, vos5_0 and vos6_0. Only the height has
     * four variants; the drawable padding has only rom13_5.
     */
    public static final int torviria_vtablayout_divider_drawable_padding_rom13_5 = 2131167575;
    public static final int torviria_vtablayout_divider_height_pad_rom15_0 = 2131167576;
    public static final int torviria_vtablayout_divider_height_rom13_5 = 2131167577;
    public static final int torviria_vtablayout_divider_height_vos5_0 = 2131167578;
    public static final int torviria_vtablayout_divider_height_vos6_0 = 2131167579;
    public static final int torviria_vtablayout_expand_icon_width_rom16_0 = 2131167580;
    public static final int torviria_vtablayout_expand_icon_width_vos7_0 = 2131167581;
    public static final int torviria_vtablayout_expand_padding_bottom_rom16_0 = 2131167582;
    public static final int torviria_vtablayout_first_icon_height = 2131167583;
    public static final int torviria_vtablayout_first_icon_padding_end = 2131167584;
    public static final int torviria_vtablayout_first_icon_padding_end_landscape = 2131167585;
    public static final int torviria_vtablayout_first_icon_width = 2131167586;
    public static final int torviria_vtablayout_icon_padding = 2131167587;
    public static final int torviria_vtablayout_icon_padding_start_end_landscape = 2131167588;
    public static final int torviria_vtablayout_indicator_margin_bottom = 2131167589;
    public static final int torviria_vtablayout_inner_stroke_width = 2131167590;
    /**
     * These two spell their suffix rom_16_0 with an extra underscore, unlike the rom16_0 used
     * elsewhere, so a search for rom16_0 misses them.
     */
    public static final int torviria_vtablayout_item_indicator_collapse_height_rom_16_0 = 2131167591;
    public static final int torviria_vtablayout_item_indicator_expand_height_rom_16_0 = 2131167592;
    /**
     * The item_indicator height has five ids, for rom13_0, rom14_0, rom16_0, vos5_0 and vos7_0.
     * The max and min widths that follow cover only rom16_0 and vos7_0.
     */
    public static final int torviria_vtablayout_item_indicator_height_rom13_0 = 2131167593;
    public static final int torviria_vtablayout_item_indicator_height_rom14_0 = 2131167594;
    public static final int torviria_vtablayout_item_indicator_height_rom16_0 = 2131167595;
    public static final int torviria_vtablayout_item_indicator_height_vos5_0 = 2131167596;
    public static final int torviria_vtablayout_item_indicator_height_vos7_0 = 2131167597;
    public static final int torviria_vtablayout_item_indicator_max_width_rom16_0 = 2131167598;
    public static final int torviria_vtablayout_item_indicator_max_width_vos7_0 = 2131167599;
    public static final int torviria_vtablayout_item_indicator_min_width_rom16_0 = 2131167600;
    public static final int torviria_vtablayout_item_indicator_min_width_vos7_0 = 2131167601;
    public static final int torviria_vtablayout_item_indicator_offset = 2131167602;
    public static final int torviria_vtablayout_item_indicator_offset_rom16_0 = 2131167603;
    public static final int torviria_vtablayout_item_indicator_radius_rom16_0 = 2131167604;
    public static final int torviria_vtablayout_item_indicator_shadow_rom16_0 = 2131167605;
    /**
     * Normal text size ids (2131167606 to 2131167609) and select text size ids (2131167611 to
     * 2131167614) mirror each other: plain, pad_vos7_0, rom15_0 and rom16_0. The segment indicator
     * height sorts between the two groups.
     */
    public static final int torviria_vtablayout_item_normal_text_size = 2131167606;
    public static final int torviria_vtablayout_item_normal_text_size_pad_vos7_0 = 2131167607;
    public static final int torviria_vtablayout_item_normal_text_size_rom15_0 = 2131167608;
    public static final int torviria_vtablayout_item_normal_text_size_rom16_0 = 2131167609;
    public static final int torviria_vtablayout_item_segment_indicator_height_rom13_0 = 2131167610;
    public static final int torviria_vtablayout_item_select_text_size = 2131167611;
    public static final int torviria_vtablayout_item_select_text_size_pad_vos7_0 = 2131167612;
    public static final int torviria_vtablayout_item_select_text_size_rom15_0 = 2131167613;
    public static final int torviria_vtablayout_item_select_text_size_rom16_0 = 2131167614;
    public static final int torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0 = 2131167615;
    public static final int torviria_vtablayout_item_subtitle_indicator_max_width_vos7_0 = 2131167616;
    /**
     * The item_title collapse and expend sizes form eight ids, covering normal and select for each
     * of rom16_0 and vos7_0. The names are used exactly as spelled, so expend must be written as
     * is.
     */
    public static final int torviria_vtablayout_item_title_collapse_normal_text_size_rom16_0 = 2131167617;
    public static final int torviria_vtablayout_item_title_collapse_normal_text_size_vos7_0 = 2131167618;
    public static final int torviria_vtablayout_item_title_collapse_select_text_size_rom16_0 = 2131167619;
    public static final int torviria_vtablayout_item_title_collapse_select_text_size_vos7_0 = 2131167620;
    public static final int torviria_vtablayout_item_title_expend_normal_text_size_rom16_0 = 2131167621;
    public static final int torviria_vtablayout_item_title_expend_normal_text_size_vos7_0 = 2131167622;
    public static final int torviria_vtablayout_item_title_expend_select_text_size_rom16_0 = 2131167623;
    public static final int torviria_vtablayout_item_title_expend_select_text_size_vos7_0 = 2131167624;
    /**
     * The min-size ids exist only for rom16_0 and are interleaved by name with the plain, rom14_0
     * and rom16_0 title sizes, so normal and select ids are not contiguous here.
     */
    public static final int torviria_vtablayout_item_title_normal_text_min_size_rom16_0 = 2131167625;
    public static final int torviria_vtablayout_item_title_normal_text_size = 2131167626;
    public static final int torviria_vtablayout_item_title_normal_text_size_rom14_0 = 2131167627;
    public static final int torviria_vtablayout_item_title_normal_text_size_rom16_0 = 2131167628;
    public static final int torviria_vtablayout_item_title_select_text_min_size_rom16_0 = 2131167629;
    public static final int torviria_vtablayout_item_title_select_text_size = 2131167630;
    public static final int torviria_vtablayout_item_title_select_text_size_rom14_0 = 2131167631;
    public static final int torviria_vtablayout_item_title_select_text_size_rom16_0 = 2131167632;
    public static final int torviria_vtablayout_main_height_rom16_0 = 2131167633;
    public static final int torviria_vtablayout_mask_view_height = 2131167634;
    public static final int torviria_vtablayout_mask_view_width = 2131167635;
    /**
     * max_ambient_light_radius sorts before min_ambient_light_radius, so max takes the lower
     * value, 2131167636 against 2131167637.
     */
    public static final int torviria_vtablayout_max_ambient_light_radius = 2131167636;
    public static final int torviria_vtablayout_min_ambient_light_radius = 2131167637;
    /**
     * Padding ids for icon counts sort alphabetically rather than by count: end_two_icon, then
     * no_icon, then one_icon.
     */
    public static final int torviria_vtablayout_padding_end_two_icon = 2131167638;
    public static final int torviria_vtablayout_padding_no_icon = 2131167639;
    public static final int torviria_vtablayout_padding_one_icon = 2131167640;
    public static final int torviria_vtablayout_second_icon_height = 2131167641;
    public static final int torviria_vtablayout_second_icon_width = 2131167642;
    /**
     * Segment ids place pad at the end of the min width name but in the middle of the text size
     * names, as in segment_item_normal_pad_text_size. Each pad form sorts just ahead of its plain
     * partner, except for min width.
     */
    public static final int torviria_vtablayout_segment_item_min_width = 2131167643;
    public static final int torviria_vtablayout_segment_item_min_width_pad = 2131167644;
    public static final int torviria_vtablayout_segment_item_normal_pad_text_size = 2131167645;
    public static final int torviria_vtablayout_segment_item_normal_text_size = 2131167646;
    public static final int torviria_vtablayout_segment_item_select_pad_text_size = 2131167647;
    public static final int torviria_vtablayout_segment_item_select_text_size = 2131167648;
    public static final int torviria_vtablayout_segment_tab_padding = 2131167649;
    public static final int torviria_vtablayout_sub_icon_width_rom16_0 = 2131167650;
    public static final int torviria_vtablayout_tab_scrollable_min_width = 2131167651;
    /**
     * The bottom padding and title tab padding start_end ids come only as rom16_0 and vos7_0
     * pairs, while the toolbar paddings that follow exist only for rom16_0.
     */
    public static final int torviria_vtablayout_title_bottom_padding_rom16_0 = 2131167652;
    public static final int torviria_vtablayout_title_bottom_padding_vos7_0 = 2131167653;
    public static final int torviria_vtablayout_title_tab_padding_start_end_rom16_0 = 2131167654;
    public static final int torviria_vtablayout_title_tab_padding_start_end_vos7_0 = 2131167655;
    public static final int torviria_vtablayout_toolbar_content_padding_end_rom16_0 = 2131167656;
    public static final int torviria_vtablayout_toolbar_content_padding_start_rom16_0 = 2131167657;
    public static final int torviria_vtablayout_toolbar_tab_padding_end_rom16_0 = 2131167658;
    public static final int torviria_vtablayout_toolbar_tab_padding_start_rom16_0 = 2131167659;
    /**
     * This is the last id of the contiguous run, at 2131167660, which is 124 above the base, with
     * one value per field.
     */
    public static final int torviria_vtablayout_vertical_offset_padding_end = 2131167660;
    /**
     * This id sits outside the torviria_vtablayout prefix and outside the contiguous run above.
     * Its value jump reflects where the name sorts in the resource table.
     */
    public static final int tab_main_title_padding_bottom_rom16_0 = 2131168030;

    /**
     * Every field is static, so the private constructor leaves nothing to construct from outside.
     */
    private R$dimen() {
    }
}
