/*
 * Holds int identifiers for the raw resources, one public static final constant per resource name.
 * The ambient effects in this program pass same-named R.raw ids to FileUtils2.readRawResource,
 * which loads shader source text that is then compiled into a RuntimeShader. Each field is a
 * compile-time constant, so Java inlines its value into every class that reads it. A changed value
 * therefore only takes effect in classes recompiled against it. The private constructor keeps the
 * class from being instantiated.
 */
package com.vivo.systemlighteffect;

public final class R$raw {

    public static final int arc_board_light = 2131689472;

    public static final int arc_trans_board_light = 2131689473;

    public static final int background_diffusion_in = 2131689474;

    public static final int base_color_plate_effect = 2131689475;

    public static final int base_color_plate_frag = 2131689476;

    public static final int big_island_diffuse_light = 2131689477;

    public static final int bubble_ambient_light = 2131689479;

    public static final int bubble_gradient_light = 2131689480;

    public static final int cicle_transition_light_gradient_effect = 2131689481;

    public static final int circle_gradient = 2131689482;

    /**
     * The ambient circle and rectangle effects load the same-named resource as the source of their
     * gradient RuntimeShader, then set uniforms such as colorCount, size, blurRadius, direction
     * and uAlpha on it.
     */
    public static final int color_gradient_alpha = 2131689483;

    /**
     * The values increase with the names but are not contiguous: this one does not directly follow
     * color_gradient_alpha, so an id cannot be worked out from a neighbour.
     */
    public static final int edge_light_gradient_effect = 2131689497;

    public static final int flow_effect = 2131689498;

    public static final int flow_full = 2131689499;

    public static final int flow_full_random = 2131689500;

    public static final int flow_full_random_shadow = 2131689501;

    public static final int flow_trial = 2131689502;

    public static final int flow_trial2 = 2131689503;

    public static final int flow_trial_color = 2131689504;

    public static final int flow_trial_highlight = 2131689505;

    public static final int fluctuate_board_light = 2131689506;

    public static final int gauss_blur2_frag = 2131689507;

    public static final int gauss_blur_frag = 2131689508;

    public static final int gauss_blur_horizontal_effect = 2131689509;

    public static final int gauss_blur_vertical_effect = 2131689510;

    public static final int generating_ctrl = 2131689511;

    public static final int generating_ctrl_icon = 2131689512;

    public static final int global_color_mask_node_effect = 2131689513;

    public static final int global_light_bottom_wave_effect = 2131689514;

    public static final int global_light_color_table_frag = 2131689515;

    public static final int global_light_effect = 2131689516;

    public static final int global_light_effect_gl = 2131689517;

    public static final int global_light_inner_node_effect = 2131689518;

    public static final int global_light_node_effect = 2131689519;

    public static final int global_light_wave_effect_gl = 2131689520;

    public static final int global_light_with_warping_effect = 2131689521;

    public static final int gradient = 2131689522;

    public static final int gradient_board_mask_light = 2131689523;

    public static final int gradient_effect = 2131689524;

    public static final int high_light_inner = 2131689525;

    public static final int inner_stroke_highlight = 2131689526;

    public static final int loading_diffusion_shader = 2131689534;

    public static final int outline_gradient_effect = 2131689536;

    public static final int oval_gradient = 2131689537;

    public static final int panel_light_blur_effect = 2131689538;

    public static final int recognition_color_diffusion_effect = 2131689539;

    public static final int recognition_effect = 2131689540;

    public static final int recognition_ripple2_effect = 2131689541;

    public static final int recognition_ripple_effect = 2131689542;

    public static final int shadow_effect = 2131689543;

    public static final int small_island_diffuse_light = 2131689544;

    public static final int smear_glow_gradient_effect = 2131689545;

    public static final int smear_gradient_effect = 2131689546;

    public static final int solid_inner_stroke_effect = 2131689547;

    public static final int sprite_frame = 2131689548;

    /**
     * Loaded by the square ambient effect as shader source that takes innerColor, outerColor,
     * blend and size uniforms.
     */
    public static final int square_gradient = 2131689549;

    public static final int test_particle = 2131689550;

    public static final int waves_scan_light_effect = 2131689551;

    /**
     * Private, so code outside the class cannot create instances; only the static fields are meant
     * for use.
     */
    private R$raw() {
    }
}
