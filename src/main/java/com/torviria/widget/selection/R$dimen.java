/*
 * Int ids for size dimensions of the checkbox, its dialog form, its text padding and the radio
 * button.
 */
package com.torviria.widget.selection;

public final class R$dimen {
    public static final int torviria_vcheckbox_dialog_width_height = 2131167134;
    public static final int torviria_vcheckbox_pad_text_padding_start_rom13_0 = 2131167135;
    public static final int torviria_vcheckbox_text_padding_start_rom13_0 = 2131167136;
    public static final int torviria_vcheckbox_width_height = 2131167137;
    /**
     * The radio id is not adjacent to the checkbox ids.
     */
    public static final int torviria_vradiobutton_width_height = 2131167522;

    private R$dimen() {
    }
}
