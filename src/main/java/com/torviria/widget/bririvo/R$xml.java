/*
 * Holds one XML resource id for the banner tip's global theme colour.
 */
package com.torviria.widget.bririvo;

public final class R$xml {

    public static final int vbanner_tip_global_theme_color = 0x7f130014;

    private R$xml() {
    }
}
