/*
 * Holds the int identifiers of layout resources. A caller passes one to LayoutInflater.inflate or
 * Activity.setContentView to build the view tree that resource describes.
 */
package com.vivo.privacycompliance;

public final class R$layout {
    public static final int torviria_dialog_a_privacycompliance_rom13 = 0x7f0c0139;
    public static final int torviria_dialog_a_privacycompliance_rom14 = 0x7f0c013a;
    public static final int torviria_dialog_b_privacycompliance_rom14 = 0x7f0c013b;
    public static final int torviria_dialog_privacy_retain_rom13_5 = 0x7f0c0146;
    public static final int torviria_dialog_privacy_retain_rom14 = 0x7f0c0147;
    public static final int torviria_layout_privacycompliance_rom14 = 0x7f0c0157;

    private R$layout() {
    }
}
