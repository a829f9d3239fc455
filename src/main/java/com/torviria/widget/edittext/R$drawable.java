/*
 * Gives int ids for the edit text's default background drawable and default text cursor drawable.
 */
package com.torviria.widget.edittext;

public final class R$drawable {
    public static final int torviria_vedittext_default_background_rom13_5 = 0x7f08045d;
    public static final int torviria_vedittext_default_text_cursor_rom13_5 = 0x7f08045e;

    private R$drawable() {
    }
}
