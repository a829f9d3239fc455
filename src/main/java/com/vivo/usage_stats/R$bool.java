/*
 * Assigns fixed int identifiers to named boolean resources, as compile-time constants that are
 * copied into callers when they compile, so a changed value reaches a caller only after it is
 * rebuilt. The 28 values run contiguously from 2131034112 to 2131034139 in declaration order. The
 * class has no state and needs no call order, and the private constructor blocks instances.
 */
package com.vivo.usage_stats;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    /**
     * The m3_sys_typescale all-caps flags come one per text style: fifteen constants from
     * 2131034114 to 2131034128.
     */
    public static final int m3_sys_typescale_body_large_text_all_caps = 2131034114;
    public static final int m3_sys_typescale_body_medium_text_all_caps = 2131034115;
    public static final int m3_sys_typescale_body_small_text_all_caps = 2131034116;
    public static final int m3_sys_typescale_display_large_text_all_caps = 2131034117;
    public static final int m3_sys_typescale_display_medium_text_all_caps = 2131034118;
    public static final int m3_sys_typescale_display_small_text_all_caps = 2131034119;
    public static final int m3_sys_typescale_headline_large_text_all_caps = 2131034120;
    public static final int m3_sys_typescale_headline_medium_text_all_caps = 2131034121;
    public static final int m3_sys_typescale_headline_small_text_all_caps = 2131034122;
    public static final int m3_sys_typescale_label_large_text_all_caps = 2131034123;
    public static final int m3_sys_typescale_label_medium_text_all_caps = 2131034124;
    public static final int m3_sys_typescale_label_small_text_all_caps = 2131034125;
    public static final int m3_sys_typescale_title_large_text_all_caps = 2131034126;
    public static final int m3_sys_typescale_title_medium_text_all_caps = 2131034127;
    public static final int m3_sys_typescale_title_small_text_all_caps = 2131034128;
    public static final int mtrl_btn_textappearance_all_caps = 2131034129;
    /**
     * The torviria entries are separate constants for each suffix: rom13_5, rom14_0, rom15_0,
     * rom16_0, vos5_0 and vos7_0. A caller choosing between, for example,
     * torviria_vtablayout_collapsing_rom15_0 (2131034132) and
     * torviria_vtablayout_collapsing_vos7_0 (2131034135) must name the exact field.
     */
    public static final int torviria_vcoordinatorlayout_appbarlayout_fitsSystemWindows_rom14_0 = 2131034130;
    public static final int torviria_vcoordinatorlayout_fitsSystemWindows_rom14_0 = 2131034131;
    public static final int torviria_vtablayout_collapsing_rom15_0 = 2131034132;
    public static final int torviria_vtablayout_collapsing_rom16_0 = 2131034133;
    public static final int torviria_vtablayout_collapsing_vos5_0 = 2131034134;
    public static final int torviria_vtablayout_collapsing_vos7_0 = 2131034135;
    public static final int torviria_vtablayout_full_width_vos5_0 = 2131034136;
    public static final int torviria_vtablayout_full_width_vos7_0 = 2131034137;
    public static final int torviria_vtoolbar_drawInEdit_rom13_5 = 2131034138;
    public static final int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5 = 2131034139;

    /**
     * Private and empty, so no instance exists and every field is read through the class name.
     */
    private R$bool() {
    }
}
