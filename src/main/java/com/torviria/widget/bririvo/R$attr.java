package com.torviria.widget.bririvo;

/**
 * Attribute ids for VBririVoView. The values must match the entries and order of
 * R$styleable.VBririVoView.
 */
public final class R$attr {
    public static final int bririvo_blurMaterialType = 0x7f04006f;
    public static final int bririvo_contentWidgetType = 0x7f040070;
    public static final int bririvo_icon = 0x7f040071;
    public static final int bririvo_iconSize = 0x7f040072;
    public static final int bririvo_title = 0x7f040073;
    public static final int bririvo_widgetLayout = 0x7f040074;
    public static final int vIsCardStyle = 0x7f04067d;

    private R$attr() {
    }
}
