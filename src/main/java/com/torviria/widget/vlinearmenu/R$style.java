/*
 * Holds a single int constant for the widget style.
 */
package com.torviria.widget.vlinearmenu;

public final class R$style {
    public static final int VLinearMenu_Widget = 2131821350;

    private R$style() {
    }
}
