/*
 * Maps eleven animator names for the vprogress light animations to int ids, which run
 * consecutively from 2130837597 to 2130837607 in name order.
 */
package com.torviria.widget.components;

public final class R$animator {
    public static final int torviria_vprogress_light_anim_rom12 = 2130837597;
    public static final int torviria_vprogress_light_pathdata_rom13_5 = 2130837598;
    public static final int torviria_vprogress_light_rotation_1_rom13_5 = 2130837599;
    public static final int torviria_vprogress_light_rotation_rom13_5 = 2130837600;
    public static final int torviria_vprogress_light_scale_rom13_5 = 2130837601;
    public static final int torviria_vprogress_light_strokewidth_rom13_5 = 2130837602;
    public static final int torviria_vprogress_light_translatex_rom13_5 = 2130837603;
    public static final int torviria_vprogress_light_trimpathend_1_rom13_5 = 2130837604;
    public static final int torviria_vprogress_light_trimpathend_rom13_5 = 2130837605;
    public static final int torviria_vprogress_light_trimpathstart_1_rom13_5 = 2130837606;
    public static final int torviria_vprogress_light_trimpathstart_rom13_5 = 2130837607;

    /**
     * The private constructor and final class keep this a constant holder. The ids are
     * compile-time constants, so Java copies them into callers, and a changed value reaches a
     * caller only after that caller is recompiled.
     */
    private R$animator() {
    }
}
