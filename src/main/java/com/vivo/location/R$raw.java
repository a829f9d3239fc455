/*
 * Maps raw resource names to int identifiers through static final fields. Callers read a field by
 * name and get back a fixed integer. The class keeps no mutable state and has no methods, so any
 * order of access gives the same values. The names cover effect sources, the licence variants and
 * the com_torviria_*_keep entries.
 */
package com.vivo.location;

public final class R$raw {
    /**
     * Every value here shares the upper half 0x7f0f and differs only in its low half. Each low
     * half rises in declaration order from 0x0000 to 0x004f. Because each field is a static final
     * int with a literal initializer, Java copies the value into any class that reads it at
     * compile time. A changed value therefore takes effect elsewhere only after those classes are
     * recompiled too.
     */
    public static final int arc_board_light = 0x7f0f0000;
    public static final int arc_trans_board_light = 0x7f0f0001;
    public static final int background_diffusion_in = 0x7f0f0002;
    public static final int base_color_plate_effect = 0x7f0f0003;
    public static final int base_color_plate_frag = 0x7f0f0004;
    public static final int big_island_diffuse_light = 0x7f0f0005;
    public static final int blur_filter_shader_radius = 0x7f0f0006;
    public static final int bubble_ambient_light = 0x7f0f0007;
    public static final int bubble_gradient_light = 0x7f0f0008;
    public static final int cicle_transition_light_gradient_effect = 0x7f0f0009;
    public static final int circle_gradient = 0x7f0f000a;
    public static final int color_gradient_alpha = 0x7f0f000b;
    /**
     * The com_torviria_*_keep constants take the low halves 0x000c through 0x0018, but not every
     * value in that range.
     */
    public static final int com_torviria_core_blur_keep = 0x7f0f000c;
    public static final int com_torviria_widget_bririvo_keep = 0x7f0f000d;
    public static final int com_torviria_widget_scrollbar_keep = 0x7f0f000e;
    public static final int com_torviria_widget_tipscard_keep = 0x7f0f000f;
    public static final int com_torviria_widget_vbutton_keep = 0x7f0f0010;
    public static final int com_torviria_widget_vcheckbox_keep = 0x7f0f0011;
    public static final int com_torviria_widget_vdialog_keep = 0x7f0f0012;
    /**
     * The low half jumps from 0x0012 to 0x0014 here, and later from 0x0016 to 0x0018. Ids are not
     * contiguous, so a neighbour's id plus one does not always give the next field's value.
     */
    public static final int com_torviria_widget_vmovebutton_keep = 0x7f0f0014;
    public static final int com_torviria_widget_vnavigationbar_keep = 0x7f0f0015;
    public static final int com_torviria_widget_vsearchview_keep = 0x7f0f0016;
    public static final int com_torviria_widget_vtablayout_keep = 0x7f0f0018;
    /**
     * From this entry to the end of the class, each low half is exactly one more than the previous
     * one.
     */
    public static final int edge_light_gradient_effect = 0x7f0f0019;
    public static final int flow_effect = 0x7f0f001a;
    public static final int flow_full = 0x7f0f001b;
    public static final int flow_full_random = 0x7f0f001c;
    public static final int flow_full_random_shadow = 0x7f0f001d;
    public static final int flow_trial = 0x7f0f001e;
    public static final int flow_trial2 = 0x7f0f001f;
    public static final int flow_trial_color = 0x7f0f0020;
    public static final int flow_trial_highlight = 0x7f0f0021;
    public static final int fluctuate_board_light = 0x7f0f0022;
    public static final int gauss_blur2_frag = 0x7f0f0023;
    public static final int gauss_blur_frag = 0x7f0f0024;
    public static final int gauss_blur_horizontal_effect = 0x7f0f0025;
    public static final int gauss_blur_vertical_effect = 0x7f0f0026;
    public static final int generating_ctrl = 0x7f0f0027;
    public static final int generating_ctrl_icon = 0x7f0f0028;
    public static final int global_color_mask_node_effect = 0x7f0f0029;
    public static final int global_light_bottom_wave_effect = 0x7f0f002a;
    public static final int global_light_color_table_frag = 0x7f0f002b;
    public static final int global_light_effect = 0x7f0f002c;
    public static final int global_light_effect_gl = 0x7f0f002d;
    public static final int global_light_inner_node_effect = 0x7f0f002e;
    public static final int global_light_node_effect = 0x7f0f002f;
    public static final int global_light_wave_effect_gl = 0x7f0f0030;
    public static final int global_light_with_warping_effect = 0x7f0f0031;
    public static final int gradient = 0x7f0f0032;
    public static final int gradient_board_mask_light = 0x7f0f0033;
    public static final int gradient_effect = 0x7f0f0034;
    public static final int high_light_inner = 0x7f0f0035;
    public static final int inner_stroke_highlight = 0x7f0f0036;
    /**
     * The seven licence entries take the consecutive ids 0x0037 through 0x003d and are distinct
     * constants, not aliases of one another.
     */
    public static final int licence = 0x7f0f0037;
    public static final int licence_dark = 0x7f0f0038;
    public static final int licence_nex = 0x7f0f0039;
    public static final int licence_pad = 0x7f0f003a;
    public static final int licence_pad_checklist = 0x7f0f003b;
    public static final int licence_pad_checklist_landspace = 0x7f0f003c;
    public static final int licence_pad_landspace = 0x7f0f003d;
    public static final int loading_diffusion_shader = 0x7f0f003e;
    public static final int night_mode_js = 0x7f0f003f;
    public static final int outline_gradient_effect = 0x7f0f0040;
    public static final int oval_gradient = 0x7f0f0041;
    public static final int panel_light_blur_effect = 0x7f0f0042;
    public static final int recognition_color_diffusion_effect = 0x7f0f0043;
    public static final int recognition_effect = 0x7f0f0044;
    public static final int recognition_ripple2_effect = 0x7f0f0045;
    public static final int recognition_ripple_effect = 0x7f0f0046;
    public static final int shadow_effect = 0x7f0f0047;
    public static final int small_island_diffuse_light = 0x7f0f0048;
    public static final int smear_glow_gradient_effect = 0x7f0f0049;
    public static final int smear_gradient_effect = 0x7f0f004a;
    public static final int solid_inner_stroke_effect = 0x7f0f004b;
    public static final int sprite_frame = 0x7f0f004c;
    public static final int square_gradient = 0x7f0f004d;
    public static final int test_particle = 0x7f0f004e;
    /**
     * This field holds the highest id in the class, 0x7f0f004f.
     */
    public static final int waves_scan_light_effect = 0x7f0f004f;

    /**
     * A private constructor on a final class means the fields are reached only statically and no
     * instance is ever made.
     */
    private R$raw() {}
}
