/*
 * Distinct named int constants, one per id, kept as static fields of a class that cannot be
 * instantiated. Each is a static final int with a constant initializer, so Java copies its value
 * into any class that reads it at compile time, and changing a value here needs those readers
 * recompiled too.
 */
package com.torviria.core;

public final class R$id {
    public static final int fromDefault = 2131296850;
    public static final int fromTorviRia = 2131296851;
    public static final int keep_background = 2131296984;
    public static final int tag_child_view_clear_material = 2131298168;
    public static final int tag_child_view_material_blur_alpha = 2131298169;
    public static final int tag_child_view_show_divider = 2131298170;
    /**
     * 2131298171 is not used, so the tag_ values are not one unbroken run and no code should step
     * from one tag id to the next by adding one.
     */
    public static final int tag_last_set_fontlevel_curfontlimit = 2131298172;
    public static final int tag_last_set_fontlevel_curtextsize = 2131298173;
    public static final int tag_last_set_fontlevel_curtotextsize = 2131298174;
    /**
     * These sixteen run consecutively from 2131297785 to 2131297800 yet sit below the tag_ values
     * listed above, so declaration order says nothing about numeric order.
     */
    public static final int torviria_vcore_animatedvectordrawable_listener_rom14 = 2131297785;
    public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 2131297786;
    public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 2131297787;
    public static final int torviria_vcore_isblankview_rom16_0 = 2131297788;
    public static final int torviria_vcore_targetscrollview_childview_first_rom16_0 = 2131297789;
    public static final int torviria_vcore_targetscrollview_childview_last_rom16_0 = 2131297790;
    public static final int torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0 = 2131297791;
    public static final int torviria_vcore_viewtouchlistener_alpha_rom14 = 2131297792;
    public static final int torviria_vcore_viewtouchlistener_animType_rom14 = 2131297793;
    public static final int torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14 = 2131297794;
    public static final int torviria_vcore_viewtouchlistener_customtouchlistener_rom14 = 2131297795;
    public static final int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 2131297796;
    public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131297797;
    public static final int torviria_vcore_viewtouchlistener_scale_rom14 = 2131297798;
    public static final int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 2131297799;
    public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131297800;

    private R$id() {
    }
}
