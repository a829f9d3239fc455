/*
 * Holds five fixed integer colour resource ids as inlined static final constants, and its private
 * constructor prevents instances, so the class serves only as a namespace.
 */
package com.torviria.widget.smartrefresh;

public final class R$color {
    public static final int torviria_vsmartrefresh_center_button_color_rom15_0 = 2131100886;
    public static final int torviria_vsmartrefresh_center_text_color_rom15_0 = 2131100887;
    public static final int torviria_vsmartrefresh_center_text_color_rom16_0 = 2131100888;
    public static final int torviria_vsmartrefresh_progressbar_indicator_color_rom15_0 = 2131100889;
    public static final int torviria_vsmartrefresh_progressbar_thickness_color_rom15_0 = 2131100890;

    private R$color() {
    }
}
