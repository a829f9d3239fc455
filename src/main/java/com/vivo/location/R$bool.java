/*
 * Holds identifiers for boolean resources, one static constant each, for use with Android calls
 * such as Resources.getBoolean. The private constructor leaves static access as the only way to
 * use the class. Values share the upper half 0x7f05 and rise by one in name order.
 */
package com.vivo.location;

public final class R$bool
{

    /**
     * There are 28 entries, running from 0x7f050000 here to 0x7f05001b on the last one. Because
     * the first low half is zero, the last low half is 27.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int m3_sys_typescale_body_large_text_all_caps = 0x7f050002;
    public static final int m3_sys_typescale_body_medium_text_all_caps = 0x7f050003;
    public static final int m3_sys_typescale_body_small_text_all_caps = 0x7f050004;
    public static final int m3_sys_typescale_display_large_text_all_caps = 0x7f050005;
    public static final int m3_sys_typescale_display_medium_text_all_caps = 0x7f050006;
    public static final int m3_sys_typescale_display_small_text_all_caps = 0x7f050007;
    public static final int m3_sys_typescale_headline_large_text_all_caps = 0x7f050008;
    public static final int m3_sys_typescale_headline_medium_text_all_caps = 0x7f050009;
    public static final int m3_sys_typescale_headline_small_text_all_caps = 0x7f05000a;
    public static final int m3_sys_typescale_label_large_text_all_caps = 0x7f05000b;
    public static final int m3_sys_typescale_label_medium_text_all_caps = 0x7f05000c;
    public static final int m3_sys_typescale_label_small_text_all_caps = 0x7f05000d;
    public static final int m3_sys_typescale_title_large_text_all_caps = 0x7f05000e;
    public static final int m3_sys_typescale_title_medium_text_all_caps = 0x7f05000f;
    public static final int m3_sys_typescale_title_small_text_all_caps = 0x7f050010;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050011;
    /**
     * Starting at 0x7f050012, the torviria entries continue the same sequence. The numeric
     * segments in their names are part of each identifier and are not interpreted here.
     */
    public static final int torviria_vcoordinatorlayout_appbarlayout_fitsSystemWindows_rom14_0 = 0x7f050012;
    public static final int torviria_vcoordinatorlayout_fitsSystemWindows_rom14_0 = 0x7f050013;
    public static final int torviria_vtablayout_collapsing_rom15_0 = 0x7f050014;
    public static final int torviria_vtablayout_collapsing_rom16_0 = 0x7f050015;
    public static final int torviria_vtablayout_collapsing_vos5_0 = 0x7f050016;
    public static final int torviria_vtablayout_collapsing_vos7_0 = 0x7f050017;
    public static final int torviria_vtablayout_full_width_vos5_0 = 0x7f050018;
    public static final int torviria_vtablayout_full_width_vos7_0 = 0x7f050019;
    public static final int torviria_vtoolbar_drawInEdit_rom13_5 = 0x7f05001a;
    public static final int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5 = 0x7f05001b;

    /**
     * This private, empty constructor is the only one, so the class can never be instantiated.
     */
    private R$bool()
    {
    }

}
