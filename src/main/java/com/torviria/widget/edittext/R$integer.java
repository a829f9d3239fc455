/*
 * Holds int ids for the integer resources that give font weight values, with pad variants named
 * for 400 and 500.
 */
package com.torviria.widget.edittext;

public final class R$integer {
    public static final int torviria_vedittext_pad_text_fontweight_400_rom16_0 = 0x7f0a0034;
    public static final int torviria_vedittext_pad_text_fontweight_500_rom16_0 = 0x7f0a0035;
    public static final int torviria_vedittext_text_fontweight_rom13_5 = 0x7f0a0036;

    private R$integer() {
    }
}
