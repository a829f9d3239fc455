/*
 * Assigns int identifiers to XML resources through static final constants that need no instance to
 * read. The names cover file path sets, badge drawables, resmap entries and theme colour entries.
 * No state is held, so reads never depend on order.
 */
package com.vivo.location;

public final class R$xml {
    /**
     * After this first value, the low half skips from 0x0000 to 0x0003. From there, the ids up to
     * 0x0016 at the last field are consecutive.
     */
    public static final int file_paths = 0x7f130000;
    public static final int torviria_vbadage_drawable_default_rom13_5 = 0x7f130003;
    public static final int torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 = 0x7f130004;
    public static final int torviria_vbadage_drawable_type_icon_num_18dp_rom13_5 = 0x7f130005;
    public static final int torviria_vbadage_drawable_type_important_rom13_5 = 0x7f130006;
    public static final int torviria_vbadage_drawable_type_normal_rom13_5 = 0x7f130007;
    public static final int resmap_isolate_button = 0x7f130008;
    public static final int resmap_isolate_search = 0x7f130009;
    public static final int resmap_isolate_sheet = 0x7f13000a;
    public static final int resmap_isolate_vblank = 0x7f13000b;
    public static final int resmap_scroller_isolate = 0x7f13000c;
    /**
     * The several *_file_paths fields are separate constants with different ids, so each names its
     * own resource.
     */
    public static final int share_file_paths = 0x7f13000d;
    public static final int standalone_badge = 0x7f13000e;
    public static final int standalone_badge_gravity_bottom_end = 0x7f13000f;
    public static final int standalone_badge_gravity_bottom_start = 0x7f130010;
    public static final int standalone_badge_gravity_top_start = 0x7f130011;
    public static final int standalone_badge_offset = 0x7f130012;
    public static final int upgrade_file_paths = 0x7f130013;
    public static final int vbanner_tip_global_theme_color = 0x7f130014;
    public static final int vivo_crash_file_paths = 0x7f130015;
    public static final int vtips_card_global_theme_color = 0x7f130016;

    /**
     * A private constructor stops instantiation, so only the static fields are used.
     */
    private R$xml() {}
}
