/*
 * Maps layout resource names to identifiers that are passed to inflation.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$layout {

    public static final int torviria_tipspopupwindow_button_text_rom13_5 = 2131493235;

    public static final int torviria_tipspopupwindow_content_text_rom13_5 = 2131493236;

    public static final int torviria_tipspopupwindow_help_text_button_rom14_0 = 2131493237;

    public static final int torviria_tipspopupwindow_help_text_image_rom14_0 = 2131493238;

    public static final int torviria_tipspopupwindow_layout_rom13_5 = 2131493239;

    /**
     * The text layout comes in two rom14_0 forms, one named no_scroll and one without that suffix.
     */
    public static final int torviria_tipspopupwindow_text_no_scroll_rom14_0 = 2131493240;

    public static final int torviria_tipspopupwindow_text_rom14_0 = 2131493241;

    private R$layout() {
    }
}
