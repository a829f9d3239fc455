/*
 * Holds 33 int ids as constants in a final class whose private constructor blocks instances. The
 * values rise in name order but with gaps, so, unlike the contiguous runs in the other resource
 * classes here, no field's value can be worked out from its position.
 */
package com.torviria.widget.tabs;

public final class R$id {
    public static final int add = 2131296361;
    public static final int auto = 2131296449;
    public static final int bottom = 2131296521;
    public static final int center = 2131296570;
    public static final int demestic = 2131296703;
    public static final int elastic = 2131296787;
    public static final int fill = 2131296818;
    public static final int fixed = 2131296838;
    public static final int linear = 2131297024;
    public static final int move_continue = 2131297620;
    public static final int multiply = 2131297646;
    public static final int overseas = 2131297842;
    public static final int right_linear_layout = 2131297973;
    public static final int screen = 2131297994;
    public static final int scrollable = 2131298006;
    public static final int segment = 2131298033;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131298122 to 2131298124, and
     * start follows at 2131298126.
     */
    public static final int src_atop = 2131298122;
    public static final int src_in = 2131298123;
    public static final int src_over = 2131298124;
    public static final int start = 2131298126;
    public static final int start_over = 2131298131;
    public static final int stretch = 2131298142;
    public static final int subtitle = 2131298147;
    public static final int tab_text = 2131298163;
    public static final int title = 2131298251;
    public static final int top = 2131298282;
    /**
     * Uppercase sorts before underscore, so vigour_tabLayout (2131298458) precedes vigour_tab_text
     * (2131298459). vigour_second_icon at 2131298457 sits 11 above vigour_first_icon.
     */
    public static final int vigour_barrier = 2131298445;
    public static final int vigour_first_icon = 2131298446;
    public static final int vigour_second_icon = 2131298457;
    public static final int vigour_tabLayout = 2131298458;
    public static final int vigour_tab_text = 2131298459;
    public static final int vigour_third_icon = 2131298460;
    public static final int vtablayout_background_drawable = 2131298497;

    /**
     * The private constructor blocks instances, and every field is static, so none is needed.
     */
    private R$id() {
    }
}
