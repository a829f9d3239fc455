/*
 * Int ids for the selection widgets' color resources: checkbox background, frame and tick colors,
 * radio background and frame colors, and text colors.
 */
package com.torviria.widget.selection;

public final class R$color {
    public static final int torviria_selection_checkbox_background_color_rom13_5 = 2131100534;
    public static final int torviria_selection_checkbox_frame_color_rom13_5 = 2131100535;
    /**
     * The frame color has three variants, rom13_5, rom15_0 and rom16_0, and the radio set at
     * 2131100542 to 2131100544 mirrors this checkbox set.
     */
    public static final int torviria_selection_checkbox_frame_color_rom15_0 = 2131100536;
    public static final int torviria_selection_checkbox_frame_color_rom16_0 = 2131100537;
    public static final int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100538;
    public static final int torviria_selection_checkbox_tick_color_rom13_5 = 2131100539;
    public static final int torviria_selection_disable_text_color_rom13_5 = 2131100540;
    public static final int torviria_selection_radio_background_color_rom13_5 = 2131100541;
    public static final int torviria_selection_radio_frame_color_rom13_5 = 2131100542;
    public static final int torviria_selection_radio_frame_color_rom15_0 = 2131100543;
    public static final int torviria_selection_radio_frame_color_rom16_0 = 2131100544;
    public static final int torviria_selection_text_color_rom13_5 = 2131100545;
    public static final int torviria_selection_text_color_select_rom13_5 = 2131100546;

    /**
     * The constructor is private; the class only carries static ids.
     */
    private R$color() {
    }
}
