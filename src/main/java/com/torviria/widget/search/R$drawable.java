/*
 * Names 12 drawable identifiers as compile-time constants that are inlined into calling code;
 * their values run consecutively in listing order, and the final class with a private constructor
 * cannot be instantiated.
 */
package com.torviria.widget.search;

public final class R$drawable {
    public static final int torviria_vsearchview2_back_icon_rom13_5 = 2131231912;
    public static final int torviria_vsearchview_2_content_bg_rom13_0 = 2131231913;
    public static final int torviria_vsearchview_back_icon_rom13_5 = 2131231914;
    public static final int torviria_vsearchview_back_icon_rom16_0 = 2131231915;
    public static final int torviria_vsearchview_back_icon_vos5_0 = 2131231916;
    public static final int torviria_vsearchview_back_icon_vos6_0 = 2131231917;
    /**
     * The clear and search icons come as separately named light and dark entries with distinct
     * identifiers; switching between them means naming the other field, since nothing here links
     * the pair.
     */
    public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131231918;
    public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 2131231919;
    public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 2131231920;
    public static final int torviria_vsearchview_search_indicator_icon_rom13_0 = 2131231921;
    public static final int torviria_vsearchview_text_cursor_rom13_0 = 2131231922;
    public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131231923;

    private R$drawable() {
    }
}
