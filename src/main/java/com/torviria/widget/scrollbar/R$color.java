/*
 * Holds integer resource IDs for scrollbar colors: the thumb, the fast-scroll thumb and the popup
 * text. Each color comes in several variants told apart only by a name suffix. Code reads a color
 * through these constants rather than by name. The private constructor blocks instances, so the
 * class only carries static constants.
 */
package com.torviria.widget.scrollbar;

public final class R$color {
    public static final int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100845;
    public static final int torviria_vscrollbar_fastThumbDrawable_color_rom16_0 = 2131100846;
    public static final int torviria_vscrollbar_fastThumbDrawable_color_vos6_0 = 2131100847;
    public static final int torviria_vscrollbar_fastThumbDrawable_color_vos7_0 = 2131100848;
    public static final int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100849;
    public static final int torviria_vscrollbar_popupView_text_color_rom16_0 = 2131100850;
    public static final int torviria_vscrollbar_popupView_text_color_special_rom14_0 = 2131100851;
    public static final int torviria_vscrollbar_popupView_text_color_vos6_0 = 2131100852;
    public static final int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100853;
    public static final int torviria_vscrollbar_thumbDrawable_color_rom16_0 = 2131100854;
    public static final int torviria_vscrollbar_thumbDrawable_color_vos6_0 = 2131100855;

    private R$color() {
    }
}
