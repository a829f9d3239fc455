/*
 * Holds the int identifiers of color resources. A caller turns one into an actual color with
 * Context.getColor or Resources.getColorStateList, so these numbers are keys, not ARGB values.
 */
package com.vivo.privacycompliance;

public final class R$color {
    /**
     * The 18 constants share the upper half 0x7f06 and rise by exactly one per name, in name
     * order, from 0x7f0602e0 through 0x7f0602f1.
     */
    public static final int origin_privacy_dialog_app_name_color_rom13_5 = 0x7f0602e0;
    public static final int origin_privacy_dialog_negative_button_color_rom13_5 = 0x7f0602e1;
    public static final int origin_privacy_view_app_name_color_rom13_5 = 0x7f0602e2;
    public static final int origin_privacy_view_app_slogan_color_rom13_5 = 0x7f0602e3;
    public static final int origin_privacy_view_background_color_rom13_5 = 0x7f0602e4;
    public static final int origin_privacy_view_checkbox_frame_color_os_6_0 = 0x7f0602e5;
    public static final int origin_privacy_view_checkbox_hint_color_accessibilityhightext_vos_7_0 = 0x7f0602e6;
    public static final int origin_privacy_view_checkbox_hint_color_rom13_5 = 0x7f0602e7;
    public static final int origin_privacy_view_checkbox_hint_color_rom16_0 = 0x7f0602e8;
    public static final int origin_privacy_view_negative_button_color_rom13_5 = 0x7f0602e9;
    public static final int origin_privacy_view_positive_button_alpha_color_rom13_5 = 0x7f0602ea;
    public static final int origin_privacy_view_positive_button_color_rom13_5 = 0x7f0602eb;
    public static final int origin_privacy_view_state_color_rom13_5 = 0x7f0602ec;
    public static final int origin_privacy_view_state_color_vos5_0 = 0x7f0602ed;
    public static final int origin_privacy_view_state_color_vos6_0 = 0x7f0602ee;
    public static final int origin_retain_dialog_func_desc_color_rom13_5 = 0x7f0602ef;
    public static final int origin_retain_dialog_func_title_color_rom13_5 = 0x7f0602f0;
    public static final int origin_retain_dialog_privacy_state_color_rom13_5 = 0x7f0602f1;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$color() {
    }
}
