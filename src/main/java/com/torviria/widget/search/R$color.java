/*
 * Names 30 color identifiers as compile-time constants. Because each is a static final int with a
 * literal initializer, code that uses one gets the number copied in when it is compiled instead of
 * reading this field, so renumbering requires recompiling every user. The final class and private
 * constructor leave it usable only as a static namespace.
 */
package com.torviria.widget.search;

public final class R$color {
    /**
     * From this field to the last, the values run exactly one apart in listing order with no gaps,
     * so the 30 identifiers form one contiguous block and none repeats.
     */
    public static final int torviria_vsearchview2_back_icon_color_rom13_5 = 2131100856;
    public static final int torviria_vsearchview2_back_icon_color_rom16_0 = 2131100857;
    public static final int torviria_vsearchview_2_content_background_color_rom13_0 = 2131100858;
    public static final int torviria_vsearchview_2_content_background_color_rom16_0 = 2131100859;
    public static final int torviria_vsearchview_2_content_stroke_color_rom16_0 = 2131100860;
    /**
     * Several names differ only in their trailing suffix, as with the two right-button entries
     * here; each suffix has its own value, so code must reference the exact name it wants, and one
     * identifier cannot be derived from another.
     */
    public static final int torviria_vsearchview_2_right_button_color_rom13_0 = 2131100861;
    public static final int torviria_vsearchview_2_right_button_color_rom16_0 = 2131100862;
    public static final int torviria_vsearchview_back_icon_color_vos5_0 = 2131100863;
    public static final int torviria_vsearchview_back_icon_color_vos6_0 = 2131100864;
    public static final int torviria_vsearchview_back_icon_color_vos7_0 = 2131100865;
    public static final int torviria_vsearchview_bg_card_style_color_rom13_0 = 2131100866;
    public static final int torviria_vsearchview_bg_color_rom13_0 = 2131100867;
    public static final int torviria_vsearchview_category_button_fill_color = 2131100868;
    public static final int torviria_vsearchview_category_button_text_color = 2131100869;
    public static final int torviria_vsearchview_divider_color_rom13_0 = 2131100870;
    public static final int torviria_vsearchview_edit_text_color_rom13_0 = 2131100871;
    public static final int torviria_vsearchview_edit_text_color_rom16_0 = 2131100872;
    public static final int torviria_vsearchview_highlight_inverse_light_rom13_0 = 2131100873;
    public static final int torviria_vsearchview_hint_text_color_rom13_0 = 2131100874;
    public static final int torviria_vsearchview_hint_text_color_rom16_0 = 2131100875;
    public static final int torviria_vsearchview_indicator_high_text_color_vos6_0 = 2131100876;
    public static final int torviria_vsearchview_result_background_dark_rom13_0 = 2131100877;
    public static final int torviria_vsearchview_result_background_light_rom13_0 = 2131100878;
    public static final int torviria_vsearchview_right_button_color_rom13_0 = 2131100879;
    public static final int torviria_vsearchview_right_button_line_rom13_0 = 2131100880;
    public static final int torviria_vsearchview_right_button_line_rom14_0 = 2131100881;
    public static final int torviria_vsearchview_search_content_line_rom13_0 = 2131100882;
    public static final int torviria_vsearchview_search_content_line_rom14_0 = 2131100883;
    public static final int torviria_vsearchview_search_indicator_rom13_0 = 2131100884;
    public static final int torviria_vsearchview_text_cursor_color_rom13_0 = 2131100885;

    /**
     * Never called inside the class, so no instance of this holder can exist.
     */
    private R$color() {
    }
}
