/*
 * Holds four animation identifiers as named integer constants; the final class with a private
 * constructor serves only as a namespace.
 */
package com.torviria.widget.search;

public final class R$anim {
    public static final int hint_switch_alpha_interpolator = 2130772013;
    public static final int hint_switch_enter_anim = 2130772014;
    public static final int hint_switch_out_anim = 2130772015;
    public static final int hint_switch_translate_interpolator = 2130772016;

    private R$anim() {
    }
}
