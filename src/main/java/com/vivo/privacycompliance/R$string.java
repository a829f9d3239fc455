/*
 * Holds one int string resource identifier, resolved with Context.getString.
 */
package com.vivo.privacycompliance;

public final class R$string {
    public static final int origin_privacy_dialog_radio_button_name_rom13_5 = 0x7f10033f;

    private R$string() {
    }
}
