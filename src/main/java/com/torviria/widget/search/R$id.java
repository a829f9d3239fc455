/*
 * Holds 17 view identifier constants, inlined into calling classes at compile time; the final
 * class and private constructor make it a pure namespace.
 */
package com.torviria.widget.search;

public final class R$id {
    /**
     * Values increase in listing order and none repeats, but large gaps separate some of them, so
     * they do not form one contiguous range.
     */
    public static final int compat_latest = 2131296638;
    public static final int compat_rom11 = 2131296639;
    public static final int facial = 2131296815;
    public static final int linear = 2131297024;
    public static final int torviria_vsearch2_back_img = 2131297817;
    public static final int torviria_vsearch2_end_func_icon = 2131297818;
    public static final int torviria_vsearch2_start_func_icon = 2131297819;
    public static final int vigour_search_btn = 2131298447;
    public static final int vigour_search_category_btn = 2131298448;
    public static final int vigour_search_clear_image = 2131298449;
    public static final int vigour_search_content = 2131298450;
    public static final int vigour_search_edit = 2131298451;
    public static final int vigour_search_first_image = 2131298452;
    public static final int vigour_search_indicator_image = 2131298453;
    public static final int vigour_search_right_btn = 2131298454;
    public static final int vigour_search_second_image = 2131298455;
    public static final int vigour_search_text_switcher = 2131298456;

    private R$id() {
    }
}
