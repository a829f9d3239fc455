/*
 * Holds the single int constant for the default blank layout.
 */
package com.torviria.widget.blank;

public final class R$layout {
    public static final int vigour_default_blank_layout = 2131493360;

    private R$layout() {
    }
}
