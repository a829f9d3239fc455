package com.torviria.widget.components.indexbar;

/**
 * Holds integer Android style identifiers for the thumb selector and toast thumb, including their
 * light, dark and popup animation variants.
 */
public final class R$style {
    /**
     * Underscores stand for the dots of style names, so Vigour_Widget_VThumbSelector_Dark
     * identifies the style named Vigour.Widget.VThumbSelector.Dark.
     */
    public static final int Style = 2131820967;
    public static final int Style_Vigour = 2131820968;
    public static final int Style_Vigour_VToastThumb = 2131820973;
    public static final int Vigour = 2131821430;
    public static final int Vigour_Widget = 2131821507;
    public static final int Vigour_Widget_VThumbSelector = 2131821524;
    public static final int Vigour_Widget_VThumbSelector_Dark = 2131821525;
    public static final int Vigour_Widget_VThumbSelector_Light = 2131821526;
    public static final int Vigour_Widget_VToastThumb = 2131821527;
    public static final int Vigour_Widget_VToastThumb_Dark = 2131821528;
    public static final int Vigour_Widget_VToastThumb_Light = 2131821529;
    public static final int Vigour_Widget_VToastThumb_PopupAnimation = 2131821530;

    /**
     * Private so other classes cannot create instances.
     */
    private R$style() {
    }
}
