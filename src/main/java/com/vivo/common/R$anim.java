/*
 * Maps each named animation or interpolator entry to a fixed int constant, so other code can refer
 * to an entry by a name checked at compile time instead of by a string. The class holds no state
 * beyond these values and cannot be instantiated. Most fields get their value in the declaration.
 * That makes them constant variables, and the Java compiler copies them into every class that
 * reads them, so changing one needs those readers rebuilt. Six fields are instead left blank and
 * assigned in the static initializer, so readers fetch those at run time once this class has been
 * initialized.
 */
package com.vivo.common;

/**
 * Final, with only static members, so it serves only as a namespace for the values below.
 */
public final class R$anim {
    /**
     * Every value in this class starts with 0x7f01 and differs only in the low four hex digits.
     * Values rise in declaration order but skip ranges, so code must not index an array by
     * subtracting the first value.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The sequence jumps here from 0x7f01000b to 0x7f010016. No field in this class holds the ten
     * values 0x7f01000c through 0x7f010015.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;
    /**
     * Six radio entries come in on/off pairs for dot group, ring outer and ring outer path, at
     * 0x7f01001c through 0x7f010021 with no gaps.
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;
    public static final int design_bottom_sheet_slide_in = 0x7f010022;
    public static final int design_bottom_sheet_slide_out = 0x7f010023;
    public static final int design_snackbar_in = 0x7f010024;
    public static final int design_snackbar_out = 0x7f010025;
    /**
     * Declared without a value, so the static block must assign it exactly once or the class will
     * not compile. Because it is not a constant expression, a switch case label cannot use it, and
     * readers see the value stored at class initialization instead of an inlined copy.
     */
    public static final int enter_alpha_anim;
    public static final int enter_anim;
    public static final int exit_alpha_anim;
    public static final int exit_anim;
    /**
     * Resumes at 0x7f01002c. The four blank fields above receive 0x7f010026 through 0x7f010029 in
     * the static block, and no field here holds 0x7f01002a or 0x7f01002b.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002c;
    public static final int hint_switch_alpha_interpolator = 0x7f01002d;
    public static final int hint_switch_enter_anim = 0x7f01002e;
    public static final int hint_switch_out_anim = 0x7f01002f;
    public static final int hint_switch_translate_interpolator = 0x7f010030;
    /**
     * Another gap: nothing here holds 0x7f010031 through 0x7f010034, so the previous value
     * 0x7f010030 is followed directly by 0x7f010035.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010035;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010036;
    public static final int mtrl_card_lowers_interpolator = 0x7f010037;
    public static final int torviria_anim_fab_down_rom14_0 = 0x7f010038;
    public static final int torviria_anim_fab_up_rom14_0 = 0x7f010039;
    public static final int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f01003a;
    public static final int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f01003b;
    /**
     * Several entries exist in version variants that differ only by suffix, for example rom13_5
     * and rom14_0 exit interpolators at 0x7f010047 and 0x7f010048. Nothing in this class chooses
     * between them.
     */
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5 = 0x7f01003c;
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 0x7f01003d;
    public static final int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 0x7f01003e;
    public static final int torviria_dialog_center_window_enter_rom_13_5 = 0x7f01003f;
    public static final int torviria_dialog_center_window_enter_rom_13_5_loading = 0x7f010040;
    public static final int torviria_dialog_center_window_exit_interpolator_rom13_5 = 0x7f010041;
    public static final int torviria_dialog_center_window_exit_rom13_5 = 0x7f010042;
    public static final int torviria_dialog_center_window_exit_rom13_5_loading = 0x7f010043;
    public static final int torviria_dialog_center_window_interpolator_rom13_5 = 0x7f010044;
    public static final int torviria_dialog_menu_enter_interpolator_rom13_5 = 0x7f010045;
    public static final int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 0x7f010046;
    public static final int torviria_dialog_menu_exit_interpolator_rom13_5 = 0x7f010047;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0 = 0x7f010048;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 0x7f010049;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 0x7f01004a;
    public static final int torviria_dialog_menu_window_enter_rom13_5 = 0x7f01004b;
    public static final int torviria_dialog_menu_window_enter_rom14_0_ime = 0x7f01004c;
    public static final int torviria_dialog_menu_window_enter_special = 0x7f01004d;
    public static final int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 0x7f01004e;
    public static final int torviria_dialog_menu_window_exit_rom13_5 = 0x7f01004f;
    public static final int torviria_dialog_menu_window_exit_rom14_0 = 0x7f010050;
    public static final int torviria_dialog_menu_window_exit_rom14_0_ime = 0x7f010051;
    public static final int torviria_dialog_menu_window_exit_special = 0x7f010052;
    public static final int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 0x7f010053;
    /**
     * Values jump from 0x7f010053 to 0x7f010066 at this block. The digit groups in these names are
     * only part of each identifier, and nothing here reads meaning from them.
     */
    public static final int originui_vcheckbox_013_046_024_10_interpolator = 0x7f010066;
    public static final int originui_vcheckbox_013_0_0833_10_interpolator = 0x7f010067;
    public static final int originui_vcheckbox_0167_0167_0833_0833_interpolator = 0x7f010068;
    public static final int originui_vcheckbox_0167_0167_0833_10_interpolator = 0x7f010069;
    public static final int originui_vcheckbox_0167_0167_083_10_interpolator = 0x7f01006a;
    public static final int originui_vcheckbox_0167_0_024_10_interpolator = 0x7f01006b;
    public static final int originui_vcheckbox_0167_0_025_10_interpolator = 0x7f01006c;
    public static final int originui_vcheckbox_0167_0_0833_10_interpolator = 0x7f01006d;
    public static final int originui_vcheckbox_017_0_025_10_interpolator = 0x7f01006e;
    public static final int originui_vcheckbox_017_0_0833_0793_interpolator = 0x7f01006f;
    public static final int originui_vcheckbox_017_0_0833_0833_interpolator = 0x7f010070;
    public static final int originui_vcheckbox_017_0_0833_10_interpolator = 0x7f010071;
    public static final int originui_vcheckbox_017_0_083_10_interpolator = 0x7f010072;
    public static final int originui_vcheckbox_01_0001_0714_10_interpolator = 0x7f010073;
    public static final int originui_vcheckbox_0248_0_0232_10_interpolator = 0x7f010074;
    public static final int originui_vcheckbox_025_0173_025_10_interpolator = 0x7f010075;
    public static final int originui_vcheckbox_028_04_02_10_interpolator = 0x7f010076;
    public static final int originui_vcheckbox_028_0_024_10_interpolator = 0x7f010077;
    public static final int originui_vcheckbox_033_0_025_10_interpolator = 0x7f010078;
    public static final int originui_vcheckbox_033_0_067_10_interpolator = 0x7f010079;
    public static final int originui_vcheckbox_0_0_062_10_interpolator = 0x7f01007a;
    public static final int torviria_vlinearmenu_anim_layout_touch_down_interpolator_rom13_5 = 0x7f01007b;
    public static final int torviria_vlinearmenu_anim_layout_touch_up_interpolator_rom13_5 = 0x7f01007c;
    /**
     * Twelve popup window entries cover enter and exit for up and down, each at left, center and
     * right. They occupy 0x7f01007d through 0x7f010088 with no gaps, enter entries first.
     */
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 0x7f01007d;
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 0x7f01007e;
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 0x7f01007f;
    public static final int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 0x7f010080;
    public static final int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 0x7f010081;
    public static final int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 0x7f010082;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 0x7f010083;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 0x7f010084;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 0x7f010085;
    public static final int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 0x7f010086;
    public static final int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 0x7f010087;
    public static final int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 0x7f010088;
    /**
     * Four interpolator entries follow directly at 0x7f010089 through 0x7f01008c, the last value
     * assigned in a declaration.
     */
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 0x7f010089;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 0x7f01008a;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 0x7f01008b;
    public static final int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 0x7f01008c;
    /**
     * Blank like enter_anim. The static block gives it 0x7f01008d, one past the last declared
     * value, and the field after it takes 0x7f01008e.
     */
    public static final int slide_in_right;
    public static final int slide_out_left;

    static {
        // Runs once, when the class is first initialized and before any reader can observe these
        // fields. Each assignment fills a hole in the declared sequence, so every value in the
        // class stays distinct.
        enter_alpha_anim = 0x7f010026;
        enter_anim = 0x7f010027;
        exit_alpha_anim = 0x7f010028;
        exit_anim = 0x7f010029;
        slide_in_right = 0x7f01008d;
        slide_out_left = 0x7f01008e;
    }

    /**
     * Private, so no instance can be created and all access goes through the static fields.
     */
    private R$anim() {
    }
}
