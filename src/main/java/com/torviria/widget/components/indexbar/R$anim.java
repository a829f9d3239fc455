/*
 * Holds integer Android resource identifiers for the index bar's popup animations, one static
 * constant per animation resource.
 */
package com.torviria.widget.components.indexbar;

public final class R$anim {
    public static final int torviria_indexbar_popup_dismiss_rom14_0 = 2130772052;
    public static final int torviria_indexbar_popup_interpolator_rom14_0 = 2130772053;
    public static final int torviria_indexbar_popup_show_rom14_0 = 2130772054;
    public static final int torviria_indexbar_popup_translate_interpolar_rom14_0 = 2130772055;
    public static final int torviria_indexbar_popup_view_show_rom14_0 = 2130772056;

    /**
     * Private so other classes cannot create instances; only the constants are meant to be used.
     */
    private R$anim() {
    }
}
