/*
 * Holds the int identifiers of integer resources as named constants, one public static final field
 * per resource, in a class that only carries constants; the values here run consecutively in
 * declaration order.
 */
package com.torviria.widget.tabs;

public final class R$integer {
    /**
     * Each field is a compile-time constant, so Java inlines its value into any code that reads
     * it, and a changed value reaches that code only after it is recompiled.
     */
    public static final int tab_effect_transition_x = 2131361878;
    public static final int tab_effect_transition_y = 2131361879;
    public static final int tab_main_height = 2131361880;
    public static final int tab_main_height_collapse_pad = 2131361881;
    public static final int tab_main_height_forced_expanded_pad = 2131361882;
    public static final int tab_main_height_forced_expanded_rom16_0 = 2131361883;
    public static final int tab_main_height_forced_expanded_vos7_0 = 2131361884;
    public static final int tab_main_height_landscape = 2131361885;
    public static final int tab_main_height_pad = 2131361886;
    public static final int tab_main_height_rom16_0 = 2131361887;
    public static final int tab_main_height_vos7_0 = 2131361888;
    public static final int tab_main_text_weight_rom13_0 = 2131361889;
    public static final int tab_main_text_weight_rom14_0 = 2131361890;
    public static final int tab_main_text_weight_rom16_0 = 2131361891;
    public static final int tab_main_title_start_over_padding_bottom = 2131361892;
    public static final int tab_sub_button_style_height = 2131361893;
    public static final int tab_sub_button_style_height_rom16_0 = 2131361894;
    public static final int tab_sub_button_style_height_vos7_0 = 2131361895;
    public static final int tab_sub_height = 2131361896;
    public static final int tab_sub_height_pad = 2131361897;
    public static final int tab_sub_height_rom15_0 = 2131361898;
    public static final int tab_sub_height_rom16_0 = 2131361899;
    public static final int tab_sub_height_vos5_0 = 2131361900;
    public static final int tab_sub_height_vos7_0 = 2131361901;

    /**
     * Private so the class cannot be created from outside; it only holds constants.
     */
    private R$integer() {
    }
}
