/*
 * Maps each named animation or interpolator resource to a fixed int identifier, so code can refer
 * to an entry by name instead of by number. Every member is a public static final int set from a
 * literal, which makes it a compile-time constant that javac copies into any class that reads it.
 * Those classes keep the old number until they are recompiled, so a changed value here only takes
 * effect once every user is rebuilt. No field depends on another and the class holds no state, so
 * the order in which fields are read does not matter.
 */
package com.vivo.usage_stats;

/**
 * Declared final with only static members, so no subclass can add or shadow entries, and every
 * access goes through the class name, as in R$anim.abc_fade_in.
 */
public final class R$anim {
    /**
     * Values in this class rise strictly from top to bottom, starting here at 2130771968 and
     * climbing by one per field within each run. Use the names only: no value can be reached from
     * another by arithmetic, because the runs break, as the comments below show.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    /**
     * Last of the first run: abc_tooltip_exit is 2130771979, yet the following field is
     * 2130771990, so the ten numbers 2130771980 to 2130771989 have no name in this class.
     */
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The btn_checkbox entries run from 2130771990 to 2130771995 and the btn_radio entries from
     * 2130771996 to 2130772001. Each animated part of a transition has its own constant, so code
     * driving a whole transition has to name every part it needs.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771991;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771994;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771997;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772000;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772001;
    public static final int design_bottom_sheet_slide_in = 2130772002;
    public static final int design_bottom_sheet_slide_out = 2130772003;
    public static final int design_snackbar_in = 2130772004;
    public static final int design_snackbar_out = 2130772005;
    /**
     * The plain and alpha enter/exit entries interleave: enter_alpha_anim is 2130772006,
     * enter_anim 2130772007, exit_alpha_anim 2130772008 and exit_anim 2130772009. Code that opens
     * with one and closes with the other must name both constants.
     */
    public static final int enter_alpha_anim = 2130772006;
    public static final int enter_anim = 2130772007;
    public static final int exit_alpha_anim = 2130772008;
    public static final int exit_anim = 2130772009;
    public static final int eye_protect_hide_alpha_scale_anim = 2130772010;
    public static final int eye_protect_show_alpha_scale_anim = 2130772011;
    public static final int fragment_fast_out_extra_slow_in = 2130772012;
    public static final int hint_switch_alpha_interpolator = 2130772013;
    public static final int hint_switch_enter_anim = 2130772014;
    public static final int hint_switch_out_anim = 2130772015;
    public static final int hint_switch_translate_interpolator = 2130772016;
    /**
     * home_item_common_interpolator is 2130772017, while the next field,
     * mtrl_bottom_sheet_slide_in, is 2130772021, so 2130772018 to 2130772020 are not assigned
     * here.
     */
    public static final int home_item_common_interpolator = 2130772017;
    public static final int mtrl_bottom_sheet_slide_in = 2130772021;
    public static final int mtrl_bottom_sheet_slide_out = 2130772022;
    public static final int mtrl_card_lowers_interpolator = 2130772023;
    /**
     * Names with suffixes such as rom13_0, rom13_5 or rom14_0 are distinct constants with distinct
     * values. For example, the fab pair is 2130772024 and 2130772025. Code that picks a variant
     * must select the exact field, since no value is shared across suffixes.
     */
    public static final int torviria_anim_fab_down_rom14_0 = 2130772024;
    public static final int torviria_anim_fab_up_rom14_0 = 2130772025;
    public static final int torviria_anim_touch_down_interpolator_rom13_0 = 2130772026;
    public static final int torviria_anim_touch_up_interpolator_rom13_0 = 2130772027;
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5 = 2130772028;
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 2130772029;
    public static final int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 2130772030;
    public static final int torviria_dialog_center_window_enter_rom_13_5 = 2130772031;
    public static final int torviria_dialog_center_window_enter_rom_13_5_loading = 2130772032;
    public static final int torviria_dialog_center_window_exit_interpolator_rom13_5 = 2130772033;
    public static final int torviria_dialog_center_window_exit_rom13_5 = 2130772034;
    public static final int torviria_dialog_center_window_exit_rom13_5_loading = 2130772035;
    public static final int torviria_dialog_center_window_interpolator_rom13_5 = 2130772036;
    public static final int torviria_dialog_menu_enter_interpolator_rom13_5 = 2130772037;
    public static final int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 2130772038;
    public static final int torviria_dialog_menu_exit_interpolator_rom13_5 = 2130772039;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0 = 2130772040;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 2130772041;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 2130772042;
    public static final int torviria_dialog_menu_window_enter_rom13_5 = 2130772043;
    public static final int torviria_dialog_menu_window_enter_rom14_0_ime = 2130772044;
    public static final int torviria_dialog_menu_window_enter_special = 2130772045;
    public static final int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 2130772046;
    public static final int torviria_dialog_menu_window_exit_rom13_5 = 2130772047;
    public static final int torviria_dialog_menu_window_exit_rom14_0 = 2130772048;
    public static final int torviria_dialog_menu_window_exit_rom14_0_ime = 2130772049;
    public static final int torviria_dialog_menu_window_exit_special = 2130772050;
    public static final int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 2130772051;
    public static final int torviria_indexbar_popup_dismiss_rom14_0 = 2130772052;
    public static final int torviria_indexbar_popup_interpolator_rom14_0 = 2130772053;
    public static final int torviria_indexbar_popup_show_rom14_0 = 2130772054;
    public static final int torviria_indexbar_popup_translate_interpolar_rom14_0 = 2130772055;
    /**
     * torviria_indexbar_popup_view_show_rom14_0 closes this run at 2130772056, and the next field
     * jumps to 2130772070, leaving thirteen numbers unnamed.
     */
    public static final int torviria_indexbar_popup_view_show_rom14_0 = 2130772056;
    /**
     * The originui_vcheckbox interpolator names differ only in their digit groups, which are part
     * of the name and not parameters. Each spelling is a separate constant, from 2130772070 to
     * 2130772090, so changing one digit selects a different entry or fails to compile.
     */
    public static final int originui_vcheckbox_013_046_024_10_interpolator = 2130772070;
    public static final int originui_vcheckbox_013_0_0833_10_interpolator = 2130772071;
    public static final int originui_vcheckbox_0167_0167_0833_0833_interpolator = 2130772072;
    public static final int originui_vcheckbox_0167_0167_0833_10_interpolator = 2130772073;
    public static final int originui_vcheckbox_0167_0167_083_10_interpolator = 2130772074;
    public static final int originui_vcheckbox_0167_0_024_10_interpolator = 2130772075;
    public static final int originui_vcheckbox_0167_0_025_10_interpolator = 2130772076;
    public static final int originui_vcheckbox_0167_0_0833_10_interpolator = 2130772077;
    public static final int originui_vcheckbox_017_0_025_10_interpolator = 2130772078;
    public static final int originui_vcheckbox_017_0_0833_0793_interpolator = 2130772079;
    public static final int originui_vcheckbox_017_0_0833_0833_interpolator = 2130772080;
    public static final int originui_vcheckbox_017_0_0833_10_interpolator = 2130772081;
    public static final int originui_vcheckbox_017_0_083_10_interpolator = 2130772082;
    public static final int originui_vcheckbox_01_0001_0714_10_interpolator = 2130772083;
    public static final int originui_vcheckbox_0248_0_0232_10_interpolator = 2130772084;
    public static final int originui_vcheckbox_025_0173_025_10_interpolator = 2130772085;
    public static final int originui_vcheckbox_028_04_02_10_interpolator = 2130772086;
    public static final int originui_vcheckbox_028_0_024_10_interpolator = 2130772087;
    public static final int originui_vcheckbox_033_0_025_10_interpolator = 2130772088;
    public static final int originui_vcheckbox_033_0_067_10_interpolator = 2130772089;
    public static final int originui_vcheckbox_0_0_062_10_interpolator = 2130772090;
    public static final int torviria_vlinearmenu_anim_layout_touch_down_interpolator_rom13_5 = 2130772091;
    public static final int torviria_vlinearmenu_anim_layout_touch_up_interpolator_rom13_5 = 2130772092;
    /**
     * The vlistpopupwindow window animations come as enter and exit sets for up and down, each
     * with left, center and right: twelve constants from 2130772093 to 2130772104. Four
     * interpolator constants follow, up to 2130772108.
     */
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 2130772093;
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 2130772094;
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 2130772095;
    public static final int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 2130772096;
    public static final int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 2130772097;
    public static final int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 2130772098;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 2130772099;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 2130772100;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 2130772101;
    public static final int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 2130772102;
    public static final int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 2130772103;
    public static final int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 2130772104;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 2130772105;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 2130772106;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 2130772107;
    public static final int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 2130772108;
    /**
     * slide_in_right and slide_out_left, at 2130772109 and 2130772110, hold the highest values in
     * this class.
     */
    public static final int slide_in_right = 2130772109;
    public static final int slide_out_left = 2130772110;

    /**
     * Private and empty, so no instance can be created from outside, and the fields are only read
     * through the class name.
     */
    private R$anim() {
    }
}
